/*
 * ISO 8859-1 character-to-byte converter tied to one font name or font data string; its
 * per-character canConvert check and its JNI setup are native.
 */
package sun.awt.gfW;

import sun.io.CharToByteISO8859_1;

/** Sub class of char to byte converter.
 */ 
	
		
public
class DefaultFontCharset extends sun.io.CharToByteISO8859_1 {

	private static native void initJNI();
	
	static {
		initJNI();
	}

	private String fontName;
	
		
	public DefaultFontCharset(String fNameOrLfData){
		fontName = fNameOrLfData;
	}

	public synchronized native boolean canConvert(char ch);
	
	public String toString(){
		return "DefaultFontCharset";
	}
			
}
