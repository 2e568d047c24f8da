/*
 * Extends the done-button strip of the virtual keyboard popup with a row of radio buttons on its
 * left, one per label, and checkedRb marks the one drawn checked. doLayout gives the done button
 * its preferred size in the bottom-right corner. It then hands the remaining width to the radio
 * buttons from left to right. handleEvent tracks the pressed and checked indices, tells the
 * listener which index was chosen, and passes events that hit no radio button to the superclass.
 * The view reports a zero preferred size and stays hidden unless the toolkit requires a virtual
 * keyboard.
 */
package sun.awt.touchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import sun.awt.otk.LWActionListener;
import sun.awt.otk.ObjectToolkit;

/**
 * Panel with radio-buttons and done button used in VK popup
 *
 */
class VKMultiKeySetControlAreaView extends VKControlAreaView {

    /////////////////////////////////// fields /////////////////////////////

    private Rectangle[] rbRects;
    /**
     * Copies of the constructor's labels; the array length fixes the number of radio buttons and
     * the number of entries in rbRects.
     */
    private String[]    buttonLabels;
    /**
     * Index of the checked radio button, or -1 for none; it is taken from the constructor without
     * a range check.
     */
    private int         checkedRb = -1;
    /**
     * Index of the radio button under the last press, used on release to redraw that button
     * unpressed.
     */
    private int         pressedRb = -1;
    /**
     * Receives the index of the radio button released on, before that button is redrawn checked.
     */
    private LWActionListener    actionListener;

/////////////////////////////////////////////////////////////////////

    // Static paddings and sizes for radio buttons
    private static int leftPad = DrawUtils.INTER_ELEM_PAD;

    private static int rbWidth     = DrawUtils.RADIO_BUTTON_SIZE;
    private static int rbHeight    = DrawUtils.RADIO_BUTTON_SIZE;
    private static int rbArcWidth  = DrawUtils.RB_ARC_WIDTH;
    private static int rbArcHeight = DrawUtils.RB_ARC_HEIGHT;
    private static int rbBlobWidth = DrawUtils.RB_BLOB_SIZE;
    private static int rbBlobHeight = DrawUtils.RB_BLOB_SIZE;
    private static int rbBlobArcWidth  = DrawUtils.RB_BLOB_ARC_SIZE;
    private static int rbBlobArcHeight = DrawUtils.RB_BLOB_ARC_SIZE;
    private static int textPadW = DrawUtils.BUTTON_TEXT_PAD_W;
/////////////////////////////////////////////////////////////////////

    VKMultiKeySetControlAreaView(ObjectToolkit tk,
                                 VirtualKeyboardPopupView vkPopup,
                                 Color background, String doneLabel,
                                 String[] buttonLabels,
                                 int checkedRb,
                                 LWActionListener actionListener) {

        super(tk, vkPopup, background, doneLabel);
        int numRadioButtons = buttonLabels.length;
        this.actionListener = actionListener;
        this.checkedRb = checkedRb;

        // Init rectangles
        rbRects = new Rectangle[numRadioButtons];
        this.buttonLabels = new String[numRadioButtons];
        for (int i = 0; i < numRadioButtons; i++) {
            // new String on a null entry throws NullPointerException, so every label must be
            // non-null.
            this.buttonLabels[i] = new String(buttonLabels[i]);
            rbRects[i] = new Rectangle();
        }
    }

