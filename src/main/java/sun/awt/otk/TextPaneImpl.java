package sun.awt.otk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Reader;
import java.security.AccessController;
import java.text.BreakIterator;

import sun.awt.gfW.GraphicsImpl;
import sun.security.action.GetBooleanAction;

public abstract class TextPaneImpl implements TextPane, ClipboardOwner {

    /**
     * True unless the system property sun.awt.otk.textWordSelectionOff is set to true. It is read
     * once, in a privileged block, when the class loads, and when true positionCursor selects
     * whole words.
     */
    protected static boolean wordSelection = 
	!((Boolean)AccessController.doPrivileged(
	    new GetBooleanAction("sun.awt.otk.textWordSelectionOff"))).booleanValue();
    /**
     * Outer bounds in view coordinates; setBounds derives textRect from them by removing the
     * insets.
     */
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected BasicView view;
    protected TextComponentModel model;
    protected ObjectToolkit tk;
    protected ColorPolicy colors;
    /**
     * Cached from model.getDataModel(); all line and position arithmetic in this class goes
     * through it.
     */
    protected TextData data;
    protected Insets insets;
    protected int leftPad;
    protected int rightPad;
    /**
     * Gates cutToClipboard, pasteOnSelection and backspace, which return false while it is false.
     */
    protected boolean editable;
    /**
     * Focus flag; paintLine passes it, combined with cursorOnThisLine, so that only a focused pane
     * marks the caret's line.
     */
    protected boolean selected;
    protected int selStart;
    protected int selEnd;
    /**
     * Column of the caret within its line. moveLine and movePage restore it after moving, so
     * repeated up/down moves return to the same column after crossing shorter lines.
     */
    protected int caretCol;
    protected int topLine;
    /**
     * Horizontal scroll offset in pixels. xy2pos adds it to mouse x, and scrollTo adds it to the
     * left edge of the visible window.
     */
    protected int movedRight;
    protected Rectangle textRect;
    protected char tabChar = 'n'; // Char value for tab's width.
    /**
     * A tab stop falls every tabWidth times the width of tabChar; with 'n' 7 pixels wide, stops
     * are 56 pixels apart.
     */
    protected int tabWidth = 8; // Width of a tab in characters.
    protected int defaultTextWidthChar = 110;
    
    /**
     * Text position recorded on mouse press; drag events select between it and the current pointer
     * position.
     */
    protected int mpos;
    /**
     * Range and line of the last word selection. positionCursor only moves the caret inside this
     * range instead of selecting a new word.
     */
    protected int wordStart;
    protected int wordEnd;
    protected int wordLine;
    /**
     * Only stored and reported by setInlineEditMode and supportsInlineEdit.
     */
    protected boolean alwaysInlineEdit = true;
    public TextPaneImpl(BasicView view, TextComponentModel model, ObjectToolkit tk, 
                    ColorPolicy colors, Insets insets, 
                    int leftPad, int rightPad) 
    {
        this.view = view;
        this.model = model;
        this.tk = tk;
        data = model.getDataModel();
        // The insets are copied, so later changes to the caller's Insets object do not shift
        // textRect.
        this.insets = new Insets(insets.top, insets.left, 
                                 insets.bottom, insets.right);
        this.leftPad = leftPad;
        this.rightPad = rightPad;
    	// data must already be set, because setCaretPosition looks up line starts to compute
    	// caretCol. The selection end it sets is replaced on the next lines.
    	setCaretPosition(model.getCaretPosition());
    	selStart = model.getSelectionStart();
    	selEnd = model.getSelectionEnd();
        this.colors = colors;
        topLine = 0;
        movedRight = 0;
        // Initial 10x10 bounds give textRect a value before any painting or scrolling code reads
        // it.
        setBounds(0, 0, 10, 10);
    }

    public void setBounds(int x, int y, int width, int height) 
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // The text area is the bounds minus the insets; leftPad and rightPad are subtracted later,
        // in pos2x and getMaxPossibleStringWidth.
        textRect = new Rectangle(x + insets.left, y + insets.top, 
                                 width - insets.left - insets.right, 
                                 height - insets.top - insets.bottom);
                                 
        // Adjust topLine and movedRight.
        int linesInWindow = linesInWindow();
        int lines = data.getNumberOfLines();
        int end = Math.min(lines - 1, topLine + linesInWindow - 1);
        // When scrolled down and fewer lines remain than the window holds, topLine is pulled back
        // so the window is filled. For example, with 20 lines, 8 fitting and topLine 15, only 5
        // remain, so topLine becomes 12 and end becomes 19.
        if (lines - topLine < linesInWindow && topLine != 0) {
            topLine = Math.max(0, lines - linesInWindow);
            end = Math.max(0, Math.min(lines - 1, topLine + linesInWindow - 1));
        }
        
