package sun.awt.otk;

/**
 * A view that can be armed (pressed down) and then cleared, which triggers its action when asked.
 */
public interface Armable {

    /**
     * ArmOnPress reads this to call setArmed only when the state changes.
     */
    boolean isArmed();

    /**
     * Arms or disarms the view; the view shows the new state.
     */
    void setArmed(boolean armed);

    /**
     * Disarms the view and, when trigger is true, performs its action.
     */
    void clear(boolean trigger);
}
