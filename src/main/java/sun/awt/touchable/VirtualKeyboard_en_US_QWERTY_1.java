/*
 * Describes a US-English QWERTY on-screen keyboard as a list resource bundle. Each key is an
 * object that holds a label, the character it types, an AWT key code and a rectangle placing it on
 * the keyboard. Every rectangle is computed from three sizes read from DrawUtils and laid out on
 * six row offsets and fifteen column offsets, with columns twelve to fourteen pushed right into a
 * separate block. getContents exposes two entries, "settings" and "keys", and the "keys" value is
 * the same array built when the bundle instance is created.
 */
package sun.awt.touchable;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import sun.awt.otk.VirtualKey;

/**
 * As a ListResourceBundle, the class answers every lookup from the table that getContents returns.
 * The key objects are created per instance in field initializers, so two bundle instances hold
 * separate VirtualKey arrays.
 */
public class VirtualKeyboard_en_US_QWERTY_1 extends ListResourceBundle {

    /**
     * Every row offset, column offset and key size below is built from these three values, so
     * changing one in DrawUtils moves and resizes the whole layout at once.
     */
    private static final int KEY_HEIGHT = DrawUtils.VKEY_HEIGHT;
    /**
     * KEY_WIDTH sets the width of a one-unit key and, together with KEY_PAD, the column pitch;
     * wide keys are whole multiples of it plus the pads they cover.
     */
    private static final int KEY_WIDTH = DrawUtils.VKEY_WIDTH;
    /**
     * KEY_PAD is the gap between neighbouring keys, and it is also added as extra spacing before
     * row two, before row five and before column twelve.
     */
    private static final int KEY_PAD = DrawUtils.VKEY_PAD;

    /**
     * Rows sit one pitch of KEY_HEIGHT + KEY_PAD apart, with extra KEY_PAD gaps inserted in
     * places. With, say, KEY_HEIGHT 40 and KEY_PAD 4, the offsets come out as 0, 44, 92, 136, 180
     * and 228.
     */
    private static final int ROW0 = 0;
    private static final int ROW1 = KEY_HEIGHT + KEY_PAD;
    /**
     * The trailing KEY_PAD opens a double gap between rows one and two: in the example, row one
     * ends at 84 and row two starts at 92, eight apart instead of four. Rows three and four carry
     * the same single extra pad, so they stay one plain pitch below row two. The (, ) and = keys
     * use ROW2 - KEY_PAD, which equals 2*(KEY_HEIGHT + KEY_PAD), so the right-hand block keeps the
     * plain pitch while the main area gets the wider gap.
     */
    private static final int ROW2 = 2*(KEY_HEIGHT + KEY_PAD) + KEY_PAD;;
    private static final int ROW3 = 3*(KEY_HEIGHT + KEY_PAD) + KEY_PAD;;
    private static final int ROW4 = 4*(KEY_HEIGHT + KEY_PAD) + KEY_PAD;;
    /**
     * Two extra pads instead of one add a further gap above the bottom row of Shift, Caps, Space,
     * Return and arrows: in the example, row four ends at 220 and row five starts at 228. The up
     * arrow is placed at ROW4 + KEY_PAD, which is 184 in the example and exactly one pitch above
     * this row, so it sits directly over the down arrow in COLUMN13.
     */
    private static final int ROW5 = 5*(KEY_HEIGHT + KEY_PAD) + 2*KEY_PAD;

