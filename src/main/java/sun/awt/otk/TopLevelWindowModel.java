/*
 * Model for a top-level window that stores its title and resizable flag and notifies dependents on
 * each change. A new title is also pushed to the drawing surface of the default view's container
 * window, when both the view and that window exist.
 */
package sun.awt.otk;

import java.awt.Window;

public class TopLevelWindowModel extends WindowModel {
    public TopLevelWindowModel(Window target, ObjectToolkit toolkit) {
        super(target, toolkit);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyDependents();
        BasicView view = (BasicView)this.getDefaultView();
        if (view == null) {
            return;
        }
        sun.awt.aw.Window cw = (sun.awt.aw.Window)view.getContainerWindow();
        if (cw == null) {
            return;
        }
        cw.getDrawingSurface().setTitle(title);
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
        notifyDependents();
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isResizable() {
        return this.resizable;
    }

    private String title;

    private boolean resizable;
}
