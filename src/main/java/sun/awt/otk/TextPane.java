/*
 * Contract for the object that shows and edits a run of text inside a text component. It covers
 * caret and selection movement by line, page, character and word, and visibility and scrolling
 * queries. It also covers layout, painting, mouse handling, clipboard transfer and input-method
 * composition. As a Dependent it hears about model changes through updateDependent.
 */
package sun.awt.otk;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 *  An implementation of this interface controls the display of a chunk
 *  of text.
 */
public interface TextPane extends Dependent {
    void gotoLine(int lineNum);

    void gotoPosition(int position);

    /**
     * VertArrows reads a true result from lineUp or lineDown as a sign that the pane scrolled, and
     * then sends the caret to getFirstVisibleLine through gotoLine.
     */
    boolean lineUp(boolean doInvertHighlight);

    boolean lineDown(boolean doInvertHighlight);

    void pageUp();

    void pageDown();

    void end();

    void endOfLine();

    void home();

    void homeOfLine();

    void moveLeftChar();

    void moveRightChar();

    void selectWord(int pos);

    void selectLine(int lineNum);

    void selectAll();

    void select(int selstart, int selend);

    void updateDependent(Subject model, Object arg);

    void setEditable(boolean editable);

    int getSelectionStart();

    int getSelectionEnd();

    void setCaretPosition(int pos);

    int getCaretPosition();

    /**
     * The value is passed by VertArrows straight into gotoLine, so it is a line number rather than
     * a character offset.
     */
    int getFirstVisibleLine();

    int getLastVisibleLine();

    boolean isLineVisible(int lineNum);

    int linesInWindow();

    void setBounds(int x, int y, int w, int h);

    Rectangle getBounds();

    Dimension getSize();

    /**
     * rows and columns are counts of lines and characters; TextFieldModel always passes one row.
     */
    Dimension getMinimumSize(int rows, int columns);


    void fontChanged(Font font, FontMetrics fm);

    ColorPolicy getColorPolicy();

    void paintComponent();

    void paintComponent(Graphics g);

    void paintLines(int from, int upTo);

    boolean handleMouseEvent(int id, long timeStamp,
                             int modifiers, int x, int y,
                             int clickCount, int popupTrigger);

    void setFocus(boolean b);

    int getMaxPossibleStringWidth();

    /**
     * TextFieldModel.supportsInlineEdit returns this answer unchanged from its default view.
     */
    boolean supportsInlineEdit();

    void setInlineEditMode(boolean mode);

    /**
     * Maps a line number to a vertical pixel position within the pane.
     */
    int lineNumberToY(int lineNum);

    boolean copyToClipboard();

    boolean cutToClipboard();

    boolean pasteFromClipboard();

    boolean pasteOnSelection(String str);

    boolean backspace();

    /**
     * Input method callbacks; while isComposing is true, the caret keys play a warning sound
     * instead of moving.
     */
    void inputMethodTextChanged(String text, 
                                String committedString,
                                int length);

    void caretPositionChanged(String text,
                              String committedString,
                              int caretIndex);

    boolean isComposing();    
}