    /**
     * Column offsets step by one pitch of KEY_WIDTH + KEY_PAD, so a key of width KEY_WIDTH at one
     * column leaves exactly one KEY_PAD before the next. With KEY_WIDTH 40 and KEY_PAD 4, COLUMN11
     * is 484.
     */
    private static final int COLUMN0 = 0;
    private static final int COLUMN1 = KEY_WIDTH + KEY_PAD;
    private static final int COLUMN2 = 2*(KEY_WIDTH + KEY_PAD);
    private static final int COLUMN3 = 3*(KEY_WIDTH + KEY_PAD);
    private static final int COLUMN4 = 4*(KEY_WIDTH + KEY_PAD);
    private static final int COLUMN5 = 5*(KEY_WIDTH + KEY_PAD);
    private static final int COLUMN6 = 6*(KEY_WIDTH + KEY_PAD);
    private static final int COLUMN7 = 7*(KEY_WIDTH + KEY_PAD);
    private static final int COLUMN8 = 8*(KEY_WIDTH + KEY_PAD);
    private static final int COLUMN9 = 9*(KEY_WIDTH + KEY_PAD);
    private static final int COLUMN10 = 10*(KEY_WIDTH + KEY_PAD);
    private static final int COLUMN11 = 11*(KEY_WIDTH + KEY_PAD);
    /**
     * Columns twelve to fourteen gain 3*KEY_PAD, which separates the right-hand block of brackets,
     * operators and arrows from the main area. In the example, COLUMN12 is 12*44 + 12 = 540, while
     * a key at COLUMN11 ends at 524, leaving a gap of four pads (16) instead of one. COLUMN13 and
     * COLUMN14 carry the same offset, so the normal pitch holds inside the block.
     */
    private static final int COLUMN12 = 12*(KEY_WIDTH + KEY_PAD) + 3*KEY_PAD;
    private static final int COLUMN13 = 13*(KEY_WIDTH + KEY_PAD) + 3*KEY_PAD;
    private static final int COLUMN14 = 14*(KEY_WIDTH + KEY_PAD) + 3*KEY_PAD;

    /**
     * Returns the contents of this <code>ResourceBundle</code>.
     *
     * <p>
     * This method returns an array that contains the contents of this
     * <code>ResourceBundle</code>. Each two element in the array is a
     * pair which is consist of a key and a corresponding value in order
     * of a key with kind of <code>String</code> and a value with kind of
     * <code>Object</code>. For example:
     *
     * <pre>
     * {
     *     {key1, value1},
     *     {key2, value2},
     *     {key3, value3},
     *     ...
     * }
     * </pre>
     *
     * Keys must be unique and cannot be <code>null</code>. Values may be
     * <code>null</code>.
     *
     * @return
     *       An array of an array that contains the contents of this
     *       <code>ResourceBundle</code>.
     */
    public Object[][] getContents() {
        // Returns the field itself, not a copy, so every call yields the same array, and its
        // "keys" entry is the same VirtualKey array instance.
        return contents;
    }

