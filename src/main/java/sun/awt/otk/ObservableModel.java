package sun.awt.otk;

/**
 * A model that notifies its dependents and, unless the event is
 * consumed, its default view.
 */

public class ObservableModel extends SubjectImpl implements Model {
    private View defaultView = null;
    
    /* One of our views is the default view. */
    public final View getDefaultView() {
        return defaultView;
    }

    /* Matches if either view's equals() accepts the other. */
    public final synchronized boolean isDefaultView(View v) {
        if ((defaultView == null) || (v == null))
            return false;
        if (v.equals(defaultView) || defaultView.equals(v))
            return true;
        return false;
    }

    public synchronized void setDefaultView(View v) {
        defaultView = v;
    }

    /**
     * Should be called after addDependent calls are finished.
     */
    public void initComplete() {}

    /**
     * Counts the default view as one more dependent when it is set.
     */
    public int countDependents() {
        return super.countDependents() + (defaultView == null ? 0 : 1);
    }

    // Subclasses override this to report their enabled state
    public boolean isEnabled() { return true; }
    
    /**
     * The default view is read under the lock but notified outside it. Dependents run first, and
     * the default view is skipped if any of them consumed the event.
     */
    public void notifyDependents(Object event) {
        View defView = null;
        synchronized(this) {
            defView = defaultView;
        }

        super.notifyDependents(event);

        if (consumed(event)) {
            return;
        }
        
        if (defView != null) {
            defView.updateDependent(this, event);
        }
    }
    
    /**
     * Disposes the default view together with the model and clears the reference.
     */
    public synchronized void dispose() {
        super.dispose();

        if (defaultView != null) {
            defaultView.dispose();
        }
        defaultView = null;
    }
    
}
