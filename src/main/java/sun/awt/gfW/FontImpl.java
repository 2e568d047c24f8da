/*
 * Platform font peer that maps charset names to character-to-byte converters. getFontCharset keeps
 * converters in a static table shared by every instance, keyed by the charset name or, for
 * "default", by the font data string. The constructor looks up a fontset name and widens the
 * encoders of component fonts that need no conversion. Loading the class runs native setup; when
 * that returns 1 and a base family maps to "unknown", the static block puts a fallback table into
 * fprops.
 */
package sun.awt.gfW;

import java.awt.Font;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Properties;

import sun.awt.PlatformFont;
import sun.io.CharToByteConverter;

public 
class FontImpl extends PlatformFont {

	private String fontsetName;

	/* Members the old PlatformFont had: JDK 17 reads no font.properties, so props stays null
	 * and fprops empty; the alias is JDK 17's family name. */
	static Properties props, fprops = new Properties();
	/**
	 * Field initializers run after the superclass constructor, so aliasName takes familyName as
	 * the superclass set it; styleString stays null.
	 */
	String aliasName = familyName, styleString;
	static Hashtable charsetRegistry = new Hashtable();

	/* The missing-glyph character, the "default.char" of the table below. */
	protected char getMissingGlyphCharacter() {
		return '\u2751';
	}

	public FontImpl(String name, int style) {
		super(name, style);
		// Guarded because props is null unless assigned; the key has the form
		// fontset.<alias>.<style>.
		if (props != null) {
			fontsetName = props.getProperty("fontset." + aliasName + "." + styleString);
		}
		// JDK 17's fontconfig gives every component font an ISO 8859-1 encoder; a font the
		// device takes Unicode chars for (no conversion) can take any char.
		for (int i = 0; i < componentFonts.length; i++)
			if (!FontMetricsImpl.needsConversion(new Font(name, style, 1), componentFonts[i]))
				componentFonts[i].encoder = StandardCharsets.UTF_16.newEncoder();
	}

	public CharToByteConverter getFontCharset(String charset, String fontLFData)
	{
		CharToByteConverter ctb;
		
		// For "default" the cache key is the font data string, so each font gets its own
		// converter; any other charset name is its own key.
		if (charset.equals("default")){
			ctb = (CharToByteConverter) charsetRegistry.get(fontLFData);
		}
		else {
			ctb = (CharToByteConverter) charsetRegistry.get(charset);
		}
		
		// instanceof is false for null, so a cache miss falls through to class loading.
		if (ctb instanceof CharToByteConverter) 
			return ctb;
		
		Class clazz = null;
		
		// The name is tried as given, then under sun.io, then under sun.awt.windows. If none
		// loads, clazz stays null and a DefaultFontCharset for the font data is used instead.
		try {
			clazz = Class.forName(charset);
		}
		catch (ClassNotFoundException e) {
			try {
				clazz = Class.forName("sun.io." + charset);
			}
			catch (ClassNotFoundException e1) {
				try {
					clazz = Class.forName("sun.awt.windows." + charset);
				}
				catch (ClassNotFoundException e2) {
					ctb = getDefaultFontCharset(fontLFData);
				}
			}
		}

		// ctb is set here only when every class lookup failed, so newInstance runs only on a class
		// that loaded.
		if (ctb == null) {
			try {
				ctb = (CharToByteConverter) clazz.newInstance();
			}
			catch (InstantiationException e) {
				// A fallback made after failed instantiation is returned without caching, so the
				// next call tries the class again.
				return getDefaultFontCharset(fontLFData);
			}
			catch (IllegalAccessException e) {
				return getDefaultFontCharset(fontLFData);
			}
		}
		
		// The result, a DefaultFontCharset fallback included, is stored under the same key the
		// lookup used.
		if (charset.equals("default")) {
			charsetRegistry.put(fontLFData, ctb);
		}
		else {
			charsetRegistry.put(charset, ctb);
		}
		return ctb;
	}
	
	private CharToByteConverter getDefaultFontCharset(String fontLFData) {
		return new DefaultFontCharset(fontLFData);
	}

