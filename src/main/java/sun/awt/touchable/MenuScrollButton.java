package sun.awt.touchable;

import java.awt.Graphics;

import sun.awt.otk.ColorPolicy;

/**
 * A scroll button of a menu too long for the screen: a strip with an arrow across the top or
 * the bottom of the menu. It shows only while it can scroll, so the items get its room back at
 * either end of the menu; each change of showing is reported to the menu.
 */
class MenuScrollButton extends ScrollButton {

    private MenuView menu;
    private boolean showing;

    MenuScrollButton(MenuView menu, ColorPolicy colors, int mode,
                     boolean enabled, int x, int y, int width, int height,
                     int direction) {
        // The menu's scrollbar is made from the buttons, so it is set later.
        super(null, colors, mode, enabled, x, y, width, height, direction);
        this.menu = menu;
        // The first showing state is taken from enabled without a report to the menu.
        showing = enabled;
    }

    void setScrollbar(ScrollbarView scrollbar) {
        this.scrollbar = scrollbar;
    }

    boolean isShowing() {
        return showing;
    }

    void setShowing(boolean b) {
        // The menu is told only on a real change, so a repeated call costs nothing.
        if (showing == b) {
            return;
        }
        showing = b;
        menu.buttonVisibilityChange(this);
    }

    void setEnabled(boolean b) {
        super.setEnabled(b);
        // Enabling and showing go together: a button that cannot scroll also hides.
        setShowing(b);
    }

    /**
     * A hidden button is not drawn; the menu paints its items there.
     */
    void paintButton(Graphics g, boolean pressed) {
        if (showing) {
            super.paintButton(g, pressed);
        }
    }

    /**
     * A hidden button takes no taps, so they reach the items painted in its place.
     */
    boolean inButton(int x, int y) {
        return showing && super.inButton(x, y);
    }
}
