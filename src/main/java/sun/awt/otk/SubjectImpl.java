package sun.awt.otk;

import java.awt.event.InputEvent;
import java.util.Vector;

/**
 * Keeps the dependents of a subject and notifies them in the order they were added.
 */
public class SubjectImpl implements Subject {

    /**
     * null when there is no dependent, the dependent itself when there is one, and a Vector of
     * them when there are more.
     */
    protected Object dependents = null;

    /**
     * A dependent already present is not added twice.
     */
    public synchronized void addDependent(Dependent d) {
        // A null dependent is ignored, so notifyDependents never meets null.
        if (d == null) {
            return;
        }
        if (dependents == null) {
            dependents = d;
        } else if (dependents instanceof Vector) {
            Vector v = (Vector) dependents;
            if (!v.contains(d)) {
                v.addElement(d);
            }
        } else if (dependents != d) {
            Vector v = new Vector(4);
            v.addElement(dependents);
            v.addElement(d);
            dependents = v;
        }
    }

    /**
     * Goes back to a single dependent, or to null, as the Vector shrinks.
     */
    public synchronized void removeDependent(Dependent d) {
        // Removing a dependent that is not present changes nothing.
        if (dependents == d) {
            dependents = null;
        } else if (dependents instanceof Vector) {
            Vector v = (Vector) dependents;
            v.removeElement(d);
            // With one dependent left, the single-reference form returns, so every method sees
            // only the three shapes addDependent makes.
            if (v.size() == 1) {
                dependents = v.elementAt(0);
            } else if (v.isEmpty()) {
                dependents = null;
            }
        }
    }

    public synchronized int countDependents() {
        if (dependents == null) {
            return 0;
        }
        return (dependents instanceof Vector) ? ((Vector) dependents).size() : 1;
    }

    /**
     * Notifies with null: the dependents update themselves as a whole.
     */
    public void notifyDependents() {
        notifyDependents(null);
    }

    /**
     * The dependents are read under the lock but notified outside it. Once one of them consumes
     * the event the rest are skipped.
     */
    public void notifyDependents(Object what) {
        Object[] ds;
        // Taking a snapshot lets a dependent add or remove dependents while it is being notified;
        // such changes apply from the next notification.
        synchronized (this) {
            if (dependents == null) {
                return;
            }
            if (dependents instanceof Vector) {
                Vector v = (Vector) dependents;
                ds = new Object[v.size()];
                v.copyInto(ds);
            } else {
                ds = new Object[] { dependents };
            }
        }
        for (int i = 0; i < ds.length; i++) {
            ((Dependent) ds[i]).updateDependent(this, what);
            // Checked after each dependent. For example, with three dependents where the first
            // consumes a press, the other two never see it. Objects that are not input events
            // never stop the loop.
            if (consumed(what)) {
                return;
            }
        }
    }

    /**
     * True for an input event that a dependent has consumed.
     */
    protected boolean consumed(Object what) {
        return (what instanceof InputEvent) && ((InputEvent) what).isConsumed();
    }

    /**
     * Forgets all dependents.
     */
    public synchronized void dispose() {
        // Dependents added after this are kept as usual; dispose only clears the current set.
        dependents = null;
    }
}
