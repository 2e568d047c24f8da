/*
 * Draws the done button of the virtual keyboard popup and turns a press and release on it into
 * action and hide events sent to the popup view. setBounds and setDoneLabel run doLayout, which
 * sizes the button from the label's font metrics and centres it horizontally. handleEvent redraws
 * the button for press, release and paint events. Paddings, minimum heights and the font are
 * static, so scale rewrites them for every instance at once, and doneRect keeps its old size until
 * the next layout.
 */
package sun.awt.touchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import sun.awt.otk.ContainerViewImpl;
import sun.awt.otk.ObjectToolkit;

/**
 * DoneButton view for virtual keyboard popup
 *
 */
class VKControlAreaView extends ContainerViewImpl {

    /**
     * Receives sendActionEvent and sendHideEvent when a release lands on the button; it is also
     * the parent passed to the superclass constructor.
     */
    private VirtualKeyboardPopupView vkPopup; // Call back to the popup if done is pressed
    private String doneLabel = "Done";  // String on the done button.
    /**
     * Set by a press inside the button and cleared by the next release that redraws it, so a press
     * dragged off the button is still drawn unpressed again.
     */
    private boolean pressed;            // Whether done button is pressed.
    /**
     * In this view's own coordinates and set by doLayout; until the first layout it is empty, so
     * no event hits it.
     */
    private Rectangle doneRect;         // Rect within which paint the done button.


    /**
     * Shared by all instances and replaced by scale with a resized copy; getGraphics and setFont
     * fall back to DrawUtils.VK_FONT when it is null.
     */
    protected static Font font = DrawUtils.VK_FONT; // Font for the button text.
    // Static paddings and sizes for the done button.
    private static int buttonPadW = DrawUtils.BUTTON_TEXT_PAD_W;
    private static int padAboveButton = DrawUtils.VK_PAD_ABOVE_BUTTONS;
    private static int padBelowButton = DrawUtils.VK_PAD_BELOW_BUTTONS;

    private static int textPadH = DrawUtils.TEXT_PAD_H;
    private static int minElemHeight = DrawUtils.MIN_ELEM_HEIGHT;
    private static int minHpad = DrawUtils.MIN_TEXT_PAD_H;

    VKControlAreaView(ObjectToolkit tk, VirtualKeyboardPopupView vkPopup,
                      Color background, String doneLabel) {
        super(tk, vkPopup, new Rectangle(0, 0, 1, 1), new Insets(0, 0, 0, 0));
        setBackgroundColor(background);
        this.vkPopup = vkPopup;
        // A null label throws NullPointerException through length(); an empty label gives an empty
        // caption.
        this.doneLabel = (doneLabel.length() == 0) ? "" : doneLabel;
        doneRect = new Rectangle();
    }

    private static void setFont(Font font) {
        VKControlAreaView.font = (font == null) ? DrawUtils.VK_FONT : font;
    }

    public Graphics getGraphics() {
        Graphics g = getContainerWindow().getGraphics();
        Rectangle r = getBounds();
        // Limits drawing to a rectangle of the view's width and height, starting at the origin of
        // the returned graphics.
        g.setClip(0, 0, r.width, r.height);
        g.setFont((font == null) ? DrawUtils.VK_FONT : font);
        g.setColor(getToolkit().getDefaultForeground());
        return g;
    }

    public Dimension getPreferredSize(int pw, int ph) {
        FontMetrics fm = getToolkit().getFontMetrics(font);

        Dimension minsize = DrawUtils.getTextMinimumSize(
          DrawUtils.minimumTextWidth(fm.stringWidth(doneLabel), buttonPadW),
          minimumTextHeight(fm));

        return new Dimension(minsize.width,
          padAboveButton + minsize.height + padBelowButton);
    }

