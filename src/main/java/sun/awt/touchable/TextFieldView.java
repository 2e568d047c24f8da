/*
 * Shows a single-line text field that uses a TouchableSingleLinePane, created on demand, as its
 * pane. Its minimum width is padded to fit the margins and a short sample string. It switches the
 * pane's inline edit mode on or off as focus changes and after the popup hides. On a hide it also
 * resets soft breaks, then lets the shared superclass handling run. Its setFocus replaces the
 * superclass version and requests the popup on every focus gain.
 */
package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Graphics;

import sun.awt.gfW.GraphicsImpl;
import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.TextData;
import sun.awt.otk.TextFieldModel;
import sun.awt.otk.TextPane;
import sun.awt.otk.TextRandomData;
import sun.awt.otk.View;
import sun.awt.otk.VirtualComponentEvent;

class TextFieldView
    extends TextComponentViewImpl
{

    public TextFieldView(
        TextComponentModel model,
        ObjectToolkit otk,
        ContainerView view,
        ColorPolicy colors
     ) {
        super(model,  otk,  view, colors, BasicView.NULL_BOUNDS);
        // Inline edit mode starts on only if the pane supports it.
        textpane.setInlineEditMode(textpane.supportsInlineEdit());
     }

     /**
      * Negative rows become 1 and negative cols TEXTFIELD_MIN_COLS. Width is at least the two
      * margins plus the width of "n...".
      */
     public synchronized Dimension getMinimumSize(int rows, int cols) {
        if (rows < 0) {
            rows = 1;
        }
        if (cols < 0) {
            cols = DrawUtils.TEXTFIELD_MIN_COLS;
        }
        Dimension minDimension = textpane.getMinimumSize(rows, cols);
        int textWidth =
             DrawUtils.LEFT_MARGIN +
             DrawUtils.RIGHT_MARGIN +
             getMetrics().stringWidth("n...");
        // The width is the larger of the pane's width and the padded sample width; the height is
        // the pane's height unchanged.
        return new Dimension(Math.max(minDimension.width, textWidth), minDimension.height);
     }

     /**
      * Only popup-hide events are intercepted, and handled stays false, so every event also
      * reaches the superclass handling.
      */
     public boolean handleInputEvent(
        View view, int id, long eventWhen,
        int modifiers, int xPos, int yPos,
        int clickCount, int keyChar
    ) {
        boolean handled = false;
        switch(id) {
            case VirtualComponentEvent.VIRTUAL_COMPONENT_HIDE: // popup hidden
                // Soft breaks are reset only when the text data is a TextRandomData.
                TextData data = ((TextComponentModel)getModel()).getDataModel();
                if (data instanceof TextRandomData) {
                    ((TextRandomData)data).resetSoftBreaks();
                }
                // Restores inline editing after the popup closes.
                textpane.setInlineEditMode(textpane.supportsInlineEdit());
                handled = false;
                break;
             default:
                break;
        }
        if (!handled) {
             return super.handleInputEvent(view, id, eventWhen, modifiers, xPos, yPos, clickCount, keyChar);
         } else {
             return handled;
         }
     }

     /**
      * Becomes true on the first loss of focus, so the pane is moved home only that once.
      */
     boolean initialized = false;

     /**
      * Replaces the superclass version. Whenever focus is gained on an editable field, the popup
      * is requested if required, regardless of showPopupOnFocusGained, which this version never
      * clears. Inline editing is switched off while unfocused.
      */
     protected void setFocus(boolean selected)
     {
        this.selected = selected;
        textpane.setFocus(this.selected);
        Graphics g;
        paintView(getModel(), g = getGraphics());
        g.dispose();
        if (this.selected) {
            textpane.setInlineEditMode(textpane.supportsInlineEdit());
        } else {
            if (!initialized) {
                initialized = true;
                textpane.home();
            }
            textpane.setInlineEditMode(false);
        }
        if (this.selected && editable) {
            if (isPopupRequired()) {
                sendPopupNotification(true);
            }
        }
    }

    protected void paintView(Model model, Graphics g) {
        // Paints only the pane; the Graphics must be a GraphicsImpl for endPaint.
        textpane.paintComponent(g);
        ((GraphicsImpl)g).endPaint();
    }

    public TextPane getTextPane() {
        // Runs from the superclass constructor and creates the pane once; later calls return the
        // same pane.
        if (textpane == null) {
            textpane = new TouchableSingleLinePane(this, (TextFieldModel)getModel(), getToolkit(), getColorPolicy(), DrawUtils.TF_INSETS, DrawUtils.LEFT_MARGIN, DrawUtils.RIGHT_MARGIN, true);
        }
        return textpane;
    }
}
