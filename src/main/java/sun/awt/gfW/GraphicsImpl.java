/*
 * Java-side Graphics that draws through native routines bound to a Drawable, while origin and
 * clipping come from a GeometryProvider. Each drawing call takes the geometry's lock, calls
 * validateGeometry to push origin and clip rectangles to the native context only when the
 * geometry's validation ID, the translation or the graphics clip has changed, and then calls one
 * native primitive with the foreground as an RGB int. Translation and the user clip stay on the
 * Java side; getOrigin and getClipRegion combine them with the geometry's bounds and clip. Text
 * can first be reordered right to left when the AWT.righttoleft property names a character range,
 * and is then drawn by one native call or segment by segment per charset. Objects made by create()
 * share the drawable and geometry but get their own translation point and a copy() of the clip
 * region.
 */
package sun.awt.gfW;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.CharConversionException;
import java.util.Enumeration;

import sun.awt.CharsetString;
import sun.awt.FontDescriptor;
import sun.awt.PlatformFont;
import sun.awt.aw.Window;
import sun.awt.image.ImageRepresentation;
import sun.porting.graphicssystem.Drawable;
import sun.porting.graphicssystem.GeometryProvider;
import sun.porting.graphicssystem.Region;

/*
 * This class is the real implementation for the sun graphics system.
 * This class wraps the Drawable datatype which holds the C datatype.
 */
public class GraphicsImpl extends Graphics
{
    /**
     * Native handle passed to the Window's beginPaint, endPaint, beginUpdate and endUpdate calls.
     */
    int pData;
    Drawable drawable;
    GeometryProvider geometry;
    GraphicsSystem graphicsSystem;
	Color foreground;
	Font font;
	/**
	 * Accumulated translate() offset in user coordinates; it is added to new clip rectangles and
	 * to the origin.
	 */
	Point ptTrans;
	/**
	 * Dirty flag telling validateGeometry to resend the origin even when the geometry ID is
	 * unchanged.
	 */
	boolean chgTrans;	
	/**
	 * Dirty flag telling validateGeometry to resend the clip rectangles even when the geometry ID
	 * is unchanged.
	 */
	boolean chgClipGraphics;
	/**
	 * Geometry validation ID seen at the last validateGeometry; starting at 0 means a first
	 * validation against any nonzero ID resends both origin and clip.
	 */
	int lastGeometryID;
	/**
	 * User clip, relative to the geometry's bounds with the translation already applied; null
	 * means only the geometry's own clip applies.
	 */
	Region rgnClipGraphics;
	/**
	 * Reused rectangle for Window.getBounds; it is non-null exactly when the geometry is a Window,
	 * which selects that path in getOrigin and getClipRegion.
	 */
	private Rectangle memorect;
	private Window win;

	/**
	 * The 'hebrewenabled' variable tells whether right-to-left drawing is
	 * enabled.  The "AWT.righttoleft" property holds the character range
	 * as "llll-hhhh" in hex.
	 */
	private static boolean hebrewenabled;
	/**
	 * Inclusive bounds of the right-to-left character range, valid only while hebrewenabled is
	 * true.
	 */
	private static int hebrewlow;
	private static int hebrewhigh;

	static {
		// The value must be exactly nine characters: four hex digits, a separator, and four more
		// hex digits; for example "00AB-00CD" gives the range 0xAB through 0xCD.
		String hebrewrange = Toolkit.getProperty("AWT.righttoleft", null);
		hebrewenabled = (null != hebrewrange);
	 	if ( hebrewenabled && (hebrewrange.length() == 9) ) {
       		hebrewlow = Integer.parseInt(hebrewrange.substring(0,4),16) ;
 			hebrewhigh = Integer.parseInt(hebrewrange.substring(5,9),16) ;
		} else {
			// An unset property or one of any other length turns right-to-left handling off.
			hebrewenabled = false;
		}

    	// Native setup runs once per class load, after the range fields are set.
    	initJNI();
	}

