/*
 * Derives touch-friendly sizes, shapes and paint routines for Touchable components from one
 * percentage read from the "sun.awt.touchable.scale" system property. The static initializer
 * scales most pixel constants and every polygon with that percentage, and uses a clamped copy of
 * it for the virtual keyboard. The size methods combine font metrics with these pads to give
 * layout minimums. The paint methods fill with a ColorPolicy background and then draw extra edges
 * when the policy is an OutlinedColorPolicy. Arrow drawing shifts the shared static polygon arrays
 * in place and shifts them back, and the dotted underline image is built once and cached in a
 * static field.
 */
package sun.awt.touchable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.ImageObserver;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

import sun.awt.otk.ColorPolicy;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;

/**
 * This class provides static utility methods for
 * painting Touchable components.
 *
 */
public class DrawUtils {

    /**
     * Percentage applied by scaleConst and scalePolygon. At 100 the base values are used
     * unchanged, and at 50 a base of 24 becomes 12.
     */
    private static final int SCALE;

    private static final int DEFAULT_FONT_SIZE;
    protected static final Font DEFAULT_FONT;

    protected static final int TEXT_PAD_W;
    protected static final int TEXT_PAD_H;
    protected static final int MIN_TEXT_PAD_H;
    protected static final int BUTTON_TEXT_PAD_W;
    protected static final int MIN_ELEM_HEIGHT;
    protected static final int INTER_ELEM_PAD;
    protected static final int FOCUS_THICKNESS;
    protected static final int TEXT_UNDERLINE_THICKNESS;
    protected static final int TEXT_UNDERLINE_DOT_W;
    protected static final int TEXT_UNDERLINE_DOT_SPACING;
    protected static final int TEXT_AFFORDANCE_W;
    protected static final int TEXT_AFFORDANCE_V_PAD;
    protected static final int TEXT_AFFORDANCE_H_PAD;
    protected static final int TEXT_AFFORDANCE_NUDGE;
    protected static final int TEXT_CONT_RIGHT_NUDGE;
    /**
     * Both text insets reserve TEXT_AFFORDANCE_NUDGE on the left, which is the affordance width
     * plus its horizontal pad.
     */
    protected static final Insets TA_INSETS;
    protected static final Insets TF_INSETS;
    protected static final int LEFT_MARGIN;
    protected static final int RIGHT_MARGIN;
    protected static final int TEXT_FLOAT;

    protected static final int CONTROL_BUTTON_W;
    protected static final int CONTROL_BUTTON_H;
    protected static final Insets VLIST_INSETS;

    protected static final int CHECKBOX_SIZE;
    protected static final int RADIO_BUTTON_SIZE;
    protected static final int RB_ARC_WIDTH;
    protected static final int RB_ARC_HEIGHT;
    protected static final int RB_BLOB_SIZE;
    protected static final int RB_BLOB_ARC_SIZE;

    protected static final int MENU_BORDER;
    protected static final int MENU_SEP_HEIGHT;

    protected static final int DIALOG_BORDER_THICK;
    protected static final Insets DIALOG_INSETS;

    /**
     * SCALE clamped to the range 35..100, so the virtual keyboard never grows past its base size.
     * A SCALE of 150 gives 100, and 20 gives 35.
     */
    private static final int VK_SCALE;

    protected static final int DEFAULT_VK_WIDTH;
    protected static final int DEFAULT_VK_HEIGHT;
    protected static final Font VK_FONT;
    protected static final int VKEY_HEIGHT;
    protected static final int VKEY_WIDTH;
    protected static final int VK_INTER_ELEM_PAD;
    protected static final int VKEY_PAD;
    protected static final Insets VK_INSETS;
    protected static final int VK_PAD_ABOVE_BUTTONS;
    protected static final int VK_PAD_BELOW_BUTTONS;

    protected static final int TEXT_POPUP_BORDER_THICK;
    protected static final Insets TEXT_POPUP_INSETS;

    protected static final int DIAMOND_SIZE;
    /**
     * Parallel coordinate lists: index i of the X array and index i of the Y array together form
     * one polygon vertex.
     */
    protected static final int[] diamondXpoints;
    protected static final int[] diamondYpoints;

    protected static final int ARROW_SIZE;
    protected static final int ARROW_PAD;
    /**
     * Shared by every non-VK arrow paint. paintArrow adds its offsets to these arrays in place and
     * subtracts them again afterwards, so between calls they must hold the scaled base values.
     */
    protected static final int[] arrowPoints1;
    protected static final int[] arrowPoints2;
    protected static final int[] arrowPoints3;

    protected static final int VK_ARROW_WIDTH;
    protected static final int VK_ARROW_HEIGHT;
    protected static final int VK_ARROW_PAD;
    protected static final int[] VKarrowPoints1;
    protected static final int[] VKarrowPoints2;
    protected static final int[] VKarrowPoints3;

    protected static final int[] checkXpoints;
    protected static final int[] checkYpoints;

    protected static final int TEXT_CONT_EDGE_W;
    protected static final int TEXT_CONT_EDGE_H;
    protected static final int[] contXpoints;
    protected static final int[] contYpoints;

    protected static final String TEXT_MIN_ELLIPSES = "...";

    protected static final int MAX_VISIBLE_MENU_ITEMS = 7;
    protected static final int LIST_MIN_ROWS = 4;
    protected static final int LIST_MIN_COLS = 15;
    protected static final int TEXTAREA_MIN_ROWS = 4;
    protected static final int TEXTAREA_MIN_COLS = 15;
    protected static final int TEXTFIELD_MIN_COLS = 3;

    protected static final char DEFAULT_TEXT_WIDTH_CHAR = 'n';
    protected static final int DEFAULT_TAB_WIDTH = 8;

    protected static final int INVALID_ARROW_TYPE = -1;
    protected static final int UP = 0;
    protected static final int DOWN = 1;
    protected static final int RIGHT = 2;
    protected static final int LEFT = 3;

    protected static final int CENTER = 4;

    /**
     * When true, the public drawButton paints rectangles even when a round button is requested.
     */
    private static final boolean squareButtons;
    /**
     * Component used only as the image observer in getUnderline and as the component passed to
     * createImage in makeKeyboardIcon.
     */
    private static final Component DUMMY;

    /**
     * Stays null until the first getUnderline call builds the image. After that the same image is
     * returned.
     */
    protected static Image UNDERLINE_IMAGE;


    static {
        // Integer.getInteger yields the default 100 when the property is unset or is not a
        // parseable integer.
        SCALE = Integer.getInteger("sun.awt.touchable.scale", 100).intValue();

        // Because scaleConst clamps non-zero values to at least 1, even a tiny SCALE leaves each
        // of these sizes at one pixel or more.
        DEFAULT_FONT_SIZE = scaleConst(24);
        DEFAULT_FONT = new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE);

