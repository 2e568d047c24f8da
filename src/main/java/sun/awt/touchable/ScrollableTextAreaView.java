package sun.awt.touchable;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import sun.awt.otk.AdjustableObject;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.Scrollable;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.TextPaneScroller;
import sun.awt.otk.TextScroll;

/**
 * A text view with scrollbars beside its text pane: vsb scrolls by lines, hsb by pixels. The
 * pane reports its lines and widths through resizeScrollbars, and moving a scrollbar scrolls the
 * pane. Subclasses make the scrollbars they want and lay them out in vScrollRect and
 * hScrollRect.
 */
abstract class ScrollableTextAreaView extends TextComponentViewImpl
    implements TextPaneScroller, AdjustmentListener, Scrollable
{
    protected ScrollbarView vsb;
    protected ScrollbarView hsb;
    protected Rectangle vScrollRect;
    protected Rectangle hScrollRect;

    /**
     * The pane's horizontal offset, in pixels.
     */
    private int hScrollPos;
    /**
     * Set while the scrollbars are brought in line with the pane, so that does not scroll it.
     */
    private boolean updating;
    private ScrollbarView currScroller;

    public ScrollableTextAreaView(TextComponentModel model, ObjectToolkit tk,
                                  ContainerView parent, ColorPolicy colors,
                                  Rectangle bounds)
    {
        super(model, tk, parent, colors, bounds);
        // Taps on the scrollbars reach startScrolling through this controller.
        addController(TextScroll.controller);
    }

    /**
     * Returns sb, or a new vertical scrollbar when sb is null.
     */
    protected ScrollbarView getVerticalScrollbar(ScrollbarView sb,
                                                 TextComponentModel model) {
        return (sb != null) ? sb : makeScrollbar(Adjustable.VERTICAL, model);
    }

    protected ScrollbarView getHorizontalScrollbar(ScrollbarView sb,
                                                   TextComponentModel model) {
        return (sb != null) ? sb : makeScrollbar(Adjustable.HORIZONTAL, model);
    }

    private ScrollbarView makeScrollbar(int orientation, TextComponentModel model) {
        ScrollbarView sb = new ScrollbarView(this, Palette.CTRLS_COLORS,
                                             new AdjustableObject(orientation, 0, 1, 1),
                                             model.isEnabled(),
                                             DrawUtils.INTER_ELEM_PAD);
        // The view listens to its own scrollbars; this method is the only place that registers it.
        sb.adj.addAdjustmentListener(this);
        return sb;
    }

    /**
     * The size of sb at its smallest; 0 by 0 without one.
     */
    protected Dimension getScrollbarDimensions(ScrollbarView sb) {
        return (sb == null) ? new Dimension(0, 0) : sb.getSize(0);
    }

    /**
     * Where the pane draws horizontally: its offset in pixels.
     */
    public int getHorizontalScrollPos() {
        return hScrollPos;
    }

    /**
     * From the pane: vertically the top line, the lines shown and the range of lines;
     * horizontally the offset, the width shown and the range of widths.
     */
    public void resizeScrollbars(int vValue, int vVisible, int vMin, int vMax,
                                 int hValue, int hVisible, int hMin, int hMax) {
        // Only testing and setting updating happen under the lock. A nested call while updating
        // returns at once, and adjustmentValueChanged ignores the events that setSpan and setValue
        // fire.
        synchronized (this) {
            if (updating) {
                return;
            }
            updating = true;
        }
        try {
            // The offset is kept even without a horizontal scrollbar.
            hScrollPos = hValue;
            if (vsb != null) {
                // The maximum is at least the visible amount: 10 lines with 25 shown give a span
                // of 0 to 25 with 25 visible, so nothing scrolls.
                vsb.setSpan(vMin, Math.max(vMax, vVisible), vVisible);
                vsb.setValue(vValue);
            }
            if (hsb != null) {
                hsb.setSpan(hMin, Math.max(hMax, hVisible), hVisible);
                hsb.setValue(hValue);
            }
        } finally {
            // This is cleared in finally, so a throwing setSpan or setValue does not leave
            // scrolling blocked.
            updating = false;
        }
    }

    /**
     * A scrollbar moved: the pane shows the top line asked for, or is drawn again at the new
     * horizontal offset.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        // Events before the text pane exists are dropped.
        if (updating || textpane == null) {
            return;
        }
        if ((hsb != null) && (e.getAdjustable() == hsb.adj)) {
            hScrollPos = e.getValue();
            // The pane reads the new offset through getHorizontalScrollPos while it paints.
            textpane.paintComponent();
        } else {
            // Any other adjustable is the vertical one, whose value is a line number.
            textpane.gotoLine(e.getValue());
        }
    }

    protected void paintView(Model model, Graphics g) {
        // This assumes the text pane exists by the time the view paints.
        textpane.paintComponent(g);
        if (vsb != null) {
            vsb.paintScrollbar(g);
        }
        if (hsb != null) {
            hsb.paintScrollbar(g);
        }
    }

    public boolean startScrolling(int x, int y, int modifiers) {
        if (vsb != null && vsb.getBounds().contains(x, y)) {
            currScroller = vsb;
        } else if (hsb != null && hsb.getBounds().contains(x, y)) {
            currScroller = hsb;
        }
        // An earlier currScroller is kept when the point is in neither bar.
        if (currScroller != null) {
            currScroller.startScrolling(x, y, modifiers);
            return true;
        }
        return false;
    }

    public boolean stopScrolling() {
        if (currScroller != null) {
            currScroller.stopScrolling();
            currScroller = null;
            return true;
        }
        return false;
    }
}
