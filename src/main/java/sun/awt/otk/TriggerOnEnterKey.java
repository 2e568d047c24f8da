package sun.awt.otk;

public class TriggerOnEnterKey extends SimpleController {
    public final static TriggerOnEnterKey controller = new TriggerOnEnterKey();

    /*
     * Arms the button as if it was pushed, waits, then triggers it.
     */
    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        // Views using this controller must implement Armable; the cast runs before the event id is
        // checked.
        Armable button = (Armable)view;

        if (id != 131) {
            // don't care about other events
            return false;
        }

        // The button stays armed for 250 ms on the calling thread; an interrupt only cuts the wait
        // short.
        if (arg2 == 13) {
            button.setArmed(true);
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
            }
            // disarm, and press/trigger
            button.clear(true);
        } else {
            return false;
        }
        return true;
    }
}