        TEXT_PAD_W = scaleConst(8);
        TEXT_PAD_H = scaleConst(4);
        MIN_TEXT_PAD_H = scaleConst(2);
        BUTTON_TEXT_PAD_W = scaleConst(15);
        MIN_ELEM_HEIGHT = scaleConst(36);
        INTER_ELEM_PAD = scaleConst(4);
        FOCUS_THICKNESS = scaleConst(2);
        TEXT_UNDERLINE_THICKNESS = scaleConst(2);
        TEXT_UNDERLINE_DOT_W = TEXT_UNDERLINE_THICKNESS;
        TEXT_UNDERLINE_DOT_SPACING = TEXT_UNDERLINE_THICKNESS;
        TEXT_AFFORDANCE_W = scaleConst(4);
        TEXT_AFFORDANCE_V_PAD = scaleConst(2);
        TEXT_AFFORDANCE_H_PAD = scaleConst(2);
        // At SCALE 100 this is 4 + 2 = 6 pixels. It is computed from the already scaled parts, so
        // it does not go through scaleConst again.
        TEXT_AFFORDANCE_NUDGE = TEXT_AFFORDANCE_W + TEXT_AFFORDANCE_H_PAD;
        TEXT_CONT_RIGHT_NUDGE = scaleConst(2);

        // Text areas get INTER_ELEM_PAD on the top, bottom and right, while text fields get no
        // vertical inset and only TEXT_CONT_RIGHT_NUDGE on the right.
        TA_INSETS = new Insets(INTER_ELEM_PAD,
                TEXT_AFFORDANCE_NUDGE, INTER_ELEM_PAD, INTER_ELEM_PAD);
        TF_INSETS = new Insets(0,
                TEXT_AFFORDANCE_NUDGE, 0, TEXT_CONT_RIGHT_NUDGE);
        LEFT_MARGIN = scaleConst(4);
        RIGHT_MARGIN = scaleConst(8);
        TEXT_FLOAT = scaleConst(1);

        // Control buttons are square and as tall as the minimum element height, which is 36 at
        // SCALE 100.
        CONTROL_BUTTON_W = MIN_ELEM_HEIGHT;
        CONTROL_BUTTON_H = CONTROL_BUTTON_W;
        VLIST_INSETS = new Insets(INTER_ELEM_PAD, INTER_ELEM_PAD,
                INTER_ELEM_PAD, INTER_ELEM_PAD);

        CHECKBOX_SIZE = scaleConst(26);
        RADIO_BUTTON_SIZE = CHECKBOX_SIZE;
        RB_ARC_WIDTH = scaleConst(23);
        RB_ARC_HEIGHT = scaleConst(19);
        RB_BLOB_SIZE = scaleConst(10);
        RB_BLOB_ARC_SIZE = scaleConst(8);

        MENU_BORDER = scaleConst(2);
        // One scaled pixel of line plus a pad above and below, which is 1 + 8 = 9 at SCALE 100.
        MENU_SEP_HEIGHT = scaleConst(1) + INTER_ELEM_PAD * 2;

        DIALOG_BORDER_THICK = scaleConst(4);
        DIALOG_INSETS = new Insets(INTER_ELEM_PAD, INTER_ELEM_PAD,
                INTER_ELEM_PAD, INTER_ELEM_PAD);

        VK_SCALE = (SCALE > 100) ? 100 : ((SCALE < 35) ? 35 : SCALE);
        DEFAULT_VK_WIDTH = scaleVKConst(640);
        DEFAULT_VK_HEIGHT = scaleVKConst(480);
        VK_FONT = new Font("Dialog", Font.PLAIN, scaleVKConst(24));

        VKEY_HEIGHT = scaleVKConst(36);
        VKEY_WIDTH = VKEY_HEIGHT;
        VK_INTER_ELEM_PAD = scaleVKConst(4);
        VKEY_PAD = VK_INTER_ELEM_PAD;
        VK_INSETS = new Insets(VK_INTER_ELEM_PAD, VK_INTER_ELEM_PAD,
                VK_INTER_ELEM_PAD, VK_INTER_ELEM_PAD);
        VK_PAD_ABOVE_BUTTONS = VK_INTER_ELEM_PAD * 3;
        VK_PAD_BELOW_BUTTONS = VK_INTER_ELEM_PAD;
        TEXT_POPUP_BORDER_THICK = scaleVKConst(4);
        // Each side adds the border thickness to twice the VK pad, which is 4 + 8 = 12 at VK_SCALE
        // 100.
        TEXT_POPUP_INSETS = new Insets(TEXT_POPUP_BORDER_THICK +
                (2 * VK_INTER_ELEM_PAD), TEXT_POPUP_BORDER_THICK + (2 * VK_INTER_ELEM_PAD),
                TEXT_POPUP_BORDER_THICK + (2 * VK_INTER_ELEM_PAD),
                TEXT_POPUP_BORDER_THICK + (2 * VK_INTER_ELEM_PAD));

        DIAMOND_SIZE = scaleConst(20);
        // The polygon coordinates lie on a grid of 20, so each coordinate equal to 19 lands
        // exactly on the last pixel of DIAMOND_SIZE, and the others scale by SCALE.
        diamondXpoints = scalePolygon(new int[] {9, 0, 0, 9, 10, 19, 19, 10 },
                20, DIAMOND_SIZE, SCALE);
        diamondYpoints = scalePolygon(new int[] {19, 10, 9, 0, 0, 9, 10, 19 },
                20, DIAMOND_SIZE, SCALE);

        ARROW_SIZE = scaleConst(24);
        // This is the left or right offset used when an arrow is aligned to the LEFT or RIGHT. At
        // SCALE 100 it is (36 - 24) / 2 = 6, and Math.max keeps it from going negative.
        ARROW_PAD = Math.max(0, (CONTROL_BUTTON_W - ARROW_SIZE) / 2);

        arrowPoints1 = scalePolygon(new int[] {5, 2, 0, 0, 10, 11, 12, 13, 23, 23, 21, 18 },
                24, ARROW_SIZE, SCALE);
        arrowPoints2 = scalePolygon(new int[] {21, 23, 23, 20, 1, 0, 0, 1, 20, 23, 23, 21 },
                24, ARROW_SIZE, SCALE);
        arrowPoints3 = scalePolygon(new int[] {2, 0, 0, 3, 22, 23, 23, 22, 3, 0, 0, 2 },
                24, ARROW_SIZE, SCALE);

        VK_ARROW_WIDTH = scaleVKConst(20);
        VK_ARROW_HEIGHT = scaleVKConst(16);
        VK_ARROW_PAD = scaleVKConst(8);

