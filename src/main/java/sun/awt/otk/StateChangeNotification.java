package sun.awt.otk;

/**
 * A change of a list or text model, told to its dependents: the kind of change and the range
 * of items (or lines) it touched.
 */
public class StateChangeNotification {
    /**
     * The type is not checked here; its meaning is left to the model and its dependents.
     */
    private int type;
    private int startIndex;
    private int endIndex;

    /**
     * A change that touches no particular range; both indices are -1.
     */
    public StateChangeNotification(int type) {
        this(type, -1, -1);
    }

    /**
     * The indices are stored as given; start is not required to be at most end.
     */
    public StateChangeNotification(int type, int startIndex, int endIndex) {
        this.type = type;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public int getType() {
        return type;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
