/*
 * Callback interface for menu entries: change notices, a shared font, posting show events.
 */
package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.Font;

/**
 * Menu item
 */

public interface MenuItemOwner {
    void itemChanged(MenuItemOperations item);

    Font getFont();

    void postMenuShowEvent(AWTEvent maskEvt);
}
