package sun.awt.otk;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.ScrollPane;
import java.awt.ScrollPaneAdjustable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.peer.ScrollPanePeer;

import sun.awt.AWTAccessor;
import sun.awt.SunToolkit;

/**
 * Peer model for a ScrollPane. The ScrollPane keeps the scroll state in its own adjustables and
 * moves the child itself; this model mirrors that state in two AdjustableObjects that the views
 * build their scrollbars on. A change made on a view's scrollbar is handed back to the
 * ScrollPane's adjustable on the event thread; a change coming from the ScrollPane is copied into
 * the mirror without reporting it back, and dependents are notified with the mirror that changed.
 */
public class ScrollPaneModel extends ContainerModel
        implements ScrollPanePeer, AdjustmentListener {

    /**
     * Built from the ScrollPane's adjustables in the constructor; this model listens to both.
     */
    private AdjustableObject hAdj;
    private AdjustableObject vAdj;

    /**
     * Set while the mirrors are written from the ScrollPane, so the change is not sent back.
     */
    private boolean syncing = false;

    public ScrollPaneModel(ScrollPane target, ObjectToolkit tk) {
	super(target, tk);
	hAdj = mirror(target.getHAdjustable());
	vAdj = mirror(target.getVAdjustable());
    }

    /**
     * Copies the orientation, range, increments and value, and only then adds the listener, so the
     * initial setValue is not handed back to the ScrollPane.
     */
    private AdjustableObject mirror(Adjustable a) {
	AdjustableObject m = new AdjustableObject(a.getOrientation(),
	    a.getMinimum(), a.getMaximum(), a.getVisibleAmount());
	m.setUnitIncrement(a.getUnitIncrement());
	m.setBlockIncrement(a.getBlockIncrement());
	m.setValue(a.getValue());
	m.addAdjustmentListener(this);
	return m;
    }

    /**
     * The mirror of the horizontal scroll state, for the views' scrollbars.
     */
    public final Adjustable getHAdjustable() {
	return hAdj;
    }

    public final Adjustable getVAdjustable() {
	return vAdj;
    }

    /**
     * Chosen by orientation alone, so any adjustable that is not horizontal maps to the vertical
     * mirror.
     */
    private AdjustableObject mirrorOf(Adjustable a) {
	return (a.getOrientation() == Adjustable.HORIZONTAL) ? hAdj : vAdj;
    }

    private void sync(AdjustableObject m, int min, int max, int visible,
		      int value) {
	// The flag is set under the same lock that adjustmentValueChanged checks it under, so the
	// events these setters fire are ignored rather than sent back.
	synchronized (this) {
	    syncing = true;
	    try {
		// The value is set last, after the range it has to fall in.
		m.setMinimum(min);
		m.setMaximum(max);
		m.setVisibleAmount(visible);
		m.setValue(value);
	    } finally {
		syncing = false;
	    }
	}
	// Dependents are told outside the lock, with the mirror that changed.
	notifyDependents(m);
    }

    /**
     * A view's scrollbar moved: the ScrollPane's adjustable takes the value on the event thread,
     * which moves the child and reports the change to the ScrollPane's listeners.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
	synchronized (this) {
	    if (syncing) {
		return;
	    }
	}
	ScrollPane sp = (ScrollPane)getTarget();
	if (sp == null) {
	    return;
	}
	// The event's source picks the target: the horizontal mirror maps to the ScrollPane's
	// horizontal adjustable, anything else to the vertical one.
	final ScrollPaneAdjustable adj = (ScrollPaneAdjustable)
	    ((e.getAdjustable() == hAdj) ? sp.getHAdjustable() : sp.getVAdjustable());
	// Read now, because the event thread runs the change later.
	final int value = e.getValue();
	final int type = e.getAdjustmentType();
	SunToolkit.executeOnEventHandlerThread(sp, new Runnable() {
	    public void run() {
		AWTAccessor.getScrollPaneAdjustableAccessor()
		    .setTypedValue(adj, value, type);
	    }
	});
    }

    /** Methods of the ScrollPanePeer **/

    /**
     * The scrollbar sizes are the default view's; 0 without a view.
     */
    public int getHScrollbarHeight() {
	View view = getDefaultView();
	Dimension d = (view == null) ? null : view.getScrollbarDimensions();
	return (d == null) ? 0 : d.height;
    }

    public int getVScrollbarWidth() {
	View view = getDefaultView();
	Dimension d = (view == null) ? null : view.getScrollbarDimensions();
	return (d == null) ? 0 : d.width;
    }

    /**
     * Range and visible amount stay the same; only the values move, x for the horizontal mirror
     * and y for the vertical one.
     */
    public void setScrollPosition(int x, int y) {
	sync(hAdj, hAdj.getMinimum(), hAdj.getMaximum(),
	     hAdj.getVisibleAmount(), x);
	sync(vAdj, vAdj.getMinimum(), vAdj.getMaximum(),
	     vAdj.getVisibleAmount(), y);
    }

    /**
     * The child has the given size and the viewport shows a part of it as large as the
     * ScrollPane's viewport.
     */
    public void childResized(int w, int h) {
	ScrollPane sp = (ScrollPane)getTarget();
	Dimension vs = sp.getViewportSize();
	// For example, a 400x300 child in a 200x150 viewport gives a horizontal span of 0..400 showing
	// 200 and a vertical span of 0..300 showing 150. The values stay those of the ScrollPane.
	sync(hAdj, 0, w, vs.width, sp.getHAdjustable().getValue());
	sync(vAdj, 0, h, vs.height, sp.getVAdjustable().getValue());
    }

    /**
     * Only the unit increment changes, so nothing is synced and no dependents are told.
     */
    public void setUnitIncrement(Adjustable adj, int u) {
	mirrorOf(adj).setUnitIncrement(u);
    }

    /**
     * Range and visible amount are copied from the ScrollPane's adjustable together with the new
     * value.
     */
    public void setValue(Adjustable adj, int v) {
	AdjustableObject m = mirrorOf(adj);
	sync(m, adj.getMinimum(), adj.getMaximum(), adj.getVisibleAmount(), v);
    }
}