	public GraphicsImpl (Drawable drawable,GeometryProvider geometry,GraphicsSystem graphicsSystem) 
	{
		this.geometry = geometry;
		if ( this.geometry instanceof Window ) {
			memorect = new Rectangle(0,0,0,0);
			win = (Window)this.geometry;
		}
		this.drawable = drawable;
		this.graphicsSystem = graphicsSystem;
		// The native context must exist before validateGeometry below sends it an origin and clip.
		nInit (this.drawable);

		// now initialize all instance variables to some reasonable
		// default values.
        ptTrans = new Point(0,0);
        chgTrans = false;
		chgClipGraphics = false;
 		lastGeometryID = 0;
		// The font is left unset here, so setFont must come before drawString or drawChars, which
		// dereference it.
		setColor(Color.black);
		validateGeometry();
	}

	protected GraphicsImpl (GraphicsImpl g)
	{
		this.geometry = g.geometry;
		if ( this.geometry instanceof Window ) {
			memorect = new Rectangle(0,0,0,0);
			win = (Window)this.geometry;
		}
		this.drawable = g.drawable;
		this.graphicsSystem = g.graphicsSystem;
		this.font = g.font;

		nInit (this.drawable);

		this.ptTrans = new Point(g.ptTrans.x, g.ptTrans.y);
        // Both flags start true so the first validation sends origin and clip to the new native
        // context, whatever the geometry ID.
        this.chgTrans = true;
		this.chgClipGraphics = true;
		this.lastGeometryID = 0;

		if ( g.rgnClipGraphics != null )
			this.rgnClipGraphics = g.rgnClipGraphics.copy();
		setColor(g.foreground);
		validateGeometry();
	}

	/*
	 * Drawing calls are made while holding the geometry lock and
	 * validate the origin and clip before calling the native code.
	 */
	public void clearRect (int x, int y, int width, int height)
	{
		// Holding the geometry lock keeps bounds and clip fixed between validation and the native
		// call.
		synchronized(geometry.getLock()) {
			validateGeometry();
			nClearRect(x, y, width, height, geometry.getBackgroundColor().getRGB());
		}
	}

	public void clearWindowRect (Rectangle bounds)
	{
		synchronized(geometry.getLock()) {
			validateGeometry();
			Color color = geometry.getBackgroundColor();
			nClearWindowRect(bounds.x, bounds.y, bounds.width, bounds.height, color.getRGB());
		}
	}

	public void clipRect(int x, int y, int width, int height)
	{
		if ( rgnClipGraphics != null ) {
			// The rectangle is shifted by the translation so it is stored in the same frame as
			// rgnClipGraphics.
			rgnClipGraphics.intersect(x + ptTrans.x, y + ptTrans.y, width, height);
		} else 
			rgnClipGraphics = graphicsSystem.makeRegion(x + ptTrans.x, y + ptTrans.y, width, height);
        chgClipGraphics = true;
	}

	public void copyArea(int x, int y, int width, int height, int dx, int dy)
	{
		// A non-positive size or a zero move has nothing to copy.
		if (width <= 0 || height <= 0 || ((dx == 0) && (dy == 0))) {
			return;
		}

		synchronized(geometry.getLock()) {
			validateGeometry();

			// The origin includes both the geometry bounds and the translation, the same frame as
			// the clip region.
			Point ptOrg = getOrigin(); // now transformed by the window.
			Region clip = getClipRegion();
			// if there is no clip there is nothing to copy
			if (clip == null) {
				return;
			}

			// clip is offset by the origin so we make the
			// src into the same coord system
			Region src = graphicsSystem.makeRegion(x + ptOrg.x + dx, y + ptOrg.y + dy, width, height);
			src.intersect(clip);
			Region dest = src.copy();
			dest.translate(-dx, -dy);
			dest.intersect(clip);
			
			Rectangle r = dest.getBounds();
			// The bounds go back to coordinates relative to the origin before the native call; for
			// example, with origin (100,50) a region at (105,50) is passed as (5,0).
			nCopyArea(r.x - ptOrg.x, r.y- ptOrg.y, r.width, r.height, dx, dy);

			// only subtract out the destination rect, the area left over
			// is a (possibly) wrong area that needs to be reported
			dest.translate(dx,dy);	
			// Whatever part of the source the clipped destination does not cover is reported
			// through sendGraphicsChange.
			src.subtract(dest);
			graphicsSystem.sendGraphicsChange(src);
		}
	}

