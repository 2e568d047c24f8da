/*
 * Menu whose items a dragged pointer can look up, select, and dismiss by screen position.
 */
package sun.awt.otk;

public interface DragMenu {
  MenuItemOperations getItem(int x, int y);
  boolean insideMenu(int x, int y);

  void setSelectedItem(MenuItemOperations item);
  MenuItemOperations getSelectedItem();

  boolean dismiss(boolean setMenuSelection, int modifiers, long when);
}
