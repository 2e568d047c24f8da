package sun.awt.touchable;

import java.awt.List;
import java.awt.Rectangle;

import sun.awt.otk.ComponentModel;
import sun.awt.otk.ListModel;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.View;

/**
 * List model with two views: a vertical list, and a horizontal one that shows a single item
 * and steps through the items with its arrows. The horizontal view is used for a one-row list
 * in single selection mode, the vertical one otherwise. Only the view in use is the default
 * view; the other stays hidden.
 */
class ListMultiViewModel extends ListModel {

    private View[] views;

    ListMultiViewModel(List target, ObjectToolkit tk) {
        super(target, tk);
    }

    /**
     * views[0] is the vertical list view and views[1] the horizontal one.
     */
    void setViews(View[] views) {
        this.views = views;
        setDefaultView(chooseView());
    }

    private View chooseView() {
        // A list of 1 or 0 rows in single mode uses the horizontal view. Four rows, or multiple
        // mode at any row count, use the vertical one.
        return views[(getRows() <= 1 && !isMultipleMode()) ? 1 : 0];
    }

    public void setMultipleMode(boolean multi) {
        super.setMultipleMode(multi);
        if (views != null) {
            switchView(this, chooseView());
        }
    }

    /**
     * The new view takes the place, stacking and visibility of the model's old one.
     */
    static void switchView(ComponentModel m, View v) {
        View old = m.getDefaultView();
        // Returning early keeps the current view from being hidden when nothing changes.
        if (old == v) {
            return;
        }
        // The bounds are read before the old view is hidden, then given to the new one through the
        // model.
        Rectangle r = old.getBounds(false);
        old.setVisible(false);
        m.setDefaultView(v);
        m.setBounds(r.x, r.y, r.width, r.height);
        m.initComplete();
    }

    /**
     * Disposes the views but the model's default view, which goes with the model.
     */
    static void disposeOthers(ComponentModel m, View[] views) {
        // A null views array, before setViews or after a first dispose, makes this do nothing, so
        // disposing twice does no harm.
        for (int i = 0; views != null && i < views.length; i++) {
            // The default view is skipped because it is disposed with the model; disposing it here
            // as well would dispose it twice.
            if (views[i] != m.getDefaultView()) {
                views[i].dispose();
            }
        }
    }

    public synchronized void dispose() {
        disposeOthers(this, views);
        views = null;
        super.dispose();
    }
}