	public Graphics create () 
	{
		return new GraphicsImpl (this);
	}

	public void drawArc (int x, int y, int width, int height, int start, int arcAngle)
	{
		synchronized(geometry.getLock()) {
			validateGeometry();
			nDrawArc(x, y, width, height, start, arcAngle, foreground.getRGB());
		}
	}

	public void drawBytes(byte data[], int offset, int length, int x, int y)
	{
		synchronized(geometry.getLock()) {
			validateGeometry();
			nDrawBytes(data, offset, length, x, y, foreground.getRGB(), font);
		}
	}

	public boolean drawImage(Image img, int x, int y, ImageObserver observer) 
	{
		ImageRepresentation ir = imageCheck(img,observer);
        if ( ir != null ) {
			synchronized(geometry.getLock()) {
				validateGeometry();
				// The coordinate array length (2, 4 or 8) tells the native code which drawImage
				// form is meant; a null colour means no background.
				return nDrawImage(img, new int[] {x, y}, null, observer);
			}
		} else
			return false;
	}

	public boolean drawImage(Image img, int x, int y, int width, int height,
							 ImageObserver observer)
	{
		ImageRepresentation ir = imageCheck(img,observer);
        if ( ir != null ) {
			synchronized(geometry.getLock()) {
				validateGeometry();
				return nDrawImage(img, new int[] {x, y, width, height}, null, observer);
			}
		} else 
        	return false;
	}
		


	public boolean drawImage(Image img, int x, int y, Color bgcolor,
							 ImageObserver observer)
	{
		ImageRepresentation ir = imageCheck(img,observer);
        if ( ir != null ) {
			synchronized(geometry.getLock()) {
				validateGeometry();
				return nDrawImage(img, new int[] {x, y}, bgcolor, observer);
			}
		} else 
        	return false;
	}

	public boolean drawImage(Image img, int x, int y, int width, int height,
							 Color bgcolor, ImageObserver observer)
	{
		ImageRepresentation ir = imageCheck(img,observer);
        if ( ir != null ) {
			synchronized(geometry.getLock()) {
				validateGeometry();
				return nDrawImage(img, new int[] {x, y, width, height}, bgcolor, observer);
			}
		} else
        	return false;
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
							 int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
	{
		// An empty destination draws nothing and reports the image as complete.
		if (dx1 == dx2 || dy1 == dy2)
			return true;

		ImageRepresentation ir = imageCheck(img,observer);
        if ( ir != null ) {
			synchronized(geometry.getLock()) {
				validateGeometry();
				return nDrawImage(img, new int[] {dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2}, null, observer);
			}
		} else 
        	return false;
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
							 int sx1, int sy1, int sx2, int sy2, Color bgColor,
							 ImageObserver observer)
	{
		if (dx1 == dx2 || dy1 == dy2)
			return true;

		ImageRepresentation ir = imageCheck(img,observer);
        if ( ir != null ) {
			synchronized(geometry.getLock()) {
				validateGeometry();
				return nDrawImage(img, new int[] {dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2}, bgColor, observer);
			}
		} else
        	return false;
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		synchronized(geometry.getLock()) {
			validateGeometry();
			nDrawLine(x1, y1, x2, y2, foreground.getRGB());
		}
	}

	public void drawOval(int x, int y, int width, int height) 
	{
		synchronized(geometry.getLock()) {
			validateGeometry();
			nDrawOval(x, y, width, height, foreground.getRGB());
		}
	}

	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
	{
		synchronized(geometry.getLock()) {
			validateGeometry();
			nDrawPolyline(xPoints, yPoints, nPoints, foreground.getRGB());
		}
	}

	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
		synchronized(geometry.getLock()) {
			validateGeometry();
			nDrawPolygon(xPoints, yPoints, nPoints, foreground.getRGB());
		}
	}

	public void drawRect(int x, int y, int width, int height)
	{
		synchronized(geometry.getLock()) {	
			validateGeometry();
			nDrawRect(x, y, width, height, foreground.getRGB());
		}
	}

