/*
 * An off-screen image that is also a drawing surface. It builds a clip region the size of the
 * image, hands out GraphicsImpl objects bound to itself, and locks through native calls that use
 * the image itself as the lock object. Window operations are empty, and both bounds methods return
 * the image's width and height at the origin.
 */
package sun.awt.gfW;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ColorModel;

import sun.awt.PhysicalDrawingSurface;
import sun.awt.image.Image;
import sun.awt.image.ImageRepresentation;
import sun.porting.graphicssystem.Drawable;
import sun.porting.graphicssystem.GeometryProvider;
import sun.porting.graphicssystem.Region;

public 
class DrawableImageImpl extends Image implements Drawable, GeometryProvider {
	
	private int pData;
	private GraphicsSystem graphicsSystem;
	private Region rgnCanvas;
	private int immediateDrawing;
	
	static {
		initJNI();
	}
	
	public DrawableImageImpl(Component target, int w, int h, GraphicsSystem graphicsSystem) {
		super(target, w, h);
		this.graphicsSystem = graphicsSystem;
		// The clip covers the whole image and is made once here, so getClip returns this same
		// region for the life of the image.
		rgnCanvas = graphicsSystem.makeRegion(0, 0, w, h);
		// Native setup receives the image representation, so it runs only after the superclass and
		// the fields above are set.
		nInit(getImageRep());
	}

    public Dimension getSize(){
		return new Dimension(getWidth(), getHeight());
	}
    
	
	public ColorModel getColorModel(){
		return graphicsSystem.getScreen().getColorModel();
	}
	
	
    public Graphics getGraphics() { return getGraphics(this); }

    /**
     * The clip supplies the geometry the new graphics is limited to; the no-argument form passes
     * this image, so the full canvas region applies.
     */
    public Graphics getGraphics(GeometryProvider clip) {
		GraphicsImpl g = new GraphicsImpl(this, clip, graphicsSystem);
		initGraphics(g);
		return g;
	}

    // Image override
    public ImageRepresentation getImageRep() {
		return super.getImageRep();
	}

	protected ImageRepresentation makeImageRep() {
		return new ImageRepresentation(this, ColorModel.getRGBdefault(), false);
	}

	// PhysicalDrawingSurface Methods

	public Object getLock() { 
		return this;
	}
	
    public java.awt.Color getBackgroundColor() {
		return getBackground();
	}
	
    public int getValidationID() { return 0; }
    
    /**
     * Locks natively on this object and returns a fixed 1; pair each call with unlock, which
     * releases the same lock object.
     */
    public int lock() { nLock(getLock()); return 1; }

    public void unlock() { nUnlock(getLock()); }
    
    private native void nInit(ImageRepresentation imageRep);

    private native void nLock(Object lock);
    
    private native void nUnlock(Object lock);

	
	// Drawable methods
	
    public PhysicalDrawingSurface getSurface() { return this; }
    
    public java.awt.Shape getClip() { return rgnCanvas; }

    public Drawable getDrawingSurface() { return this; }

    public java.awt.Rectangle getBounds() { return new java.awt.Rectangle(0, 0, getWidth(), getHeight()); }

	// Window operations do nothing for an image
    public void setVisible(boolean b) {}
    
    public void setTitle(String title) {}
    
    public void dispose() {}
    
    public void setBoundsWindow(java.awt.Rectangle r, int visibility, int opacity) {}
    
    public void disposeWindow() {}
	
	public void setImmediateDraw (int immediate) {
		immediateDrawing = immediate;
	}

	public void moveScreen (int xdelta, int ydelta) {}
	
	public Rectangle getBoundsWindow () {
		return new java.awt.Rectangle(0, 0, getWidth(), getHeight());
	}
	
    private static native void initJNI();
	
}
