package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import sun.awt.otk.VirtualKeyboardActivator;
import sun.porting.graphicssystem.Drawable;
import sun.porting.windowsystem.WindowFactory;

/**
 * A small floating window in the bottom right corner of the screen showing the keyboard icon.
 * It is shown while a component that is not a text component has the focus; tapping it brings
 * up the virtual keyboard for that component.
 */
class KeyboardActivator extends VirtualKeyboardActivator {

    private Image image;

    KeyboardActivator(TouchableToolkit toolkit, Image image) {
        super(toolkit, null, getIconBounds(toolkit, image), new Insets(0, 0, 0, 0),
              WindowFactory.TOP_LEVEL_FRAMELESS);
        this.image = image;
    }

    /**
     * The size of the icon, placed against the bottom right corner of the screen.
     */
    private static Rectangle getIconBounds(TouchableToolkit toolkit, Image image) {
        Dimension screen = toolkit.getScreenSize();
        // getWidth and getHeight return -1 while the image's size is not yet known. Then the
        // window is 1 by 1, and it is not resized later.
        int w = Math.max(1, image.getWidth(null));
        int h = Math.max(1, image.getHeight(null));
        // Clamped at zero, so an icon larger than the screen sits at the top left.
        return new Rectangle(Math.max(0, screen.width - w), Math.max(0, screen.height - h), w, h);
    }

    /**
     * Shows and hides its own native window too, as a plain window's model does.
     */
    public void setVisible(boolean visible) {
        Drawable d = ((sun.awt.aw.Window) getContainerWindow()).getDrawingSurface();
        if (visible)
            d.setBoundsWindow(getBounds(), Drawable.WINDOW_STYLE, 0);
        else
            d.setVisible(false);
        super.setVisible(visible);
    }

    /**
     * 196 paints the icon; a release (66) on the icon shows the keyboard.
     */
    public void handleEvent(int type, long when, int modifiers,
                            int x, int y, int arg1, int arg2) {
        switch (type) {
            case 196: // paint
                Graphics g = null;
                try {
                    g = getGraphics();
                    if (g != null) {
                        g.drawImage(image, 0, 0, null);
                    }
                } finally {
                    // Disposed in finally, so a failing drawImage does not leave the Graphics
                    // open.
                    if (g != null) {
                        g.dispose();
                    }
                }
                break;
            case 66: // mouse up
                Rectangle r = getBounds();
                // x and y are relative to the window. A release outside the icon, after a press
                // that slid off it, does nothing.
                if (x >= 0 && y >= 0 && x < r.width && y < r.height) {
                    Sounds.play(Sounds.MOUSE_PRESS);
                    showKeyboard();
                }
                break;
            default:
                break;
        }
    }
}