	public void drawRoundRect(int x, int y, int width, int height,
							  int arcWidth, int arcHeight)
	{
		synchronized(geometry.getLock()) {	
			validateGeometry();
			nDrawRoundRect(x, y, width, height, arcWidth, arcHeight, foreground.getRGB());
		}
	}

	public void drawString(String str, int x, int y)
	{
		// Goes through drawChars, so right-to-left reordering and multi-font drawing apply to
		// plain strings too.
		drawChars(str.toCharArray(), 0,str.length(), x, y);
	}

	/* Draws the iterator's characters with the current font; the attributes are not used. */
	public void drawString(java.text.AttributedCharacterIterator iterator, int x, int y)
	{
		// Only the characters are collected; the text is drawn with this object's font and colour.
		StringBuffer s = new StringBuffer();
		for (char c = iterator.first(); c != java.text.CharacterIterator.DONE; c = iterator.next())
			s.append(c);
		drawString(s.toString(), x, y);
	}

	public void drawLabel(String str, int x, int y,Color foreground,Font font)
	{
		final PlatformFont pfont;
		// The font peer decides between the multi-font path and the single native label call.
		pfont = (PlatformFont)((sun.awt.otk.ObjectToolkit)Toolkit.getDefaultToolkit()).getFontPeer(font.getName(), font.getStyle());
		synchronized(geometry.getLock()) {	
		    // Java monitors are reentrant, so the drawChars call below can take this same geometry
		    // lock again. This branch also leaves the colour and font changed on this object.
		    if (pfont.mightHaveMultiFontMetrics()) {
		        this.setColor(foreground);
		        this.setFont(font);
		        drawChars(str.toCharArray(), 0, str.length(), x, y);
		    }
		    else {
		        // The foreground is assigned directly here, so a null colour is not replaced by
		        // black as it is in setColor.
		        this.foreground = foreground;
		        validateGeometry();
		        nDrawLabel(str.toCharArray(),str.length(),x,y,foreground.getRGB(),font);
            } 		
        }	
	}

	/**
	 * Reverses body[start .. start+length-1] in place by swapping mirrored pairs; for length 4, i
	 * runs 1 then 0 and swaps (1,2) then (0,3), and length 1 swaps nothing. Any swap whose far
	 * index reaches body.length or beyond is skipped.
	 */
	private void reverseenglishword(char []body, int start, int length)
	{
		int temp, end, j;
		end = length - 1;
    	j = body.length;
    	for (int i = (end - 1) >> 1; i >= 0; i--) {
        	temp = body[(i + start)];
        	if ((end - i + start) < j) {
            	body[(i + start)] = body[(end - i + start)];
            	body[(end - i + start)] = (char)temp;
        	}
    	}
	}
	
	/**
	 * Reverses again each space-delimited word in the run that holds no right-to-left character,
	 * so such words read left to right after the whole run has been flipped. Words after the first
	 * include their leading space. For "ab cd" with no characters in the range, the result is "ba
	 * dc".
	 */
	private void reverseenglish(char []body, int start, int length)
	{
		boolean english = true;
		int lasttop = start;
		int i;

		for (i = start; i < (start+length); i++) {
			// A space breaks our words
	    	if (body[i] == ' ') {
				// Only if there was some non-space do we care
				// (prev space will reverse it)
				if ( (i > lasttop) && english ) {
					// A word that begins at start has no leading space, so its exact length i-start
					// is used; later words include their leading space, hence i-lasttop+1.
					if ( lasttop == start)
						reverseenglishword(body, start, i-start);
					else
						reverseenglishword(body, lasttop, i-lasttop+1);
				}
				// The next word's span starts at this space.
				lasttop = i;	// this is needed because we include the last space
				english = true;
	    	} else if ( (body[i] >= hebrewlow) && (body[i] <= hebrewhigh) )
				// Can't reverse any word containing hebrew
				english = false;
		}
		// The last word has no trailing space, so it is handled after the loop.
		if (i > lasttop && english) reverseenglishword(body, lasttop, i-lasttop+1);
	}