    /**
     * Keys are grouped by row, top to bottom and left to right, starting with Tab and ending with
     * the right arrow. Letter keys are labelled in upper case but type the lower-case character.
     * Wide keys span whole columns: 2*KEY_WIDTH+KEY_PAD covers two (Tab, Shift, Caps, Return),
     * 3*KEY_WIDTH+2*KEY_PAD covers columns nine to eleven (Backspace), and 6*KEY_WIDTH+5*KEY_PAD
     * covers columns four to nine (Space). Several symbols share one key code, such as both quotes
     * on VK_QUOTE, and some carry VK_UNDEFINED, so only the character tells them apart.
     */
    private VirtualKey keys[] = {
            // QWERTY
            // Control keys
            new TouchableVirtualKey("Tab", '\t', KeyEvent.VK_TAB, 1,
                    new Rectangle(COLUMN0, ROW0,
                            2*KEY_WIDTH+KEY_PAD,  KEY_HEIGHT)),

            new TouchableVirtualKey("1", '1', KeyEvent.VK_1, 17,
                    new Rectangle(COLUMN2, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("2", '2', KeyEvent.VK_2 , 17,
                    new Rectangle(COLUMN3, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("3", '3', KeyEvent.VK_3 , 17,
                    new Rectangle(COLUMN4, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("4", '4', KeyEvent.VK_4, 17,
                    new Rectangle(COLUMN5, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("5", '5', KeyEvent.VK_5, 17,
                    new Rectangle(COLUMN6, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("6", '6', KeyEvent.VK_6, 17,
                    new Rectangle(COLUMN7, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("7", '7', KeyEvent.VK_7, 17,
                    new Rectangle(COLUMN8, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("8", '8', KeyEvent.VK_8, 17,
                    new Rectangle(COLUMN9, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("9", '9', KeyEvent.VK_9, 17,
                    new Rectangle(COLUMN10, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("0", '0', KeyEvent.VK_0, 17,
                    new Rectangle(COLUMN11, ROW0,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("<", '<', KeyEvent.VK_COMMA, 17,
                    new Rectangle(COLUMN12, ROW0,
                            KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey(">", '>', KeyEvent.VK_PERIOD, 17,
                    new Rectangle(COLUMN13, ROW0,
                            KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("+", '+', KeyEvent.VK_ADD, 17 ,
                    new Rectangle(COLUMN14, ROW0,
                            KEY_WIDTH, KEY_HEIGHT)),

            new TouchableVirtualKey("!", '!', KeyEvent.VK_1, 17,
                    new Rectangle(COLUMN0, ROW1,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("@", '@', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN1, ROW1,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("#", '#', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN2, ROW1,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("$", '$', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN3, ROW1,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("%", '%', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN4, ROW1,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("^", '^', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN5, ROW1,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("&", '&', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN6, ROW1,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("*", '*', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN7, ROW1,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("_", '_', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN8, ROW1,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("Backspace", '\b', KeyEvent.VK_BACK_SPACE, 17,
                    new Rectangle(COLUMN9, ROW1,
                            3*KEY_WIDTH+2*KEY_PAD,  KEY_HEIGHT)),
            new TouchableVirtualKey("[", '[', KeyEvent.VK_OPEN_BRACKET, 17,
                    new Rectangle(COLUMN12, ROW1,
                            KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("]", ']', KeyEvent.VK_CLOSE_BRACKET, 17,
                    new Rectangle(COLUMN13, ROW1,
                            KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("\\", '\\', KeyEvent.VK_BACK_SLASH, 17,
                    new Rectangle(COLUMN14, ROW1,
                            KEY_WIDTH, KEY_HEIGHT)),

            new TouchableVirtualKey("Q", 'q', KeyEvent.VK_Q, 17,
                    new Rectangle(COLUMN0, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("W", 'w', KeyEvent.VK_W, 17,
                    new Rectangle(COLUMN1, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("E", 'e', KeyEvent.VK_E, 17,
                    new Rectangle(COLUMN2, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("R", 'r', KeyEvent.VK_R, 17,
                    new Rectangle(COLUMN3, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("T", 't', KeyEvent.VK_T, 17,
                    new Rectangle(COLUMN4, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("Y", 'y', KeyEvent.VK_Y, 17,
                    new Rectangle(COLUMN5, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("U", 'u', KeyEvent.VK_U, 17,
                    new Rectangle(COLUMN6, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("I", 'i', KeyEvent.VK_I, 17,
                    new Rectangle(COLUMN7, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("O", 'o', KeyEvent.VK_O, 17,
                    new Rectangle(COLUMN8, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("P", 'p', KeyEvent.VK_P, 17,
                    new Rectangle(COLUMN9, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("'", '\'', KeyEvent.VK_QUOTE, 17,
                    new Rectangle(COLUMN10, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("\"", '"', KeyEvent.VK_QUOTE, 17,
                    new Rectangle(COLUMN11, ROW2,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("(", '(', KeyEvent.VK_9, 17,
                    new Rectangle(COLUMN12, ROW2 - KEY_PAD,
                            KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey(")", ')', KeyEvent.VK_0 , 17,
                    new Rectangle(COLUMN13, ROW2 - KEY_PAD,
                            KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("=", '=', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN14, ROW2 - KEY_PAD,
                            KEY_WIDTH, KEY_HEIGHT)),

            new TouchableVirtualKey("A", 'a', KeyEvent.VK_A, 17,
                    new Rectangle(COLUMN0, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("S", 's', KeyEvent.VK_S, 17,
                    new Rectangle(COLUMN1, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("D", 'd', KeyEvent.VK_D, 17,
                    new Rectangle(COLUMN2, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("F", 'f', KeyEvent.VK_F, 17,
                    new Rectangle(COLUMN3, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("G", 'g', KeyEvent.VK_G, 17,
                    new Rectangle(COLUMN4, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("H", 'h', KeyEvent.VK_H, 17,
                    new Rectangle(COLUMN5, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("J", 'j', KeyEvent.VK_J, 17,
                    new Rectangle(COLUMN6, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("K", 'k', KeyEvent.VK_K, 17,
                    new Rectangle(COLUMN7, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("L", 'l', KeyEvent.VK_L, 17,
                    new Rectangle(COLUMN8, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("-", '-', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN9, ROW3,
                            KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey(":", ':', KeyEvent.VK_SEMICOLON, 17,
                    new Rectangle(COLUMN10, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey(";", ';', KeyEvent.VK_SEMICOLON, 17,
                    new Rectangle(COLUMN11, ROW3,
                             KEY_WIDTH, KEY_HEIGHT)),

            new TouchableVirtualKey("Z", 'z', KeyEvent.VK_Z, 17,
                    new Rectangle(COLUMN0, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("X", 'x', KeyEvent.VK_X, 17,
                    new Rectangle(COLUMN1, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("C", 'c', KeyEvent.VK_C, 17,
                    new Rectangle(COLUMN2, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("V", 'v', KeyEvent.VK_V, 17,
                    new Rectangle(COLUMN3, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("B", 'b', KeyEvent.VK_B, 17,
                    new Rectangle(COLUMN4, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("N", 'n', KeyEvent.VK_N, 17,
                    new Rectangle(COLUMN5, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("M", 'm', KeyEvent.VK_M, 17,
                    new Rectangle(COLUMN6, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("~", '~', KeyEvent.VK_UNDEFINED, 17,
                    new Rectangle(COLUMN7, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey(",", ',', KeyEvent.VK_COMMA, 17,
                    new Rectangle(COLUMN8, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey(".", '.', KeyEvent.VK_PERIOD, 17,
                    new Rectangle(COLUMN9, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("?", '?', KeyEvent.VK_SLASH, 17,
                    new Rectangle(COLUMN10, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualKey("/", '/', KeyEvent.VK_SLASH, 17,
                    new Rectangle(COLUMN11, ROW4,
                             KEY_WIDTH, KEY_HEIGHT)),
            // Control keys
            new TouchableVirtualArrowKey(KeyEvent.VK_UP, 17,
                    new Rectangle(COLUMN13, ROW4+KEY_PAD,
                            KEY_WIDTH, KEY_HEIGHT)),

            new TouchableVirtualStickyKey("Shift", '\0', KeyEvent.VK_SHIFT, 1, 17,
                    new Rectangle(COLUMN0, ROW5,
                            2*KEY_WIDTH+KEY_PAD,  KEY_HEIGHT)),
            // Control keys
            new TouchableVirtualToggleKey("Caps", '\0', KeyEvent.VK_CAPS_LOCK, 1, 17,
                    new Rectangle(COLUMN2, ROW5,
                            2*KEY_WIDTH+KEY_PAD,  KEY_HEIGHT)),
            new TouchableVirtualKey("Space", ' ', KeyEvent.VK_SPACE, 17,
                    new Rectangle(COLUMN4, ROW5,
                            6*KEY_WIDTH+5*KEY_PAD,  KEY_HEIGHT)),
            // Control keys
            new TouchableVirtualKey("Return", '\r', KeyEvent.VK_ENTER, 1,
                    new Rectangle(COLUMN10, ROW5,
                            2*KEY_WIDTH+KEY_PAD,  KEY_HEIGHT)),
            // Control keys
            new TouchableVirtualArrowKey(KeyEvent.VK_LEFT, 17,
                    new Rectangle(COLUMN12, ROW5,
                            KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualArrowKey(KeyEvent.VK_DOWN, 17,
                    new Rectangle(COLUMN13, ROW5,
                            KEY_WIDTH, KEY_HEIGHT)),
            new TouchableVirtualArrowKey(KeyEvent.VK_RIGHT, 17,
                    new Rectangle(COLUMN14, ROW5,
                            KEY_WIDTH, KEY_HEIGHT)),

    };

    /**
     * Field initializers run in textual order, so keys must stay declared above contents;
     * referring to it here before its declaration is rejected by the compiler. The "settings"
     * entry holds a String and "keys" holds the VirtualKey array, so a caller fetching "keys"
     * through the ResourceBundle API gets an Object and must cast it to VirtualKey[] itself.
     */
    private Object[][] contents = {
        { "settings", "null" },
        { "keys", keys },
    };


}
