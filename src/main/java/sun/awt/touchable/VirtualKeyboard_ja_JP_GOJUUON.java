/*
 * Supplies, as a resource bundle, the touch-screen key table for a hiragana keyboard. Each key
 * object carries a label, the character it emits, two or three integer codes and a pixel
 * rectangle. Every rectangle is placed on a grid derived from the key size and padding constants
 * taken from DrawUtils. The grid has a twelve-column block of brackets, punctuation, marks and
 * kana, then a three-column block of digits and arrows set off by a wider gap, and a bottom row of
 * wide keys. The key array is built when an instance is created and is exposed only as the "keys"
 * entry of the table that getContents returns, so callers reach it through the ResourceBundle
 * lookup methods. The class name follows the baseName_language_country_variant pattern that
 * ResourceBundle.getBundle uses, which lets it be chosen for the ja_JP locale with the GOJUUON
 * variant.
 */
package sun.awt.touchable;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import sun.awt.otk.VirtualKey;

/**
 * A ListResourceBundle describing the keys (label, character, key code,
 * style and bounds) of the Japanese gojuuon (hiragana) virtual keyboard.
 */
public class VirtualKeyboard_ja_JP_GOJUUON extends ListResourceBundle {

/**
 * Taken from DrawUtils so the keys match the size the drawing code works with; every rectangle in
 * this table uses this height, and each row offset below is built from it.
 */
private static final int KEY_HEIGHT = DrawUtils.VKEY_HEIGHT;
/**
 * Width of one grid cell. Wide keys in the last row are n*KEY_WIDTH + (n-1)*KEY_PAD wide, so a key
 * spanning n cells ends exactly where the next cell's gap begins and its edges line up with the
 * keys above.
 */
private static final int KEY_WIDTH  = DrawUtils.VKEY_WIDTH;
/**
 * Gap left between neighbouring keys, added once between rows and columns and in extra multiples
 * where a wider gap is wanted.
 */
private static final int KEY_PAD    = DrawUtils.VKEY_PAD;


// Row offsets (rows + pads)
private static final int ROW0 = 0;
/**
 * Each row starts one key height plus one pad below the previous one, so ROWn is
 * n*(KEY_HEIGHT+KEY_PAD) up to ROW4. These static finals are initialised in textual order, so each
 * may only use the ones declared above it.
 */
private static final int ROW1 = ROW0 + KEY_HEIGHT + KEY_PAD;
private static final int ROW2 = ROW1 + KEY_HEIGHT + KEY_PAD;
private static final int ROW3 = ROW2 + KEY_HEIGHT + KEY_PAD;
private static final int ROW4 = ROW3 + KEY_HEIGHT + KEY_PAD;
/**
 * With the second pad, ROW5 = 5*KEY_HEIGHT + 6*KEY_PAD, which leaves a double gap above the bottom
 * row. The up arrow in row 4 is moved down by one pad into this gap, so its bottom edge sits one
 * pad above the down arrow at ROW5 and the arrow cluster keeps normal spacing.
 */
private static final int ROW5 = ROW4 + KEY_HEIGHT + KEY_PAD + KEY_PAD; // extra pad

// Column offsets (columns + pads)
private static final int COLUMN0  = 0;
/**
 * Through COLUMN11 each column is n*(KEY_WIDTH+KEY_PAD); for example, with a width of 40 and a pad
 * of 4, COLUMN1 is 44 and COLUMN11 is 484.
 */
private static final int COLUMN1  = COLUMN0  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN2  = COLUMN1  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN3  = COLUMN2  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN4  = COLUMN3  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN5  = COLUMN4  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN6  = COLUMN5  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN7  = COLUMN6  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN8  = COLUMN7  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN9  = COLUMN8  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN10 = COLUMN9  + KEY_WIDTH + KEY_PAD;
private static final int COLUMN11 = COLUMN10 + KEY_WIDTH + KEY_PAD;
/**
 * The three extra pads make COLUMN12 = 12*KEY_WIDTH + 15*KEY_PAD; with the same example sizes that
 * is 540 instead of 528. COLUMN12 to COLUMN14 hold the digits and the arrow keys.
 */
private static final int COLUMN12 = COLUMN11 + KEY_WIDTH + KEY_PAD + (3* KEY_PAD); // gap before number pad
private static final int COLUMN13 = COLUMN12 + KEY_WIDTH + KEY_PAD;
/**
 * COLUMN14 = 14*KEY_WIDTH + 17*KEY_PAD is the left edge of the rightmost cell, so the full layout
 * is 15*KEY_WIDTH + 17*KEY_PAD wide and 6*KEY_HEIGHT + 6*KEY_PAD tall.
 */
private static final int COLUMN14 = COLUMN13 + KEY_WIDTH + KEY_PAD;

