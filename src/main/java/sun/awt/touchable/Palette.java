package sun.awt.touchable;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * The colour policies given to the touchable views. They are built from the system colours,
 * which TouchableToolkit.loadSystemColors fills from the palette class named by
 * sun.touchable.paletteClass (by default sun.awt.otk.ColorPalette and its palette definitions
 * file), so a palette entry changes every view that uses it.
 */
class Palette {

    // The palette entries, read from the system colour slots loadSystemColors gives them.
    private static final Color SCREEN = opaque(SystemColor.desktop);
    /**
     * Static fields initialise in textual order. The entries must come before EDGE, DARK_EDGE and
     * the policies, and each alias after the policy it names. The system colours are read once,
     * when Palette is first loaded, so loadSystemColors must have run by then; later changes do
     * not reach these policies.
     */
    private static final Color DIALOG = opaque(SystemColor.inactiveCaption);
    private static final Color GROUPING = opaque(SystemColor.menu);
    private static final Color DISABLED_ITEM = opaque(SystemColor.controlShadow);
    private static final Color ITEM = opaque(SystemColor.control);
    private static final Color LINES = opaque(SystemColor.controlText);
    private static final Color DISABLED_TEXT = opaque(SystemColor.textInactiveText);
    private static final Color HIGHLIGHT = opaque(SystemColor.textHighlightText);

    // Bevel edges of the outlined controls, one step lighter and darker than the item face.
    private static final Color EDGE = ITEM.brighter();
    /**
     * EDGE and DARK_EDGE follow from ITEM, so changing the item face also changes both bevel
     * edges.
     */
    private static final Color DARK_EDGE = ITEM.darker();

    /** Frames, windows, panels, canvases and labels. */
    static final BasicColorPolicy DEF_COLORS = new BasicColorPolicy(
        SCREEN, LINES, HIGHLIGHT, SCREEN, LINES, DISABLED_TEXT, LINES, false);

    /** Dialogs and popups; the grouping colour draws their border. */
    static final GroupingColorPolicy DIALOG_COLORS = new GroupingColorPolicy(
        DIALOG, LINES, HIGHLIGHT, DIALOG, LINES, DISABLED_TEXT, GROUPING, LINES, false);

    /**
     * Differs from CHECKBOX_COLORS only in the last argument.
     */
    static final BasicColorPolicy BUTTON_COLORS = new BasicColorPolicy(
        SCREEN, LINES, HIGHLIGHT, ITEM, LINES, DISABLED_ITEM, LINES, true);

    static final BasicColorPolicy CHECKBOX_COLORS = new BasicColorPolicy(
        SCREEN, LINES, HIGHLIGHT, ITEM, LINES, DISABLED_ITEM, LINES, false);

    /**
     * An alias, not a copy: choices share the checkbox policy object.
     */
    static final BasicColorPolicy CHOICE_COLORS = CHECKBOX_COLORS;

    /** Menus; the armed face also draws the menu border. */
    static final BasicColorPolicy MENU_COLORS = new BasicColorPolicy(
        GROUPING, LINES, HIGHLIGHT, ITEM, LINES, DISABLED_ITEM, LINES, false);

    /** The scroll buttons of long menus and the arrows of cascading items. */
    static final OutlinedColorPolicy MENU_ARROW_COLORS = new OutlinedColorPolicy(
        ITEM, GROUPING, HIGHLIGHT, LINES, LINES, ITEM, EDGE, DISABLED_ITEM,
        DARK_EDGE, DISABLED_ITEM, LINES, false);

    static final BasicColorPolicy SCROLL_PANE_COLORS = DEF_COLORS;

    /** Text panes: the armed face is the selection, plus underline and affordance colours. */
    static final TextPaneColorPolicy TEXT_PANE_COLORS = new TextPaneColorPolicy(
        SCREEN, LINES, HIGHLIGHT, SCREEN, LINES, DISABLED_TEXT,
        LINES, HIGHLIGHT, DISABLED_TEXT,
        ITEM, HIGHLIGHT, DISABLED_ITEM,
        LINES, true, false);

    /** Text areas use the text pane colours. */
    static final TextPaneColorPolicy TA_COLORS = TEXT_PANE_COLORS;

    /** Vertical lists; the grouping colour fills the frame and the space between items. */
    static final GroupingColorPolicy VList_COLORS = new GroupingColorPolicy(
        SCREEN, LINES, HIGHLIGHT, ITEM, LINES, DISABLED_ITEM, GROUPING, LINES, false);

    static final BasicColorPolicy HList_COLORS = CHECKBOX_COLORS;

    /** Scroll buttons and scrollbars; they look pressed in while armed. */
    static final OutlinedColorPolicy CTRLS_COLORS = new OutlinedColorPolicy(
        ITEM, SCREEN, HIGHLIGHT, LINES, LINES, ITEM, EDGE, DISABLED_ITEM,
        DARK_EDGE, DISABLED_ITEM, LINES, true);

    /** Keys of the virtual keyboards. */
    static final TwoForegroundColorPolicy VK_COLORS = new TwoForegroundColorPolicy(
        ITEM, DIALOG, HIGHLIGHT, LINES, LINES, ITEM, EDGE, DISABLED_ITEM,
        DARK_EDGE, DISABLED_ITEM, LINES, LINES, DISABLED_ITEM, LINES, true);

    /**
     * The system colour as a plain opaque colour; the toolkit fills the slots without alpha.
     */
    private static Color opaque(Color c) {
        // The mask drops the alpha byte, and Color(int) makes an opaque colour. For example,
        // 0x80FF0000 becomes 0xFF0000 at full alpha.
        return new Color(c.getRGB() & 0xFFFFFF);
    }
}