	/**
	 * Mirrors brackets, flips the whole run, and then turns other words back if the run holds any
	 * non-space character outside the range.
	 */
	private void reversehebrew(char []body, int start, int length)
	{
   	int temp;
		boolean english = false;

    int end = length - 1;
    for (int i = end; i >= 0; i--) {
			// Each bracket test reads the saved temp rather than body, so a character flipped by
			// one test is not flipped back by a later one.
			temp = body[i + start];
    	/* Fix up brackets */
    	if (temp == '(') {
        	body[i + start] = ')';
    	}
    	if (temp == ')') {
        	body[i + start] = '(';
    	}
    	if (temp == '[') {
        	body[(i + start)] = ']';
    	}
    	if (temp == ']') {
        	body[(i + start)] = '[';
    	}
    	if (temp == '{') {
        	body[(i + start)] = '}';
    	}
    	if (temp == '}') {
        	body[(i + start)] = '{';
    	}
			// Any non-space character outside the hebrew range
			if ((temp != ' ') && ((temp < hebrewlow) || (temp > hebrewhigh))) {
				english = true;
			}
		}
		
    // Reverse the whole run
    for (int i = (end - 1) >> 1; i >= 0; i--) {
        temp = body[(i + start)];
        // Swap i -> endpos-i
       	body[(i + start)] = body[(end - i + start)];
       	body[(end - i + start)] = (char)temp;
    	}

		// Only runs that mix in non-range characters need their words restored.
		if (english) reverseenglish(body,start, length);
	}							
								
	public void drawChars(char[] body, int start, int length, int x, int y)
	{
		final PlatformFont pfont;
		pfont = (PlatformFont)((sun.awt.otk.ObjectToolkit)Toolkit.getDefaultToolkit()).getFontPeer(font.getName(), font.getStyle());

	    char []reversedbody = body;
		boolean needtoreverse = false;
		// The scan stops at the first character in the range; without one the caller's array is
		// drawn as it is.
		if ( hebrewenabled ) {
			for (int i = start; i < start + length; i++) {
				char c = reversedbody[i];
	    		if ((c >= hebrewlow) && (c <= hebrewhigh)) {
	        		needtoreverse = true;
					break;
	        	}
	        }
		}
		if ( needtoreverse ) {
		    // The whole array is copied so the caller's characters stay untouched and start and
		    // length keep their meaning in the copy.
		    reversedbody = new char[body.length];
			System.arraycopy(body, 0, reversedbody, 0, reversedbody.length);
			reversehebrew(reversedbody,start,length);
		}

		synchronized(geometry.getLock()) {
			validateGeometry();
			// Multi-font metrics mean the text may need several native fonts, so it is split per
			// charset in drawMFChars.
			if (pfont.mightHaveMultiFontMetrics()) {
				drawMFChars(reversedbody, start, length, x, y, pfont);
			}
			else {
				nDrawSFChars(reversedbody, start, length, x, y, foreground.getRGB(),font);
			}
		}
	}


	/**
	 * Synchronises on this object, not on the geometry lock that drawing calls hold.
	 */
	synchronized public void dispose()
	{
		nDispose();
		drawable = null;
		graphicsSystem = null;
	}

	public Drawable getDrawable()
	{
		return drawable;
	}

	public void fillArc(int x, int y, int width, int height,
						int startAngle, int endAngle)
	{
		synchronized(geometry.getLock()) {	
			validateGeometry();
			nFillArc(x, y, width, height, startAngle, endAngle, foreground.getRGB());
		}
	}

	public void fillOval(int x, int y, int width, int height)
	{
		synchronized(geometry.getLock()) {	
			validateGeometry();
			nFillOval(x, y, width, height, foreground.getRGB());
		}
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) 
	{
		synchronized(geometry.getLock()) {	
			validateGeometry();
			nFillPolygon(xPoints, yPoints, nPoints, foreground.getRGB());
		}
	}

	public void fillRect(int x, int y, int width, int height)
	{
		synchronized(geometry.getLock()) {	
			validateGeometry();
			nFillRect(x, y, width, height, foreground.getRGB());
		}
	}

	public void fillRoundRect(int x, int y, int width, int height,
							  int arcWidth, int arcHeight)
	{
		synchronized(geometry.getLock()) {	
 			validateGeometry();
			nFillRoundRect(x, y, width, height, arcWidth, arcHeight, foreground.getRGB());
		}
	}

