package sun.awt.otk;

import java.awt.Rectangle;

public class ArmOnPress extends SimpleController {
    /**
     * One shared instance: the armed state lives in each button, not in the controller.
     */
    public final static ArmOnPress controller = new ArmOnPress();

    /*
     * Arms the button on press; dragging off the button or leaving it disarms it, dragging back
     * arms it again. The release is left to TriggerOnRelease.
     */
    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        Armable button = (Armable)view;

        switch (id) {
            case 65:
                // The click that follows a release comes as a press with a negative count: it must
                // not arm the button again.
                if (arg1 < 0) {
                    return false;
                }
                button.setArmed(true);
                return true;
            case 68:
                Rectangle r = view.getBounds(false);
                // x and y are relative to the view, so only the bounds' width and height are
                // compared.
                boolean inside = (x >= 0) && (y >= 0)
                        && (x < r.width) && (y < r.height);
                if (button.isArmed() != inside) {
                    button.setArmed(inside);
                }
                return true;
            case 198:
                if (button.isArmed()) {
                    button.setArmed(false);
                }
                // The exit is not taken, so the other controllers still see it.
                return false;
            default:
        }
        return false;
    }
}
