/*
 * Frame peer built on TopLevelWindowModel that records the icon image and menu bar and reports
 * each change through notifyDependents. notifyDependents also forwards to the menu bar's model,
 * and getInsets reserves its height at the top. When the frame is shown, setVisible sizes and
 * titles the native drawing surface first. State, maximized bounds and activation calls are
 * accepted but do nothing.
 */
package sun.awt.otk;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.Rectangle;
import java.awt.peer.FramePeer;

import sun.awt.AWTAccessor;
import sun.awt.aw.Window;
import sun.awt.gfW.PrintJobImpl;
import sun.awt.gfW.ScreenImpl;
import sun.porting.graphicssystem.Drawable;

public class FrameModel extends TopLevelWindowModel implements FramePeer {
    private Image	iconImage;
    private MenuBar 	menuBar;

    public FrameModel(Frame target, ObjectToolkit toolkit) {
	super(target, toolkit);
	// The target's resizable flag is copied into the model at construction.
	setResizable(target.isResizable());
    }

    public void setIconImage(Image image) {
	iconImage = image;
	notifyDependents(iconImage);
    }

    /**
     * If the menu bar has no peer yet, its owner is not set here; dependents are notified either
     * way.
     */
    public void setMenuBar(MenuBar newMenuBar) {
	menuBar = newMenuBar;
        // register the frame as the menubar's owner
        if (menuBar != null) {
                    MenuBarModel menuBarModel;
                    menuBarModel = (MenuBarModel) AWTAccessor.getMenuComponentAccessor().getPeer(menuBar);
                    if (menuBarModel != null)
                        menuBarModel.setMenuOwner(getTarget());
        }
	notifyDependents(menuBar);
    }

    public final Image getIconImage() {
	return iconImage;
    }

    public final MenuBar getMenuBar() {
	return menuBar;
    }

    public void initComplete() {
	super.initComplete();
	// frames bring themselves to the front
	toFront();
    }

    /**
     * Frame state is not tracked: setState ignores its argument and getState always reports
     * NORMAL.
     */
    public void setState(int state) {
    }

    public int getState() {
	return Frame.NORMAL;
    }

    public void setMaximizedBounds(Rectangle bounds) {
    }

    /**
     * The private bounds calls map onto the ordinary bounds of the model and of the target.
     */
    public void setBoundsPrivate(int x, int y, int width, int height) {
	setBounds(x, y, width, height);
    }

    public Rectangle getBoundsPrivate() {
	return getTarget().getBounds();
    }

    public void emulateActivation(boolean activate) {
    }

    public int getVgiData() {
        // Walks from the default view to its container window and casts that window's drawing
        // surface to ScreenImpl.
        Drawable draw = ((Window)((BasicView)getDefaultView()).getContainerWindow()).getDrawingSurface();

        return ((ScreenImpl)draw).getVgiData();
    }

    public void setVisible(boolean flag){
        if ( flag ){
	  Window w = (Window)(((BasicView)getDefaultView()).getContainerWindow());
	  Frame f = (Frame)(getTarget());
	  Dimension d = f.getSize();
	  Rectangle r = f.getBounds();
	  // With zero width or height, the frame takes its topmost ancestor's size, then its own
	  // bounds; if both are still empty, it is shown without sizing the surface.
	  if ( ((d.width == 0) || (d.height == 0)) ){
	      if ( false ){ // m_isDialogFrame: false, as for an ordinary frame
		super.setVisible(flag);
		return ;
	      }
	      Component p = f;
	      while( p.getParent() != null ){
		p = p.getParent();
		System.out.println("p="+p.toString());
	      }
	      d = p.getSize();
	      if ( (d.width == 0) || (d.height == 0) ){
		d.width = r.width;
		d.height = r.height;
		if ( (d.width == 0) || (d.height == 0) ){
                    super.setVisible(flag);
                    return ;
		}
	      }
	  }

	  // r keeps the frame's position and takes the chosen size before being passed to the drawing
	  // surface.
	  r.setSize(d);
	  w.getDrawingSurface().setTitle(f.getTitle());
	  if ( target instanceof PrintJobImpl )
            w.getDrawingSurface().setBoundsWindow(r, 6, 0);
	  else
            w.getDrawingSurface().setBoundsWindow(r, 0, 0);
          // The window is placed at the surface's origin with the same size.
          w.setBounds(0,0,r.width,r.height);

        }
	super.setVisible(flag);
    }

    public Insets getInsets() {
	// Adds the menu bar model's height to the top inset; a menu bar without a peer adds nothing.
	Insets insets = super.getInsets();

	// leave room for the menu bar
	MenuComponent mbar = getMenuBar();
	if (mbar != null) {
	    MenuBarModel menuBarModel = (MenuBarModel) AWTAccessor.getMenuComponentAccessor().getPeer(mbar);
	    if (menuBarModel != null) {
	    	insets.top += menuBarModel.getHeight();
	    }
	}
	return insets;
    }

    public void notifyDependents(Object reason) {
	// The menu bar model gets the same reason, so menu bar changes reported by setMenuBar reach it
	// too.
	super.notifyDependents(reason);
	// notify the menubar model as well
	MenuComponent mbar = getMenuBar();
	if (mbar != null) {
	    MenuBarModel menuBarModel = (MenuBarModel) AWTAccessor.getMenuComponentAccessor().getPeer(mbar);
	    if (menuBarModel != null) {
		menuBarModel.notifyDependents(reason);
	    }
	}
    }
}