	public Shape getClip() 
	{
		// Only the bounding rectangle of the clip is returned, not the region itself.
		return getClipBounds();
	}

	public synchronized Rectangle getClipBounds()
	{			
		Region region = getClipRegion();
		// Without a graphics or a geometry clip nothing is clipped.
		if (region == null)
			return null;
		// The region is in absolute coordinates and the origin is subtracted. For example, with
		// bounds at (100,50), a translation of (10,0) and clipRect(0,0,20,20), the stored clip is
		// (10,0,20,20), the combined region is (110,50,20,20) and the result is (0,0,20,20) when
		// the geometry clip covers it.
		Rectangle r = region.getBounds();
		Point origin = getOrigin();
		r.translate(-origin.x, -origin.y);
		return r;
	}

	public Color getColor()
	{
		return foreground;
	}

	public Font getFont()
	{
		return font;
	}

	public FontMetrics getFontMetrics()
	{
		return getFontMetrics(font);
	}

	public FontMetrics getFontMetrics(Font font)
	{
		// A null font yields null metrics rather than a lookup.
		if (font == null) {
			return null;
		}
        return graphicsSystem.getFontMetrics(font);
	}

	public void setClip(int x, int y, int width, int height)
	{
		// Replaces any earlier graphics clip instead of intersecting with it.
		rgnClipGraphics = graphicsSystem.makeRegion(x + ptTrans.x, y + ptTrans.y, width, height);
		chgClipGraphics = true;
	}

	public void setClip(Shape clip) 
	{
		if ( clip != null ) {
			// A Region keeps its exact shape through copy(); any other Shape is reduced to its
			// bounding rectangle.
			if ( clip instanceof Region )
				rgnClipGraphics = ((Region)clip).copy();
			else {
				Rectangle r = clip.getBounds();
				rgnClipGraphics = graphicsSystem.makeRegion(r.x, r.y, r.width, r.height);
			}
			rgnClipGraphics.translate(ptTrans.x,ptTrans.y);
		} else {
			// Clearing the graphics clip leaves only the geometry's clip in effect.
			rgnClipGraphics = null;
		}
		chgClipGraphics = true;
        }

	public void setColor(Color c)
	{
		if (c == null) {
			c = Color.black;
		}
		foreground = c;
	}

	public void setFont(Font font)
	{
		// A null font or the current one is ignored, so a font once set can't be cleared.
		if (font == this.font || font == null) return;
		this.font = font;
	}

	public void setPaintMode()
	{
		// Sent straight to native code without the geometry lock or validation.
		nSetPaintMode();
	}

	public void setXORMode(Color color)
	{
		nSetXORMode(color.getRGB());
	}

	public void translate(int x, int y)
	{
        // Clips already stored keep their place; only later clips and the origin use the new
        // offset.
        ptTrans.translate(x,y);
		chgTrans = true;
	}

    /**
     * Casts without a type check, unlike beginUpdate and endUpdate, so it needs a Window geometry.
     */
    public void beginPaint() {
        ((Window)geometry).beginPaint(pData);
    }
    public void endPaint() {
        ((Window)geometry).endPaint(pData);
    }

	public void beginUpdate() {
		if ( geometry instanceof Window )
			((Window)geometry).beginUpdate(pData);
	}

	public void endUpdate() {	
		if ( geometry instanceof Window )
			((Window)geometry).endUpdate(pData);
	}

	public void clearAll() {
		if ( geometry instanceof Window )
			((Window)geometry).clearMetafile();
		else
			System.out.println("clearAll geometry="+geometry.toString());
	}

	public void drawAll() {
		if ( !(geometry instanceof Window) )
			System.out.println("drawAll not window geometry="+geometry.toString());			
	}

	/**
	 * The colour arguments are not used; only immediate drawing on the drawable is switched on,
	 * and endPaintLightweight switches it off.
	 */
	public void beginPaintLightweight(int r, int g, int b, int a) {
		drawable.setImmediateDraw(1);
	}

	public void endPaintLightweight() {	
		drawable.setImmediateDraw(0);
	}

	public void setMetafileDraw(boolean beforeRealize) {
		nSetMetafileDraw(beforeRealize);			
	}