    /**
     * ListResourceBundle calls this when it builds its lookup, after which getObject("keys")
     * yields the VirtualKey array and getObject("settings") the string. The array returned is this
     * instance's own field, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys are listed row by row, left to right, and some cells stay empty: column 4 of row 3,
     * columns 2 and 4 of row 4, and the digit-block cells beside 0 and beside the up arrow. Kana
     * use TouchableVirtualKanaKey. The daku, handaku and small-letter toggles pass one more
     * integer before the rectangle. Arrow keys take a KeyEvent VK_ constant in place of a label
     * and character. This field must stay declared above contents: instance initialisers run in
     * textual order, and if it were moved below, contents would capture null under "keys".
     */
    private VirtualKey[] keys = {

// Row 0

        // (
        new TouchableVirtualKey("(", '(', 0x39,0x110,
            new Rectangle(0 + COLUMN0, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana Handaku-Mark (semi-voiced sound)
        new TouchableVirtualToggleKey("゜", '\0',
            0x15, 0x40,0x150,
            new Rectangle(0 + COLUMN1, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_WA ワ
        new TouchableVirtualKanaKey("わ", '\u308f',
            0x15, 0x190,
            new Rectangle(0 + COLUMN2, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_RA ラ
        new TouchableVirtualKanaKey("ら", '\u3089',
            0x15, 0x110,
            new Rectangle(0 + COLUMN3, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_Ya ヤ
        new TouchableVirtualKanaKey("や", '\u3084',
            0x15, 0x190,
            new Rectangle(0 + COLUMN4, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_MA マ
        new TouchableVirtualKanaKey("ま", '\u307e',
            0x15, 0x110,
            new Rectangle(0 + COLUMN5, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_HA ハ
        new TouchableVirtualKanaKey("は", '\u306f',
            0x15, 0x170,
            new Rectangle(0 + COLUMN6, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_NA ナ
        new TouchableVirtualKanaKey("な", '\u306a',
            0x15, 0x110,
            new Rectangle(0 + COLUMN7, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_TA タ
        new TouchableVirtualKanaKey("た", '\u305f',
            0x15, 0x130,
            new Rectangle(0 + COLUMN8, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_SA サ
        new TouchableVirtualKanaKey("さ", '\u3055',
            0x15, 0x130,
            new Rectangle(0 + COLUMN9, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_KA カ
        new TouchableVirtualKanaKey("か", '\u304b',
            0x15, 0x130,
            new Rectangle(0 + COLUMN10, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_A ア
        new TouchableVirtualKanaKey("あ", '\u3042',
            0x15, 0x190,
            new Rectangle(0 + COLUMN11, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // 7
        new TouchableVirtualKey("7", '7', 0x37,0x110,
            new Rectangle(0 + COLUMN12, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // 8
        new TouchableVirtualKey("8", '8', 0x38,0x110,
            new Rectangle(0 + COLUMN13, ROW0, KEY_WIDTH, KEY_HEIGHT)),

        // 9
        new TouchableVirtualKey("9", '9', 0x39,0x110,
            new Rectangle(0 + COLUMN14, ROW0, KEY_WIDTH, KEY_HEIGHT)),

// Row 1

        // )
        new TouchableVirtualKey(")", ')', 0x30,0x110,
            new Rectangle(0 + COLUMN0, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana Daku-Mark (voiced sound)
        new TouchableVirtualToggleKey("゛", '\0',
            0x15, 0x20,0x130,
            new Rectangle(0 + COLUMN1, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_WO ヲ
        new TouchableVirtualKanaKey("を", '\u3092',
            0x15, 0x110,
            new Rectangle(0 + COLUMN2, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_RI リ
        new TouchableVirtualKanaKey("り", '\u308a',
            0x15, 0x110,
            new Rectangle(0 + COLUMN3, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_YU ユ
        new TouchableVirtualKanaKey("ゆ", '\u3086',
            0x15, 0x190,
            new Rectangle(0 + COLUMN4, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_MI ミ
        new TouchableVirtualKanaKey("み", '\u307f',
            0x15, 0x110,
            new Rectangle(0 + COLUMN5, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_HI ヒ
        new TouchableVirtualKanaKey("ひ", '\u3072',
            0x15, 0x170,
            new Rectangle(0 + COLUMN6, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_NI ニ
        new TouchableVirtualKanaKey("に", '\u306b',
            0x15, 0x110,
            new Rectangle(0 + COLUMN7, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_TI チ
        new TouchableVirtualKanaKey("ち", '\u3061',
            0x15, 0x130,
            new Rectangle(0 + COLUMN8, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_SI シ
        new TouchableVirtualKanaKey("し", '\u3057',
            0x15, 0x130,
            new Rectangle(0 + COLUMN9, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_KI キ
        new TouchableVirtualKanaKey("き", '\u304d',
            0x15, 0x130,
            new Rectangle(0 + COLUMN10, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_I イ
        new TouchableVirtualKanaKey("い", '\u3044',
            0x15, 0x190,
            new Rectangle(0 + COLUMN11, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // 4
        new TouchableVirtualKey("4", '4', 0x34,0x110,
            new Rectangle(0 + COLUMN12, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // 5
        new TouchableVirtualKey("5", '5', 0x35,0x110,
            new Rectangle(0 + COLUMN13, ROW1, KEY_WIDTH, KEY_HEIGHT)),

        // 6
        new TouchableVirtualKey("6", '6', 0x36,0x110,
            new Rectangle(0 + COLUMN14, ROW1, KEY_WIDTH, KEY_HEIGHT)),

// Row 2

        // 「
        new TouchableVirtualKey("「", '「', 0x15,0x110,
            new Rectangle(0 + COLUMN0, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // chonon
        new TouchableVirtualKey("ー", 'ー', 0x15,0x110,
            new Rectangle(0 + COLUMN1, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_N ン
        new TouchableVirtualKanaKey("ん", 'ん',
            0x15, 0x110,
            new Rectangle(0 + COLUMN2, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_RU ル
        new TouchableVirtualKanaKey("る", 'る',
            0x15, 0x110,
            new Rectangle(0 + COLUMN3, ROW2, KEY_WIDTH, KEY_HEIGHT)),


        // Kana_YO ヨ
        new TouchableVirtualKanaKey("よ", 'よ',
            0x15, 0x190,
            new Rectangle(0 + COLUMN4, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_MU ム
        new TouchableVirtualKanaKey("む", 'む',
            0x15, 0x110,
            new Rectangle(0 + COLUMN5, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_HU フ
        new TouchableVirtualKanaKey("ふ", 'ふ',
            0x15, 0x170,
            new Rectangle(0 + COLUMN6, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_NU ヌ
        new TouchableVirtualKanaKey("ぬ", 'ぬ',
            0x15, 0x110,
            new Rectangle(0 + COLUMN7, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_TSU ツ
        new TouchableVirtualKanaKey("つ", 'つ',
            0x15, 0x1b0,
            new Rectangle(0 + COLUMN8, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_SU ス
        new TouchableVirtualKanaKey("す", 'す',
            0x15, 0x130,
            new Rectangle(0 + COLUMN9, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_KU ク
        new TouchableVirtualKanaKey("く", 'く',
            0x15, 0x130,
            new Rectangle(0 + COLUMN10, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_U ウ
        new TouchableVirtualKanaKey("う", 'う',
            0x15, 0x190,
            new Rectangle(0 + COLUMN11, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // 1
        new TouchableVirtualKey("1", '1', 0x31,0x110,
            new Rectangle(0 + COLUMN12, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // 2
        new TouchableVirtualKey("2", '2', 0x32,0x110,
            new Rectangle(0 + COLUMN13, ROW2, KEY_WIDTH, KEY_HEIGHT)),

        // 3
        new TouchableVirtualKey("3", '3', 0x33,0x110,
            new Rectangle(0 + COLUMN14, ROW2, KEY_WIDTH, KEY_HEIGHT)),

// Row 3

        // 」
        new TouchableVirtualKey("」", '」', 0x15,0x110,
            new Rectangle(0 + COLUMN0, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // 、
        new TouchableVirtualKey("、", '、', 0x15,0x110,
            new Rectangle(0 + COLUMN1, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // Kana Iteration mark (repeat previous)
        new TouchableVirtualKanaKey("ゝ", 'ゝ',
            0x15, 0x130,
            new Rectangle(0 + COLUMN2, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_RE レ
        new TouchableVirtualKanaKey("れ", 'れ',
            0x15, 0x110,
            new Rectangle(0 + COLUMN3, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_MEH メ
        new TouchableVirtualKanaKey("め", 'め',
            0x15, 0x110,
            new Rectangle(0 + COLUMN5, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_HE ヘ
        new TouchableVirtualKanaKey("へ", 'へ',
            0x15, 0x170,
            new Rectangle(0 + COLUMN6, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_NE ネ
        new TouchableVirtualKanaKey("ね", 'ね',
            0x15, 0x110,
            new Rectangle(0 + COLUMN7, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_TE テ
        new TouchableVirtualKanaKey("て", 'て',
            0x15, 0x130,
            new Rectangle(0 + COLUMN8, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_SE セ
        new TouchableVirtualKanaKey("せ", 'せ',
            0x15, 0x130,
            new Rectangle(0 + COLUMN9, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_KE け
        new TouchableVirtualKanaKey("け", 'け',
            0x15, 0x130,
            new Rectangle(0 + COLUMN10, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_E エ
        new TouchableVirtualKanaKey("え", 'え',
            0x15, 0x190,
            new Rectangle(0 + COLUMN11, ROW3, KEY_WIDTH, KEY_HEIGHT)),

        // 0
        new TouchableVirtualKanaKey("0", '0',
            0x30, 0x110,
            new Rectangle(0 + COLUMN12, ROW3, KEY_WIDTH, KEY_HEIGHT)),

// Row 4

        // Middle dot
        new TouchableVirtualKey("·", '·', 0x00,0x110,
            new Rectangle(0 + COLUMN0, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // 。
        new TouchableVirtualKey("。", '。', 0x15,0x110,
            new Rectangle(0 + COLUMN1, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_RO ロ
        new TouchableVirtualKanaKey("ろ", 'ろ',
            0x15, 0x110,
            new Rectangle(0 + COLUMN3, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_MO モ
        new TouchableVirtualKanaKey("も", 'も',
            0x15, 0x110,
            new Rectangle(0 + COLUMN5, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_HO ホ
        new TouchableVirtualKanaKey("ほ", 'ほ',
            0x15, 0x170,
            new Rectangle(0 + COLUMN6, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_NO ノ
        new TouchableVirtualKanaKey("の", 'の',
            0x15, 0x110,
            new Rectangle(0 + COLUMN7, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_TO ト
        new TouchableVirtualKanaKey("と", 'と',
            0x15, 0x130,
            new Rectangle(0 + COLUMN8, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_SO ソ
        new TouchableVirtualKanaKey("そ", 'そ',
            0x15, 0x130,
            new Rectangle(0 + COLUMN9, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_KO コ
        new TouchableVirtualKanaKey("こ", 'こ',
            0x15, 0x130,
            new Rectangle(0 + COLUMN10, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // Kana_O オ
        new TouchableVirtualKanaKey("お", 'お',
            0x15, 0x190,
            new Rectangle(0 + COLUMN11, ROW4, KEY_WIDTH, KEY_HEIGHT)),

        // Up arrow
        new TouchableVirtualArrowKey(KeyEvent.VK_UP, 0x110,
	    new Rectangle(0 + COLUMN13, ROW4+KEY_PAD, KEY_WIDTH, KEY_HEIGHT)),

// Row 5

        // 小字
        new TouchableVirtualToggleKey("小字", '\0',
            0x1f, 0x80, 0x190,
            new Rectangle(0 + COLUMN0, ROW5,
            2 * KEY_WIDTH + KEY_PAD, KEY_HEIGHT)),


        // Backwards
        new TouchableVirtualKanaKey("後退", '\b',
            0x08,0x110,
            new Rectangle(0 + COLUMN2, ROW5,
            2 * KEY_WIDTH + KEY_PAD, KEY_HEIGHT)),

        // Spacebar
        new TouchableVirtualKanaKey("スペース", ' ', 0x20,0x110,
            new Rectangle(0 + COLUMN4, ROW5,
            6 * KEY_WIDTH + 5 * KEY_PAD, KEY_HEIGHT)),

        // Enter
        new TouchableVirtualKanaKey("改行", '\r',
            0x0a,0x100,
            new Rectangle(0 + COLUMN10, ROW5,
            2 * KEY_WIDTH + KEY_PAD, KEY_HEIGHT)),

        // Left arrow
        new TouchableVirtualArrowKey(KeyEvent.VK_LEFT, 0x110,
	    new Rectangle(0 + COLUMN12, ROW5, KEY_WIDTH, KEY_HEIGHT)),

        // Down arrow
        new TouchableVirtualArrowKey(KeyEvent.VK_DOWN, 0x110,
	    new Rectangle(0 + COLUMN13, ROW5, KEY_WIDTH, KEY_HEIGHT)),

        // Right arrow
        new TouchableVirtualArrowKey(KeyEvent.VK_RIGHT, 0x110,
	    new Rectangle(0 + COLUMN14, ROW5, KEY_WIDTH, KEY_HEIGHT)),

    };

   
    /**
     * Holds two entries. The "settings" value is the four-character String "null", not a null
     * reference, and ListResourceBundle throws NullPointerException for a null key or value when
     * it builds its lookup. this.keys is read at construction time, so the table holds the same
     * array object that was built above.
     */
    private Object[][] contents = {

        { "settings", "null"
        },

        { "keys", this.keys},
    };
}
