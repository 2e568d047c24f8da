/*
 * List that keeps its items in order, backed by java.util.Vector. Vector already has every
 * OrderedList method, so this class only adds constructors.
 */
package sun.awt.otk;

import java.util.Vector;

/* Vector-backed OrderedList. */
class OrderedListImpl extends Vector implements OrderedList {

    public OrderedListImpl(int size) {
        super(size);
    }

    public OrderedListImpl(int size, int incr) {
        super(size, incr);
    }
    
}