	public GeometryProvider getGeometry()
	{
		return geometry;
	}

	/**
	 * validate the state of the gp window and make sure
	 * that the origin and clipping region is set up correctly.
	 * This should only get called after we achieve a lock on the 
	 * graphics so we can assume that the geom won't change.
	 */
	private void validateGeometry()
	{
		int geometryID;
		// A changed validation ID means the geometry moved or its clip changed since the last
		// call.
		geometryID = geometry.getValidationID();
		if ( geometryID != lastGeometryID || chgTrans) {
			// transform origins
			Point p = getOrigin();
			nSetOrigin(p.x, p.y);
		}
		if ( geometryID != lastGeometryID || chgClipGraphics) {
			Region r = getClipRegion();
			if ( r != null ) {
   			    Enumeration e = r.getRectangles();
				// The first rectangle replaces the native clip and each later one is unioned in;
				// the loop ends when the enumeration returns null.
				Rectangle rect = (Rectangle)e.nextElement();
				nSetClipRect(rect.x, rect.y, rect.width, rect.height);
				for ( rect = (Rectangle)e.nextElement(); rect != null; rect = (Rectangle)e.nextElement()) {
					nUnionClipRect(rect.x, rect.y, rect.width, rect.height);
				}

			}
		}
		// The ID and flags are recorded even when nothing was sent, so unchanged state is not
		// resent.
		lastGeometryID = geometryID;
		chgClipGraphics = false;
		chgTrans = false;
	}

	private Point getOrigin()
	{
		Rectangle bounds;
		if ( null != memorect )
			bounds = win.getBounds(memorect);
		else
			bounds = geometry.getBounds();
		// Absolute origin: the geometry's bounds plus the user translation.
		return new Point(bounds.x + ptTrans.x, bounds.y + ptTrans.y);
	}

	private Region getClipRegion()
	{
		Rectangle bounds;
		if ( null != memorect )
			bounds = win.getBounds(memorect);
		else
			bounds = geometry.getBounds();
		// The geometry's own clip is returned unchanged when there is no graphics clip.
		Region clip = (Region)geometry.getClip();
		if ( rgnClipGraphics != null ) {
			// The stored clip is copied before being moved into absolute coordinates, so
			// rgnClipGraphics stays relative to the bounds.
			Region graphicsClip = rgnClipGraphics.copy();
			graphicsClip.translate(bounds.x, bounds.y);
			graphicsClip.intersect(clip);
			return graphicsClip;
		}
		return clip;
	}

	private final ImageRepresentation imageCheck(Image img, ImageObserver ob)
	{
		if (img == null) {
            return null;
        }

        // Report images that failed to load.
        if (((sun.awt.image.Image)img).hasError()) {
            if (ob != null) {
                ob.imageUpdate(img,
                               ImageObserver.ERROR | ImageObserver.ABORT,
                               -1, -1, -1, -1);
            }
            return null;
        }

        if (img == null) {
            return null;
        }

		// The representation comes from ImageImpl or else from DrawableImageImpl.
		if ( img instanceof ImageImpl) {
            return ((ImageImpl)img).getImageRep();
		} else { 
			return ((DrawableImageImpl)img).getImageRep();
		}			
	}

