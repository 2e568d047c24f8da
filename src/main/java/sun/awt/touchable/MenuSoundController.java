package sun.awt.touchable;

import sun.awt.otk.Controller;
import sun.awt.otk.DragMenu;
import sun.awt.otk.SimpleController;
import sun.awt.otk.StatelessController;
import sun.awt.otk.View;

/**
 * Audible feedback for menus: a press that lands on an item of the menu plays the press sound.
 * It never consumes the event, so the controllers after it still see it. One instance serves
 * every menu.
 */
class MenuSoundController extends SimpleController implements StatelessController {

    /**
     * No per-menu state, so one shared instance serves every menu.
     */
    private static final MenuSoundController controller = new MenuSoundController();

    static Controller getController() {
        return controller;
    }

    public boolean handleEvent(View dest, int id, long when, int modifiers,
                               int x, int y, int clickCount, int key) {
        // A click comes again as a press with a negative count; it makes no second sound.
        if ((id == 65) && (clickCount >= 0) && (dest instanceof DragMenu) &&
            (((DragMenu)dest).getItem(x, y) != null))
            Sounds.play(Sounds.MOUSE_PRESS);
        // Always false, so the press also reaches the controllers after this one.
        return false;
    }
}
