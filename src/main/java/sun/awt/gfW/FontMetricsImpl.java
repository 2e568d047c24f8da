package sun.awt.gfW;

import java.awt.Font;
import java.awt.FontMetrics;
import java.io.CharConversionException;
import java.util.Hashtable;

import sun.awt.CharsetString;
import sun.awt.FontDescriptor;
import sun.awt.PlatformFont;

/**
 * Font metrics filled in by native init(), with a width table for a fast path and per-charset
 * measurement as a fallback.
 */
class 
FontMetricsImpl extends FontMetrics {
	
	/**
	 * Indexed by char value; it may be null or shorter than the range of chars, and then
	 * measurement uses the multi-charset path.
	 */
	int widths[];
	int ascent, descent, leading, height;
	int maxAscent, maxDescent, maxHeight;
	int maxAdvance;
	
	public FontMetricsImpl(Font font) {
		super(font);
		init();
	}

	/** Returns the standard leading of the current <code>Font</code>.
	 * The standard leading is the logical space between lines
	 * of text in this font.  Note that some fonts might return 
	 * a leading of 0.
	 * @see #getHeight
	 */
	public int getLeading() {
		return leading;
	}
	/** Return the <code>Font</code> ascent.  
	 * The ascent is the distance from the font's  
	 * baseline to the top of most alphanumeric characters.
	 * @see #getMaxAscent
	 */
	public int getAscent() {
		return ascent;
	}
	/** Return the <code>Font</code> desecent.  
	 * The descent is the distance from the font's  
	 * baseline to the bottom of most alphanumeric characters
	 * with descenders.
	 * @see #getMaxDescent
	 */
	public int getDescent() {
		return descent;
	}
  	/** Return the total height of the <code>Font</code>.
	 * The height  is <i>NOT</i> always the exact sum of the ascent 
	 * plus the descent, since this value is rounded.  
	 * Also note that if this <code>FontMetrics</code>
	 * is a forwarding <code>FontMetrics</code>, then the height returned here 
	 * might not be representative of the height of the actual font 
	 * being used for rendering.
 	 */
	public int getHeight() {
		return height;
	}
	/** Return the <code>Font</code> standard maximum ascent.  
	 * The ascent is the distance from the font's  
	 * baseline to the top of most alphanumeric characters in 
	 * the STANDARD character set specifically, this is height of 
	 * an "em" for this font.  Some platforms will assemble characters
	 * from various fonts to handle the Internation Character Set,
	 * and some characters will have different metrics than those of
	 * the same characters in the standard character set.  This
	 * value should <i>NOT</i> be used in calculations which require
	 * the ascent to match the actual ascent of the bounding boxes.
	 * @see #getAscent
	 */
	public int getMaxAscent() {
		return maxAscent;
	}
	/** Return the <code>Font</code> standard maximum descent.  
	 * The descent is the distance from the font's  
	 * baseline to the bottom of most alphanumeric characters
	 * with descenders in the STANDARD character set.  
	 * Specifically, this is height of 
	 * an "em" for this font.  Some platforms will assemble characters
	 * from various fonts to handle the Internation Character Set,
	 * and some characters will have different metrics than those of
	 * the same characters in the standard character set.  This
	 * value should <i>NOT</i> be used in calculations which require
	 * the descent to match the actual descent of the bounding boxes.
	 * @see #getDescent
	 */
	public int getMaxDescent() {
		return maxDescent;
	}

	public int getMaxAdvance() {
		return maxAdvance;
	}
		
	/** Returns the total width of the argument String in the 
	 * screen coordinates of this FontMetrics's Font.
	 * @param str an arbitrary string
	 */
	public int stringWidth(String str) {
		// A null string throws NullPointerException here.
		return charsWidth(str.toCharArray(), 0, str.length());
	}

	/** Returns the total width of the argument character array in the 
	 * screen coordinates of this FontMetrics's Font.  The character array
	 * contains a starting offset and a length value.  
	 * @param data an arbitrary character array
	 * @param off the offset into the character array at which to begin measuring
	 * @param len the number of characters to measure
	 */
	public int charsWidth(char data[], int off, int len) { 
		Font font = getFont();
		if (widths != null) {
			try {
				int total = 0;
				// Sums the table widths for chars off through off+len-1. For example, "ab" with
				// widths 7 and 8 gives 15.
				for (int i = off; i < off + len; i++) {
					// An index outside the table throws, and the catch below sends the whole
					// string to the slower path, so no partial total is kept.
					total += widths[data[i]];
				}
				return total;
			} catch (Exception e) {
			}
		}
		return getMFStringWidth(data, off, len, font, (PlatformFont)((sun.awt.otk.ObjectToolkit)java.awt.Toolkit.getDefaultToolkit()).getFontPeer(font.getName(), font.getStyle()));
	}

	/* go character set by character set to get the width */	
	private int getMFStringWidth(char [] data, int offset, int nChars, Font font, PlatformFont pFont) {
		// Returns early so an empty request never builds charset runs.
		if (nChars == 0) return 0;
		int maxLength = 0;
		int totalWidth = 0;
		byte [] convData = null;
	
		CharsetString [] cstr;
		// Splits the text into runs, each with one font descriptor and charset.
		cstr = pFont.makeMultiCharsetString(data, offset, nChars);
	
		for (int run=0; run < cstr.length; run++) {
			CharsetString chrstr= cstr[run];
			if (needsConversion(font, chrstr.fontDescriptor)) {
				try {
					// will try to convert needed charset from Unicode to target encoding bytes
					int maxLen = ((FontImpl)pFont).getFontCharset(chrstr.fontDescriptor.getFontCharsetName(), chrstr.fontDescriptor.getNativeName()).getMaxBytesPerChar() * chrstr.length;
					// grow the conversion buffer when this run needs more room
					if (maxLen > maxLength) {
						maxLength = maxLen;
						convData = new byte[maxLength]; 
					} 
					int nBytes = ((FontImpl)pFont).getFontCharset(chrstr.fontDescriptor.getFontCharsetName(), chrstr.fontDescriptor.getNativeName()).convert(chrstr.charsetChars, 
							chrstr.offset, chrstr.offset+chrstr.length, convData, 0, convData.length);
					totalWidth += getMFCharSegmentWidth(font, chrstr.fontDescriptor, true, null, 0,0, convData, nBytes);
				}
				catch (CharConversionException e) {
					// A run that cannot be converted adds nothing to the width, and measuring goes
					// on with the next run.
					continue;
				}
			} //end of need conversion
			else {
				// Runs with no conversion are measured straight from the Unicode chars.
				totalWidth += getMFCharSegmentWidth(font, chrstr.fontDescriptor, false, chrstr.charsetChars, chrstr.offset,chrstr.length,null, 0);
			}
		}
		return totalWidth;
	}

	/* 
	 * helpers 
	 */
	static native boolean needsConversion(Font font, FontDescriptor fd); 

	/**
	 * 
	 * @param charset true when byteChar holds converted text
	 * @param unicodeChar unicode source N/A when charset is true
	 * @param byteChar converted text N/A when charset is false 
	 */
	private native int getMFCharSegmentWidth(Font font, FontDescriptor fd, boolean charset, char [] unicodeChar, int off, int nUChars, byte [] byteChar, int nBChars);
	
	public native int bytesWidth(byte data[], int off, int len); 

	public int [] getWidths() {
		return widths;
	}

	native void init();

	static Hashtable table = new Hashtable();

	private static native void initJNI();

	static {
		initJNI();
	}

	/**
	 * Metrics are cached per Font with no limit. Hashtable calls are synchronized, but two threads
	 * can still both miss and build an entry, and the second put replaces the first.
	 */
	static FontMetrics getFontMetrics(Font font) {
		FontMetrics ret = (FontMetrics)table.get(font);
		if (ret == null) {
			table.put(font, ret = new FontMetricsImpl(font));
		}
		return ret;
	}
}