	private void drawMFChars(char[] body, int start, int length,int x, int y,PlatformFont pfont) {
		if (length == 0) return;
	    // The text is split into runs, one per font charset, and each run is drawn to the right of
	    // the previous one.
	    CharsetString[] csname = pfont.makeMultiCharsetString(body, start, length);
		byte[] b = null;
		int blen = 0;
		int i, len, totlen;

		totlen = 0;
	    for (i = 0; i < csname.length; i++) {
			CharsetString csstr = csname[i];

			if (!FontMetricsImpl.needsConversion(font, csstr.fontDescriptor)) {
				// The native call returns the width it drew, which is added to totlen and so to
				// the x of the next run; for example, runs 30 and 12 wide put the third run at
				// x+42.
				totlen += nDrawMFCharsSegment(font,
									   csstr.fontDescriptor, csstr.charsetChars,
									   csstr.offset, csstr.length,
									   x + totlen, y, foreground.getRGB(), totlen);
				continue;
			}
			try {
				len = ((FontImpl)pfont).getFontCharset(csstr.fontDescriptor.getFontCharsetName(), csstr.fontDescriptor.getNativeName()).getMaxBytesPerChar() *
					  csstr.length;
				// The byte buffer only grows, sized at the charset's maximum bytes per character
				// times the run length, and is reused by later runs.
				if (len > blen) {
					blen = len;
					b = new byte[blen];
				}
				
				len = ((FontImpl)pfont).getFontCharset(csstr.fontDescriptor.getFontCharsetName(), csstr.fontDescriptor.getNativeName()).convert(csstr.charsetChars, csstr.offset, csstr.offset + csstr.length,
										 b, 0, b.length);
				totlen += nDrawMFCharsConvertedSegment(font,
											 csstr.fontDescriptor,
											 b, len, x + totlen, y,
											 foreground.getRGB()
											 );
			} catch (CharConversionException e) {
				// A run that fails to convert is skipped without advancing x, so the next run
				// draws where it would have started.
				continue;
			}
	    }
	}

	public String toString()
	{
		return getClass().getName()+" window="+geometry.toString();
	}

	public void drawFocus(boolean focus, Color color) {
		// Drawing with the background colour removes the focus mark; neither branch validates the
		// geometry or takes its lock.
		if ( !focus )
			nDrawFocus(focus, geometry.getBackgroundColor().getRGB());
		else
			nDrawFocus(focus, color.getRGB());
	}


/* 
   Native routines that do the actual drawing.
*/

	private native void nCopyArea(int x, int y, int width, int height, int dx,int dy);

	private native void nDispose();

	private native void nDrawArc(int x, int y, int width, int height, int start,int arcAngle, int color);

	private native void nDrawBytes(byte[] data, int offset, int length, int x, int y,int color, Font font);

	private native void nDrawLine(int x1, int y1, int x2, int y2, int color);

    private native int  nDrawMFCharsSegment(Font font, FontDescriptor fd, char[] sun_charsetoutput, int offset, int numbytes, int x, int y,int color, int xOffset);

    private native int  nDrawMFCharsConvertedSegment(Font font, FontDescriptor fd, byte[] convertedoutput, int bytesToDraw, int x, int y, int color);

	private native void nDrawOval(int x, int y, int width, int height, int color);

	private native void nDrawPolygon(int[] xPoints, int[] yPoints, int nPoints, int color);

	private native void nDrawPolyline(int[] xPoints, int[] yPoints, int nPoints, int color);

	private native void nDrawRect(int x, int y, int width, int height, int color);

	private native void nDrawRoundRect(int x, int y, int width, int height,int arcWidth, int arcHeight, int color);

	private native void nDrawSFChars(char[] body, int offset, int length, int x, int y,int color, Font font);

	private native void nFillArc(int x, int y, int width, int height, int start,int endAngle, int color);

	private native void nFillOval(int x, int y, int width, int height, int color);

	private native void nFillPolygon(int[] xPoints, int[] yPoints, int nPoints, int color);

	private native void nFillRect(int x, int y, int width, int height, int color);

	private native void nFillRoundRect(int x, int y, int width, int height,int arcWidth, int arcHeight, int color);

	private native void nInit(Drawable drawable);

	private native void nSetClipRect(int x, int y, int width, int height);

	private native void nSetColor(int color);

	private native void nSetFont(Font font);

	private native void nSetOrigin(int x, int y);

	private native void nSetPaintMode();

	private native void nSetXORMode(int color);

	private native void nUnionClipRect(int x, int y, int width, int height);

	private native void nDrawFocus(boolean focus, int color);

	private native int nIsMetafile();
	private native void nSetMetafileDraw(boolean beforeRealize);
	private native static void initJNI();
	private native void nClearRect(int x, int y, int width, int height, int color);
	private native void nClearWindowRect(int x, int y, int width, int height, int color);
	private native void nDrawLabel(char str[],int length, int x, int y,int color,Font font);
	/* Draws img at coords {x, y}, scaled to {x, y, width, height} or {dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2}. */
	private native boolean nDrawImage(Image img, int[] coords, Color bgcolor, ImageObserver observer);
}
