/*
 * Lays out and paints a multi-line text area split into three vertical bands: an optional top
 * strip for a partial line above the window, the full-line text rectangle, and an optional bottom
 * strip for the line below it. setBounds computes the bands from the font's line height and the
 * insets, and the mouse handler treats presses in a strip as a one-line scroll. Vertical scrolling
 * shifts the visible pixels with copyArea, repaints only the exposed lines, and then calls
 * updateHalfLines, which redraws the strips through the abstract paintTopHalfLine and
 * paintBottomHalfLine. topLine, movedRight, textRect and the selection are shared with the
 * inherited pane code and kept in step by each scroll.
 */
package sun.awt.otk;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public abstract class MultiLineTextPane extends TextPaneImpl {

    /**
     * When true, a top strip can appear and paintLine sends the lines just outside the window to
     * the strip painters.
     */
    protected boolean partialScrolling;
    /**
     * Both flags are set by updateHalfLines, but setBounds reads them only when it rebuilds the
     * strip rectangles.
     */
    protected boolean showTopHalfLine;
    protected boolean showBottomHalfLine;
    protected Rectangle topHalfRect;
    protected Rectangle bottomHalfRect;


    public MultiLineTextPane(BasicView parent,
			     TextComponentModel model,
			     ObjectToolkit tk,
                             ColorPolicy colorPolicy,
			     Insets insets,
			     int width,
			     int height) {
	super(parent, model, tk, colorPolicy, insets, width, height);
    }


    /**
     * Worked example without partial scrolling: height 100, insets 5/5, line height 12 gives
     * textHeight 90 and remainder 6, so the bottom strip is 6 high at y+89 and textRect runs from
     * y+5 to y+89, exactly 7 lines.
     */
    public void setBounds(int x, int y, int width, int height) {
	super.setBounds(x, y, width, height);
        if (width > 0 && height > 0) {
            // The graphics object is only borrowed for its font metrics and is disposed at once.
            Graphics g = view.getGraphics();
            FontMetrics fm = g.getFontMetrics();
            g.dispose();

            int lineHeight = getLineHeight(fm);

            // vertical offset of the textRect from the top of the TextPane
            int rem = 0;
            int textHeight = height - (insets.top + insets.bottom);
            if (textHeight % lineHeight != 0) {
                // With height 100, insets 5/5 and line height 12: (100 - 7*12) / 2 = 8.
                rem = (height - ((textHeight / lineHeight) * lineHeight)) / 2;
            }

            // The strips are one scroll increment tall, which is one full line height unless a
            // subclass overrides getScrollIncrement.
            int halfLineHeight = getScrollIncrement(fm);
            int halfLineWidth = width - insets.left - insets.right;
            int halfLineX = x + insets.left;

            if (partialScrolling && showTopHalfLine) {
                // The strip starts below whichever is larger, this centering offset or the top
                // inset.
                int halfLineY = y + Math.max(rem, insets.top);
                topHalfRect = new Rectangle(halfLineX, halfLineY,
                                            halfLineWidth, halfLineHeight);
            } else { // no top half line
                // A zero-height rectangle still fixes where textRect begins, and contains() on it
                // is always false.
                topHalfRect = new Rectangle(halfLineX, y + insets.top,
                                            halfLineWidth, 0);
            }
            
            if (showBottomHalfLine) {
                if (partialScrolling) {
                    bottomHalfRect =
                        new Rectangle(halfLineX,
                                   y + height - halfLineHeight - Math.max(rem, insets.bottom),
                                   halfLineWidth, halfLineHeight);
                } else { // !partialScrolling
                    // non-partial-scrolling mode -> partial last line
                    rem = textHeight % lineHeight;
                    bottomHalfRect =
                        new Rectangle(halfLineX,
                                      y + height - rem - insets.bottom,
                                      halfLineWidth,
                                      rem);
                }
            } else { // no bottomHalfRect
                bottomHalfRect = new Rectangle(halfLineX,
                                               y + height - insets.bottom,
                                               halfLineWidth, 0);
            }

            // textRect fills exactly the space between the bottom edge of the top strip and the
            // top of the bottom strip.
            textRect = new Rectangle(halfLineX,
                                     topHalfRect.y+topHalfRect.height,
                                     halfLineWidth,
                                     bottomHalfRect.y - (topHalfRect.y+topHalfRect.height));
        } else {
            // An empty size gives zero-size strips so the mouse tests cannot match them, while
            // textRect keeps its previous value.
            topHalfRect = new Rectangle(0, 0, 0, 0);
            bottomHalfRect = new Rectangle(0, 0, 0, 0);
        }
        
        // Line width and scrollbars are refreshed in both branches, including for an empty size.
        data.setLineWidth(getMaxPossibleStringWidth());
        resizeScrollbars();
    }


    public void paintLines(Graphics g, int from, int to) {
        int last = data.getNumberOfLines();
        // lastWindowLine is the index of the last line the window can show.
        int lastWindowLine = linesInWindow() + topLine - 1;
        int lastLine = last - 1;
	// The start is clamped to topLine so lines scrolled off the top are never drawn into the text
	// area.
	from  = Math.max(topLine, from);
        if (lastLine >= lastWindowLine) {
            to    = Math.min(to, lastWindowLine);
        } else { /* only part of the text is visible */ 
            to = Math.min(to, lastLine);
        }
        
        FontMetrics fm = g.getFontMetrics();
	Font font      = g.getFont();
	Color fgColor  = getFgColor();
	Color bgColor  = getBgColor();
        // The line < last test stops the loop at the end of the text even when the caller passes a
        // larger end.
        for (int line = from; line <= to && line < last; line++) {
            if (isLineVisible(line)) {
                paintLine(g, fm, font, fgColor, bgColor,
                          ln2y(fm, line),
                          ln2baseline(fm, line),
                          selected && cursorOnThisLine(line, selStart, selEnd),
                          data.getLineStart(line),
                          data.getLineAsStringFromNumber(line));
            }
        }

        // See if we should clear up the rest of the lines:
        int remaining = lastLine;
        // remaining is incremented before each paint, so this paints every window row from
        // lastLine+1 through lastWindowLine inclusive.
        if (remaining < lastWindowLine) {
            while (remaining++ < lastWindowLine) {
                paintLine(g, fm, font, fgColor, bgColor,
                          ln2y(fm, remaining),
                          ln2baseline(fm, remaining),
                          false,
                          0,
                          "");
            }
        }
    }


    /**
     * Returns true when the event is consumed here; anything left unprocessed is handed to the
     * superclass handler.
     */
    public boolean handleMouseEvent(int id, long when, int mods, int x, int y,
                                    int clickCount, int jkey) {
        boolean processed = false;
        
        switch (id) {
	case 65: // mouse down
	    // In compose mode a press is refused with a sound and counted as handled, so the
	    // superclass never sees it.
	    if (composeMode) {
		((TextComponentView)view).playNotAllowedSound();
                processed = true;
		break;
	    }
            // Presses inside the text area are not handled here and fall through to the
            // superclass.
            if (textRect.contains(x, y)) {
                break;
            }
            // A click in the top strip moves the cursor to the line above the window at the same x
            // and scrolls it into view; at topLine 0 the click is still consumed but does nothing.
            if (clickCount > 0 && topHalfRect.contains(x, y)) {
                if (topLine > 0) {
                    positionCursor(xPos(x, topLine-1));
                    scrollTo(selStart, true);
                }
                processed = true;
                break;
            }
            // Likewise, a click in the bottom strip moves to the line after the last visible one,
            // unless that line is already the last line of text.
            if (clickCount > 0 && bottomHalfRect.contains(x, y)) {
                int bottomLineNumber = getLastVisibleLine();
                if (bottomLineNumber < data.getNumberOfLines()-1) {
                    positionCursor(xPos(x, bottomLineNumber+1));
                    scrollTo(selStart, true);
                }
                processed = true;
                break;
            }
            break;
	case 68: // mouse drag
            // The selection runs from the lower to the higher of mpos and the position under the
            // pointer, so dragging backwards also gives start <= end.
            if (textRect.contains(x, y)) {
                int pos = xy2pos(x, y);
                if (mpos < pos) {
		    select(mpos, pos);
                } else {
		    select(pos, mpos);
                }

                scrollTo(pos, true);
                processed = true;
            }
            break;
        }
        
        
        if (!processed) { // we don't know what to do with it; let the base class deal with it
            processed = super.handleMouseEvent(id, when, mods, x, y, clickCount, jkey);
        }

        return processed;
    }


    /**
     * With partial scrolling, index topLine-1 goes to the top strip and index
     * topLine+linesInWindow() goes to the bottom strip instead of the text area.
     */
    protected void paintLine(Graphics g, int idx) {
        if (partialScrolling) {
            if (idx == topLine-1) {
                paintTopHalfLine(idx);
                return;
            }
            if (idx == topLine + linesInWindow()) {
                paintBottomHalfLine(idx);
                return;
            }
        }
        super.paintLine(g, idx);
    }


    /**
     * setBounds uses this value as the strip height.
     */
    protected int getScrollIncrement(FontMetrics fm) {
        return getLineHeight(fm);
    }


    /**
     * updateHalfLines passes -1 to clear a strip that is no longer shown.
     */
    protected abstract void paintTopHalfLine(int idx);
    protected abstract void paintBottomHalfLine(int idx);
    
    
    /**
     * Keeps topLine inside the text, clamps movedRight to the widest line, repaints the changed
     * lines and then either refreshes the strips and scrollbars or scrolls so the selection is
     * visible.
     */
    protected void paintChangedLines(int from, int to) {
        // update scroll
        int last = data.getNumberOfLines();
        int lastLine = last - 1; // last line of text.
        int numOfLines = linesInWindow();
        if (topLine > lastLine) {
            // Example: 3 lines left and a 5-line window reset topLine to max(0, 3 - 5) = 0.
            topLine = Math.max(0, last - numOfLines);
        }
        
        int start;
        int end;

        // start and end bound the character range on screen, and that range decides whether
        // selStart is still visible.
        start  = data.getLineStart(topLine);
        end    = data.getLineEnd(Math.min(topLine + numOfLines - 1, lastLine));

        int w = data.getLineWidth();
        
        Graphics g = view.getGraphics();
        FontMetrics fm = g.getFontMetrics();
        g.dispose();
        for (int i = 0; i < last; i++) {
            char [] str = data.getLineFromNumber(i);
            int sw = fm.charsWidth(str, 0, str.length);
            w = Math.max(w, sw);
        }

        // The horizontal offset may not exceed the widest line minus the visible width, so
        // shrinking text pulls the view back left.
        movedRight = Math.min(movedRight, w-data.getLineWidth());

        if (selStart >= start && selStart <= end) {
            paintLines(from, to);
            updateHalfLines();
            resizeScrollbars();
        } else {
            paintLines(from, to);
            int ln = Math.max(0, data.getLineNumber(selStart) - numOfLines + 1);
            scrollAbsolute(data.getLineStart(Math.min(ln, last-1)), true);
        }
    }


    /**
     * Vertical bar: value topLine, visible size min(window lines, lines from topLine to the end),
     * range 0 to line count; 10 lines, topLine 8 and a 5-line window give size 2. Horizontal bar:
     * value movedRight, visible size the line width, range 0 to the widest line.
     */
    protected void resizeScrollbars() {
        int last = data.getNumberOfLines();

        int pageSizeV = Math.min(linesInWindow(), last-topLine);
        int w = data.getLineWidth();
        
        Graphics g = view.getGraphics();
        FontMetrics fm = g.getFontMetrics();
        g.dispose();
        for (int i = 0; i < last; i++) {
            char [] str = data.getLineFromNumber(i);
            int sw = fm.charsWidth(str, 0, str.length);
            w = Math.max(w, sw);
        }
        ((TextPaneScroller) view).resizeScrollbars(topLine, pageSizeV, 0, last,
                                                   movedRight, data.getLineWidth(), 0, w);
    }


    protected void handleVerticalScrolling(Graphics g, int end) {
        int line = data.getLineNumber(end);
        int linesInWnd = linesInWindow();
        if (line >= linesInWnd + topLine) {
            scrollVertical(g, line - (topLine + linesInWnd - 1));
        } else if (line < topLine) {
            scrollVertical(g, line - topLine);
        }
        /*
         * we just scrolled the window so we definitely need to update
         * half lines
         */
        updateHalfLines();
    }


    /**
     * A positive nlines moves the text up (later lines come into view) and a negative one moves it
     * down; only exposed rows are repainted unless the horizontal offset has to change.
     */
    protected void scrollVertical(Graphics g, int nlines) {
        int last       = data.getNumberOfLines();
        FontMetrics fm = g.getFontMetrics();
        int X          = textRect.x;
        int W          = textRect.width;


        if (nlines == 0) return;

        // Clamps an upward scroll so topLine never drops below 0.
        if (this.topLine < -nlines) {
            nlines = -this.topLine;
        }
        int lineHeight = getLineHeight(fm);
        int linesInWnd = linesInWindow(fm);

        int from, to;

        int h1, h2;
        if (nlines < 0) {
            this.topLine += nlines;
            h1 = (nlines + linesInWnd)*lineHeight;
            if (nlines + linesInWnd > 0) {
                g.copyArea(X, textRect.y, W, h1, 0, -nlines*lineHeight);
            }
            from = this.topLine;
            to   = Math.min(last-1, this.topLine + -nlines);
        } else {
            this.topLine += nlines;
            h2 = (linesInWnd-nlines)*lineHeight;
            // When the scroll is as large as the window, nothing is reused and no copy is made.
            if (nlines < linesInWnd) {
                g.copyArea(X, textRect.y + nlines*lineHeight, W, h2, 0, -nlines*lineHeight);
            }
            from = this.topLine + (linesInWnd - nlines);
            to   = Math.min(this.topLine + linesInWnd - 1, last - 1);
        }

	// If the widest line now in view fits after a horizontal shift, movedRight is reduced and the
	// whole window is redrawn, because the copied pixels use the old offset.
	int newWidth = maxLength(this.topLine,
                                 this.topLine + linesInWindow(fm) - 1);
	if (newWidth - movedRight < W && movedRight != 0) {
	    movedRight = Math.max(0, newWidth - W);
	    // do a complete refresh.
	    from = this.topLine;
	    to   = Math.min(this.topLine + linesInWindow(fm) - 1, last-1);
	}

        paintLines(g, from, to);
    }


    /**
     * Makes scrollAbsolute ignore calls that arrive while a scroll is already in progress.
     */
    boolean isScrolling = false;
    

    /**
     * Puts the line containing pos at the top of the window; an invalid position is ignored, and
     * if the line is already at the top, it scrolls to selStart instead.
     */
    protected void scrollAbsolute(int pos, boolean repaintScrollbars) {
        if (isScrolling) {
            return;
        }

        if (!data.isValidPosition(pos)) {
            return;
        }

        
        Graphics g = null;
        try {
            g = view.getGraphics();
            isScrolling = true;

            int ln = data.getLineNumber(pos);
            if (ln > topLine) {
                scrollVertical(g, ln - topLine);
            } else if (ln < topLine) {
                scrollVertical(g, ln - topLine);
            } else {
		scrollTo(selStart, true);
            }
            updateHalfLines();
        } finally {
            if (g != null) {
                g.dispose();
            }
        }
        
        if (repaintScrollbars) {
            resizeScrollbars();
        }
        isScrolling = false;
    }


    /**
     * The top strip is shown only with partial scrolling and topLine above 0, drawing line
     * topLine-1; the bottom strip is shown whenever text continues past the window. When a strip
     * stops being shown, it is painted once with -1 to clear it.
     */
    protected void updateHalfLines() {
        int linesInWnd = linesInWindow();
        int size = data.getNumberOfLines();
        if (partialScrolling) {
            if (topLine == 0) {
                if (showTopHalfLine) {
                    paintTopHalfLine(-1);
                }
                showTopHalfLine = false;
            } else {
                showTopHalfLine  = true;
                paintTopHalfLine(topLine-1);
            }
        }
        if (size > topLine + linesInWnd) {
            showBottomHalfLine = true;
            paintBottomHalfLine(topLine+linesInWnd);
        } else {
            if (showBottomHalfLine) {
                paintBottomHalfLine(-1);
            }
            showBottomHalfLine = false;
        }
    }


    /**
     * The strips are redrawn after every inherited scroll, since it can change topLine.
     */
    protected void scrollTo(int pos, boolean repaintScrollbars) {
        super.scrollTo(pos, repaintScrollbars);
        updateHalfLines();
    }
}
