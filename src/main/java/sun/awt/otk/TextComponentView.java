package sun.awt.otk;

/**
 * Views of text components that also handle the generic input events forwarded by the controller.
 */
public interface TextComponentView extends View, GenericInputHandler {

    public void setEditable(boolean editable);

    public int getSelectionStart();

    public int getSelectionEnd();

    public void select(int selectionStart, int selectionEnd);

    /**
     * Scrolls text to show the given position.
     */
    public void scrollTo(int position);

    /**
     * Sets the caret position.
     */
    public void setCaretPosition(int position);

    /**
     * Gets the caret position.
     */
    public int getCaretPosition();

    /**
     * Gets the maximum string width in all lines.
     */
    public int getMaxStringWidth();

    /**
     * Determines whether in-line editing is supported.
     */
    public boolean supportsInlineEdit();

    /**
     * Returns the TextPane of this view.
     */
    public TextPane getTextPane();

    public void playNotAllowedSound();

    /**
     * Called by the model for both text and caret changes from the input method.
     */
    public void inputMethodTextChanged (String text,String composedText,int caretPosition);
    public void caretPositionChanged   (String text,String composedText,int caretPosition);
    public boolean isBusyForEdit();
}
