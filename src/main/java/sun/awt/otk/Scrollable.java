package sun.awt.otk;

/**
 * A view with scrollers that the Scroll and TextScroll controllers drive: a press starts
 * scrolling, the release stops it. Coordinates are those of the view.
 */
public interface Scrollable {

    /**
     * Returns true when the press hit a scroller and scrolling started.
     */
    boolean startScrolling(int x, int y, int modifiers);

    /**
     * Returns true when scrolling was in progress and has stopped.
     */
    boolean stopScrolling();
}
