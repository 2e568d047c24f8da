package sun.awt.touchable;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Rectangle;

import sun.awt.otk.CheckboxModel;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.View;

/**
 * Checkbox model with two views: a check box while the Checkbox is in no group and a radio
 * button while it is in a CheckboxGroup. Only the view in use is the default view; the other
 * stays hidden until the group changes.
 */
class CheckboxRadioButtonModel extends CheckboxModel {

    private View[] views;

    CheckboxRadioButtonModel(Checkbox target, ObjectToolkit tk) {
        super(target, tk);
    }

    /**
     * views[0] draws a check box and views[1] a radio button.
     */
    void setViews(View[] views) {
        this.views = views;
        setDefaultView(views[(getCheckboxGroup() == null) ? 0 : 1]);
    }

    public void setCheckboxGroup(CheckboxGroup g) {
        super.setCheckboxGroup(g);
        if (views != null) {
            switchView(views[(getCheckboxGroup() == null) ? 0 : 1]);
        }
    }

    /**
     * The new view takes the place, stacking and visibility of the old one.
     */
    private void switchView(View v) {
        View old = getDefaultView();
        if (old == v) {
            return;
        }
        Rectangle r = old.getBounds(false);
        old.setVisible(false);
        setDefaultView(v);
        setBounds(r.x, r.y, r.width, r.height);
        initComplete();
    }

    /**
     * The view not in use is disposed here; the default view goes with the model.
     */
    public synchronized void dispose() {
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                if (views[i] != getDefaultView()) {
                    views[i].dispose();
                }
            }
            views = null;
        }
        super.dispose();
    }
}
