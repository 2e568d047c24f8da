package sun.awt.touchable;

import java.awt.event.KeyEvent;

import sun.awt.otk.DragMenu;
import sun.awt.otk.DragMenuMouseController;
import sun.awt.otk.SimpleController;
import sun.awt.otk.View;

/**
 * Pointer and key handling of a shown menu. The pointer works as DragMenuMouseController
 * does, except that an entry, a drag or a release counts only after a press inside this menu,
 * so the release of the tap that opened the menu does not close it again, and the entry that
 * comes before a tap's press selects nothing (selecting may scroll). Each menu has its own
 * instance, since it keeps that press. Keys: Up and Down step through the items, Home and End
 * go to the first and the last, Enter picks the selected item, Escape closes the menu.
 */
class MenuController extends SimpleController {

    /**
     * Set only by a press with a non-negative count, and cleared by the release that picks an
     * item. While it is false, the three pointer events below are swallowed.
     */
    private boolean pressed = false;

    public boolean handleEvent(View view, int id, long when, int modifiers,
                               int x, int y, int arg1, int arg2) {
        switch (id) {
            case 65:
                // A click comes again as a press with a negative count.
                if (arg1 >= 0) {
                    pressed = ((DragMenu)view).insideMenu(x, y);
                }
                break;
            case 66:
            case 68:
            case 197:
                // Before a press inside this menu these events are consumed here and never reach
                // the drag-menu controller.
                if (!pressed) {
                    return true;
                }
                if (id == 66) {
                    // The release picks the item the press or the last drag selected: selecting
                    // an item near the edge scrolls the menu, another item is under it now.
                    pressed = false;
                    DragMenu menu = (DragMenu)view;
                    menu.dismiss(menu.insideMenu(x, y), modifiers, when);
                    return true;
                }
                break;
            case 129:
                // arg1 is the key code
                return (view instanceof MenuView) &&
                    keyPressed((MenuView)view, arg1, when);
            default:
                break;
        }
        // Presses, these events once pressed, and every other id go to the shared consuming
        // controller.
        return DragMenuMouseController.consumingController.handleEvent(view, id,
            when, modifiers, x, y, arg1, arg2);
    }

    private boolean keyPressed(MenuView menu, int key, long when) {
        // An empty menu leaves every key unhandled, so the key goes on to other handlers.
        if (menu.countItems() == 0) {
            return false;
        }
        switch (key) {
            case KeyEvent.VK_UP:
                menu.setSelectedItem(menu.setPreviousItem());
                return true;
            case KeyEvent.VK_DOWN:
                menu.setSelectedItem(menu.setNextItem());
                return true;
            case KeyEvent.VK_HOME:
                // from no selection the next item is the first one
                menu.setSelectedItem(null);
                menu.setSelectedItem(menu.setNextItem());
                return true;
            case KeyEvent.VK_END:
                // From no selection the previous item is the last one.
                menu.setSelectedItem(null);
                menu.setSelectedItem(menu.setPreviousItem());
                return true;
            case KeyEvent.VK_ENTER:
                menu.dismiss(true, 0, when);
                return true;
            case KeyEvent.VK_ESCAPE:
                // a submenu closes alone and gives the focus back to its parent
                menu.dismissthis(false, 0, when);
                return true;
        }
        // Any other key is not handled here.
        return false;
    }
}
