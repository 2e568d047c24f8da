package sun.awt.otk;

import java.awt.Insets;
import java.security.AccessController;

import sun.security.action.GetBooleanAction;

/** A text pane that allows placing the selection below the end
 * of the text by inserting soft breaks.
 */

public abstract class RandomSelectionTextPane extends MultiLineTextPane {

    /**
     * Should we have the ability to select random lines and spaces
     * in a text data editor.
     */
    protected static boolean randomSelectionMode =
        !((Boolean)AccessController.doPrivileged(
            new GetBooleanAction("sun.awt.otk.noRandomSelectionMode"))).booleanValue();

    public RandomSelectionTextPane(BasicView textView, 
                         TextComponentModel data,
                         ObjectToolkit otk,
                         ColorPolicy policy, 
                         Insets insets,
                         int minWidth, int minHeight) {
        super(textView, data, otk, policy, insets, minWidth, minHeight);
    }
    
    public boolean handleMouseEvent(int id, long when, int modifiers,
                                    int x, int y, int clickCount, int button) {
        boolean handled = false;

        switch(id) {
        case 65: // pointer down
            if (composeMode) {
                ((TextComponentView)view).playNotAllowedSound();
                handled = true;
                break;
            }
            // A press below the last line pads the text with soft breaks, then places the caret at
            // the clicked position shifted by the inserted count. A negative clickCount, used for
            // the repeated press, skips this.
            if (textRect.contains(x, y)) {
                if (randomSelectionMode && clickCount > 0) {
                    int lines = data.getNumberOfLines();
                    int in_line = y2line(y);
                    int pos = xy2pos(x, y);

                    // if clicked below the last line, then insert
                    // soft breaks, so that we can set the selection.
                    if (in_line > lines - 1) {
                        // Example: with 3 lines and a click on line 5 (y2line counts from line 0,
                        // whatever topLine), the count is 5 - (3 - 1) = 3 breaks.
                        int to_insert = in_line - (lines - 1);
                        if (insertSoftBreaks(to_insert)) {
                            select(pos + to_insert, pos + to_insert);
                            handled = true;
                        }
                    }
                }
            }
            break;
        }
        if (!handled) {
            handled = super.handleMouseEvent(id, when, modifiers, x, y, clickCount, button);
        }

        return handled;
    }

    /**
     * Inserts a soft break when a lineDown operation is attempted
     * while the selection is on the last line of the text, so that
     * the cursor can be moved below it.
     */
    public boolean lineDown(boolean select) {

        if (randomSelectionMode) {
            int line = data.getNumberOfLines() - 1;
            // the cursor is on the last line
            // OR
            // the selection lies within the last line
            if ( cursorOnThisLine(line, selStart, selEnd))
                insertSoftBreaks(1);
            else if ((selStart != selEnd) &&
                     (selStart >= data.getLineStart(line)) &&
                     (selEnd <= data.getLineEnd(line))) 
                insertSoftBreaks(1);
        }

        return super.lineDown(select);
    }

    /** Return exact line for a y position up to topLine+linesInWindow() */
    protected int y2line(int y) {
        int in_line = topLine, currentY, lineHeight;
        int currentTop = textRect.y;
        int countLines = linesInWindow();

        if  (y < 0) {  
            return 0;
        } else if (y > (currentTop) + (textRect.height)) {
          in_line = topLine + countLines - 1;
        } else {
            lineHeight = getLineHeight(view.getMetrics());
            for (currentY = currentTop + lineHeight; 
                 ((y > currentY) && (in_line <= (topLine+countLines-1)));
                 in_line++, currentY += lineHeight);
        }
        return in_line;
    }

    /** Append the given number of soft breaks at the end of the text.
     *
     */
    protected boolean insertSoftBreaks(int toInsert) {
        if (toInsert > 0) {
            try {
                int currentTail = data.getLength();
                for (int i = 0; i < toInsert; i++) {
                    // data must be a TextRandomData...
                    ((TextRandomData)data).insertSoftBreak(currentTail + i);    
                }
                return true;
            } catch (Exception exc) {
                throw new RuntimeException("Could not insert soft break.");
            }
        }
        return false;
    }
}