        // The VK arrays scale with VK_SCALE. Array 1 is measured against VK_ARROW_HEIGHT and
        // arrays 2 and 3 against VK_ARROW_WIDTH, matching the way paintArrow pairs them for left
        // and right arrows, and matching the swapped width and height that paintVKArrow passes for
        // up and down.
        VKarrowPoints1 = scalePolygon(new int[] {5, 5, 0, 0, 7, 8, 15, 15, 10, 10 },
                16, VK_ARROW_HEIGHT, VK_SCALE);
        VKarrowPoints2 = scalePolygon(new int[] {19, 8, 8, 7, 0, 0, 7, 8, 8, 19 },
                20, VK_ARROW_WIDTH, VK_SCALE);
        VKarrowPoints3 = scalePolygon(new int[] {0, 11, 11, 12, 19, 19, 12, 11, 11, 0 },
                20, VK_ARROW_WIDTH, VK_SCALE);

        // The Y list contains negative coordinates, which scalePolygon keeps at -1 or below, so
        // those points stay above the box's top edge after scaling.
        checkXpoints = scalePolygon(new int[] { 12,  6,  8, 12, 12, 16, 18, 21, 16, 13, 13},
                26, CHECKBOX_SIZE, SCALE);
        checkYpoints = scalePolygon(new int[] { 17, 11, 11, 15, 12,  0, -4, -4,  7, 15, 17},
                26, CHECKBOX_SIZE, SCALE);

        TEXT_CONT_EDGE_W = scaleConst(6);
        TEXT_CONT_EDGE_H = scaleConst(12);
        contXpoints = scalePolygon(new int[] { 0, 5, 5, 0, 0 }, 6, TEXT_CONT_EDGE_W, SCALE);
        contYpoints = scalePolygon(new int[] { 0, 5, 6, 11, 0 }, 12, TEXT_CONT_EDGE_H, SCALE);

