/*
 * Controller for Armable views that acts only on event id 66, clearing the button with its armed
 * state and consuming the event. Every other event returns false. The cast runs before the id
 * check, so the view must be Armable for any event.
 */
package sun.awt.otk;

public class TriggerOnRelease extends SimpleController {
    public final static TriggerOnRelease controller = 
        new TriggerOnRelease();

    /*
     * Clears the button on release, triggering it if it was armed.
     */
    public boolean handleEvent (
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        Armable button = (Armable)view;

        switch (id) {
            case 66:
                button.clear(button.isArmed());
                return true;
            default:
        }
        return false;
    }
}