    /**
     * @see VKControlAreaView#handleEvent
     */
    public void handleEvent(int type, long when, int modifiers,
                            int x, int y, int w, int h) {

        Graphics g = null;

        try {
            g = getGraphics();

            // A case that handles the event returns at once, skipping the done-button handling in
            // super; only events that hit no radio button reach super.handleEvent.
            for (int i = 0; i < buttonLabels.length; i++) {
                switch (type) {

                    case 65: // mouse down
                        // A press is drawn both pressed and checked at once, before the release
                        // decides the choice.
                        if (rbRects[i].contains(x, y) && w > 0) {
                            Sounds.play(Sounds.MOUSE_PRESS);
                            paintRadioButton(g, rbRects[i], true, true, true, buttonLabels[i]);
                            pressedRb = i;
                            return;
                        }
                        break;

                    case 66: // mouse up
                        if (rbRects[i].contains(x, y) && w > 0) {
                            getToolkit().getFontMetrics(font);
                            // A button pressed further on is not reached by the loop, so it is
                            // drawn unpressed here.
                            if (pressedRb > i) {
                                paintRadioButton(g, rbRects[pressedRb], false, true,
                                                 pressedRb == checkedRb, buttonLabels[pressedRb]);
                            }

                            // Notify the listener.
                            actionListener.actionPerformed(i);
                            // Uncheck the previously checked button.
                            if (checkedRb != -1) {
                                // The previously checked button is redrawn unchecked before
                                // checkedRb moves, so releasing on the button that is already
                                // checked redraws it unchecked and then checked again.
                                paintRadioButton(g, rbRects[checkedRb], false, true, false, buttonLabels[checkedRb]);
                            }
                            checkedRb = i;
                            paintRadioButton(g, rbRects[i], false, true, true, buttonLabels[i]);
                            return;
                        } else if (i == pressedRb) {
                            // The press began here but the release landed elsewhere, so this
                            // button is drawn unpressed; the loop goes on, and the event then
                            // reaches the done-button handling.
                            paintRadioButton(g, rbRects[i], false, true, false, buttonLabels[i]);
                        }
                        break;

                    default:
                        break;
                }
            }
        } finally {
            if (g != null) {
                g.dispose();
            }
        }

        // Runs after g is disposed, because the superclass opens its own graphics; a paint event
        // reaches this class's paintView through it, which repaints the radio buttons too.
        super.handleEvent(type, when, modifiers, x, y, w, h);
    }

    /**
     *
     * @see VKControlAreaView#paintView
     */
    protected void paintView(Graphics g) {

        // Paint radio-buttons and done button
        for (int i = 0; i < buttonLabels.length; i++) {
            // Only the button at index checkedRb is drawn checked, so -1 leaves every radio button
            // unchecked.
            paintRadioButton(g, rbRects[i], false, true, (checkedRb == i), buttonLabels[i]);
        }
        super.paintView(g);
    }

    protected void doLayout(int x, int y, int width, int height) {
        FontMetrics fm = getToolkit().getFontMetrics(font);

        // Layout done-button at the right.
        Dimension pref = super.getPreferredSize(-1, -1);
        // pref is the size of the done button alone, since super.getPreferredSize bypasses this
        // class's override; it is clamped to the area and placed in the bottom-right corner.
        int bw = Math.min(pref.width, width);
        int bh = Math.min(pref.height, height);
        super.doLayout(Math.max(x, x + width - bw),
          Math.max(y, y + height - bh),
          bw, bh);

        // Split the rest of width between radio buttons
        int rw = Math.max(0, width - bw);
        // Widths are handed out in label order from what the done button leaves. For example, 300
        // wide with an 80-wide done button leaves 220, so minimum widths 100, 90 and 70 become
        // 100, 90 and 30, and any later button gets 0.
        for (int i = 0; i < buttonLabels.length; i++) {
            Dimension dim = getRadioButtonMinimumSize(buttonLabels[i], fm);
            // Each radio button takes the full height of the area, whatever its minimum height is.
            rbRects[i].setSize(Math.min(dim.width, rw), height);
            rw = Math.max(0, rw - rbRects[i].width);
        }

        // Place all buttons from left to the right.
        int buttonX = 0;
        // Buttons are packed from x with no gaps, so a zero-width button sits on its neighbour's
        // right edge.
        for (int i = 0; i < buttonLabels.length; i++) {
            rbRects[i].setLocation(x + buttonX, y);
            buttonX += rbRects[i].width;
        }
    }