        // At SCALE 50 or less, square buttons are forced. Otherwise Boolean.getBoolean is true
        // only when the property's value is "true", ignoring case.
        squareButtons = SCALE <= 50 ? true :
                Boolean.getBoolean("sun.awt.touchable.squareButtons");
        // Overriding getBackground makes this otherwise plain component report SystemColor.control
        // without needing a peer or a parent.
        DUMMY = new Component() {
                    public Color getBackground() {
                        return SystemColor.control;
                    }
                };
        UNDERLINE_IMAGE = null;
    }



    /**
     * Returns the minimum width to use for a label of
     * the specified width.
     */
    protected static int minimumTextWidth(int width) {
        // At SCALE 100, a text width of 50 gives 50 + 2 * 8 = 66.
        return minimumTextWidth(width, TEXT_PAD_W);
    }
    protected static int minimumTextWidth(int width,
                                          int pad) {
        return width + 2 * pad;
    }



    /**
     * Returns the minimum height to use for text for the
     * specified metrics, ensuring a constant number of pixels
     * above and below the text (if the height is larger than
     * MIN_ELEM_HEIGHT).
     */
    protected static int minimumTextHeight(FontMetrics metrics) {
        // Max ascent and max descent are used rather than the plain ascent and descent, so the
        // tallest glyph of the font still fits.
        int textH = metrics.getMaxAscent() + metrics.getMaxDescent();
        // At SCALE 100 the threshold is 36 - 4 = 32. A text height of 28 returns 36, so at least 2
        // pixels are left above and below.
        if (textH <= MIN_ELEM_HEIGHT - 2 * MIN_TEXT_PAD_H) {
            // In this case the total height will be MIN_ELEM_HEIGHT
            // and therefore the minimal pad.
            return MIN_ELEM_HEIGHT;
        } else {
            // In this case the pad is constant and we just add it in as
            // text is taller.
            textH = (textH + 1) & ~1; // round up to a multiple of 2
            // A text height of 33 rounds up to 34 and returns 34 + 2 * 4 = 42 at SCALE 100.
            return textH + 2 * TEXT_PAD_H;
        }
    }



    /**
     * Returns the baseLine for text with the specified
     * metrics and within the specified height. Assumes that
     * if the height is odd, the text is nudged down by one
     * pixel. This method does not check if the font has useful
     * leading.
     */
    protected static int getBaseLine(FontMetrics metrics, int height) {
        // For height 36, max ascent 22 and max descent 6, the baseline is (36 + 22 - 6 + 1) / 2 =
        // 26, leaving 4 pixels above and 4 below. With height 37 it becomes 27, giving 5 above and
        // 4 below.
        return (height +
                metrics.getMaxAscent() - metrics.getMaxDescent() + 1) / 2;
    }



    /**
     * Returns the minimum size to use for a Label with
     * the specified text and geometry. Assume that the text
     * has no newlines.
     */
    protected static Dimension getTextMinimumSize(String text,
                                                  FontMetrics metrics) {
        // A null text measures as empty, so the width is just the two pads and the height is still
        // minimumTextHeight.
        if (text == null) {
            text = "";
        }
        return getTextMinimumSize(metrics.stringWidth(text),
                minimumTextHeight(metrics));
    }
    protected static Dimension getTextMinimumSize(int textW,
                                                  int minH) {
        return new Dimension(minimumTextWidth(textW), minH);
    }



    /**
     * Returns the minimum size to use for a push button
     * with the specified text and geometry.
     */
    protected static Dimension getButtonMinimumSize(String text,
                                                    FontMetrics metrics) {
        if (text == null) {
            text = "";
        }
        // The button pad is added here, and getTextMinimumSize then adds TEXT_PAD_W on each side
        // as well. At SCALE 100, a text width of 100 becomes 100 + 30 = 130 and then 130 + 16 =
        // 146.
        return getTextMinimumSize(minimumTextWidth(metrics.stringWidth(text),
                BUTTON_TEXT_PAD_W), minimumTextHeight(metrics));
    }



    /**
     * Returns the minimum size to use for a radio button
     * , check box or shaped elem
     * with the specified text, metrics and button size.
     */
    protected static Dimension getCheckboxMinimumSize(String text,
                                                      FontMetrics metrics,
                                                      int size) {
        // Without text, no room is reserved for a label, so the width is only the box size.
        if (text == null) {
            int minH = Math.max(size, minimumTextHeight(metrics));
            return new Dimension(size, minH);
        }
        int minH = Math.max(size, minimumTextHeight(metrics));
        // At SCALE 100, with a box size of 26 and a text width of 50, the width is 4 + 26 + 50 +
        // 16 = 96. The height is the larger of 26 and the text's minimum height.
        int minW = INTER_ELEM_PAD + size + minimumTextWidth(metrics.stringWidth(text));
        return new Dimension(minW, minH);
    }



    /**
     * Paints a virtual keyboard arrow into the specified rectangle,
     * pointing in the direction of the specified arrow key code and
     * centered within the rect.
     */
    protected static void paintVKArrow(Graphics gc,
                                       Rectangle rect,
                                       boolean armed,
                                       boolean focused,
                                       int keyCode) {
        int w = VK_ARROW_WIDTH, h = VK_ARROW_HEIGHT;
        int arrow = INVALID_ARROW_TYPE;
        // Up and down arrows swap width and height so that the taller side is vertical. A key code
        // that is not one of the four arrows leaves the arrow at INVALID_ARROW_TYPE.
        switch (keyCode) {
            case KeyEvent.VK_UP:
                h = VK_ARROW_WIDTH;
                w = VK_ARROW_HEIGHT;
                arrow = UP;
                break;
            case KeyEvent.VK_RIGHT:
                arrow = RIGHT;
                break;
            case KeyEvent.VK_DOWN:
                h = VK_ARROW_WIDTH;
                w = VK_ARROW_HEIGHT;
                arrow = DOWN;
                break;
            case KeyEvent.VK_LEFT:
                arrow = LEFT;
                break;
        }
        // The VK arrow is always centred with zero pad. With INVALID_ARROW_TYPE, paintArrow only
        // fills the background and returns.
        paintArrow(gc, rect, Palette.VK_COLORS, armed, focused, arrow,
                Label.CENTER, w, h, 0, VKarrowPoints1, VKarrowPoints2,
                VKarrowPoints3);
    }

    protected static void paintArrow(Graphics gc,
                                     Rectangle rect,
                                     ColorPolicy colors,
                                     boolean armed,
                                     boolean focused,
                                     int arrow,
                                     int align) {
        // Uses the square non-VK arrow size and ARROW_PAD with the shared arrowPoints arrays.
        paintArrow(gc, rect, colors, armed, focused, arrow, align,
                ARROW_SIZE, ARROW_SIZE, ARROW_PAD,
                arrowPoints1, arrowPoints2, arrowPoints3);
    }
    protected static void paintArrow(Graphics gc,
                                     Rectangle rect,
                                     ColorPolicy colors,
                                     boolean armed,
                                     boolean focused,
                                     int arrow,
                                     int align,
                                     int arrow_size_x,
                                     int arrow_size_y,
                                     int arrow_pad_x,
                                     int[] arrowPoints1,
                                     int[] arrowPoints2,
                                     int[] arrowPoints3) {
        // No Model is passed, so the policy picks its colours from the armed and focused flags
        // alone.
        Color bg = colors.getBackground(null, armed, focused, false);
        Color fg = colors.getForeground(null, armed, focused, false);
        gc.setColor(bg);
        gc.fillRect(rect.x, rect.y, rect.width, rect.height);
        int left = rect.x;
        // Centres the arrow vertically. In a rect of height 36 with an arrow of 24, top is rect.y
        // + 6.
        int top = rect.y + (rect.height - arrow_size_y) / 2;
        // Any alignment other than the three Label constants leaves the arrow at rect.x.
        switch (align) {
            case Label.LEFT:
                left += arrow_pad_x;
                break;
            case Label.CENTER:
                left += (rect.width - arrow_size_x) / 2;
                break;
            case Label.RIGHT:
                left += Math.max(0, rect.width - arrow_size_x - arrow_pad_x);
                break;
        }
        int outlineDN = 0;
        int outlineUP = 0;
        gc.setColor(fg);
        int[] xpoints, ypoints;
        // Each direction pairs one array as the X list with another as the Y list. The two outline
        // numbers are the vertex indices where drawArrowOutline starts and stops.
        switch (arrow) {
            case UP:
                xpoints = arrowPoints1;
                ypoints = arrowPoints2;
                outlineDN = 7;
                outlineUP = 2;
                break;
            case DOWN:
                xpoints = arrowPoints1;
                ypoints = arrowPoints3;
                outlineDN = 5;
                outlineUP = 9;
                break;
            case LEFT:
                xpoints = arrowPoints2;
                ypoints = arrowPoints1;
                outlineDN = 6;
                outlineUP = 2;
                break;
            case RIGHT:
                xpoints = arrowPoints3;
                ypoints = arrowPoints1;
                outlineDN = 5;
                outlineUP = 9;
                break;
            case CENTER:
                xpoints = arrowPoints2;
                // CENTER would otherwise use the same array for X and Y, and the two translation
                // loops would then add both left and top to it. The clone keeps the Y shift off
                // the shared X array.
                ypoints = arrowPoints2.clone(); // shifted by top apart from the x points
                outlineDN = 2;
                outlineUP = 2;
                break;
            default:
                return;
        }
        // Shifts the shared arrays in place instead of copying them. This is why the matching
        // loops at the end must run on every path that reaches this point.
        for (int i = 0; i < xpoints.length; i++) {
            xpoints[i] = xpoints[i] + left;
        }
        for (int i = 0; i < ypoints.length; i++) {
            ypoints[i] = ypoints[i] + top;
        }

        // draw only as many points as both arrays have
        int len = Math.min(xpoints.length, ypoints.length);
        // Fills and then strokes in the foreground, so the polygon's edge pixels, which
        // fillPolygon may leave out, are covered too.
        gc.fillPolygon(xpoints, ypoints, len);
        gc.drawPolygon(xpoints, ypoints, len);
        // An outline is added only for a focused arrow whose policy supplies outline colours, and
        // it is drawn over the already filled shape.
        if (focused && colors instanceof OutlinedColorPolicy) {
            int temp;
            Color c; // outline color
            // For UP with len 12: when armed, getOutline1 is drawn over the edges from vertex 2 to
            // vertex 7. When not armed, the indices swap to start 7 and end 2, so getOutline2
            // covers vertices 7 to 11, the closing edge to 0, and then 0 to 2, which are exactly
            // the remaining edges.
            if (!armed) {
                // opposite order when up
                c = ((OutlinedColorPolicy) colors).getOutline2(armed, focused);
                temp = outlineDN;
                outlineDN = outlineUP;
                outlineUP = temp;
            } else {
                c = ((OutlinedColorPolicy) colors).getOutline1(armed, focused);
            }
            drawArrowOutline(gc, c, xpoints, ypoints, len, outlineUP, outlineDN);
        }
        // Restores the shared arrays to their base values for the next call. If these loops were
        // skipped, the offsets would accumulate across paints.
        for (int i = 0; i < xpoints.length; i++) {
            xpoints[i] = xpoints[i] - left;
        }
        for (int i = 0; i < ypoints.length; i++) {
            ypoints[i] = ypoints[i] - top;
        }
    }


    /**
     * Draws the specified outline color along part of the specified
     * path, from point outlineStart up to point outlineEnd. If
     * outlineStart is greater than outlineEnd, the outline wraps
     * around through the closing edge of the path. Assumes the path
     * has been translated as necessary.
     */
    protected static void drawArrowOutline(Graphics gc, Color outline,
                                           int[] xpoints, int[] ypoints, int length,
                                           int outlineStart,
                                           int outlineEnd) {
        // A policy that returns no outline colour produces no outline, and the graphics colour is
        // left unchanged.
        if (outline == null) {
            return;
        }
        gc.setColor(outline);
        // With length 12, start 7 and end 2, the loop draws edges 7 through 11, then the closing
        // edge from 11 to 0, then the edges 0 to 1 and 1 to 2. Both indices must lie in
        // 0..length-1.
        if (outlineStart > outlineEnd) {
            for (int i = outlineStart; i < length - 1; i++) {
                gc.drawLine(xpoints[i], ypoints[i],
                        xpoints[i + 1], ypoints[i + 1]);
            }
            gc.drawLine(xpoints[length - 1], ypoints[length - 1],
                    xpoints[0], ypoints[0]);
            for (int i = 0; i < outlineEnd; i++) {
                gc.drawLine(xpoints[i], ypoints[i], xpoints[i + 1], ypoints[i + 1]);
            }
        } else {
            // When the start equals the end, nothing is drawn.
            for (int i = outlineStart; i < outlineEnd; i++) {
                gc.drawLine(xpoints[i], ypoints[i], xpoints[i + 1], ypoints[i + 1]);
            }
        }
    }



    /**
     * Paints a rectangle filled with the specified colors,
     * and given a highlighted edge if coltypes support it.
     */
    protected static void paintRect(Graphics gc,
                                    int x, int y, int width, int height,
                                    ColorPolicy colors, Model model,
                                    boolean armed, boolean focused) {
        // The fill covers the whole rectangle, and the outline lines below are then drawn on its
        // outermost pixels.
        gc.setColor(colors.getBackground(model, armed, focused, false));
        gc.fillRect(x, y, width, height);
        // outline1 takes the top and left edges, and outline2 the bottom and right edges. Each
        // vertical line starts at y + 1, so the corner pixel on the top row is drawn only once.
        if (colors instanceof OutlinedColorPolicy) {
            Color outline = ((OutlinedColorPolicy) colors).getOutline1(armed, focused);
            if (outline != null) {
                gc.setColor(outline);
                gc.drawLine(x, y, x + width - 1, y);
                gc.drawLine(x, y + 1, x, y + height - 1);
            }
            outline = ((OutlinedColorPolicy) colors).getOutline2(armed, focused);
            if (outline != null) {
                gc.setColor(outline);
                gc.drawLine(x, y + height - 1,
                        x + width - 1, y + height - 1);
                gc.drawLine(x + width - 1, y + 1,
                        x + width - 1, y + height - 1);
            }
        }
    }



    /**
     * Paints a round rect for a radio button with the specified colors, and given a
     * highlighted edge if coltypes support it.
     */
    protected static void paintRadioButton(Graphics gc,
                                           int x, int y, int width, int height,
                                           int arcWidth, int arcHeight,
                                           ColorPolicy colors, Model model,
                                           boolean armed, boolean focused) {
        Color outline1 = null;
        Color outline2 = null;
        if (colors instanceof OutlinedColorPolicy) {
            outline1 = ((OutlinedColorPolicy) colors).getOutline1(armed, focused);
            outline2 = ((OutlinedColorPolicy) colors).getOutline2(armed, focused);
        }
        // The fill and the full ellipse are both in the background colour, so the shape has an
        // edge even when no outline colour exists.
        gc.setColor(colors.getBackground(model, armed, focused, false));
        gc.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
        gc.drawArc(x, y, width, height, 0, 360);
        if (outline1 == null && outline2 == null) {
            return;
        }
        // Translating lets both arcs use 0, 0 as their origin. The translation is undone at the
        // end, but only on this path, because the early return above never translated.
        gc.translate(x, y);
        if (outline1 != null) {
            gc.setColor(outline1);
            // With Graphics angles in degrees counter-clockwise from 3 o'clock, the arc starting
            // at -200 (which is 160) and sweeping -160 clockwise runs over the top to 0. The
            // second arc, from 200 sweeping 170 counter-clockwise, runs under the bottom to 10.
            gc.drawArc(0, 0, width, height, -200, -160);
        }
        if (outline2 != null) {
            gc.setColor(outline2);
            gc.drawArc(0, 0, width, height, 200, 170);
        }
        gc.translate(-x, -y);
    }

    /**
     * Paints a round rect with the specified colors, and given a
     * highlighted edge if coltypes support it.
     */
    protected static void paintRoundRect(Graphics gc,
                                         int x, int y, int width, int height,
                                         int arcWidth, int arcHeight,
                                         ColorPolicy colors, Model model,
                                         boolean armed, boolean focused) {
        Color outline1 = null;
        Color outline2 = null;
        if (colors instanceof OutlinedColorPolicy) {
            outline1 = ((OutlinedColorPolicy) colors).getOutline1(armed, focused);
            outline2 = ((OutlinedColorPolicy) colors).getOutline2(armed, focused);
        }
        gc.setColor(colors.getBackground(model, armed, focused, false));
        gc.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
        // drawRoundRect covers width + 1 by height + 1 pixels, so this edge reaches one pixel
        // beyond the fill. drawButton compensates for this by passing a width and height reduced
        // by one.
        gc.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
        if (outline1 == null && outline2 == null) {
            return;
        }
        gc.translate(x, y);
        // Each outline is clipped to its half, outline1 the upper and outline2 the lower. The clip
        // is read after translating, so it is restored in the same translated space after each
        // outline; a graphics without a clip gets none back.
        Rectangle clip = gc.getClipBounds();
        if (outline1 != null) {
            gc.setColor(outline1);
            // The outlines are drawn at width - 1 and height - 1 to stay within the filled area.
            // For height 35, the upper clip covers rows 0..16 and the lower clip starts at row 17
            // with a height of 18, so an odd row goes to the lower half.
            gc.clipRect(0, 0, width, height / 2);
            gc.drawRoundRect(0, 0, width - 1, height - 1,
                    arcWidth, arcHeight);
            gc.setClip(clip);
        }
        if (outline2 != null) {
            gc.setColor(outline2);
            gc.clipRect(0, height / 2, width, height - height / 2);
            gc.drawRoundRect(0, 0, width - 1, height - 1,
                    arcWidth, arcHeight);
            gc.setClip(clip);
        }
        gc.translate(-x, -y);
    }


    /**
     * Draws the background and border for a button, and then
     * paints the text. See drawLabel()
     *
     * @see drawLabel
     */
    protected static void drawButton(Graphics gc,
                                     int x, int y, int width, int height,
                                     String text, Font font,
                                     FontMetrics metrics,
                                     ColorPolicy colors,
                                     Model model,
                                     boolean armed,
                                     boolean focused,
                                     boolean round,
                                     int alignment) {
        // The public overload is where squareButtons overrides a round request. The textPad
        // overload below honours round exactly as it is given.
        drawButton(gc, x, y, width, height, text, font, metrics,
                colors, model, armed, focused, round && !squareButtons, alignment,
                TEXT_PAD_W);
    }
    protected static void drawButton(Graphics gc,
                                     int x, int y, int width, int height,
                                     String text, Font font,
                                     FontMetrics metrics,
                                     ColorPolicy colors,
                                     Model model,
                                     boolean armed,
                                     boolean focused,
                                     boolean round,
                                     int alignment,
                                     int textPad) {
        // A radius of half the height makes both ends full semicircles. For example, a height of
        // 36 gives arcs of 18.
        if (round) {
            int r = height / 2;
            // One is subtracted from each dimension because drawRoundRect covers one extra pixel
            // in each direction. The rectangular path passes the full size, since its lines
            // already stop at width - 1 and height - 1.
            paintRoundRect(gc, x, y, width - 1, height - 1,
                    r, r, colors, model, armed, focused);
        } else {
            paintRect(gc, x, y, width, height, colors, model,
                    armed, focused);
        }
        drawLabel(gc, x, y, width, height, text, font, metrics, colors,
                model, armed, focused, alignment, textPad);
    }



    /**
     * Paints the text for this component in the specified
     * area, using the fg/bg/focus for the component
     * and the specified font and alignment. Assumes there are
     * no line-breaks in the text.
     */
    protected static void drawLabel(Graphics gc,
                                    int x, int y, int width, int height,
                                    String text, Font font,
                                    FontMetrics metrics,
                                    ColorPolicy colors, Model model,
                                    boolean armed, boolean focused,
                                    int alignment) {
        drawLabel(gc, x, y, width, height, text, font,
                metrics, colors, model, armed, focused, alignment,
                TEXT_PAD_W);
    }
    protected static void drawLabel(Graphics gc,
                                    int x, int y, int width, int height,
                                    String text, Font font,
                                    FontMetrics metrics,
                                    ColorPolicy colors, Model model,
                                    boolean armed, boolean focused,
                                    int alignment,
                                    int pad) {
        // With null or empty text, nothing is drawn, and neither the font nor the colour of the
        // graphics is changed.
        if (text != null && text.length() > 0) {
            // The font is applied first, so that without metrics the graphics metrics match the
            // font that is drawn.
            if (font != null) {
                gc.setFont(font);
            }
            if (metrics == null) {
                metrics = gc.getFontMetrics();
            }
            int textX = x;
            int textY = y + getBaseLine(metrics, height);
            // Centred text may use the full width. Left and right aligned text must leave a pad on
            // each side, so for a width of 100 and a pad of 8 the limit is 84.
            String clipText = getClippedString(text, metrics,
                    (alignment == Label.CENTER) ? width : (width - (2 * pad)));
            // getClippedString returns null when the text fits or cannot be shortened, and in that
            // case the original text is drawn.
            if (clipText != null) {
                text = clipText;
            }
            switch (alignment) {
                case Label.RIGHT:
                    // For a width of 100, a pad of 8 and a text width of 60, textX is x + max(8,
                    // 32), which is x + 32. Math.max keeps over-wide text from starting left of
                    // the pad.
                    textX += Math.max(pad, width - pad - metrics.stringWidth(text));
                    break;
                case Label.CENTER:
                    // With the same numbers, the offset is (100 - 60) / 2 = 20. Text wider than
                    // the area starts at x instead of to its left.
                    textX += Math.max(0, (width - metrics.stringWidth(text)) / 2);
                    break;
                case Label.LEFT:
                    textX += pad;
                    break;
                default:
                    break;
            }
            // The text colour comes from the same policy as the background, with the same state
            // flags.
            gc.setColor(colors.getForeground(model, armed, focused, false));
            gc.drawString(text, textX, textY);
        }
    }

    /*
     * Uses ellipses (...) to truncate the string if it is too long for the desired width.
     */
    protected static String getClippedString(String text, FontMetrics fm, int desiredWidth) {
        int cumWidth;
        // Text that already fits returns null rather than a copy, which tells the caller to keep
        // its own string.
        if (fm.stringWidth(text) > desiredWidth) {
            // clip the string
            int widthOfPeriods = fm.stringWidth(TEXT_MIN_ELLIPSES);
            // When even "..." alone does not fit, the result is an empty string, and drawLabel
            // then draws nothing visible.
            if (widthOfPeriods >= desiredWidth) {
                return "";
            } else {
                cumWidth = 0;
            }
            int i = 0;
            // With a limit of 50, a "..." width of 12 and characters 10 wide, the sums 22, 32 and
            // 42 stay under the limit and 52 stops the loop at i = 3. That keeps "abc" and gives a
            // total width of 42.
            while (i < text.length()) {
                cumWidth += fm.charWidth(text.charAt(i));
                if (widthOfPeriods + cumWidth >= desiredWidth) {
                    break;
                }
                i++;
            }
            // The character at index i is left out, because adding it was what reached the limit.
            // If per-character widths never reach the limit, i ends at the text length and the
            // text is left unclipped.
            if (i < text.length()) {
                // i is the smallest value such that the string is clipped to less than desiredWidth including the ...
                StringBuffer sb = new StringBuffer(text.substring(0, i));
                sb.append(TEXT_MIN_ELLIPSES);
                return new String(sb);
            } else {
                // it was clipped right to the last character already so it is okay as is
                return null;
            }
        } else {
            return null;
        }
    }

    protected static void paintString(Graphics g, Font font,
                                      FontMetrics fm, int selBegin, int selEnd,
                                      char[] txt, int off, int len,
                                      int x, int y,
                                      boolean enabled,
                                      Color foreground, Color disabledForeground,
                                      Color selectedForeground) {
        // fm must describe font, because the x offsets of the later parts are measured with
        // fm.charsWidth.
        final int runEnd;
        // When enabled, the selection selBegin..selEnd is drawn in the selected foreground and the
        // rest in the foreground. Each branch covers one way this run (off..off+len) overlaps that
        // range. The x position of each part is advanced by the width of the characters before it.
        if (enabled == true) {
            // The font is set only on the enabled path. A disabled run is drawn in whatever font
            // the graphics already holds.
            g.setFont(font);
            runEnd = off + len;
            // The run and the selection match exactly, so the whole run is drawn as selected.
            if (off == selBegin && runEnd == selEnd) {
                g.setColor(selectedForeground);
                g.drawChars(txt, off, len, x, y);
            } else if (off == selBegin && runEnd > selEnd) {
                // The selection starts the run and ends inside it. Because off equals selBegin,
                // the unselected tail length len - (selEnd - selBegin) is runEnd - selEnd.
                g.setColor(selectedForeground);
                g.drawChars(txt, off, selEnd - selBegin, x, y);
                g.setColor(foreground);
                g.drawChars(txt, selEnd,
                        len - (selEnd - selBegin),
                        x + fm.charsWidth(txt, off, selEnd - selBegin), y);
            } else if (off <= selBegin && runEnd > selEnd) {
                // The selection lies strictly inside the run's end. For off 0, len 10, selBegin 3
                // and selEnd 6, characters 0..2 use the foreground, 3..5 are selected and start at
                // x + width(0..2), and 6..9 start at x + width(0..5).
                g.setColor(foreground);
                g.drawChars(txt, off, selBegin - off, x, y);
                g.setColor(selectedForeground);
                g.drawChars(txt, selBegin, selEnd - selBegin,
                        x + fm.charsWidth(txt, off, selBegin - off), y);
                g.setColor(foreground);
                g.drawChars(txt, selEnd, runEnd - selEnd,
                        x + fm.charsWidth(txt, off, selEnd - off), y);
            } else if (off < selBegin && runEnd == selEnd) {
                // The selection starts inside the run and ends exactly at its end, so only two
                // parts are drawn.
                g.setColor(foreground);
                g.drawChars(txt, off, selBegin - off, x, y);
                g.setColor(selectedForeground);
                g.drawChars(txt, selBegin, selEnd - selBegin,
                        x + fm.charsWidth(txt, off, selBegin - off), y);
            } else {
                // Any other arrangement, including a selection that starts before off or extends
                // past the run's end, draws the whole run in the plain foreground.
                g.setColor(foreground);
                g.drawChars(txt, off, len, x, y);
            }
        } else {
            // Disabled: the whole run is drawn in the disabled foreground.
            g.setColor(disabledForeground);
            g.drawChars(txt, off, len, x, y);
        }
    }



    /**
     * Lazily creates the 'dotted line' Image.
     */
    protected static Image getUnderline(Toolkit toolkit) {
        // The image is built on the first call only, so the underline colour read here is fixed
        // for the rest of the run.
        if (UNDERLINE_IMAGE == null) {
            // Two palette entries, where index 0 is the transparent pixel and index 1 is the
            // underline colour.
            byte[] r = new byte[2];
            byte[] g = new byte[2];
            byte[] b = new byte[2];
            // transparent
            r[0] = (byte) 255;
            Color underlineColor =
                    Palette.TEXT_PANE_COLORS.getUnderline(false, true);
            // underline
            r[1] = (byte) underlineColor.getRed();
            g[1] = (byte) underlineColor.getGreen();
            b[1] = (byte) underlineColor.getBlue();

            // The last argument marks index 0 as transparent, so every pixel left at 0 in the
            // buffer shows through.
            IndexColorModel colorModel = new IndexColorModel(8, 2, r, g, b, 0);

            // The image is as wide as the screen, so one image is long enough for an underline of
            // any on-screen width.
            int w = toolkit.getScreenSize().width;
            // the image height is the underline thickness
            int h = TEXT_UNDERLINE_THICKNESS;
            int offset = 0;
            // storage for underline image
            byte[] pixelBuffer = new byte[w * h];
            // At SCALE 100 the dot period is 2 + 2 = 4, so columns 0 and 1 are set, 2 and 3 are
            // transparent, 4 and 5 are set, and so on.
            int dotSpace = TEXT_UNDERLINE_DOT_W + TEXT_UNDERLINE_DOT_SPACING;
            // Mark one dot at the start of every dot period; all other
            // pixels stay transparent.
            for (int x = 0; x < w; x++) {
                if (x % dotSpace == 0) {
                    for (int j = 0; j < TEXT_UNDERLINE_DOT_W; j++) {
                        pixelBuffer[x + j] = 1;
                        for (int k = 0; k < h; k++) {
                            // Sets the same column in every row of the image, so each dot is
                            // TEXT_UNDERLINE_THICKNESS pixels tall.
                            pixelBuffer[(x + j + (k * w))] = 1;
                        }
                    }
                }
            }
            // Buffer rows are laid out one after another, so the scanline length
            // pixelBuffer.length / h is equal to w.
            UNDERLINE_IMAGE = toolkit.createImage(
                    new MemoryImageSource(w, h,
                            colorModel,
                            pixelBuffer, offset,
                            pixelBuffer.length / h));
            // Starts production and then blocks until checkImage reports ALLBITS, so callers
            // receive a fully loaded image and can draw it with a null observer.
            toolkit.prepareImage(UNDERLINE_IMAGE, w, h, DUMMY);
            while ((toolkit.checkImage(UNDERLINE_IMAGE, w, h, DUMMY) &
                    ImageObserver.ALLBITS) == 0) { /*wait till loaded*/ }
        }
        return UNDERLINE_IMAGE;
    }



    /**
     * Draws the commonly used Dotted Line Image at the location
     * specified.
     *
     * @see getUnderline
     */
    protected static void drawDottedLine(Graphics g, ObjectToolkit toolkit,
                                         int x, int y, int width) {
        // The cached screen-wide image is drawn with its top-left corner at x, y.
        g.drawImage(getUnderline(toolkit), x, y, null);
    }


    protected static void drawSolidLine(Graphics g, int x, int y, int width) {
        // Draws one line per pixel of thickness, starting at y. Each line covers width + 1 pixels
        // because drawLine includes both endpoints.
        for (int i = 0; i < TEXT_UNDERLINE_THICKNESS; i++) {
            g.drawLine(x, y + i, x + width, y + i);
        }
    }


    /**
     * Multiplies the specified value by SCALE / 100, ensuring it
     * is at least 1 to avoid unintended collapse due to scaling.
     */
    protected static int scaleConst(int value) {
        // At SCALE 50 a base of 1 computes to 0 and is raised to the minimum of 1.
        return scaleConst(value, 1, SCALE);
    }
    /**
     * Scales by the clamped VK_SCALE, so virtual keyboard sizes stay between 35 and 100 percent of
     * their base.
     */
    protected static int scaleVKConst(int value) {
        return scaleConst(value, 1, VK_SCALE);
    }
    protected static int scaleConst(int value, int ratio) {
        return scaleConst(value, 1, ratio);
    }
    protected static int scaleConst(int value, int min, int ratio) {
        // Zero is returned before any clamping, so a zero coordinate or size is never raised to
        // the minimum.
        if (value == 0) {
            // dont clamp anything at 0
            return 0;
        }
        if (min < 0) {
            // a negative min clamps the result to at most min
            return Math.min(min, (value * ratio) / 100);
        }
        // Integer division truncates toward zero. At SCALE 75 a base of 10 gives 7, and with the
        // usual minimum of 1 nothing non-zero collapses to 0.
        return Math.max(min, (value * ratio) / 100);
    }

    /**
     * Returns a copy of the polygon points scaled by the specified
     * ratio. Points equal to size - 1 map to the last pixel of the
     * desired dimension.
     */
    protected static int[] scalePolygon(int[] points, int size,
                                        int dimension, int ratio) {
        // A new array is returned and the input is left unchanged. This matters because the caller
        // passes a literal and paintArrow later shifts only the returned copy.
        int[] rtnVal = new int[points.length];
        for (int i = 0; i < rtnVal.length; i++) {
            // Negative points keep a value of -1 or below. At SCALE 50, -4 gives -2, and at SCALE
            // 10 it computes to 0 and is held at -1.
            if (points[i] < 0) {
                rtnVal[i] = scaleConst(points[i], -1, ratio);
            } else if (points[i] == (size - 1)) {
                // the last coordinate maps to the last pixel of the scaled dimension
                rtnVal[i] = Math.max(0, dimension - 1);
            } else {
                // Other non-negative points use a minimum of 0, so they may collapse onto the
                // origin. At SCALE 50, a point of 10 becomes 5.
                rtnVal[i] = scaleConst(points[i], 0, ratio);
            }
        }
        return rtnVal;
    }



    /**
     * Returns an Image that looks like a soft onscreen keyboard
     * icon, using the specified Toolkit.
     */
    protected static Image makeKeyboardIcon(TouchableToolkit toolkit) {
        // At SCALE 100, b is 4, s is max(1, 8 / 7) = 1 and s2 is 3. Each key is an s2 square on a
        // pitch of b, which leaves a gap of s between keys.
        int b = Math.max(4, scaleConst(4));
        int s = Math.max(1, (b * 2) / 7);
        int s2 = b - s;
        // The key area width is clamped between 10 and 16 pitches. At SCALE 100 the middle value
        // is 72 - 1 - 3 + 2 = 70, which is capped to 64.
        int width = Math.max(b * 10, Math.min(b * 16,
                2 * MIN_ELEM_HEIGHT - s - (3 * s) + 2));
        // The row count is 4 or 5. It is 5 at SCALE 100, where 36 / 4 = 9, and it drops to 4 when
        // MIN_ELEM_HEIGHT / b is below 5.
        int rows = Math.min(5, Math.max(4, MIN_ELEM_HEIGHT / b));
        // The icon is at least two elements wide and one element tall. At SCALE 100, w is max(72,
        // 70) = 72 and h is max(36, 26) = 36.
        int w = Math.max(2 * MIN_ELEM_HEIGHT, width + (4 * s) + 2);
        int h = Math.max(MIN_ELEM_HEIGHT, rows * b + (4 * s) + 2);
        // Centres the key area. At SCALE 100, x0 is (72 - 64) / 2 = 4 and y0 is (36 - 20) / 2 = 8.
        int x0 = (w - width) / 2;
        int y0 = (h - (rows * b)) / 2;

        // This Graphics draws into the newly created image. It is translated row by row and
        // disposed at the end, so none of the translations need to be undone.
        final Image image = toolkit.createImage(DUMMY, w, h);
        final Graphics gc = image.getGraphics();
        gc.setColor(SystemColor.control);
        gc.fillRect(0, 0, w, h);
        gc.setColor(SystemColor.controlText);
        // The border is drawn at w - 1 and h - 1 so that its right and bottom edges stay inside
        // the image.
        gc.drawRect(0, 0, w - 1, h - 1);
        gc.translate(x0, y0);

        // The extra top row appears only when five rows fit. It has square keys up to two pitches
        // from the right end and one wide key filling the rest.
        if (rows > 4) {
            // function keys row
            x0 = width - (2 * b);
            // x is declared outside the loop because the wide key after the loop starts where the
            // last square ended.
            int x = 0;
            for (x = 0; x < x0; x += b) {
                gc.fillRect(x, 0, s2, s2);
            }
            gc.fillRect(x, 0, width - x, s2);
            gc.translate(0, b);
        }

        // Each of the next three rows begins with a wider left key, of 1.5, 2 and then 2.5
        // pitches, and ends with a key stretched to fill the width.
        int x = ((3 * b) / 2);
        int x1 = width - x;
        // key button row1
        gc.fillRect(0, 0, x, s2);
        int i;
        // Keys start one gap after the wide left key. At SCALE 100 they begin at 7 and step by 4
        // until they reach width - 6.
        for (i = x + s; i < x1; i += b) {
            gc.fillRect(i, 0, s2, s2);
        }
        // The closing key runs from the first unused slot to the right edge, so every row ends
        // flush at width.
        gc.fillRect(i, 0, width - i, s2);
        // Moves down one pitch so that the next row can again draw at y = 0.
        gc.translate(0, b);

        // key button row2
        x = b * 2;
        // The second row's left key is two pitches wide.
        x1 = width - x;
        gc.fillRect(0, 0, x, s2);
        for (i = x + s; i < x1; i += b) {
            gc.fillRect(i, 0, s2, s2);
        }
        gc.fillRect(i, 0, width - i, s2);
        gc.translate(0, b);

        // key button row3
        x = (b * 5) / 2;
        // The third row's left key is 2.5 pitches wide, using integer division.
        x1 = width - x;
        gc.fillRect(0, 0, x, s2);
        for (i = x + s; i < x1; i += b) {
            gc.fillRect(i, 0, s2, s2);
        }
        gc.fillRect(i, 0, width - i, s2);
        gc.translate(0, b);

        // key button row4
        x1 = width / 5 - s;
        // The bottom row has square keys on the left up to width / 5 - s. At SCALE 100 that limit
        // is 11, so keys are drawn at 0, 4 and 8.
        int x2 = 0;
        for (x2 = 0; x2 < x1; x2 += b) {
            gc.fillRect(x2, 0, s2, s2);
        }
        // x holds the first unused slot on the left, which is 12 at SCALE 100.
        x = x2;
        x2 = (4 * width) / 5;
        // Square keys are drawn leftwards from the right edge until reaching 4 * width / 5. At
        // SCALE 100 they are at 61, 57 and 53, and the loop leaves x1 at 49.
        for (x1 = width - s2; x1 > x2; x1 -= b) {
            gc.fillRect(x1, 0, s2, s2);
        }
        // A wide bar fills the gap from x to x1 + s2. At SCALE 100 it runs from 12 with a width of
        // 49 - 12 + 3 = 40.
        gc.fillRect(x, 0, x1 - x + s2, s2);
        // Disposing the Graphics releases it, and the image stays valid for the caller.
        gc.dispose();
        return image;
    }
}
