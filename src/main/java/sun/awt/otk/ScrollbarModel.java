package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.PaintEvent;
import java.awt.peer.ScrollbarPeer;

import sun.awt.SunToolkit;
import sun.awt.aw.Window;
import sun.awt.touchable.ScrollbarView;

/**
 * Peer model for a Scrollbar. The scrollbar has no window of its own: its ScrollbarView draws
 * into the view of the native container, and this model watches that container's model for the
 * presses and releases that fall on the scrollbar. A value change of the view's Adjustable sets
 * the Scrollbar's value and posts an AdjustmentEvent, both on the event thread.
 */
public class ScrollbarModel extends ComponentModel
        implements ScrollbarPeer, AdjustmentListener, Dependent {

    private ScrollbarView view;
    private ComponentModel parentModel;
    private boolean visible = true;
    /**
     * True from a press the view accepted until the release or dispose; while it is set, drags and
     * the release belong to this model.
     */
    private boolean scrolling = false;

    /**
     * Set on the event thread while the Scrollbar takes a value that came from the view, so the
     * value is not handed back to the view.
     */
    private boolean echo = false;

    /**
     * The thread that hands the Scrollbar's own values to the view: such a change is not a user's
     * adjustment and posts no event.
     */
    private Thread updating = null;

    public ScrollbarModel(Scrollbar target, ObjectToolkit tk, ScrollbarView view) {
	super(target, tk);
	this.view = view;
	view.setLineIncrement(target.getUnitIncrement());
	view.setValue(target.getValue());
	// Without a native container model there is no parent view, so nothing is painted and no
	// presses arrive.
	parentModel = (ComponentModel)ObjectToolkit.targetToPeer(
	    SunToolkit.getNativeContainer(target));
	if (parentModel != null) {
	    parentModel.addDependent(this);
	}
    }

    /** Methods of the ScrollbarPeer **/

    public void setValues(int value, int visible, int minimum, int maximum) {
	// The value came from the view itself through adjustmentValueChanged, so the view already
	// shows it.
	if (echo) {
	    return;
	}
	// Marks this thread so the adjustment events the view fires here are dropped. The mark is
	// cleared in finally, so a failing setter does not mute later user changes.
	updating = Thread.currentThread();
	try {
	    // The span comes before the value, so the value is set within the new range.
	    view.setSpan(minimum, maximum, visible);
	    view.setValue(value);
	} finally {
	    updating = null;
	}
    }

    public void setLineIncrement(int l) {
	view.setLineIncrement(l);
    }

    public void setPageIncrement(int l) {
	view.setPageIncrement(l);
    }

    /**
     * The view's Adjustable changed.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
	final Scrollbar sb = (Scrollbar)getTarget();
	// Changes the view reports while setValues runs on this thread are the Scrollbar's own and are
	// not reported back.
	if (sb == null || updating == Thread.currentThread()) {
	    return;
	}
	final int value = e.getValue();
	final int type = e.getAdjustmentType();
	SunToolkit.executeOnEventHandlerThread(sb, new Runnable() {
	    public void run() {
		// Scrollbar.setValue calls the peer's setValues; echo makes that call return at once.
		echo = true;
		try {
		    sb.setValue(value);
		} finally {
		    echo = false;
		}
		// Posted after the value is set, with the adjustment type the view reported.
		ObjectToolkit.postEvent(new AdjustmentEvent(sb,
		    AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, value));
	    }
	});
    }

    /**
     * Events of the native container's model: a press on the scrollbar starts scrolling and the
     * release stops it; both are consumed, so the container does not act on them.
     */
    public void updateDependent(Subject who, Object what) {
	// Paint events of the container repaint the scrollbar over it; any other non-mouse update is
	// ignored.
	if (!(what instanceof MouseEvent)) {
	    if (what instanceof PaintEvent) {
		paintScrollbar();
	    }
	    return;
	}
	MouseEvent e = (MouseEvent)what;
	switch (e.getID()) {
	case MouseEvent.MOUSE_PRESSED:
	    if (visible && isEnabled() && !scrolling
		&& view.getBounds().contains(e.getX(), e.getY())
		&& view.startScrolling(e.getX(), e.getY(), e.getModifiers())) {
		scrolling = true;
		e.consume();
	    }
	    break;
	case MouseEvent.MOUSE_RELEASED:
	    // Only a release that follows an accepted press is consumed; other releases go on to the
	    // remaining dependents.
	    if (scrolling) {
		scrolling = false;
		view.stopScrolling();
		e.consume();
	    }
	    break;
	case MouseEvent.MOUSE_DRAGGED:
	    if (scrolling) {
		e.consume();
	    }
	    break;
	}
    }

    /**
     * The scrollbar is drawn with the native container's view.
     */
    private BasicView getParentView() {
	return (parentModel == null) ? null
	    : (BasicView)parentModel.getDefaultView();
    }

    private void paintScrollbar() {
	BasicView pv = getParentView();
	// Nothing is drawn while hidden, without a parent view, or before the bounds have any area.
	if (!visible || pv == null || view.getBounds().isEmpty()) {
	    return;
	}
	Graphics g = pv.getGraphics();
	if (g == null) {
	    return;
	}
	// The Graphics is disposed even if painting throws.
	try {
	    view.paintScrollbar(g);
	} finally {
	    g.dispose();
	}
    }

    /**
     * Fills the area with the background of the container's window; nothing while it is hidden.
     */
    private void erase(Rectangle r) {
	BasicView pv = getParentView();
	if (pv == null || !pv.isVisible() || r.isEmpty()) {
	    return;
	}
	Graphics g = pv.getGraphics();
	if (g == null) {
	    return;
	}
	try {
	    Color c = ((Window)pv.getContainerWindow()).getBackgroundColor();
	    g.setColor(c);
	    g.fillRect(r.x, r.y, r.width, r.height);
	} finally {
	    g.dispose();
	}
    }

    /** Methods of ComponentModel that would otherwise need a default view **/

    /**
     * The buttons take the ends of the given bounds and the track takes what lies between them.
     */
    public void setBounds(int x, int y, int width, int height) {
	// Copied, so the comparison below holds the old bounds whether or not getBounds returns a live
	// rectangle.
	Rectangle old = new Rectangle(view.getBounds());
	Dimension buttons = view.getSize(0);
	// pad is the track length. For example, a vertical bar 100 high whose buttons take 32 leaves
	// 68; a negative result is clamped to 0.
	int pad = (((Scrollbar)getTarget()).getOrientation() == Scrollbar.VERTICAL)
	    ? height - buttons.height : width - buttons.width;
	view.setBounds(x, y, width, height, Math.max(0, pad));
	// The old area is erased only when the bar was visible and its bounds changed; the new area is
	// painted either way.
	if (visible && !old.equals(view.getBounds())) {
	    erase(old);
	}
	paintScrollbar();
    }

    /**
     * Hiding erases the current area and showing paints it; setting the same state again does
     * nothing.
     */
    public void setVisible(boolean v) {
	if (visible != v) {
	    visible = v;
	    if (v) {
		paintScrollbar();
	    } else {
		erase(view.getBounds());
	    }
	}
    }

    public void paint(Graphics g) {
	paintScrollbar();
    }

    /**
     * Paint events of the Scrollbar itself repaint it; other events are handled as usual.
     */
    public void handleEvent(AWTEvent e) {
	if (e instanceof PaintEvent) {
	    paintScrollbar();
	    return;
	}
	super.handleEvent(e);
    }

    /**
     * Both buttons and, between them, a track as long as the two buttons.
     */
    public Dimension getPreferredSize() {
	// getSize(0) is the size with no track. With vertical buttons 32 high, the preferred track is
	// 32, so the bar is 64 long.
	Dimension d = view.getSize(0);
	if (((Scrollbar)getTarget()).getOrientation() == Scrollbar.VERTICAL) {
	    return view.getSize(d.height);
	}
	return view.getSize(d.width);
    }

    /**
     * Just the two buttons.
     */
    public Dimension getMinimumSize() {
	return view.getSize(0);
    }

    /**
     * Stops any scroll in progress, stops watching the container, and clears the drawn area before
     * the model is disposed.
     */
    public synchronized void dispose() {
	if (scrolling) {
	    scrolling = false;
	    view.stopScrolling();
	}
	if (parentModel != null) {
	    parentModel.removeDependent(this);
	}
	if (visible) {
	    erase(view.getBounds());
	}
	super.dispose();
    }
}
