/*
 * Scroll bar that owns an AdjustableObject built from the given range and registers the view as
 * its adjustment listener. Unlike the base class, its setSpan and setValue apply even while a
 * press is scrolling, and setValue does not refresh the arrows or thumb.
 */
package sun.awt.touchable;

import java.awt.event.AdjustmentListener;

import sun.awt.otk.AdjustableObject;
import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;

class ScrollerView extends ScrollbarView {

    ScrollerView(BasicView v, ColorPolicy colors, boolean enabled,
                 int min, int max, int value, int visibleAmount,
                 int lineIncrement) {

        this(v, colors, enabled, min, max, value, visibleAmount, lineIncrement,
             DrawUtils.INTER_ELEM_PAD);
    }


    ScrollerView(BasicView v, ColorPolicy colors, boolean enabled,
                 int min, int max, int value,
                 int visibleAmount, int lineIncrement, int interButtonPad) {
        super(v, colors,
              new AdjustableObject(min, max, value, visibleAmount), enabled,
              interButtonPad);
        super.adj.setUnitIncrement(lineIncrement);
        // The view must implement AdjustmentListener, or this cast throws ClassCastException.
        super.adj.addAdjustmentListener((AdjustmentListener)v);
    }

    public void setSpan(int min, int max, int visibleAmount) {
        super.adj.setMinimum(min);
        super.adj.setMaximum(max);
        super.adj.setVisibleAmount(visibleAmount);
        updateEnabled();
    }
    public int  getValue() {
        return super.adj.getValue();
    }
    public void setValue(int n) {
        super.adj.setValue(n);
    }
}
