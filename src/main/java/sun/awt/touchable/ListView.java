package sun.awt.touchable;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.ItemSelectable;
import sun.awt.otk.ListItem;
import sun.awt.otk.ListModel;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.Scrollable;
import sun.awt.otk.StateChangeNotification;
import sun.awt.otk.Subject;

/**
 * Base of the list views. It owns the item scroller, whose value is the first item shown, and
 * leaves the layout and the drawing of the items to the vertical and horizontal subclasses. The
 * item last committed by a tap is the activated item; a double tap on the list posts an
 * ActionEvent for it.
 */
abstract class ListView extends TouchableView implements ItemSelectable, Scrollable {

    /**
     * Scrolls through the items; its value is the first item shown.
     */
    protected ScrollbarView itemScroller;

    private ListItem activatedItem;

    ListView(ListModel model, ObjectToolkit toolkit, ContainerView parent,
             ColorPolicy colors, Rectangle bounds) {
        super(model, toolkit, parent, colors, bounds);
        createScroller(model, bounds);
    }

    /**
     * Makes itemScroller for a list of the given bounds.
     */
    protected abstract void createScroller(ListModel model, Rectangle bounds);

    /**
     * Lays the items and scrollers out for the given size.
     */
    protected abstract void itemSizeChanged(int left, int top, int width, int height,
                                            FontMetrics fm);

    /**
     * Sets the minimum and the preferred size of the list.
     */
    protected abstract void minSizeChanged(Dimension minSize, Dimension prefSize,
                                           FontMetrics fm);

    /**
     * The number of items shown at once in the given size.
     */
    protected abstract int itemsInWindow(int width, int height);

    protected abstract void paintAllItems(Graphics g);

    /**
     * Scrolls the item into view.
     */
    protected abstract void makeVisible(int index);

    /**
     * Fits the item scroller's range to the item count and the items shown in the given size.
     */
    protected void scrollerParamChanged(int width, int height) {
        if (itemScroller == null) {
            return;
        }
        int visible = itemsInWindow(width, height);
        int count = ((ListModel) getModel()).getItemsCount();
        // The range is at least one window. For example, 3 items in a window of 5 give a range of
        // 5 with 5 shown, and 20 items give 20 with 5 shown.
        itemScroller.setSpan(0, Math.max(visible, count), visible);
    }

    /**
     * The width of the widest item text.
     */
    protected int getMaximumItemWidth(FontMetrics fm) {
        ListModel model = (ListModel) getModel();
        int w = 0;
        for (int i = 0; i < model.getItemsCount(); i++) {
            ListItem item = model.getListItem(i);
            // Null items are skipped and add no width.
            if (item != null) {
                w = Math.max(w, fm.stringWidth(item.getText()));
            }
        }
        return w;
    }

    protected void setActivatedItem(ListItem item) {
        activatedItem = item;
    }

    /**
     * Posts an ActionEvent for the activated item, if there is one.
     */
    public boolean performActionOnItem() {
        ListItem item = activatedItem;
        ListModel model = (ListModel) getModel();
        // An item removed since it was activated, or a disabled list, posts nothing.
        if (item == null || model.getIndex(item) < 0 || !model.isEnabled()) {
            return false;
        }
        // The action command is the item's text.
        model.postActionEvent(ActionEvent.ACTION_PERFORMED, item.getText());
        return true;
    }

    /**
     * Handles a key the controllers left; the base list handles none.
     */
    public boolean keyScrolling(int keyCode) {
        return false;
    }

    /**
     * A press on the item scroller scrolls; a press on an item is left to the item controller.
     */
    public boolean startScrolling(int x, int y, int modifiers) {
        // A press on an item goes to the item controller even where the scroller lies over that
        // item.
        if (itemScroller == null || getItem(x, y) != null
            || !itemScroller.getBounds().contains(x, y)) {
            return false;
        }
        boolean started = itemScroller.startScrolling(x, y, modifiers);
        // The focus is drawn again because the scroller may have drawn over it.
        drawFocus();
        return started;
    }

    public boolean stopScrolling() {
        if (itemScroller == null) {
            return false;
        }
        boolean stopped = itemScroller.stopScrolling();
        if (stopped) {
            // the scroller drew its track over the item lying on it
            repaintAll(getModel(), getBounds());
        }
        drawFocus();
        return stopped;
    }

    /**
     * Keys no controller took go to keyScrolling.
     */
    protected boolean handleAWTEvent(Model model, AWTEvent e) {
        if (super.handleAWTEvent(model, e)) {
            return true;
        }
        // Controllers come first. Only KEY_PRESSED is considered, and a key that scrolls is
        // consumed.
        if (e.getID() == KeyEvent.KEY_PRESSED
            && keyScrolling(((KeyEvent) e).getKeyCode())) {
            ((KeyEvent) e).consume();
            return true;
        }
        return false;
    }

    /**
     * Removing all items (4) or changing the selection mode (5) lays the list out again; an
     * Integer asks to scroll that item into view.
     */
    public void updateDependent(Subject source, Object what) {
        if (what instanceof StateChangeNotification) {
            int type = ((StateChangeNotification) what).getType();
            if (type == 4 || type == 5) {
                // Once all items are removed, the activated item is gone too, so a later double
                // tap posts nothing.
                if (type == 4) {
                    activatedItem = null;
                }
                Rectangle bounds = getBounds();
                scrollerParamChanged(bounds.width, bounds.height);
                repaintAll(getModel(), bounds);
                // These notifications and the Integer requests are not passed on to the base view.
                return;
            }
        } else if (what instanceof Integer) {
            makeVisible(((Integer) what).intValue());
            return;
        }
        super.updateDependent(source, what);
    }

    protected void boundsChanged(Model model, Rectangle bounds) {
        // The items are laid out for the new size before the base view handles the change.
        itemSizeChanged(0, 0, bounds.width, bounds.height, getMetrics());
        super.boundsChanged(model, bounds);
    }

    protected void fontChanged(Model model, Font font, FontMetrics fm) {
        Rectangle bounds = getBounds();
        // This uses the metrics passed in for the new font and does not call the base class.
        itemSizeChanged(0, 0, bounds.width, bounds.height, fm);
    }

    protected void paintView(Model m, Graphics g) {
        if (itemScroller != null) {
            // The scroller is painted first so the items are drawn over it.
            itemScroller.paintScrollbar(g);
        }
        paintAllItems(g);
    }

    public Dimension getMinimumSize(int rows, int which) {
        Dimension minSize = new Dimension();
        // minSizeChanged fills both sizes; only the one asked for is kept. rows and which are
        // ignored.
        minSizeChanged(minSize, new Dimension(), getMetrics());
        return minSize;
    }

    public Dimension getPreferredSize(int rows, int which) {
        Dimension prefSize = new Dimension();
        minSizeChanged(new Dimension(), prefSize, getMetrics());
        return prefSize;
    }
}