	private static native int initJNI();

	/**
	 * Static initializers run in source order, so native setup runs before the block below reads
	 * usedefaults.
	 */
	static int usedefaults = initJNI();

	static {
		if (FontImpl.usedefaults == 1) {
			if(fprops.getProperty("serif.0").equals("unknown") ||
			   fprops.getProperty("sansserif.0").equals("unknown") ||
			   fprops.getProperty("monospaced.0").equals("unknown") ||
			   fprops.getProperty("dialog.0").equals("unknown") ||
			   fprops.getProperty("dialoginput.0").equals("unknown")) {
				// Each family gets an ANSI text font first, then WingDings and Symbol marked
				// NEED_CONVERTED, whose converter classes are named by the fontcharset entries
				// below.
				FontImpl.fprops.put("dialog.0", "Arial,ANSI_CHARSET");
				FontImpl.fprops.put("dialog.1", "WingDings,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("dialog.2", "Symbol,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("dialoginput.0", "Courier New,ANSI_CHARSET");
				FontImpl.fprops.put("dialoginput.1", "WingDings,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("dialoginput.2", "Symbol,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("serif.0", "Times New Roman,ANSI_CHARSET");
				FontImpl.fprops.put("serif.1", "WingDings,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("serif.2", "Symbol,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("sansserif.0", "Arial,ANSI_CHARSET");
				FontImpl.fprops.put("sansserif.1", "WingDings,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("sansserif.2", "Symbol,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("monospaced.0", "Courier New,ANSI_CHARSET");
				FontImpl.fprops.put("monospaced.1", "WingDings,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("monospaced.2", "Symbol,SYMBOL_CHARSET,NEED_CONVERTED");
				FontImpl.fprops.put("timesroman.0", "Times New Roman,ANSI_CHARSET");
				FontImpl.fprops.put("helvetica.0", "Arial,ANSI_CHARSET");
				FontImpl.fprops.put("courier.0", "Courier New,ANSI_CHARSET");
				FontImpl.fprops.put("zapfdingbats.0", "WingDings,SYMBOL_CHARSET");
				FontImpl.fprops.put("default.char", "2751");
				FontImpl.fprops.put("fontcharset.dialog.1", "sun.awt.windows.CharToByteWingDings");
				FontImpl.fprops.put("fontcharset.dialog.2", "sun.awt.CharToByteSymbol");
				FontImpl.fprops.put("fontcharset.dialoginput.1", "sun.awt.windows.CharToByteWingDings");
				FontImpl.fprops.put("fontcharset.dialoginput.2", "sun.awt.CharToByteSymbol");
				FontImpl.fprops.put("fontcharset.serif.1", "sun.awt.windows.CharToByteWingDings");
				FontImpl.fprops.put("fontcharset.serif.2", "sun.awt.CharToByteSymbol");
				FontImpl.fprops.put("fontcharset.sansserif.1", "sun.awt.windows.CharToByteWingDings");
				FontImpl.fprops.put("fontcharset.sansserif.2", "sun.awt.CharToByteSymbol");
				FontImpl.fprops.put("fontcharset.monospaced.1", "sun.awt.windows.CharToByteWingDings");
				FontImpl.fprops.put("fontcharset.monospaced.2", "sun.awt.CharToByteSymbol");
				// Hex code point ranges kept out of component font 0; excluding 0100-20ab and
				// 20ad-ffff leaves 0000-00ff and 20ac to it.
				FontImpl.fprops.put("exclusion.dialog.0", "0100-20ab,20ad-ffff");
				FontImpl.fprops.put("exclusion.dialoginput.0", "0100-20ab,20ad-ffff");
				FontImpl.fprops.put("exclusion.serif.0", "0100-20ab,20ad-ffff");
				FontImpl.fprops.put("exclusion.sansserif.0", "0100-20ab,20ad-ffff");
				FontImpl.fprops.put("exclusion.monospaced.0", "0100-20ab,20ad-ffff");
				FontImpl.fprops.put("inputtextcharset", "ANSI_CHARSET");
			}
		}
	}

}
