package sun.awt.otk;

/**
 * Takes a raw input event for a View in the same integer-coded form as InputController's
 * handleEvent and returns whether it was handled.
 */
public interface GenericInputHandler {

    boolean handleInputEvent(View view, int eid, long when, int modifiers,
			   int arg1, int arg2, int keyAction, int keyCode);
}
