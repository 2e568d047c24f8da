package sun.awt.otk;

import java.awt.Dialog;
import java.awt.peer.DialogPeer;

public class DialogModel extends TopLevelWindowModel implements
DialogPeer {

    public DialogModel(Dialog target, ObjectToolkit tk)
    {
	    super(target, tk);
	    // Title and resizability are copied from the target once, at construction.
	    super.setTitle(target.getTitle());
	    setResizable(target.isResizable());
    }

    public void initComplete()
    {
	super.initComplete();
	// The dialog is raised once initialization is complete.
	toFront();//will be visible
    }

    public final boolean isModal()
    {
	return ((Dialog)getTarget()).isModal();
    }

    public void blockWindows(java.util.List<java.awt.Window> windows) {
	// Modality is kept by the dialog's view (ModalThread), not by blocking windows.
    }

    public synchronized void dispose() {
	super.dispose();
    }

    public void finalize() {
	// Resources are released only through dispose().
    }

}
