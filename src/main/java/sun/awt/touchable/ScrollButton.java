package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;

import sun.awt.otk.ColorPolicy;

/**
 * One button of a ScrollbarView: an arrow, or the thumb, in a rectangle. The mode, an
 * AdjustmentEvent type, says how a press on it scrolls: UNIT_INCREMENT (1) one unit up the range,
 * UNIT_DECREMENT (2) one unit down, BLOCK_DECREMENT (3) one block down, BLOCK_INCREMENT (4) one
 * block up. The direction is the arrow drawn: DrawUtils.UP, DOWN, RIGHT, LEFT, or CENTER for the
 * thumb.
 */
class ScrollButton {

    protected ScrollbarView scrollbar;
    protected ColorPolicy colors;
    protected Rectangle bounds;
    private int mode;
    private boolean enabled;
    private int direction;

    ScrollButton(ScrollbarView scrollbar, ColorPolicy colors, int mode,
                 boolean enabled, int x, int y, int width, int height,
                 int direction) {
        this.scrollbar = scrollbar;
        this.colors = colors;
        this.mode = mode;
        this.enabled = enabled;
        this.direction = direction;
        bounds = new Rectangle(x, y, width, height);
    }

    /**
     * A button is a control button square, large enough to be hit with a finger.
     */
    static Dimension minimumSize() {
        return new Dimension(DrawUtils.CONTROL_BUTTON_W, DrawUtils.CONTROL_BUTTON_H);
    }

    /**
     * Draws the button, pressed or not. It is drawn disabled while it or its scrollbar is
     * disabled; this is how the thumb, whose state the scrollbar does not track, shows a
     * disabled scrollbar.
     */
    void paintButton(Graphics g, boolean pressed) {
        // A null graphics draws nothing.
        if (g == null) {
            return;
        }
        // A button with no scrollbar counts as enabled when it is, which holds for a
        // MenuScrollButton before setScrollbar.
        boolean on = enabled && (scrollbar == null || scrollbar.isEnabled());
        // Pressed is drawn only while on, so a disabled button never looks pressed.
        DrawUtils.paintArrow(g, bounds, colors, pressed && on, on,
                             direction, Label.CENTER);
    }

    boolean inButton(int x, int y) {
        return bounds.contains(x, y);
    }

    Rectangle getBounds() {
        // This returns a copy, so callers cannot move the button through it.
        return new Rectangle(bounds);
    }

    void setBounds(int x, int y, int width, int height) {
        // Bounds change in place; copies handed out earlier keep the old bounds.
        bounds.setBounds(x, y, width, height);
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean b) {
        enabled = b;
    }

    int getMode() {
        return mode;
    }

    void setMode(int mode) {
        this.mode = mode;
    }
}