        int maxPossibleLength = getMaxPossibleStringWidth();
        int maxLineLength = maxLength(topLine, end);
        // The same clamp applies horizontally: if the longest visible line no longer reaches the
        // right edge, movedRight shrinks. For example, a maximum of 500 px, 300 px available and
        // movedRight 250 leaves 250 < 300, so movedRight becomes 200.
        if ((maxLineLength - movedRight) < maxPossibleLength 
            && movedRight != 0) 
        {
            movedRight = Math.max(0, maxLineLength - maxPossibleLength);
        }
    }
    
    
    public void fontChanged(Font font, FontMetrics metrics) {
        // Adjust position and size according to font metrics.        
        Rectangle r = getBounds();
        // Re-running setBounds with unchanged bounds recomputes the scroll clamping, because line
        // heights and widths come from the view's current metrics.
        setBounds(r.x, r.y, r.width, r.height);
    }

    /**
     * Returns this component's bounds.
     */
    public Rectangle getBounds() {
        return new Rectangle(x, y, width, height);
    }

    /**
     * Gets the size.
     * @return this object's size
     */
    public Dimension getSize() {
        return new Dimension(width, height);
    }

    public ColorPolicy getColorPolicy() {
        return colors;
    }
    
    public void updateDependent(Subject o, Object arg) {
        /*
         * If arg is not a state change notification, we just update the
         * entire component. Otherwise, repaint the lines touched by a
         * text change.
         */
        if (arg == null || !(arg instanceof StateChangeNotification)) {
            // Any argument that is not a StateChangeNotification, including null, repaints the
            // whole pane.
            Graphics g = null;
            try {
                g = view.getGraphics();
                paintComponent(g);
            } finally {
                if (g != null) {
                    ((GraphicsImpl) g).endPaint();
                    g.dispose();
                }
            }

            return;
        }

        StateChangeNotification notif = (StateChangeNotification)arg;

        // Only notifications of type 10 are handled; others are ignored.
        if (notif.getType() != 10) {
            return;
        }

        // Check for special value of startIndex.
        if (notif.getStartIndex() < 0) {
            // A negative start index moves the caret to the end of the text, repaints everything
            // and resizes the scrollbars.
            setCaretPosition(data.getLength());
            paintComponent(); // Paint the entire component.
            resizeScrollbars();
        } else {
            // Otherwise the notification's start and end indexes are passed to paintChangedLines,
            // which treats them as line numbers.
            paintChangedLines(notif.getStartIndex(), notif.getEndIndex());
        }
    }
    
    public synchronized void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFocus(boolean focused) {
        selected = focused;
        // Losing focus clears the remembered word range and removes uncommitted composed text from
        // the data, so it is not left behind as real text.
        if (!focused) { // Focus lost; reset word selection and composition
            wordStart = 0;
            wordEnd = 0;
            if (composeMode) {
                data.delete(oldComposeStart, oldComposeEnd);
                composeMode = false;
            }
        }
    }

    public synchronized int getSelectionStart() {
        return selStart;
    }

    public synchronized int getSelectionEnd() {
        return selEnd;
    }

    // Only for single selection; do a select(pos, pos) instead.
    public synchronized void setCaretPosition(int pos) {
        // The selection collapses to pos, and the column is pos minus its line start; for example,
        // a line starting at 40 with pos 43 gives caretCol 3.
        caretCol = pos - data.getLineStart(data.getLineNumber(pos));
        selEnd = selStart = pos;       
    }
    
    public synchronized int getCaretPosition() {
        return selStart;
    }

    public synchronized int getFirstVisibleLine() {
        return topLine;
    }

    public synchronized int getLastVisibleLine() {
        int linesInWindow = linesInWindow();

        // With a one-line window this returns 0 whatever topLine is; otherwise it returns topLine
        // plus the window height minus one, which can exceed the last text line.
        if (linesInWindow == 1) {
            return 0;
        } else {
            return topLine + linesInWindow - 1;
        }
    }

    public synchronized boolean isLineVisible(int line) {
       // Accepts topLine through topLine + linesInWindow() inclusive, which is one line more than
       // linesInWindow() counts.
       if ((line >= topLine) && (line <= topLine + linesInWindow())) {
            return true;
        } else {
            return false;
        }
    }
    
    public void gotoLine(int lineNumber) {
    	int lineStart = data.getLineStart(lineNumber);
    	gotoPosition(lineStart);
    }
    
    public void gotoPosition(int position) {
    	// Invalid positions are ignored. scrollAbsolute does nothing in this class unless
    	// overridden.
    	if (data.isValidPosition(position)) {
        	scrollAbsolute(position, true);
    	}
    }
    
    /**
     * Moves the cursor to the end of the document.
     */
    public void end() {
        int textLength = data.getLength();
        // select returns early if the caret is already at the end, but scrollTo still runs so the
        // end becomes visible.
        select(textLength, textLength);
        scrollTo(selStart, true);
    }
    
    /**
     * Moves the cursor to the end of the current line.
     */
    public void endOfLine() {
        int line = data.getLineNumber(selStart);
        int selectionStart = 0;
        // A single-line pane and the last line both go to the end of the text.
        if (this instanceof SingleLineTextPane) {
            selectionStart = data.getLength();
        } else if (line >= data.getNumberOfLines() - 1) {
            selectionStart = data.getLength();
        } else {
            // With cursorX 0, xPos stops before the first character, so it gives the start of the
            // next line when the text area begins at or right of x 0. One less is the position
            // just before the line break.
            selectionStart = xPos(0, line + 1) - 1;
        }
        
        select(selectionStart, selectionStart);
        scrollTo(selStart, true);
    }

    
    /**
     * Moves the cursor to the top of the document.
     */
    public void home() {
        select(0,0);
        scrollTo(selStart, true);
    }
    
    /**
     * Moves the cursor to the beginning of the current line.
     */
    public void homeOfLine() {
        int line = data.getLineNumber(selStart);
        // xPos at x 0 yields the line's start position under the same condition as in endOfLine.
        int selectionStart = xPos(0, line);
        
        select(selectionStart, selectionStart);
        scrollTo(selStart, true);
    }
    
    /**
     * Moves the cursor by delta lines. There is an attempt made at 
     * keeping the same cursor position on the next line.
     * <p> Returns true if the destination line lies outside the
     * current window.
     */
    private boolean moveLine(boolean isPageUpDown, int delta) {
        int lines = data.getNumberOfLines();
        // destLn is relative to the caret's line (selStart), not to the top of the window.
        int destLn = delta + data.getLineNumber(selStart);

        if (destLn < 0 || destLn >= lines) {
            return false; // At top or bottom, can't move any more.
        }
        
        int lnsInCurrWin = linesInWindow();
        // Line just above (up) or just below (down) the visible page.
        int scrolledLn = topLine + (delta < 0 ? -1 : lnsInCurrWin);

        // The column is kept where the line is long enough and clamped to the line end otherwise.
        // For example, caretCol 12 on a 5-character line puts the caret at the end of that line.
        int destinationPos = Math.min(data.getLineStart(destLn) + caretCol, data.getLineEnd(destLn));
        boolean outsideWindow = false;
        // The scrolledLn branch runs only when that line exists. Otherwise page mode falls back to
        // the plain one-line move on destLn.
        if (isPageUpDown && scrolledLn >= 0 && scrolledLn < lines) {
            destinationPos = 
                Math.min(data.getLineStart(scrolledLn) + caretCol, data.getLineEnd(scrolledLn));
            scrollTo(selStart, false);
        } else if ((destLn >= topLine && destLn < (topLine + lnsInCurrWin))) {
            // Cursor is within the displayed boundaries.
            scrollTo(selStart, false);
        } else {
            // Cursor moved beyond the boundaries of the current window.
            outsideWindow = true; 
        }
        // save caretCol and restore it later so that positionCursor() does not
        // change it.
        int savedCaretCol = caretCol;
        // positionCursor ends in select, which recomputes caretCol from the real position, so the
        // saved column is restored afterward for the next vertical move.
        positionCursor(destinationPos);
        caretCol = savedCaretCol;
        return outsideWindow;
    }
    
    private void movePage(int nPages) {
        int currentLine = data.getLineNumber(selStart);
        int destLn = currentLine + nPages;
        int lines = data.getNumberOfLines();
        if (destLn >= lines || destLn < 0) {
            return;
        }

        int lastLineInView;
        int topLn;
        int cursorLn;
        int linesOnPage = linesInWindow();
        if (nPages > 0) {
            lastLineInView = topLine + linesOnPage - 1;
            topLn = Math.min(lines - 1, lastLineInView + linesOnPage);
            cursorLn = 
                Math.min(lines - 1, topLn - linesOnPage + 1 + (currentLine - topLine));
        } else {
            topLn = Math.max(0, topLine - linesOnPage);
            cursorLn = Math.max(0, topLn + (currentLine - topLine));
        }
        int destinationPos = Math.min(data.getLineStart(cursorLn) + caretCol, data.getLineEnd(cursorLn));
        int newTopPos = Math.min(data.getLineStart(topLn) + caretCol, data.getLineEnd(topLn));
        // save caretCol and restore it later so that positionCursor() does not
        // change it.
        int savedCaretCol = caretCol;
        // The cursor moves before the scroll, and caretCol is restored so the column survives
        // clamping on short lines.
        positionCursor(destinationPos);
        caretCol = savedCaretCol;
        scrollTo(newTopPos, true);
    }
    
    /**
     * Moves the cursor up one line (if the cursor is following a line).  
     *
     * @param isPageUpDown if true, move to the line just above the
     * visible page.
     * @return true if the destination line is outside the current window.
     */
    public boolean lineUp(boolean isPageUpDown) {
        return moveLine(isPageUpDown, -1);
    }
    
    /** 
     * Moves the cursor down one line (if the cursor is following a line).  
     *
     * @param isPageUpDown if true, move to the line just below the
     * visible page.
     * @return true if the destination line is outside the current window.
     */
    public boolean lineDown(boolean isPageUpDown) {
        return moveLine(isPageUpDown, 1);
    }
    
    /**
     * Moves the cursor up one page/field (if the cursor is following a line).
     */
    public void pageUp() {
        movePage(-1);
    }
    
    /**
     * Moves the cursor down one page/field (if the cursor is following a line).
     */
    public void pageDown() {
        movePage(1);
    }

    /**
     * Move the cursor to the right by one character.  
     */
    public void moveRightChar() {
        handleRightArrowKey(selStart);
    }
    
    /**
     * Move the cursor to the left by one character.  
     */
    public void moveLeftChar() {
        handleLeftArrowKey(selStart);
    }

    /**
     * Indicate whether the text editor always attempt to perform the 
     * editing operations inline.
     * @return the current inline edit mode
     */ 
    public boolean supportsInlineEdit() {
       return alwaysInlineEdit;
    }
    
    /**
     * Sets whether editing operations are always performed inline.
     */
    public void setInlineEditMode(boolean isAlwaysInline) {
        alwaysInlineEdit = isAlwaysInline;
    }
    
    /**
     * Hook for repainting after a text change; the default repaints the inclusive line range.
     */
    protected void paintChangedLines(int startLine, int endLine) {
        paintLines(startLine, endLine);
    }

    public int lineNumberToY(int lineNumber) {
        return ln2y(view.getMetrics(), lineNumber);
    }

    protected int ln2y(Graphics g, int ln) {
        return ln2y(g.getFontMetrics(), ln);
    }

    protected int ln2y(FontMetrics fm, int ln) {
        return textRect.y + (ln - topLine) * (getLineHeight(fm));
    }

    protected int ln2baseline(Graphics g, int ln) {
        return ln2baseline(g.getFontMetrics(), ln);
    }

    protected int ln2baseline(FontMetrics fm, int ln) {
        int baseline = getBaseline(fm);
        int lineHeight = getLineHeight(fm);
        int y;

        // Lines at or above topLine are all placed on the first visible row's baseline.
        if (ln - topLine <= 0) {
            y = textRect.y + baseline;
        } else {
            y = textRect.y + (ln - topLine) * lineHeight +
                baseline;
        }
        return y;
    }

    /**
     * Give the line height to paint.
     * The default uses the font height; subclasses may override this.
     */
    protected int getLineHeight(FontMetrics fm) {
	return fm.getHeight();
    }
    
    /**
     * Give the baseline to paint.
     * The default algorithm aligns the base line in the center of the line
     * height; subclasses may override this.
     */
    protected int getBaseline(FontMetrics fm) {
	// Integer arithmetic; for example, height 16, maxAscent 13 and maxDescent 3 give (16 + 13 - 3
	// + 1) / 2 = 13.
	return (fm.getHeight() +
		fm.getMaxAscent() -
		fm.getMaxDescent() + 1) / 2;
    }

    /**
     * Returns the number of lines of the text pane currently in the view
     * (physical, not logical)
     */
    public int linesInWindow() {
    	return linesInWindow(view.getMetrics());
    }
    
    protected int linesInWindow(FontMetrics fm) {
        int lines = 0;
        // Null metrics report 0 lines.
        if (fm != null) {
	    int availableHeight = textRect.height;
	    int lineHeight = getLineHeight(fm);
            if (availableHeight <= 0) {
                lines = 0;
            } else if (availableHeight < lineHeight) {
                lines = 1;
            } else {
                lines = availableHeight / lineHeight;
            }
        }
        return lines;
    }

    protected int pos2x(int position, char[] line) {
        return pos2x(view.getMetrics(), position, line);
    }

    protected int pos2x(FontMetrics fm, int position, String line) {
        return pos2x(fm, position, line.toCharArray());
    }

    protected int pos2x(FontMetrics fm, int position, char[] line) {
        // Returns the unscrolled x of the character at position: movedRight is not subtracted, and
        // scrollTo compares against a window shifted by it instead.
        int startx = textRect.x + leftPad;
        int pos = startx;

        if (line.length <= 0) {
            return pos;
        }

        // With an echo character every character has the same width, so the x is linear in
        // position.
        if (model.echoCharIsSet()) {
            return pos + fm.charWidth(((TextFieldModel)model).getEchoChar()) *
		         position;
        }

        // getWidths covers only the first 256 characters, so higher characters are measured with
        // charWidth.
        int w[] = fm.getWidths();
        
        for (int i = 0; (i < position) && (i < line.length); i++)
            if (line[i] == '\t') {
                // A tab advances to the next stop, computed from the absolute x and then offset by
                // startx. For example, with startx 5, a tabChar width of 7 and tabWidth 8, pos 40
                // gives 40 / 7 / 8 + 1 = 1, and then 56 + 5 = 61.
                pos = startx + (pos / w[tabChar] / tabWidth + 1)
                               * tabWidth * w[tabChar];
            } else if (line[i] > 255) {
                pos += fm.charWidth(line[i]);
            } else {
                pos += w[line[i]];
            }

        return pos;
    }

    protected int xPos(int cursorX, int line) {
        // In echo mode the position is cursorX divided by the echo width, clamped to the text
        // length; startx and the line are not used.
        if (model.echoCharIsSet()) {
            char echoChar = ((TextFieldModel)model).getEchoChar();
            FontMetrics fm = view.getMetrics();
            int echoCharWidth = fm.charWidth(echoChar);
            int textLen = data.getLength();
            int resultPos = cursorX/echoCharWidth;
            if (resultPos > textLen) {
                return textLen;
            } else {
                return resultPos;
            }
        }

        int startx = textRect.x + leftPad;
        int pos = startx;
        FontMetrics fm = view.getMetrics();
        int w[] = fm.getWidths();
        char line_text[];

        if (this instanceof SingleLineTextPane) {
            line_text = data.getText();
        } else {
            line_text = data.getLineFromNumber(line);
        }

        int i;

		// Characters are consumed while the running x is still left of cursorX, so a point inside
		// a character maps to the position after it. With startx 5, 7 px characters and cursorX
		// 15, two characters are consumed, so the result is 2.
		for (i = 0; ((line_text != null) && (i < line_text.length)) &&
                                             (pos < cursorX); i++)
            if (line_text[i] == '\t') {
                pos = startx + (pos / w[tabChar] / tabWidth + 1)
                               * tabWidth * w[tabChar];
            } else if (line_text[i] > 255) {
                pos += fm.charWidth(line_text[i]);
            } else {
                pos += w[line_text[i]];
            }

        // Passing the end of the line maps to that line's end position.
        if (i == line_text.length) {
            return data.getLineEnd(line);
        }

        return i + data.getLineStart(line);
    }
    
    /**
     * Convert a mouse xy coordinate to a text position.
     */
    protected int xy2pos(int x, int y) {
        // movedRight converts the view x into the unscrolled x that xPos measures.
        if (this instanceof SingleLineTextPane) 
            return xPos(x + movedRight, 0);

        int line, lines;
        int lineHeight;
        int lastLine = data.getLineNumber(selEnd);
        FontMetrics fm = view.getMetrics();
        lines = data.getNumberOfLines();

        // y is compared with 0 rather than textRect.y. Points above give the line before topLine,
        // or position 0 at the top.
        if (y < 0) { // Above textPane
            if ((topLine - 1) < 0) { // Check above top line
                return 0;
            } else { // Handle above by topline - 1;
                line = topLine - 1;
            }
        } else if (y > textRect.y + textRect.height) { // Below textpane
            if (lastLine >= (lines - 1)) { // Check below last line
                return data.getLength();
            } else { // Handle below by (lastLine + 1);
                line = lastLine + 1;
            }
        } else { // Within textpane
            line = topLine;
            lineHeight = getLineHeight(fm);
            int lineCutoff = textRect.y + lineHeight;
            while ((y > lineCutoff) && (line < lines -1)) {
                lineCutoff += lineHeight;
                line++;
            }
            // A point below the last line's bottom maps to the end of the text.
            if (y > lineCutoff) {
                return data.getLength();
            }
        }
        
        return xPos(x + movedRight, line);
    }
    
	public void paintComponent() {
        Graphics g = null;
		try {
			g = view.getGraphics();
			paintComponent(g);
		} finally {
			if (g != null) {
					((GraphicsImpl) g).endPaint();
				g.dispose();
			}
		}
	}
	
    public void paintLines(int from, int to) {
        Graphics g = null;
		try {
			g = view.getGraphics();
			paintLines(g, from, to);
		} finally {
			if (g != null) {
				((GraphicsImpl) g).endPaint();
				g.dispose();
			}
		}
    }

    protected void paintLine(String text, boolean selected) {
        Graphics g = null;
        
		try {
			g = view.getGraphics();
			paintLine(g, text, selected);
		} finally {
			if (g != null) {
				((GraphicsImpl) g).endPaint();
				g.dispose();
			}
		}
    }

    protected void paintLine(Graphics g, int lineNumber) {
        final FontMetrics fm = g.getFontMetrics();
        if (isLineVisible(lineNumber)) {
            // Only visible lines are drawn. The isSelected argument marks the caret's line while
            // focused, and is false whenever the selection is non-empty.
            paintLine(g, fm, g.getFont(), getFgColor(),
                            getBgColor(), 
                            ln2y(fm, lineNumber), ln2baseline(fm, lineNumber),
                            selected && 
                            cursorOnThisLine(lineNumber, selStart, selEnd),
                            data.getLineStart(lineNumber),
                            data.getLineAsStringFromNumber(lineNumber));
        }
    }

    protected void paintLine(Graphics g, String line, boolean lineSelected) {
		final FontMetrics fm = g.getFontMetrics();
		// Draws a string on the first row with start offset 0; paintRange uses this for
		// single-line panes.
		paintLine(g, fm, g.getFont(), getFgColor(), getBgColor(), 
				  ln2y(fm, 0), ln2baseline(fm, 0), lineSelected,
				  0, line);
	}
	
	protected abstract void paintLine(Graphics g, FontMetrics fm, Font font, 
										Color foreground, Color background, 
										int y, int baseline, boolean isSelected,
										int start, String line_text);

    /**
     * Paint all lines between the start and end positions inclusive.
     */
     void paintRange(Graphics g, int start, int end) {
        // A single-line pane always repaints its whole text with the flag set.
        if (this instanceof SingleLineTextPane) {
            paintLine(g, data.getTextString(), true);
        } else {
            int lineNumber = data.getLineNumber(start);
            int endLineNumber = data.getLineNumber(end);
           if (lineNumber == endLineNumber) {
                paintLine(g, lineNumber);	
            } else {
                // Both branches repaint every line from start's line to end's line inclusive.
                while (lineNumber <= endLineNumber) {
                    paintLine(g, lineNumber++);	
                }
            }
        }
    }
    
    public void select(int newSelStart, int newSelEnd) 
    {
        int dataLength = data.getLength();

        // Out-of-range ends are ignored, and so is an unchanged selection. The order of the two
        // ends is not checked here; mouse dragging passes them ordered.
        if ((newSelStart > dataLength) || 
            (newSelStart < 0) || 
            (newSelEnd > dataLength) || 
            (newSelEnd < 0)) 
        {
    		return;
        }

        if ((selStart == newSelStart) && (selEnd == newSelEnd)) {
            return;
        }
        
        // Paint between the start and the end of the current and the 
        // old selection to minimize flicker.
        int oldSelStart = selStart;
        int oldSelEnd = selEnd;
        // setCaretPosition recomputes caretCol from the new start and collapses the selection,
        // which is then widened to newSelEnd.
        setCaretPosition(newSelStart);
        selEnd = newSelEnd;
        Graphics g = null;

		try {
			g = view.getGraphics(); 

			// When the ranges overlap, only the changed ends are repainted. Old 10-30 and new
			// 15-30 repaint 10-15 and skip the equal ends. Two carets never overlap, so moving a
			// caret from 5 to 8 repaints both lines.
			if ((selStart < oldSelEnd) && (selEnd > oldSelStart)) {
                // Two selections overlap
                int start1 = Math.min(selStart, oldSelStart);
                int end1 = Math.max(selStart, oldSelStart);

                if (start1 != end1) {
                	paintRange(g, start1, end1);
                }                    

                int start2 = Math.min(selEnd, oldSelEnd);
                int end2 = Math.max(selEnd, oldSelEnd);

                if (start2 != end2) {
                	paintRange(g, start2, end2);
                }
			} else {
       			 // Two selections do not overlap
                paintRange(g, oldSelStart, oldSelEnd);
                paintRange(g, selStart, selEnd);
            }
        } finally {
            if (g != null) {
                ((GraphicsImpl) g).endPaint();
                g.dispose();
            }
        }
    }
    
     protected void scrollTo(int newPosition, boolean updateScrollBars) {
        if (!data.isValidPosition(newPosition)) {
        	return;
        }
        int line;
        char text[];
        if (this instanceof SingleLineTextPane) {
            line = 0;
            text = data.getText();
        } else {
            line = data.getLineNumber(newPosition);
            text = data.getLineFromNumber(line);
        }
        if (text == null) {
        	return;
        }

        int oldTopLine = this.topLine;
        int oldMovedRight = this.movedRight;
        
		Graphics g = null;
		try {
			g = view.getGraphics();
			// Vertical scrolling, a no-op here unless overridden, runs first so the horizontal
			// check uses the final topLine.
			if (!(this instanceof SingleLineTextPane)) {
				handleVerticalScrolling(g, newPosition);
			}

			int offset = newPosition - data.getLineStart(line);
			int newPos = pos2x(g.getFontMetrics(), offset, text);
			int maxPossibleStringWidth = getMaxPossibleStringWidth();

			// newPos is unscrolled, so the visible window is compared in the same coordinates by
			// adding movedRight.
			int startX = textRect.x + leftPad + movedRight;
			int endX = startX + maxPossibleStringWidth;

			// Past the right edge, the view scrolls by exactly the overshoot.
			if (newPos > endX) {
				int delta = newPos - endX; // How far to scroll right
				scrollHorizontal(g, delta);
			} else if (newPos < (startX + 10)) {
				while (offset > 0) {
					offset--;
					newPos = pos2x(g.getFontMetrics(), offset, text);
					if (newPos <= startX) {
						break;
					}
				}
				if (newPos <= startX) {
					int delta = newPos - startX;
					scrollHorizontal(g, delta);
				}
			}
			// Scrollbars are resized only when requested and when an offset actually changed.
			if (updateScrollBars && (this.topLine != oldTopLine ||
									 oldMovedRight != movedRight)) {
				resizeScrollbars();
			}
		} finally {
			if (g != null) {
				((GraphicsImpl) g).endPaint();
				g.dispose();
			}
		}
    }
    
	protected void scrollAbsolute(int newPosition, boolean updateScrollBars) {
	}

    protected boolean cursorOnThisLine(int line, 
                                       int selStart, 
                                       int selEnd) {
        // True only for a collapsed selection whose position lies between the line's start and end
        // inclusive.
        if (selStart == selEnd && 
            selStart >= data.getLineStart(line) &&
            selStart <= data.getLineEnd(line)) 
        {
            return true;
        } else {
            return false;
        }
    }
        
    protected abstract Color getFgColor();
    protected abstract Color getBgColor();    
	public abstract void paintLines(Graphics g, int from, int to);
	public abstract void paintComponent(Graphics g);
	protected abstract void paintString(Graphics g, FontMetrics fm, Font font, 
					      		        int y, int baseline, 
								        String str, int start, int end, 
								        Color foreground, Color background);
	
										
	protected abstract void resizeScrollbars();
	/**
	 * Hook for vertical scrolling; does nothing unless overridden.
	 */
	protected void handleVerticalScrolling(Graphics g, int newPos) {
	}

    protected void scrollHorizontal(Graphics g, int delta) {
        int numberOfLines = data.getNumberOfLines();
        int xpos = textRect.x; 
        int w = textRect.width;
        
        
        Graphics new_g = null;
        
        try {
            // Drawing uses a child Graphics, so the clip set below does not restrict the caller's
            // g.
            new_g = g.create();
	        // movedRight is updated before repainting, so the lines are drawn with the new offset.
	        movedRight = movedRight + delta;
	        if (delta < 0) {
			    // A negative delta shifts the existing pixels right by -delta and repaints only
			    // the strip that opens at the left, which is -delta + 1 wide.
			    new_g.copyArea(xpos,      		// Source X
			                   textRect.y,      // Source Y
			                   (w + delta),  // Width
			                   textRect.height, // Height
		            	       -delta,          // Move X to right.
		                   	   0);              // Move Y 
				new_g.clipRect(xpos, textRect.y, -delta+1, textRect.height);        
			
				int linesInWindow = linesInWindow();
			    int lastLineToPaint = Math.min(topLine+linesInWindow-1, numberOfLines-1);

		    	paintLines(new_g, topLine, lastLineToPaint);
            } else if (delta > 0) {
                // A positive delta shifts the pixels left and repaints the strip at the right. For
                // example, delta 20 copies from x + 20 and repaints the rightmost 21 px; a delta
                // of 0 draws nothing.
                new_g.copyArea((xpos + delta),  // Source X
                               textRect.y,      // Source Y
                               (w - delta),     // Width
                               textRect.height, // Height
                               -delta,          // Move X to the left.
                               0);	            // Move Y
                new_g.clipRect(xpos+w-delta, textRect.y, delta+1, textRect.height);        
	
		    	int linesInWindow = linesInWindow();
	    	    int lastLineToPaint = Math.min(topLine+linesInWindow-1, numberOfLines-1);
	
		        paintLines(new_g, topLine, lastLineToPaint);
            }
        } finally {
			if (new_g != null) {
	       		new_g.dispose();
	        }
    	}
	}
	
	protected void handleLeftArrowKey(int cursorPosition) {
        if (data.getNumberOfLines() > 0) {
			if (data.isValidPosition(cursorPosition - 1)) {
			    int oldLine = data.getLineNumber(cursorPosition);
				// previousLine is 0 if oldLine is 0
                int previousLine = Math.max(0, oldLine - 1);
                // A character BreakIterator keeps multi-char sequences together. The text spans
                // from the previous line's start to the current line's end, so a step across the
                // line break works.
                BreakIterator boundary = BreakIterator.getCharacterInstance();
                int begin = data.getLineStart(previousLine);
                int end = data.getLineEnd(oldLine);
                boundary.setText(new String(data.getText(begin, end - begin), 
                                            0, end - begin));
                // following(n) returns the first boundary after n, and previous() steps back to
                // the last boundary at or before caret - 1. For "abc" with the caret at 3, this
                // gives 2; if a combined character spans offsets 1-3, it gives 1.
                boundary.following(cursorPosition - begin - 1);
                int offset = boundary.previous();
                // DONE leaves the caret where it was.
                int dot = (offset == BreakIterator.DONE ? cursorPosition : offset + begin);
				select(dot, dot);

                // If the cursor disappears from the view, scroll
                scrollTo(dot, true);
			}
		}
	}
	
	protected void handleRightArrowKey(int cursorPosition) {
		if (data.getNumberOfLines() > 0 &&
        	data.isValidPosition(cursorPosition + 1)) {
            int oldLine = data.getLineNumber(cursorPosition);
			// nextLine is getNumberOfLines - 1
			// if oldLine is the last
            int nextLine = Math.min(data.getNumberOfLines() - 1, oldLine + 1);
            BreakIterator boundary = BreakIterator.getCharacterInstance();
            int begin = data.getLineStart(oldLine);
            int end = data.getLineEnd(nextLine);
            boundary.setText(new String(data.getText(begin, end - begin), 
                                            0, end - begin));
            // The first boundary after the caret, searched over this line and the next; DONE moves
            // to the end of that span.
            int offset = boundary.following(cursorPosition - begin);
            int dot = (offset == BreakIterator.DONE ? end : offset + begin);
			select(dot, dot);

            // If the cursor disappears from the view, scroll
            scrollTo(dot, true);
		}
	}
	
	protected void positionCursor(int newPos) {
        if (wordSelection) {
            int length = data.getLength();
            // Inside the remembered word, or at the end of the text, the click only places the
            // caret. Elsewhere, the word at the position is selected.
            if ((newPos >= wordStart && newPos <= wordEnd) ||
                                        newPos == length) {
                select(newPos, newPos);
                int line = data.getLineNumber(newPos);
                // The word range collapses to the caret only on a new line or at the end of the
                // text. So with word 10-15 on the same line, a click at 12 keeps 10-15 and a later
                // click at 14 still places a caret.
                if (wordLine != line || newPos == length) {

                    /* We can only update "wordStart" and "wordEnd" 
                     * when the line changes or at the end of the text.
                     */
                    wordStart = wordEnd = newPos; 
                    wordLine = line;
                }
            } else {
                selectWord(newPos);
            }
        } else {
            select(newPos, newPos);
        }
	}
	
	public void selectWord(int dot) {	
        int line = data.getLineNumber(dot); 
        int begin = data.getLineStart(line);
        int end = data.getLineEnd(line);
        int start, finish;
        
        BreakIterator boundary = BreakIterator.getWordInstance();
        // Boundaries are searched within the caret's line only. For a line "foo bar" starting at
        // 100 and dot 105, following(5) gives 7 and previous() gives 4, so 104-107 is selected.
        if (dot < end) {
            boundary.setText(new String(data.getLineFromNumber(line), 
                                        0, end - begin));
            finish = boundary.following(dot - begin);
            start = boundary.previous();
            start = (start == BreakIterator.DONE ? dot : start + begin);
            finish = (finish == BreakIterator.DONE ? end : finish + begin);
            select(start, finish);
        } else {
            // At or past the line end, no word is selected and the caret collapses there.
            select(dot, dot);
        }
        // The range is remembered so positionCursor can place the caret inside it on the next
        // press.
        wordStart = selStart;
        wordEnd = selEnd;
        wordLine = line;
        
	}
	
	public void selectLine(int dot) {
        int line = data.getLineNumber(dot);
        if (this instanceof SingleLineTextPane) {
            select(0, data.getLength());
        } else {
            select(data.getLineStart(line), data.getLineEnd(line));
        }
	}
	
	public void selectAll() {
		select(0, data.getLength());
	}
	
	protected void handleMultipleMouseClicks(int x, int y, int clickCount) {
		int dot = xy2pos(x, y);
        // Counts other than 2, 3 and 4 do nothing.
        switch (clickCount) {
		case 2: // Word selection
			selectWord(dot);
			break;
		case 3: // Line selection
			selectLine(dot);
			break;
		case 4: // Select all
			selectAll();
			break;
		default:
			break;
		}
	}
	
    protected void insertImpl(String str, int pos) 
    {
        // The caret advances by the inserted length from the current selStart, whatever pos is;
        // pasteOnSelection passes selStart as pos.
        selStart += str.length();
        selEnd = selStart;
        // setCaretPosition runs after the insert because caretCol is computed from the updated
        // line structure.
        data.insert(str, pos);
        setCaretPosition(selStart); // keeps caretCol, the column up and down return to
        scrollTo(selStart, true);
    }

    protected void deleteImpl(int selection_start, int selection_end) {
        // The caret goes to the start of the range before deleting, and the text before it is
        // unaffected.
        setCaretPosition(selection_start);
        data.delete(selection_start, selection_end);
        scrollTo(selStart, true);
    }

    /**
     * Replaces the given range with str and moves the caret past the
     * inserted length, without scrolling.
     */
    protected void replaceRange(String str, int selection_start, 
				     int selection_end) {
        // As in insertImpl, the caret moves from selStart by the inserted length. For example,
        // replacing selection 10-20 with "abc" leaves the caret at 13; no scrolling follows.
        selStart += str.length();
        selEnd = selStart;
        data.replace(str, selection_start, selection_end);
        setCaretPosition(selStart);
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
    
    static void setClipboard(ObjectToolkit tk, String str, ClipboardOwner owner) {
        // The tk argument is not used; the contents go to ObjectToolkit's shared clipboard with
        // owner as the ClipboardOwner.
        ObjectToolkit.getClipboard().setContents(new StringSelection(str), owner);
    }
    
    static String getClipboard(ObjectToolkit tk, Object requestor) {
        Transferable contents = ObjectToolkit.getClipboard().getContents(requestor);
        String result = null;
	Reader r = null;
        try {
            // stringFlavor is preferred; otherwise the plain-text Reader is read in 4096-char
            // chunks.
            if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                result = (String)contents.getTransferData(
							  DataFlavor.stringFlavor);
	    } else {
		r = (Reader)contents.getTransferData(DataFlavor.plainTextFlavor); 
		StringBuffer plainTextBuf = new StringBuffer();
		char c[] = new char[4096];
		int readChars;
		// The loop stops when read returns 0 or -1. A zero read prints a warning but keeps the
		// text read so far.
		while ((readChars = r.read(c)) > 0) {
		    plainTextBuf.append(c, 0, readChars);
		}
		if (readChars != -1) {
		    System.err.println("Warning: " + readChars + 
				       " chars read in getClipboard()");
		}
		// I/O and flavor errors are swallowed and leave result null, which pasteFromClipboard
		// reports as false.
		result = plainTextBuf.toString();
	    }
        } catch (IOException ex) {
        } catch (UnsupportedFlavorException ex) {
        } finally {
	    if (r != null) {
		try {
		    r.close();
		} catch (IOException ex) {
		}
           }
	}
        return result;
    }

    public boolean copyToClipboard() {
        // An empty selection puts an empty string on the clipboard. Copy always returns true, even
        // when the pane is not editable.
        if (selStart == selEnd) { // empty selection
            setClipboard(tk, "", this);
        } else {
            String s = data.getTextString(selStart, selEnd - selStart);
            setClipboard(tk, s, this);
        }
        return true;
    }

    public boolean cutToClipboard() {
        if (!editable) {
            return false;
        }
        // An empty selection empties the clipboard and deletes nothing.
        if (selStart == selEnd) { // empty selection
            setClipboard(tk, "", this);
        } else {
            String s = data.getTextString(selStart, selEnd - selStart);
            setClipboard(tk, s, this);
            deleteImpl(selStart, selEnd);
        }
        return true;
    }

    public boolean pasteFromClipboard() {
        String text = getClipboard(tk, this);
        if (text == null) { // clipboard has no readable text
            return false;
        }
        return pasteOnSelection(text);
    }

    public boolean pasteOnSelection(String str) {
        if (!editable) {
            return false;
        }
        // With no selection the text is inserted at the caret; otherwise it replaces the
        // selection.
        if (selStart == selEnd) { // empty selection
            insertImpl(str, selStart);
        } else {      	
            replaceRange(str, selStart, selEnd);
        }
        return true;
    }

    public boolean backspace() {
        if (!editable) {
            return false;
        }
	// A selection is deleted whole; otherwise one char before the caret is removed. At position 0
	// nothing changes, but true is still returned.
	if (selStart != selEnd) {
	    deleteImpl(selStart, selEnd);
	} else {
	    if (selStart > 0) {
		deleteImpl(selStart-1, selStart);
	    }
	}
        return true;
    }

    public boolean handleMouseEvent(int id, long when, int modifiers, 
				    int x, int y, int clickCount, int button)
    {
        boolean consumed = false;
	switch (id) {
	case 65: // mouse pressed
            // While composing, a press is rejected with a sound and consumed.
            if (composeMode) {
                ((TextComponentView)view).playNotAllowedSound();
                consumed = true;
                break;
            }
	    if (clickCount < 0) {
		handleMultipleMouseClicks(x, y, -clickCount); // a negative clickCount marks a multiple click
	    } else {
            	// A single press records the anchor that drag events select from.
            	mpos = xy2pos(x, y);
            	positionCursor(mpos);
	    }
            consumed = true;
            break;
	case 68: // mouse dragged
        {
            int dpos = xy2pos(x, y);
            // The anchor and drag position are ordered so select always gets start <= end; the
            // view then scrolls to follow the pointer.
            if (mpos < dpos) {
                select(mpos, dpos);
            } else {
                select(dpos, mpos);
            }
            scrollTo(dpos, true);
            consumed = true;
            break;
        }
	default:
            break;
        }
	return consumed;
    }

    public abstract Dimension getMinimumSize(int rows, int columns);

    public int getMaxPossibleStringWidth() {
        // Usable text width between the pads; it is negative when the pads exceed the text area.
        return (textRect.width - (leftPad + rightPad));
    }

    // Input method composition state.

    protected boolean composeMode = false;
    /**
     * Range in the data currently occupied by composed, uncommitted text.
     */
    protected int oldComposeStart;
    protected int oldComposeEnd;

    public boolean isComposing() {
        return composeMode;
    }

    public void inputMethodTextChanged(String committed, String composed,
                                       int posInsideComposed)
    {
        // The previous composed text is removed first, because the stored range refers to the text
        // before this update.
        if (composeMode) {
            data.delete(oldComposeStart, oldComposeEnd);
        } else {
            composeMode = true;
        }

        int committedLength = 0;
        if (committed != null) {
            committedLength = committed.length();
            // Committed text is inserted at selStart, and the composed text after it is selected
            // so it stands out until committed.
            data.insert(committed, selStart);
        }
        if (composed != null) {
            int composedLength = composed.length();
            oldComposeStart = selStart + committedLength;
            oldComposeEnd = oldComposeStart + composedLength;
            data.insert(composed, selStart+committedLength);
            select(selStart+committedLength, selStart+committedLength+composedLength);
        } else {
            composeMode = false;
            // Composition ends; the caret lands posInsideComposed + 1 past selStart. For example,
            // selStart 10 and posInsideComposed 2 give 13.
            selStart = selStart + posInsideComposed + 1;
            select(selStart, selStart);
        }
    }

    public void caretPositionChanged(String committed, String composed,
                                     int position)
    {
    }
    
    
    /** 
     * Return the pixel width of the longest line in the given range.
     */
    protected int maxLength(int start, int end) {
		int w = 0;
		start = Math.max(0, start);
		// The range is clamped to existing lines; with no lines, end is -1 and the width is 0.
		end = Math.min(data.getNumberOfLines() - 1, end);
        
		if (this instanceof SingleLineTextPane) {
			// A single-line pane measures its whole text.
			w = getTabbedLength(data.getText());
       	} else {
			for (int i = start; i <= end; i++) {
				w = Math.max(w, getTabbedLength(data.getLineFromNumber(i)));
			}		
		}
		return w;
    }
    
    protected int getTabbedLength(char line_text[]) {        
		int w = 0;
    	FontMetrics fm = view.getMetrics();
    	if ((line_text == null) || (fm == null)) {
    		return w;
    	}
        
        // As in pos2x, but measured from 0, so tab stops are relative to the text's left edge. For
        // example, w 20 with a tabChar width of 7 and tabWidth 8 gives 20 / 7 / 8 + 1 = 1, so w
        // becomes 56.
        int cw[] = fm.getWidths(); // The character widths

        for (int i = 0; i < line_text.length; i++) {
            if (line_text[i] == '\t') {
                // Tab characters extend up to the next character  
                // position that is a multiple of the tab width.
		w = ((w / cw[tabChar]) / tabWidth + 1) 
                        * tabWidth * cw[tabChar];
            } else if (line_text[i] > 255) {
                w += fm.charWidth(line_text[i]);
            } else {
    	        w += cw[line_text[i]];
            }
    	}
        return w;
    }

    protected String strip(String str) {
        String result;
        // Removes one trailing "\n\r", "\n" or "\r"; a string ending in "\r\n" matches the "\n"
        // case and keeps its "\r".
        if (str.endsWith("\n\r")) {
            result = new String(str.substring(0, str.length()-2));
        }
        else if (str.endsWith("\n")) {
            result = new String(str.substring(0, str.length()-1));
        } else if (str.endsWith("\r")) {
            result = new String(str.substring(0, str.length()-1));
        } else {
            result = str;
        }
        if (result.length() == 0) {
            return "";
        } else {
            return result;
        }
    }
}
