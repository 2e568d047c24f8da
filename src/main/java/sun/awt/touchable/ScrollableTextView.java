package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Rectangle;

import sun.awt.otk.Backspace;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.CutAndPaste;
import sun.awt.otk.HorizArrows;
import sun.awt.otk.HorizPage;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.TextCatchall;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.TextPane;
import sun.awt.otk.TextPassThru;
import sun.awt.otk.VertArrows;
import sun.awt.otk.VertPage;
import sun.awt.otk.VirtualComponentSelInfo;

/**
 * The editor of a text popup: a multi-line pane over the model of the component being edited,
 * with a vertical scrollbar at the right when sc is set. It is always focused, and lays itself
 * out in the bounds the popup gives it; the model's bounds are those of the component.
 */
class ScrollableTextView extends ScrollableTextAreaView {

    /**
     * Construction ends with the view selected, its pane focused and laid out, so the popup can
     * show it at once.
     */
    ScrollableTextView(TextComponentModel model, ObjectToolkit otk,
                       ContainerView parent, ColorPolicy colors,
                       Rectangle bounds, boolean sc)
    {
        super(model, otk, parent, colors, bounds);
        addController(CutAndPaste.controller);
        addController(HorizPage.controller);
        addController(VertPage.controller);
        addController(HorizArrows.controller);
        addController(VertArrows.controller);
        addController(Backspace.controller);
        addController(TextPassThru.controller);
        addController(TextCatchall.controller);
        if (sc) {
            // Without sc, vsb is not set here, and layoutView gives the pane the whole width.
            vsb = getVerticalScrollbar(vsb, model);
        }
        selected = true;
        // The pane must exist by now: the lines below use textpane directly, not getTextPane().
        textpane.setFocus(true);
        // This comes after the scrollbar is made, so its width is taken from the pane.
        layoutView(bounds.width, bounds.height);
    }

    /**
     * Made on the first call only; later calls return the same pane.
     */
    public TextPane getTextPane() {
        if (textpane == null) {
            textpane = new TouchableMultiLinePane(this,
                                                  (TextComponentModel)getModel(),
                                                  getToolkit(),
                                                  Palette.TEXT_PANE_COLORS,
                                                  DrawUtils.TA_INSETS,
                                                  DrawUtils.LEFT_MARGIN,
                                                  DrawUtils.RIGHT_MARGIN,
                                                  true);
        }
        return textpane;
    }

    /**
     * Negative counts take the text area defaults; the scrollbar and its pad are added to the
     * width.
     */
    public synchronized Dimension getMinimumSize(int rows, int cols) {
        // One negative count replaces both, so rows 5 with cols -1 still gives the default rows.
        if (cols < 0 || rows < 0) {
            cols = DrawUtils.TEXTAREA_MIN_COLS;
            rows = DrawUtils.TEXTAREA_MIN_ROWS;
        }
        Dimension d = textpane.getMinimumSize(rows, cols);
        if (vsb != null) {
            Dimension sb = vsb.getSize(0);
            d.width += DrawUtils.INTER_ELEM_PAD + sb.width;
            // The view is never shorter than its scrollbar.
            d.height = Math.max(d.height, sb.height);
        }
        return d;
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Every bounds change lays the pane and scrollbar out again.
        layoutView(width, height);
    }

    /**
     * The pane takes the width the scrollbar leaves.
     */
    private void layoutView(int width, int height) {
        Dimension sb = getScrollbarDimensions(vsb);
        int pad = (vsb == null) ? 0 : DrawUtils.INTER_ELEM_PAD;
        // Width 100, pad 4 and a scrollbar 16 wide give a pane 80 wide and the scrollbar at x 84.
        // The max keeps the width at 0 when the view is narrower than pad and scrollbar together.
        textRect = new Rectangle(0, 0, Math.max(0, width - pad - sb.width), height);
        textpane.setBounds(textRect.x, textRect.y, textRect.width, textRect.height);
        vScrollRect = new Rectangle(textRect.width + pad, 0, sb.width, height);
        if (vsb != null) {
            // The last argument is never less than the pad, even when the view is shorter than the
            // scrollbar.
            vsb.setBounds(vScrollRect.x, vScrollRect.y, vScrollRect.width, height,
                          Math.max(DrawUtils.INTER_ELEM_PAD, height - sb.height));
        }
    }

    /**
     * The model's bounds are the component's: the view only repaints.
     */
    protected void boundsChanged(Model model, Rectangle r) {
        // The new bounds r are not used: the whole view is repainted at its own bounds.
        repaintAll(model, getBounds());
    }

    /**
     * The popup's model is the component's, whose focus says nothing about this view.
     */
    protected void setFocus(boolean selected) {
    }

    int lineNumberToY(int line) {
        return textpane.lineNumberToY(line);
    }

    void sendActionEvent() {
        ((TextComponentModel)getModel()).sendActionEvent();
    }

    /**
     * Asks for the popup to be hidden, handing the selection back to the component.
     */
    void sendHideEvent() {
        ((TextComponentModel)getModel()).sendHideEvent(
            new VirtualComponentSelInfo(getSelectionStart(), getSelectionEnd(),
                                        getCaretPosition()));
    }

    /**
     * Dismissing hides the popup the same way, handing the current selection and caret back.
     */
    void dismissPressed() {
        sendHideEvent();
    }
}
