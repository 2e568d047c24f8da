/*
 * Declares what a menu needs from each entry, item or separator: label, enabled state, owner link,
 * font and activation.
 */
package sun.awt.otk;

import java.awt.Font;
import java.awt.peer.MenuItemPeer;

/**
 * Menu item
 */
public interface MenuItemOperations extends MenuItemPeer {

    void setLabel(String text);
    void setEnabled(boolean b);

    boolean isEnabled();

    void setOwner(MenuItemOwner s);

    boolean isSeparator();


    String getLabel();

    Font getFont();

    void actionOccurred(int modifiers);
}
