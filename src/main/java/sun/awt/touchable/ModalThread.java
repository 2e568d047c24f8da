package sun.awt.touchable;

import java.awt.Component;

import sun.awt.otk.ComponentModel;

/**
 * Shows a dialog on a thread of its own; DialogView.setVisible starts it and joins it. For a
 * modal (prime) dialog, modalShow returns only once the dialog has been hidden.
 */
class ModalThread extends Thread {

    private DialogView view;
    private boolean isPrimeDialog;

    ModalThread(DialogView view, boolean isPrimeDialog) {
        super("ModalThread");
        this.view = view;
        // JDK 17's Dialog.show calls the peer while holding the AWT tree lock and then blocks its
        // caller itself until the dialog is hidden. Waiting here as well would keep that lock, and
        // hiding the dialog needs it, so in that case the dialog is only shown.
        Component c = ((ComponentModel)view.getModel()).getTarget();
        // The constructor runs on the thread calling setVisible, so this tests that caller's
        // locks, not the new thread's.
        this.isPrimeDialog = isPrimeDialog && !Thread.holdsLock(c.getTreeLock());
    }

    public void run() {
        view.modalShow(isPrimeDialog);
    }
}
