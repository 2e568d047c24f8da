/*
 * Lays out a text area as a text pane plus zero, one or two scrollbars, chosen once from the
 * model's scrollbar visibility at construction. The constructor needs a fixed order: store the
 * visibility, create the scrollbars (which also sets word wrap on the data model), then run
 * boundsChanged so layout sees the bars that exist. getMinimumSize adds the pane's size to the
 * vertical bar's. getTextPane creates the pane on first use and returns the same one afterwards.
 */
package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.TextArea;

import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.TextAreaModel;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.TextPane;

class TextAreaView extends ScrollableTextAreaView {
    /**
     * Read only by initializeScrollbars, so it must be set before that call.
     */
    protected int sbVisibility;
    /**
     * True exactly in the cases with no horizontal scrollbar.
     */
    protected boolean wordwrap;

    public TextAreaView(TextAreaModel mod, ObjectToolkit tk,
                        ContainerView parent, ColorPolicy ccolor)
    {
        this(mod, tk, parent, ccolor, BasicView.NULL_BOUNDS);
    }    

    public TextAreaView(TextAreaModel mod, ObjectToolkit tk,
                        ContainerView parent, ColorPolicy ccolor,
                        Rectangle r)
    {
        super(mod, tk, parent, ccolor, r);
        sbVisibility = mod.getScrollbarVisibility();
        // Must come before boundsChanged, which sizes the text area from vsb and hsb.
        initializeScrollbars(mod);
        boundsChanged(mod, r);
    }

    public synchronized Dimension getMinimumSize(int rows, int cols) {
        Dimension tpSize;
        Dimension sbSize;

        // invalid values fall back to a default of 4 rows and 15 columns
        if (rows<0 || cols<0) {
            rows=DrawUtils.TEXTAREA_MIN_ROWS;
            cols=DrawUtils.TEXTAREA_MIN_COLS;
        }

        // Ask each of our pieces what its minimum size is, and add these up:
        tpSize = new Dimension(0, 0);
        if (textpane != null)
            tpSize = textpane.getMinimumSize(rows, cols);

        sbSize = new Dimension(0, 0);
        if (vsb != null)
            sbSize = vsb.getSize();

        // The horizontal bar is not counted. For example, a pane of 150 by 80, a vertical bar of
        // 16 by 40 and a pad of 2 give 168 by 80.
        int widthComponent = tpSize.width + DrawUtils.INTER_ELEM_PAD + sbSize.width;
        int heightComponent = Math.max(tpSize.height, sbSize.height);

        return new Dimension(widthComponent, heightComponent);
    }

    /**
     * The text rectangle takes the full bounds, minus the vertical scrollbar and pad on the right
     * and the horizontal scrollbar and its pad at the bottom. For example, bounds of 200 by 100
     * with a 16-wide vertical bar, a 16-high horizontal bar and a pad of 2 give a text area of 182
     * by 82. A null r only repaints.
     */
    protected void boundsChanged(Model mod, Rectangle r) {
        if (r != null) {
            Dimension vsbSize = getScrollbarDimensions(vsb);
            Dimension hsbSize = getScrollbarDimensions(hsb);
            // The right pad is always subtracted, even with no vertical bar; the bottom pad only
            // when a horizontal bar exists.
            Rectangle newTextRect = new Rectangle(0, 0,
                                                  r.width-DrawUtils.INTER_ELEM_PAD-vsbSize.width,
                                                  r.height-hsbSize.height-
                                                  (hsb == null ? 0 : DrawUtils.INTER_ELEM_PAD));
            
            // Either branch leaves textRect equal to newTextRect.
            if (textRect==null)
                textRect=newTextRect;
            else if (!textRect.equals(newTextRect))
                textRect=newTextRect;

            if (textpane != null)
                textpane.setBounds(textRect.x, textRect.y, textRect.width, textRect.height);

            // Sits one pad to the right of the text and matches its height.
            vScrollRect = new Rectangle(textRect.x+textRect.width+DrawUtils.INTER_ELEM_PAD,
                                        textRect.y,
                                        vsbSize.width,
                                        textRect.height);
            if (vsb != null) {
                Dimension sliderSize = vsb.getSize(0);
                // For example, a text height of 82 and a slider height of 20 give a pad of 62; a
                // slider taller than the text falls back to the element pad.
                int scrollPad = Math.max(DrawUtils.INTER_ELEM_PAD, textRect.height-sliderSize.height);
                vsb.setBounds(vScrollRect.x, vScrollRect.y, vScrollRect.width, vScrollRect.height, scrollPad);
            }

            // Sits one pad below the text and matches its width.
            hScrollRect = new Rectangle(textRect.x,
                                        textRect.y+textRect.height+DrawUtils.INTER_ELEM_PAD,
                                        textRect.width,
                                        hsbSize.height);
            if (hsb != null) {
                Dimension sliderSize = hsb.getSize(0);
                int scrollPad = Math.max(DrawUtils.INTER_ELEM_PAD, textRect.width-sliderSize.width);
                hsb.setBounds(hScrollRect.x, hScrollRect.y, hScrollRect.width, hScrollRect.height, scrollPad);
            }
        }
        // Runs even when r is null.
        repaintAll(mod, r);
    }

    public TextPane getTextPane() {
        if (textpane==null) {
            TextComponentModel tcm = (TextComponentModel) getModel();
            // Only this first call builds the pane, with colors, insets and margins from Palette
            // and DrawUtils.
            textpane = new TouchableMultiLinePane(this, tcm,
                                                  getToolkit(),
                                                  Palette.TEXT_PANE_COLORS,
                                                  DrawUtils.TA_INSETS,
                                                  DrawUtils.LEFT_MARGIN,
                                                  DrawUtils.RIGHT_MARGIN,
                                                  true);
        }
        return textpane;
    }
    
    protected void initializeScrollbars(TextAreaModel model) {
        // Vertical only and none turn word wrap on; horizontal only and both turn it off.
        switch (sbVisibility) {
        case TextArea.SCROLLBARS_VERTICAL_ONLY:
            vsb = getVerticalScrollbar(vsb, model);
            hsb = null;
            wordwrap = true;
            break;
        case TextArea.SCROLLBARS_HORIZONTAL_ONLY:
            vsb = null;
            hsb = getHorizontalScrollbar(hsb, model);
            wordwrap = false;
            break;
        case TextArea.SCROLLBARS_NONE:
            vsb = null;
            hsb = null;
            wordwrap = true;
            break;
        case TextArea.SCROLLBARS_BOTH:
        // Any unknown visibility value is treated as both bars.
        default:
            // if sbVisibility is undefined, use BOTH scrollbars
            vsb = getVerticalScrollbar(vsb, model);
            hsb = getHorizontalScrollbar(hsb, model);
            wordwrap = false;
            break;
        }
        // The data model is written only when its setting differs.
        if (model.getDataModel().getWordWrap() != wordwrap)
            model.getDataModel().setWordWrap(wordwrap);
    }

}