    public Dimension getPreferredSize(int pw, int ph) {
        // Returns zero when no virtual keyboard is required, matching setVisible, which keeps the
        // view hidden in that case.
        if (!getToolkit().isVirtualKeyboardRequired()) {
            return new Dimension(0, 0);
        }
        FontMetrics fm = getToolkit().getFontMetrics(font);

        // Sum the preferred widths, take the maximum height
        Dimension pref = super.getPreferredSize(-1, -1);
        int          pdx = pref.width,
          pdy = pref.height;
        // The width adds each radio button's minimum width to the done button's preferred width.
        // The height is the largest of them, starting from the done button's height including its
        // pads above and below.
        for (int i = 0; i < buttonLabels.length; i++) {
            Dimension dim = getRadioButtonMinimumSize(buttonLabels[i], fm);
            pdx += dim.width;
            pdy = Math.max(pdy, dim.height);
        }
        return new Dimension(pdx, pdy);
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible && getToolkit().isVirtualKeyboardRequired());
    }

    /**
     *
     * @see VKControlAreaView#scale
     */
    public void scale(int scx, int scy) {
        // The superclass call rescales the shared font and the done-button paddings first; the
        // radio-button sizes below are then recomputed from their base constants.
        super.scale(scx, scy);

        // Scale paddings and sizes...
        leftPad = DrawUtils.scaleConst(DrawUtils.INTER_ELEM_PAD, scx);
        textPadW = DrawUtils.scaleConst(DrawUtils.BUTTON_TEXT_PAD_W, scx);

        rbWidth = DrawUtils.scaleConst(DrawUtils.RADIO_BUTTON_SIZE, scx);
        rbHeight = DrawUtils.scaleConst(DrawUtils.RADIO_BUTTON_SIZE, scy);
        rbArcWidth = DrawUtils.scaleConst(DrawUtils.RB_ARC_WIDTH, scx);
        rbArcHeight = DrawUtils.scaleConst(DrawUtils.RB_ARC_HEIGHT, scy);
        rbBlobWidth = DrawUtils.scaleConst(DrawUtils.RB_BLOB_SIZE, scx);
        rbBlobHeight = DrawUtils.scaleConst(DrawUtils.RB_BLOB_SIZE, scy);
        rbBlobArcWidth = DrawUtils.scaleConst(DrawUtils.RB_BLOB_ARC_SIZE, scx);
        rbBlobArcHeight = DrawUtils.scaleConst(DrawUtils.RB_BLOB_ARC_SIZE, scy);
    }

    private void paintRadioButton(Graphics g, Rectangle r, boolean pressed,
                                  boolean enabled, boolean checked, String text) {
        // The label is measured with the font held by g, which getGraphics sets to the shared
        // font.
        FontMetrics fm = g.getFontMetrics();

        // Translates to the rectangle's corner so the circle, dot and label use local coordinates;
        // the translation is undone at the end.
        g.translate(r.x, r.y);
        // Paint radio button
        DrawUtils.paintRoundRect(g,
          leftPad,
          (r.height - rbHeight) / 2,
          rbWidth, rbHeight,
          rbArcWidth, rbArcHeight,
          Palette.CHECKBOX_COLORS, null,
          pressed, enabled);

        // The dot is centred horizontally inside the circle and vertically in the whole rectangle,
        // the same way the circle is.
        if (checked) {
            g.setColor(Palette.CHECKBOX_COLORS.getForeground(null, pressed, enabled, false));
            g.fillRoundRect(
              leftPad + (rbWidth - rbBlobWidth)/2,
              (r.height - rbBlobHeight)/2,
              rbBlobWidth, rbBlobHeight,
              rbBlobArcWidth, rbBlobArcHeight);
        }

        // Paint rb label
        DrawUtils.drawLabel(g,
          leftPad + rbWidth, 0,
          r.width, r.height,
          text, null, fm,
          Palette.CHECKBOX_COLORS, null,
          pressed, enabled,
          0, textPadW);
        g.translate(-r.x, -r.y);
    }

    protected Dimension getRadioButtonMinimumSize(String text, FontMetrics fm) {
        // With no label the size is the circle alone, without leftPad, but the height still
        // respects minimumTextHeight.
        if (text == null) {
            return new Dimension(rbWidth,
              Math.max(rbHeight, minimumTextHeight(fm)));
        } else {

            // For one radio button height is the maximum of radio button
            // size and label size.
            int rbh = Math.max(rbHeight, minimumTextHeight(fm));
            // And width is a width of radio button plus label
            // plus paddings.
            int rbw = leftPad + rbWidth +
              DrawUtils.minimumTextWidth(fm.stringWidth(text), textPadW);
            // For example, leftPad 4, rbWidth 16 and a label needing 50 with its padding give a
            // width of 70.
            return new Dimension(rbw, rbh);
        }
    }

}