    /**
     * @see ContainerViewImpl#handleEvent
     */
    public void handleEvent(int type, long when, int modifiers,
                            int x, int y, int dx, int dy) {
        Graphics g = null;

        try {
            g = getGraphics();

            switch (type) {

                case 65: // mouse down
                    // A press counts only inside doneRect and when dx is positive; the button is
                    // drawn pressed at once rather than through a repaint.
                    if (doneRect.contains(x, y) && dx > 0) {
                        Sounds.play(Sounds.MOUSE_PRESS);
                        DrawUtils.drawButton(g, doneRect.x, doneRect.y,
                          doneRect.width, doneRect.height, doneLabel, null, null,
                          Palette.BUTTON_COLORS, null, true, true, true, 1);
                        pressed = true;
                    }
                    break;

                case 66: // mouse up
                    // Redraws unpressed if the release is on the button or the press began on it;
                    // events fire only for a release on it, so dragging off cancels the action.
                    if ((doneRect.contains(x, y) && dx > 0) || pressed) {
                        DrawUtils.drawButton(g, doneRect.x, doneRect.y,
                          doneRect.width, doneRect.height, doneLabel, null, null,
                          Palette.BUTTON_COLORS, null, false, true, true, 1);
                        if (doneRect.contains(x, y) && dx > 0) {
                            vkPopup.sendActionEvent();
                            vkPopup.sendHideEvent();
                        }
                        pressed = false;
                    }
                    break;

                case 196: // paint
                    // Intersects the clip set by getGraphics with the damaged area x, y, dx, dy
                    // before repainting.
                    g.clipRect(x, y, dx, dy);
                    paintView(g);
                    break;

                default:
                    break;
            }

        } finally {
            if (g != null) {
                // Runs on every path, including exceptions thrown while drawing or by the popup
                // callbacks.
                g.dispose();
            }
        }
    }


    /**
     * Get the popup view
     */
    protected VirtualKeyboardPopupView getVKPopupView() {
        return vkPopup;
    }


    /**
     * Paint the done button.
     */
    protected void paintView(Graphics g) {
        DrawUtils.drawButton(g, doneRect.x, doneRect.y,
          doneRect.width, doneRect.height, doneLabel, null, null,
          Palette.BUTTON_COLORS, null, false, true, true, 1);
    }

    protected void setDoneLabel(String doneLabel) {
        // Update
        this.doneLabel = doneLabel;

        // Repaint
        Rectangle r = getBounds();
        // The label width sets the button size, so layout is redone at the current bounds before
        // the immediate repaint.
        doLayout(0, 0, r.width, r.height);
        Graphics g = null;
        try {
            g = getGraphics();
            paintView(g);
        } finally {
            if (g != null) {
                g.dispose();
            }
        }
    }

    public void setBounds(int x, int y, int width, int height) {
        // Lays out with origin 0,0 because doneRect is kept in this view's coordinates, whatever
        // the position x, y is.
        doLayout(0, 0, width, height);
        super.setBounds(x, y, width, height);
    }

    protected void doLayout(int x, int y, int width, int height) {
        FontMetrics fm = getToolkit().getFontMetrics(font);

        Dimension minsize = DrawUtils.getTextMinimumSize(
          DrawUtils.minimumTextWidth(fm.stringWidth(doneLabel), buttonPadW),
          minimumTextHeight(fm));

        // The button is clamped to the given area and centred horizontally; for example, width 200
        // and an 80-wide minimum put it at x + 60, padAboveButton below y.
        doneRect.setSize(Math.min(minsize.width, width),
          Math.min(minsize.height, height));
        // Do not allow button go outside.
        doneRect.setLocation(
          Math.max(x, x + (width - doneRect.width) / 2),
          y + padAboveButton);
    }

    protected void scale(int scx, int scy) {
        // Scale paddings and sizes...
        padAboveButton = DrawUtils.scaleConst(
          DrawUtils.VK_PAD_ABOVE_BUTTONS, scy);
        padBelowButton = DrawUtils.scaleConst(
          DrawUtils.VK_PAD_BELOW_BUTTONS, scy);
        buttonPadW = DrawUtils.scaleConst(DrawUtils.BUTTON_TEXT_PAD_W, scx);
        textPadH = DrawUtils.scaleConst(DrawUtils.TEXT_PAD_H, scy);
        minElemHeight = DrawUtils.scaleConst(DrawUtils.MIN_ELEM_HEIGHT, scy);
        minHpad = DrawUtils.scaleConst(DrawUtils.MIN_TEXT_PAD_H, scy);

        setFont(new Font(font.getName(), font.getStyle(),
          DrawUtils.scaleConst(font.getSize(), 8, Math.min(scx, scy))));
    }

    /**
     * Returns minimum text height including font's descent, ascent
     * and minimum paddings.
     */
    protected int minimumTextHeight(FontMetrics fm) {
        int textHeight = fm.getMaxAscent() + fm.getMaxDescent();
        // Text that fits within the minimum height less its two paddings just gets minElemHeight;
        // taller text is rounded up to an even height and padded, so a 15-pixel text gives 16 + 2
        // * textPadH.
        if (textHeight <= minElemHeight - 2 * minHpad) {
            return minElemHeight;
        } else {
            int textHeightEven = (textHeight + 1) & ~1;
            return textHeightEven + 2 * textPadH;
        }
    }

}
