/*
 * Provides a container view that hands construction to TouchableView and, on dispose, releases its
 * native drawing surface unless that surface is shared with its parent window. Its focus drawing
 * does nothing.
 */
package sun.awt.touchable;

import java.awt.Rectangle;

import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.ContainerView;
import sun.awt.otk.ObjectToolkit;
import sun.porting.graphicssystem.Drawable;
import sun.porting.windowsystem.Window;

class TouchableContainerView
    extends TouchableView
        implements ContainerView
{

    public TouchableContainerView(
        ComponentModel model,
        ObjectToolkit otk,
        ContainerView parent,
        ColorPolicy colors
     )
    {
        // Uses BasicView.NULL_BOUNDS as the repaint bounds.
        this(model, otk, parent, colors, BasicView.NULL_BOUNDS);
    }

    public TouchableContainerView(
        ComponentModel model,
        ObjectToolkit otk,
        ContainerView parent,
        ColorPolicy colors,
        Rectangle repaintBounds
    ) {
        super(model, otk, parent, colors, repaintBounds);
    }

    public TouchableContainerView(
        ComponentModel model,
        ObjectToolkit otk,
        ContainerView parent,
        ColorPolicy colors,
        Rectangle repaintBounds,
        int surface,
        int flags)
    {
        super(model, otk, parent, colors, repaintBounds, surface, flags);
    }

    public  Window getContainerWindow() {
        return super.getContainerWindow();
    }

    /**
     * With no window, only the superclass dispose runs. With a parent whose surface is the same,
     * the surface is kept. With no parent, any non-null surface is disposed. super.dispose always
     * runs last.
     */
    public synchronized void dispose() {
        if(win == null) {
        } else {
           Window awp = win.getParent();
           Drawable s = win.getDrawingSurface();
           // only dispose a drawing surface that is not shared with the parent
           if(awp != null) {
               if(awp.getDrawingSurface() != s && s != null) {
                    s.dispose();
               }
             }
           else if(s != null) {
                s.dispose();
           }
        }
        super.dispose();
    }

    /**
     * Draws nothing.
     */
    public void drawFocus() {

    }

}
