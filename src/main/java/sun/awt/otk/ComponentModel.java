/*
 * Backs an AWT component for the object toolkit: it keeps the enabled state and the last colors,
 * and passes each change to its views through notifyDependents rather than drawing itself.
 * setDefaultView must come first, since it pushes erase color, font and cursor to the view, and
 * initComplete throws without a view. handleEvent paints paint events with the target's own
 * graphics and forwards other events to dependents. Some mouse presses around an open choice popup
 * are dropped instead. dispose detaches from the toolkit and clears the target and toolkit
 * references.
 */
package sun.awt.otk;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.PaintEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.peer.ComponentPeer;
import java.awt.peer.LightweightPeer;
import java.util.Locale;

import sun.awt.AWTAccessor;
import sun.awt.ScreenUpdater;
import sun.awt.SunToolkit;
import sun.awt.aw.Window;
import sun.awt.aw.WindowSystem;
import sun.awt.gfW.GraphicsImpl;
import sun.awt.touchable.ChoiceView;
import sun.awt.touchable.MenuView;
import sun.porting.graphicssystem.CursorImage;

/**
 * Partial implementation for all Components.
 */

public class ComponentModel extends ObservableModel
        implements ComponentPeer {
    /**
     * This toolkit and the target below are both set to null by dispose.
     */
    protected ObjectToolkit tk;
    Component target; // REMIND: make private
    /**
     * Starts as the target's own flag; setEnabled later folds in the ancestors' state.
     */
    private boolean enabled;
    /**
     * Last foreground passed to setForeground, kept only to skip repeated notifications.
     */
    private Color lastFg;
    /**
     * Last background passed to setBackground, including the erase color set by setDefaultView.
     */
    Color background;

    public ComponentModel(Component target, ObjectToolkit tk) {
        this.tk = tk;
        this.target = target;
        enabled = target.isEnabled();
    }

    /**
     * Counts siblings ahead of the target whose peer exists and is not lightweight, so lightweight
     * and peerless siblings take no slot. Example: [heavy A, lightweight B, target] gives 1. No
     * parent, or a target not found, gives 0.
     */
    private int getZOrderPosition() {
        Container p = target.getParent();
        if (p != null) {
            Component[] cs = p.getComponents();
            int position = 0;
            for (int i=0; i < cs.length; i++) {
                if (cs[i] == target) {
                    return position;
                }
                Object peer = ObjectToolkit.targetToPeer(cs[i]);
                if (!(peer == null || peer instanceof LightweightPeer)) {
                    position++;
                }
            }
        }
        return 0;
    }

    /**
     * Without a native container only the target's own flag counts. Otherwise the target and each
     * ancestor below the native container must be visible. Example: a visible button in a hidden
     * panel inside a frame gives false. The native container's own visibility is not checked.
     */
    private boolean shouldBeVisible() {
        Component nc, c, le;
        c  =  target;
        nc = SunToolkit.getNativeContainer(c);
        if (nc == null) {
            return c.isVisible();
        } else {
            le = nc;
        }
        while (c != le) {
            if (!c.isVisible()) {
                return false;
            }
            c = c.getParent();
        }
        return true;
    }

    public void postActionEvent(int id, String action) {
        ActionEvent event = new ActionEvent(
                target, id, action);

        ObjectToolkit.postEvent(event);
    }

// ComponentPeerOperations
    public synchronized void setDefaultView(View view) {
        // The superclass stores the view first, so getDefaultView below returns it; a null view
        // skips the rest.
        super.setDefaultView(view);
        if (view == null) return;

        // The erase color is asked for the idle state (not armed, not focused) with the current
        // enabled flag, and becomes the background.
        Color c = view.getColorPolicy().getEraseColor(
                           this, false, isEnabled(), false);
        if (c != null) setBackground(c);

        Font f = target.getFont();
        if(f != null)
            setFont(f);

        Cursor cs = target.getCursor();
        if (cs != null) {
            // The cursor goes both to the view's container window as an image and to dependents
            // through setCursor; this path needs the default view to be a BasicView.
            BasicView v = (BasicView)getDefaultView();
            CursorImage img = tk.getCursorImage(cs);
            v.getContainerWindow().setCursorImage(img);
            setCursor(cs);
        }
    }

    /**
     * Needs a default view, because setStackOrder throws without one and setVisible(true) does
     * too.
     */
    public void initComplete() {
        setStackOrder(getZOrderPosition());
        setVisible(shouldBeVisible());
    }

    // ComponentModel Methods

    public final Component getTarget() {
        return target;
    }

    /**
     * No view counts as hidden.
     */
    public final boolean isVisible() {
        View v = getDefaultView();
        if (v == null) return false;
        return v.isVisible();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Font getFont() {
        return getTarget().getFont();
    }

    private native Color getRealForeground0(Component c);
    public final Color getRealForeground() {
        return getRealForeground0(target);
    }

    /**
     * Returns null when there is no parent or the parent has no background; no further ancestors
     * are consulted.
     */
    public final Color getParentBackground()  {
        Component parent = target.getParent();
        if (parent != null) {
            Color c = parent.getBackground();
            if (c != null) return c;
        }
        return null;
    }

    public final Color getParentForeground() {
        Component parent = null;
        if (target != null  &&  ((parent = target.getParent()) != null)) {
            Color c = parent.getForeground();
            if (c != null) return c;
        }
        return null;
    }

    public final Color getForeground() {
        return target.getForeground();
    }

    public final Color getBackground() {
        return target.getBackground();
    }

    private native Color getRealBackground0(Component c);

    public final Color getRealBackground() {
        return getRealBackground0(target);
    }

    private native Locale getRealLocale0(Component c);
    public final Locale getRealLocale() {
        return getRealLocale0(target);
    }

    public final Locale getDefaultLocale() {
        return (target).getLocale();
    }

    /**
     * Throws when no view exists; setZOrder checks first to avoid this.
     */
    private void setStackOrder(int osIndex) {
        View view = getDefaultView();
        if (view == null)
            throw new RuntimeException("Component has no visualization");
        view.setStackOrder(osIndex);
    }


// ComponentPeerOperations
    public void setVisible(boolean v) {
             View view = getDefaultView();
             // Hiding a component without a view does nothing, while showing one throws.
             if (view == null) {
                 if (v == true) {
                     throw new RuntimeException(
                                      "Component has no visualization");
                 }
                 return;
             }
             view.setVisible(v);
    }

    public final void setEnabled(boolean e) {
        Component c = target;
        // Only enabling looks at ancestors: one disabled ancestor turns true into false, so
        // enabling a button inside a disabled panel leaves it disabled. Disabling applies
        // directly.
        if (e) {
            Component parent = c.getParent();
            while (e && parent != null) {
                e = e && parent.isEnabled();
                parent = parent.getParent();
            }
        }

        // doEnable runs only when the effective flag changes.
        if (enabled != e)
            doEnable(e);
    }
    /**
     * Subclass hook; it stores the flag and notifies dependents with no argument.
     */
    protected void doEnable(boolean e) {
        enabled = e;
        notifyDependents();
    }

    public void paint(Graphics g) {
        View defaultView = getDefaultView();
        if (defaultView != null) {
            // Paint hands the view a null graphics, print hands it the caller's; both go through
            // updateDependent.
            defaultView.updateDependent(this, null);
        }
    }

    public void print(Graphics g) {
        View defaultView = getDefaultView();
        if (defaultView != null) {
            defaultView.updateDependent(this, g);
        }
    }

    public void repaint(long when , int x, int y, int w, int h) {
        View v = getDefaultView();
        if (v == null) {
            return;
        }
        // The view maps the rectangle to a screen region. A null region means nothing to schedule;
        // otherwise the screen updater gets the region with its time.
        Shape shape = v.getScreenUpdateRegion( x, y, w, h);
        if (shape != null) {
            ScreenUpdater.updater.notify(v, when, shape);
        }
    }

    public void setBounds(int x, int y, int width, int height) {
        View v = getDefaultView();
        if (v == null) {
            return;
        }
        v.setBounds(x, y, width, height);
        // Dependents get the bounds the view holds after the change, not the raw arguments, read
        // with false, whereas getLocationOnScreen reads with true.
        notifyDependents(v.getBounds(false));

    }

    public void setBounds(int x, int y, int width, int height, int op) {
        // The operation code is ignored.
        setBounds(x, y, width, height);
    }

    // ComponentPeerEvents

    public void sendShowEvent(VirtualComponentMessage show) {
        VirtualComponentEvent e = new VirtualComponentEvent(target,
                                             106,
                                             show);
        ObjectToolkit.postEvent(e);
    }



    // Event Handling
    public void handleEvent(java.awt.AWTEvent e) {
        // Paint events are drawn directly on the target, then go to dependents as any other event does.
        Component comp = target;
        // JDK 17's input context hands its input method only input events: virtual component events go to it here.
        if ((e instanceof VirtualComponentEvent)
                && comp.getInputContext().getInputMethodControlObject() instanceof VirtualKeyboardInputMethod)
            ((VirtualKeyboardInputMethod) comp.getInputContext().getInputMethodControlObject()).dispatchEvent(e);
        // JDK 17's focus manager hands the peer consumed key events too (by the input method, a listener): they end here.
        if ((e instanceof java.awt.event.KeyEvent) && ((java.awt.event.KeyEvent) e).isConsumed())
            return;
        // Paint path: it returns before drawing when there is no visible view, the update
        // rectangle is null or empty, or the target has no graphics.
        if ((e instanceof PaintEvent) && comp != null) {
            GraphicsImpl g = null;
            try {
                View view = getDefaultView();
                if (view == null || !view.isVisible())
                    return;
                Rectangle updateRect = ((PaintEvent)e).getUpdateRect();
                if (updateRect == null || updateRect.isEmpty())
                    return;
                // The graphics is taken and clipped to the update rectangle under the tree lock.
                synchronized (comp.getTreeLock()) {
                    g = (GraphicsImpl) comp.getGraphics();
                    if (g == null)
                        return;
                    g.clipRect(updateRect.x, updateRect.y, updateRect.width, updateRect.height);
                }
                // The view's pending update region for this rectangle is cleared before drawing.
                view.clearUpdateRegion(updateRect);

                // PAINT goes through the target's paint, other paint ids through update, each
                // bracketed by matching begin and end calls on the graphics.
                if(e.getID() == PaintEvent.PAINT) {
                    g.beginPaint();
                    comp.paint(g);
                    g.endPaint();
                } else {
                    g.beginUpdate();
                    comp.update(g);
                    g.endUpdate();
                }
                notifyDependents(e); // windowless children (ScrollbarModel) draw over their container
            } finally {
                // The finally block disposes the graphics on any exit once it has been obtained.
                if (g != null)
                    g.dispose();
            }

        } else {
            if (e instanceof MouseEvent) {
                MouseEvent mouseEvent = (MouseEvent)e;
                // Only unconsumed presses are checked against the window system's focus window.
                if (!mouseEvent.isConsumed() && mouseEvent.getID() == MouseEvent.MOUSE_PRESSED) {
                    BasicView view = (BasicView)getDefaultView();
                    if (view != null) {
                        WindowSystem ws = (WindowSystem)((Window)view.getContainerWindow()).getLock();
                        Window wnd = (Window)ws.getFocusWindow();
                        if (wnd != null) {
                            Object focusView = wnd.getUserData();
                            if (focusView != null  &&  focusView instanceof MenuView) {
                                // A menu popup still holds the focus window:
                                // release it, and swallow a press on the
                                // Choice that owns this popup.
                                ws.setFocusWindow(null);

                                if (comp != null  &&  comp instanceof Choice) {
                                    View cview = ((ChoiceView) ((ChoiceModel)
                                      AWTAccessor.getComponentAccessor().getPeer(comp)).getDefaultView()).getMenuView();
                                    if (focusView == cview) {
                                        return;
                                    }
                                }
                            } else if (comp != null  &&  comp instanceof Choice) {
                                MenuView cview = ((ChoiceView) ((ChoiceModel)
                                        AWTAccessor.getComponentAccessor().getPeer(comp)).getDefaultView()).getMenuView();
                                // With no menu holding focus, a press on a Choice arriving less
                                // than 500 after its popup was last dismissed, measured by the
                                // event's time, is dropped. Example: dismissal at 1000 and a press
                                // at 1300 give 300, so the press is dropped.
                                if(cview != null  && (mouseEvent.getWhen() - cview.lastDismiss < 500)) {
                                    return;
                                }
                            }
                        }
                    }
                }
                // Each mouse event that gets this far refreshes the cursor from the target before
                // being forwarded.
                setCursor(target.getCursor());
            }
            // Every non-paint event not dropped above reaches dependents.
            notifyDependents(e);
        }
    }

    public Point getLocationOnScreen() {

        View view = getDefaultView();
        if (view == null) return null;
        // The view's bounds read with true give the screen position; without a view the result is
        // null.
        Rectangle r = view.getBounds(true);
        return new Point(r.x, r.y);
    }

    public Dimension getPreferredSize() {
        View view = getDefaultView();
        // The size queries return null without a view.
        if (view == null) return null;
        return view.getPreferredSize(-1, -1);
    }

    public Dimension getMinimumSize() {
        View view = getDefaultView();
        if (view == null) return null;
        return view.getMinimumSize(-1, -1);
    }

    public ColorModel getColorModel() {
        return getToolkit().getColorModel();
    }

    public Toolkit getToolkit() {
        return tk;
    }

    public Graphics getGraphics() {
        View view = getDefaultView();
        if (view == null) return null;
        return view.getGraphics();
    }

    public FontMetrics getFontMetrics(Font f) {
        return getToolkit().getFontMetrics(f);
    }

    public synchronized void dispose() {
        // The toolkit is told while target and tk are still set; only then are they cleared and
        // the superclass disposed.
        tk.disposedPeer(target, this);
        target = null;
        tk = null;
        super.dispose();
    }


    public void setForeground(Color c) {
        // Compared by reference, so an equal but distinct Color still notifies; dependents get no
        // argument.
        if(lastFg != c) {
            lastFg = c;
            notifyDependents();
        }
    }

    public void setBackground(Color c) {
        // A null current background always takes the new value and notifies, even when the new
        // value is null too.
        if(background == null  || background != c) {
            background = c;
            notifyDependents(background);
        }
    }

    public void setFont(Font f) {
        // Font and cursor are not stored; they are only forwarded to dependents.
        notifyDependents(f);
    }

    public void setCursor(Cursor cursor) {
        notifyDependents(cursor);
    }

    public void requestFocus() {
        View view = getDefaultView();
        if (view != null)
            view.requestFocus();
    }

    public boolean requestFocus(Component lightweightChild, boolean temporary,
            boolean focusedWindowChangeAllowed, long time, java.awt.event.FocusEvent.Cause cause) {
        // The arguments are ignored and the result is true whether or not a view exists.
        requestFocus();
        return true;
    }

    public boolean isFocusable() {
        // Focusability is the view's traversability, false without a view.
        return isFocusTraversable();
    }

    public void updateCursorImmediately() {
        setCursor(target.getCursor());
    }

    public void setZOrder(ComponentPeer above) {
        // The argument is ignored; the position is recomputed from the parent's child list, and
        // only when a view exists.
        if (getDefaultView() != null) setStackOrder(getZOrderPosition());
    }

    // Nothing here corresponds to these ComponentPeer methods.
    public boolean isObscured() { return false; }
    public boolean canDetermineObscurity() { return false; }
    public void coalescePaintEvent(PaintEvent e) { }
    public java.awt.image.VolatileImage createVolatileImage(int width, int height) { return null; }
    public java.awt.GraphicsConfiguration getGraphicsConfiguration() { return null; }
    public boolean handlesWheelScrolling() { return false; }
    public void createBuffers(int numBuffers, java.awt.BufferCapabilities caps) throws java.awt.AWTException {
        // Every buffer request fails with this exception; the other buffer methods return null or
        // do nothing.
        throw new java.awt.AWTException("Buffers are not supported");
    }
    public java.awt.Image getBackBuffer() { return null; }
    public void flip(int x1, int y1, int x2, int y2, java.awt.BufferCapabilities.FlipContents flipAction) { }
    public void destroyBuffers() { }
    public void reparent(java.awt.peer.ContainerPeer newContainer) { }
    public boolean isReparentSupported() { return false; }
    public void layout() { }
    public void applyShape(sun.java2d.pipe.Region shape) { }
    public boolean updateGraphicsData(java.awt.GraphicsConfiguration gc) { return false; }

    public boolean isFocusTraversable() {
        View view = getDefaultView();
        if (view == null) return false;
        return view.isFocusTraversable();
    }

    /**
     * By default, components are not double-buffered.
     * Override this method when needed.
     */

    public boolean isDoubleBuffered() {
        return false;
    }

    public java.awt.Image createImage(java.awt.image.ImageProducer producer) {
        return tk.createImage(producer);
    }

    /**
     * XXX - createImage(int, int) implemented. Needs spotchecking.
    **/

    public java.awt.Image createImage(int width, int height) {
    // The offscreen image is created for the target at the given size.
    return tk.createImage(target,width, height);
    }

    public boolean prepareImage(java.awt.Image img, int w, int h,
                                ImageObserver o) {
            return tk.prepareImage(img, w, h, o);

    }

    public int checkImage(java.awt.Image img, int w, int h, ImageObserver o) {
        return tk.checkImage(img, w, h, o);
    }

//Peer Compatibility utilities

    public final Dimension preferredSize() {
        return getPreferredSize();
    }

    public final Dimension minimumSize() {
        return getMinimumSize();
    }

    public final void show() {
        setVisible(true);
    }

    public final void hide() {
        setVisible(false);
    }

    public final void enable() {
        setEnabled(true);
    }

    public final void disable() {
        setEnabled(false);
    }

// The following is a deprecated unsupported method
    public final void reshape(int x, int y, int w, int h) {
        setBounds(x,y,w,h);
    }


    // native method for initializing method and field IDs
    private static native void initJNI();
    static {
        // Runs once at class load, before any native getter can be called.
        initJNI();
    }
}
