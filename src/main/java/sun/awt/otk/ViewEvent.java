/*
 * Event aimed at a View; as an ActiveEvent, the AWT event queue runs its dispatch. dispatch calls
 * the view's updateDependent with its model. An UPDATE event passes a fresh Graphics from the view
 * and disposes it afterwards; any other id passes the event, whose stored value getArg returns.
 */
package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.ActiveEvent;

public class ViewEvent extends AWTEvent implements ActiveEvent {

    /**
     * The update event: the view needs painting.
     */
    public static final int UPDATE = 2000;

    protected Object arg;

    public ViewEvent(View target, int id, Object arg) {
        super(target, id);
        this.arg = arg;
    }

    public void dispatch() {
        View view = (View)getSource();
        if (id == UPDATE) {
            Graphics g = view.getGraphics();
            view.updateDependent(view.getModel(), g);
            g.dispose();
        } else {
            view.updateDependent(view.getModel(), this);
        }
    }

    public Object getArg() {
        return this.arg;
    }
}
