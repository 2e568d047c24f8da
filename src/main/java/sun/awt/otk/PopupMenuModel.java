/*
 * Peer for an AWT PopupMenu. show refuses to run without a default view; otherwise it notifies
 * dependents, and the default view unless the event is consumed, then makes that view visible.
 */
package sun.awt.otk;

import java.awt.Event;
import java.awt.PopupMenu;
import java.awt.peer.PopupMenuPeer;

public class PopupMenuModel extends MenuModel implements PopupMenuPeer {
    public PopupMenuModel(PopupMenu target, ObjectToolkit otk) {
        super(target, otk);
    }

    public synchronized void show(Event evt) {
        View view = getDefaultView();
        if (view == null) {
            throw new java.lang.RuntimeException ("Menu has no visualization");
        }

        notifyDependents(evt);

        view.setVisible(true);
    }
}
