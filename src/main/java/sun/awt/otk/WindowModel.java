package sun.awt.otk;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.peer.WindowPeer;

import sun.porting.graphicssystem.Drawable;

/**
 * Model of a window. Raising a window keeps the floating views of the activation policy (such
 * as the virtual keyboard activator) above it.
 */
public class WindowModel extends ContainerModel implements WindowPeer {

    /**
     * One policy for all windows, so every raised window ends up below the same floating views.
     */
    private static final WindowActivationPolicy activationPolicy =
        new WindowActivationPolicy();

    public WindowModel(Window target, ObjectToolkit tk) {
        super(target, tk);
        // As JDK 17's own window peers do, a window without a font or foreground gets the
        // toolkit's default.
        if (target.getFont() == null) {
            // Only missing values are filled in; a font or foreground the window already has is
            // kept.
            target.setFont(tk.getDefaultFont());
        }
        if (target.getForeground() == null) {
            target.setForeground(tk.getDefaultForeground());
        }
    }

    /**
     * A plain window shows its own native window at the target's bounds and hides it, as the
     * models and views of frames and dialogs do for theirs.
     */
    public void setVisible(boolean v) {
        // Top-level windows are handled by their own models. When shown, this one takes the
        // target's current bounds, so a move made while it was hidden takes effect.
        if (!(this instanceof TopLevelWindowModel)) {
            Drawable d = ((sun.awt.aw.Window)((BasicView)getDefaultView()).getContainerWindow()).getDrawingSurface();
            if (v)
                d.setBoundsWindow(getTarget().getBounds(), 0, 0);
            else
                d.setVisible(false);
        }
        // The model's own visibility changes after the native window has been shown or hidden.
        super.setVisible(v);
    }

    public static WindowActivationPolicy getActivationPolicy() {
        return activationPolicy;
    }

    /**
     * Does nothing before the window has a view.
     */
    public void toFront() {
        View v = getDefaultView();
        if (v != null) {
            activationPolicy.raise(v);
        }
    }

    public void toBack() {
        View v = getDefaultView();
        if (v != null) {
            // Only this view's stack order changes; the floating views keep theirs.
            v.setStackOrder(-1);
        }
    }

    // The rest of WindowPeer: these window features have no counterpart here.

    public void updateAlwaysOnTopState() {
    }

    public void updateFocusableWindowState() {
    }

    public void setModalBlocked(Dialog blocker, boolean blocked) {
    }

    public void updateMinimumSize() {
    }

    public void updateIconImages() {
    }

    public void setOpacity(float opacity) {
    }

    public void setOpaque(boolean isOpaque) {
    }

    public void updateWindow() {
    }

    public void repositionSecurityWarning() {
    }
}
