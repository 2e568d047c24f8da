package sun.awt.touchable;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.ScrollPane;

import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.ContainerView;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.ScrollPaneModel;
import sun.awt.otk.Scrollable;
import sun.awt.otk.Subject;
import sun.porting.windowsystem.Window;

/**
 * The view of a ScrollPane. The child lives in a viewport window, so it is clipped to the part
 * of the pane left by the scrollbars: a vertical one at the right and a horizontal one at the
 * bottom, each shown as the ScrollPane's display policy asks. The scrollbars run on the
 * model's mirrors of the ScrollPane's adjustables, so moving one scrolls the child.
 */
class ScrollPaneView extends TouchableContainerView implements Scrollable {

    private ScrollbarView vsb;
    private ScrollbarView hsb;
    private boolean vShown;
    private boolean hShown;
    private ScrollbarView currScroller;
    private Window viewport;

    public ScrollPaneView(ScrollPaneModel model, ObjectToolkit otk,
                          ContainerView parent, ColorPolicy colors) {
        super(model, otk, parent, colors);
        vsb = new ScrollbarView(this, Palette.CTRLS_COLORS,
                                model.getVAdjustable(), true);
        hsb = new ScrollbarView(this, Palette.CTRLS_COLORS,
                                model.getHAdjustable(), true);
        // A 1 by 1 placeholder; layoutScrollbars gives the viewport its real size.
        viewport = ((TouchableToolkit)otk).makeWindow(win, 0, 0, 1, 1);
        viewport.setBackgroundColor(win.getBackgroundColor());
        viewport.map();
        // This must come after the viewport is made, because layoutScrollbars sizes it.
        layoutScrollbars();
    }

    /**
     * Children are made in the viewport.
     */
    public Window getContainerWindow() {
        // The super constructor runs before the viewport exists. Until then, children go into the
        // view's own window.
        return (viewport != null) ? viewport : super.getContainerWindow();
    }

    /**
     * The width of the vertical scrollbar and the height of the horizontal one.
     */
    public Dimension getScrollbarDimensions() {
        Dimension std = ScrollButton.minimumSize();
        // One pixel beyond a button square: a 40 by 40 button gives a scrollbar 41 thick.
        return new Dimension(std.width + 1, std.height + 1);
    }

    /**
     * As needed, a scrollbar shows when the child is larger than the viewport that way.
     */
    private boolean isShown(Adjustable adj) {
        switch (((ScrollPane)((ComponentModel)getModel()).getTarget()).
                    getScrollbarDisplayPolicy()) {
            case ScrollPane.SCROLLBARS_ALWAYS:
                return true;
            case ScrollPane.SCROLLBARS_NEVER:
                return false;
            default:
                // With minimum 0, maximum 500 and visible 300 the scrollbar shows; with visible
                // 500 it does not.
                return adj.getMaximum() - adj.getMinimum() > adj.getVisibleAmount();
        }
    }

    /**
     * Sizes the viewport to what the shown scrollbars leave and puts the scrollbars at the
     * edges; the track of each is its length less its two buttons.
     */
    private synchronized void layoutScrollbars() {
        Rectangle b = getBounds();
        Dimension d = getScrollbarDimensions();
        vShown = isShown(vsb.adj);
        hShown = isShown(hsb.adj);
        int w = b.width - (vShown ? d.width : 0);
        int h = b.height - (hShown ? d.height : 0);
        // At least 1 pixel, so a pane smaller than its scrollbars still gets a valid viewport.
        viewport.setBounds(0, 0, Math.max(1, w), Math.max(1, h));
        // the ScrollPane's viewport is its size less these insets
        ((ScrollPaneModel)getModel()).setInsets(this, 0, 0, hShown ? d.height : 0, vShown ? d.width : 0);
        if (vShown) {
            // Each bar spans only the length the other leaves, so neither covers the corner. The
            // track is at least INTER_ELEM_PAD: with h 300 and a smallest height of 82, it is 218.
            vsb.setBounds(w, 0, d.width, h, Math.max(DrawUtils.INTER_ELEM_PAD,
                          h - vsb.getSize(0).height));
        }
        if (hShown) {
            hsb.setBounds(0, h, w, d.height, Math.max(DrawUtils.INTER_ELEM_PAD,
                          w - hsb.getSize(0).width));
        }
    }

    protected void boundsChanged(Model model, Rectangle oldBounds) {
        // Layout comes before the super call, so the viewport and insets already fit the new
        // bounds.
        layoutScrollbars();
        super.boundsChanged(model, oldBounds);
    }

    /**
     * A mirror of the ScrollPane's adjustables changed: the scrollbars are laid out again, as
     * one may come or go, its arrows are enabled for the new range and value, and repainted.
     */
    public void updateDependent(Subject subject, Object arg) {
        if (arg instanceof Adjustable) {
            layoutScrollbars();
            // Any Adjustable other than the vertical mirror is taken as the horizontal one.
            ScrollbarView sb = (arg == vsb.adj) ? vsb : hsb;
            sb.updateEnabled(sb.adj.getMinimum(), sb.adj.getMaximum(), sb.adj.getVisibleAmount());
            // This paints at once only while visible, and the graphics is disposed even if
            // painting throws.
            if (isVisible()) {
                Graphics g = getGraphics();
                if (g != null) {
                    try {
                        paintScrollbars(g);
                    } finally {
                        g.dispose();
                    }
                }
            }
        } else {
            super.updateDependent(subject, arg);
        }
    }

    private void paintScrollbars(Graphics g) {
        Rectangle b = getBounds();
        Dimension d = getScrollbarDimensions();
        if (vShown) {
            vsb.paintScrollbar(g);
        }
        if (hShown) {
            hsb.paintScrollbar(g);
        }
        // the corner between the two scrollbars
        if (vShown && hShown) {
            g.setColor(getColorPolicy().getEraseColor(getModel(), false, true, false));
            // The bottom-right square left by w and h in layoutScrollbars.
            g.fillRect(b.width - d.width, b.height - d.height, d.width, d.height);
        }
    }

    protected void paintView(Model model, Graphics g) {
        paintScrollbars(g);
        super.paintView(model, g);
    }

    public boolean startScrolling(int x, int y, int modifiers) {
        if (vShown && vsb.getBounds().contains(x, y)) {
            currScroller = vsb;
        } else if (hShown && hsb.getBounds().contains(x, y)) {
            currScroller = hsb;
        }
        // An earlier currScroller is kept when the point is in neither bar.
        if (currScroller != null) {
            // a block is the ScrollPane's own block increment, which its peer is never told
            ScrollPane sp = (ScrollPane)((ComponentModel)getModel()).getTarget();
            // The block increment is copied again at every start, so later changes to the
            // ScrollPane's increment take effect.
            currScroller.setPageIncrement((currScroller == vsb ? sp.getVAdjustable()
                                           : sp.getHAdjustable()).getBlockIncrement());
            currScroller.startScrolling(x, y, modifiers);
            return true;
        }
        return false;
    }

    public boolean stopScrolling() {
        if (currScroller != null) {
            currScroller.stopScrolling();
            // Cleared so the next start picks a scrollbar again.
            currScroller = null;
            return true;
        }
        return false;
    }

    public synchronized void dispose() {
        // The viewport is disposed before the view itself.
        if (viewport != null) {
            viewport.dispose();
        }
        super.dispose();
    }
}
