package sun.awt.otk;

import java.util.Vector;

import sun.awt.gfW.ScreenImpl;
import sun.porting.windowsystem.Window;

/**
 * Keeps the floating views, which stay above the ordinary windows: the one added last is the
 * top one.
 */
public class WindowActivationPolicy {
    /**
     * Each view is kept at most once, in the order it was added; that order is the raising order.
     */
    private Vector floatingViews = new Vector(2);

    public synchronized void addFloatingView(View v) {
        if (!floatingViews.contains(v)) {
            floatingViews.addElement(v);
        }
    }

    public synchronized void removeFloatingView(View v) {
        floatingViews.removeElement(v);
    }

    public synchronized int countFloatingViews() {
        return floatingViews.size();
    }

    /**
     * Puts the window's view on top, then the floating views above it again, in the order they
     * were added.
     */
    public void raise(View v) {
        View[] fv;
        synchronized (this) {
            // The views are copied under the lock and raised outside it, so restacking never holds
            // the policy's lock.
            fv = new View[floatingViews.size()];
            floatingViews.copyInto(fv);
        }
        // The window goes first, then each floating view above it. A window that is itself
        // floating is skipped in the loop, so it is not raised twice.
        toTop(v);
        for (int i = 0; i < fv.length; i++) {
            if (fv[i] != v) {
                toTop(fv[i]);
            }
        }
    }

    /**
     * Tops the view among its sibling windows; a top-level window, which has a drawing surface
     * of its own, has that surface raised on the device.
     */
    private static void toTop(View v) {
        // Stack order 0 is the top, which raise relies on.
        v.setStackOrder(0);
        if (v instanceof ContainerView) {
            Window w = ((ContainerView) v).getContainerWindow();
            // Only a top-level window whose surface is a ScreenImpl is brought forward on the
            // device; child windows are only restacked within their parent.
            if ((w != null) && (w.getParent() == null)
                && (w.getDrawingSurface() instanceof ScreenImpl)) {
                ((ScreenImpl) w.getDrawingSurface()).WindowToFront();
            }
        }
    }
}
