package sun.awt.gfW;

import java.awt.Cursor;
import java.awt.Image;

import sun.porting.graphicssystem.CursorImage;

/**
 * Cursor image whose native data is built either from a predefined cursor type or from a client
 * image with a hot spot.
 */
public 
class CursorImageImpl extends CursorImage {

	/* Native cursor data, filled in by makeSystemCursor or makeCustomCursor.
	 * The same class serves both system and custom cursors; only pData differs.
	 */
	private int pData;
    private int cursorType;
	
	CursorImageImpl(Cursor cursor) {

		/* Intended to be created when a client requests one of the
		 * predefined system cursors.
		 */

		super( null, 0,0 );
		// The superclass gets no image, so the native side builds the cursor from the type alone;
		// cursorType then records that type.
		makeSystemCursor(cursor.getType());
		this.cursorType=cursor.getType();

	}


	public CursorImageImpl(java.awt.Image image, int hotx, int hoty){
	
		// intended to be created when a client request a setCursor w/this image

		super( image, hotx, hoty );
		// The cast requires the image to be a sun.awt.image.Image; any other Image fails here with
		// ClassCastException.
		makeCustomCursor( (sun.awt.image.Image)image, hotx, hoty );
        // 99 marks a custom image cursor, keeping it apart from the predefined cursor type numbers
        // stored by the other constructor.
        cursorType=99;
	
	}
	
	public native void makeSystemCursor(int ntype);
	
	public native void makeCustomCursor( sun.awt.image.Image image, int hotx, int hoty );
	
	/**
	 * Native finalizer; it replaces Object.finalize and is expected to release the native cursor
	 * data.
	 */
	public native void finalize();
	
	private static native void initJNI();
	
	static {
		// Runs once when the class loads, before any native method on this class can be called.
		initJNI();
	}
	
	public String toString() {
		return new StringBuffer("[").append(super.toString())
				.append(" hot spot (").append(hotX)
				.append(",").append(hotY)
				.append(")  image ").append(image)
				.append("  pData ").append(pData)
				.append(" ]").toString();
	}

		
}
