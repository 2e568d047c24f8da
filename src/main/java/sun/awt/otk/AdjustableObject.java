package sun.awt.otk;

import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A plain Adjustable for the views' scrollers. The value stays between the minimum and the
 * maximum less the visible amount. A change of value is reported to the listeners; its type is
 * read from the step taken (unit or block, up or down), any other step is TRACK.
 */
public class AdjustableObject implements Adjustable {

    private int orientation;
    private int minimum;
    private int maximum;
    private int visibleAmount;
    private int value;
    private int unitIncrement = 1;
    private int blockIncrement;
    /**
     * Once setBlockIncrement is called, visible amount changes no longer move the block increment.
     */
    private boolean blockSet;
    private AdjustmentListener listener;

    public AdjustableObject(int orientation, int minimum, int maximum,
                            int visibleAmount) {
        this.orientation = orientation;
        this.minimum = minimum;
        this.maximum = maximum;
        this.visibleAmount = visibleAmount;
        // A block is one visible page, also after the page changes, until told otherwise.
        blockIncrement = Math.max(1, visibleAmount);
        // The value starts at the minimum, clamped into the range.
        value = clamp(minimum);
    }

    /**
     * With min 0, max 100 and 10 visible, the value runs from 0 to 90.
     */
    private int clamp(int v) {
        // The minimum wins when the range is smaller than the visible amount: min 0, max 5, 10
        // visible gives 0.
        return Math.max(minimum, Math.min(v, maximum - visibleAmount));
    }

    public int getOrientation() {
        return orientation;
    }

    // Range changes keep the value inside the range without reporting it.

    public synchronized void setMinimum(int min) {
        minimum = min;
        value = clamp(value);
    }

    public int getMinimum() {
        return minimum;
    }

    public synchronized void setMaximum(int max) {
        maximum = max;
        value = clamp(value);
    }

    public int getMaximum() {
        return maximum;
    }

    public void setUnitIncrement(int u) {
        unitIncrement = u;
    }

    public int getUnitIncrement() {
        return unitIncrement;
    }

    public void setBlockIncrement(int b) {
        blockIncrement = b;
        blockSet = true;
    }

    public int getBlockIncrement() {
        return blockIncrement;
    }

    public synchronized void setVisibleAmount(int v) {
        visibleAmount = v;
        blockIncrement = blockSet ? blockIncrement : Math.max(1, v);
        value = clamp(value);
    }

    public int getVisibleAmount() {
        return visibleAmount;
    }

    /**
     * Listeners are told outside the lock, and only when the value really changed.
     */
    public void setValue(int v) {
        int type;
        AdjustmentListener l;
        synchronized (this) {
            v = clamp(v);
            // The step is taken from the clamped value: asking for 95 at 80 with max 100 and 10
            // visible gives 90, a step of 10.
            int step = v - value;
            if (step == 0) {
                return;
            }
            value = v;
            // The unit is checked first, so with equal unit and block increments a step of that
            // size is UNIT_INCREMENT.
            if (step == unitIncrement) {
                type = AdjustmentEvent.UNIT_INCREMENT;
            } else if (step == -unitIncrement) {
                type = AdjustmentEvent.UNIT_DECREMENT;
            } else if (step == blockIncrement) {
                type = AdjustmentEvent.BLOCK_INCREMENT;
            } else if (step == -blockIncrement) {
                type = AdjustmentEvent.BLOCK_DECREMENT;
            } else {
                type = AdjustmentEvent.TRACK;
            }
            // The listener is read under the lock and called outside it.
            l = listener;
        }
        if (l != null) {
            l.adjustmentValueChanged(new AdjustmentEvent(this,
                    AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, v));
        }
    }

    public int getValue() {
        return value;
    }

    public synchronized void addAdjustmentListener(AdjustmentListener l) {
        // The multicaster chain is null when there are no listeners.
        listener = AWTEventMulticaster.add(listener, l);
    }

    public synchronized void removeAdjustmentListener(AdjustmentListener l) {
        listener = AWTEventMulticaster.remove(listener, l);
    }
}
