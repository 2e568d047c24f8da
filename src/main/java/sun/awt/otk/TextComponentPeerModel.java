package sun.awt.otk;

import java.awt.Component;
import java.awt.TextComponent;
import java.awt.peer.TextComponentPeer;

/**
 * TextComponentPeerModel class represents a model of TextComponent.
 */

public abstract class TextComponentPeerModel extends TextComponentModel implements TextComponentPeer {

    /**
     * Constructs a TextComponentPeerModel.
     *
     * @param c  the text component.
     * @param t  the toolkit.
     */
    public TextComponentPeerModel(final Component c, final ObjectToolkit t) {
        super(c, t);
        // The target must be a TextComponent, as assumed by the casts below.
        editable = ((TextComponent) c).isEditable();
    }

    /**
     * Gets the selection start number of the text.
     *
     * @return the selection start number of the text.
     */
    synchronized public int getSelectionStart() {
        final TextComponentView cv = (TextComponentView) getDefaultView();
        // Falls back to the AWT component when no default view exists yet.
        return cv != null ? cv.getSelectionStart() : ((TextComponent) getTarget()).getSelectionStart();
    }

    /**
     * Gets the selection end number of the text.
     *
     * @return the selection end number of the text.
     */
    synchronized public int getSelectionEnd() {
        final TextComponentView cv = (TextComponentView) getDefaultView();
        return cv != null ? cv.getSelectionEnd() : ((TextComponent) getTarget()).getSelectionEnd();
    }

    /**
     * Marks text editable flag and notifies View.
     */
    synchronized public void setEditable(final boolean flag) {
        editable = flag;
        notifyDependents(11, flag ? 1 : 0, 0);
    }

    /**
     * Gets caret position.
     *
     * @return the caret position.
     */
    synchronized public int getCaretPosition() {
        final TextComponentView cv = (TextComponentView) getDefaultView();
        return cv != null ? cv.getCaretPosition() : ((TextComponent) getTarget()).getCaretPosition();
    }

    /**
     * Sets the caret position, notify dependent View.
     *
     * @param position  the new caret position.
     */
    synchronized public void setCaretPosition(final int position) {
        notifyDependents(12, position, 0);
    }

    /**
     * Selects text and notifies Views.
     *
     * @param start  the start position of the selection.
     * @param end    the end position of the selection.
     */
    public void select(final int start, final int end) {
        notifyDependents(13, start, end);
    }

    public java.awt.im.InputMethodRequests getInputMethodRequests() {
        return null;
    }

    /**
     * Returns the data model, creating one with the target's text if none is set yet.
     *
     * @return The data model used by Text.
     */
    public TextData getDataModel() {
        if (data == null) {
            // Starts with the target's current text rather than an empty string.
            data = new TextRandomData(this, ((TextComponent) getTarget()).getText(), 0, true);
        }
        return data;
    }

}
