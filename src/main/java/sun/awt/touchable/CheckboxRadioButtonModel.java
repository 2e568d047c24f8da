package sun.awt.touchable;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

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
        // No group chooses the check box; this is the same rule setCheckboxGroup applies.
        setDefaultView(views[(getCheckboxGroup() == null) ? 0 : 1]);
    }

    public void setCheckboxGroup(CheckboxGroup g) {
        super.setCheckboxGroup(g);
        // views is null until setViews runs, so a group set before that takes effect only there.
        if (views != null) {
            ListMultiViewModel.switchView(this, views[(getCheckboxGroup() == null) ? 0 : 1]);
        }
    }

    public synchronized void dispose() {
        // The default view is left out here and goes with the model in super.dispose.
        ListMultiViewModel.disposeOthers(this, views);
        views = null;
        super.dispose();
    }
}
