package sun.awt.touchable;

/**
 * Shows a menu: runs the menu's modalShow, which puts its window on the screen and takes the
 * input grab and the focus. MenuView.setVisible starts it and waits for it to end.
 */
class MenuThread extends Thread {

    private MenuView menu;

    MenuThread(MenuView menu) {
        super("MenuThread");
        this.menu = menu;
        // As a daemon, a menu still showing does not keep the VM alive.
        setDaemon(true);
    }

    public void run() {
        menu.modalShow();
    }
}
