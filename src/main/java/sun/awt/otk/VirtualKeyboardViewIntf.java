package sun.awt.otk;

import java.awt.AWTEvent;

/**
 * The popup of a virtual keyboard (or of an input method's text), as its input method sees it.
 */
public interface VirtualKeyboardViewIntf {

    /**
     * Lets the input method tell whether the popup is showing before it calls show or hide.
     */
    boolean isVisible();

    /**
     * Shows the popup for the event that asked for it.
     */
    void show(AWTEvent event);

    void hide();

    void dispose();
}
