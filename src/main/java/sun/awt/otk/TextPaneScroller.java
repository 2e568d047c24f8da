/*
 * One callback that resizes scrollbars from an area, an extent and a position.
 */
package sun.awt.otk;

public interface TextPaneScroller {
    void resizeScrollbars(int startx, int starty, int width, int height,
                          int scrollWidth, int scrollHeight,
                          int curx, int cury);
}
