package sun.awt.otk;

/**
 * The subset of Vector's methods needed for holding ordered lists
 * such as menus, menu items and children of containers.
 */
public interface OrderedList {
    int size();
    int indexOf(Object o);
    void addElement(Object o);
    void insertElementAt(Object obj, int indx);
    Object elementAt(int index);
    void copyInto(Object[] array);
    void removeElementAt(int index);
    void removeAllElements();
}
