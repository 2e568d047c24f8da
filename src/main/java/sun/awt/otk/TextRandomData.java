/*
 * Text storage that can keep a list of soft line-break offsets next to the text and force line
 * starts at them. The mode is on unless the system property sun.awt.otk.noRandomSelectionMode is
 * "true". Inserts and deletes first shift or drop the soft breaks lying past the edit, then let
 * TextCharData change the text. updateLinesArray rebuilds the lines array with a line
 * BreakIterator, starting a line at each soft break, at each \n or \r, and wherever word wrap
 * overflows lineWidth. With the mode off, the two-argument insertImpl, deleteImpl and
 * updateLinesArray fall straight through to TextCharData.
 */
package sun.awt.otk;

import java.awt.Component;
import java.awt.FontMetrics;
import java.security.AccessController;
import java.text.BreakIterator;

import sun.security.action.GetBooleanAction;

public class TextRandomData extends TextCharData {

    /**
     * Fixed once when the class loads; false only when the property
     * sun.awt.otk.noRandomSelectionMode reads as "true".
     */
    protected static boolean randomSelectionMode;

    /**
     * Offsets at which a line must begin; only the first numSoftBreaks entries count, and the
     * array is null until the first break is recorded. getFirstIndexLargerThan stops at the first
     * entry above its value, so entries are expected in ascending order.
     */
    int softBreaks[];
    int numSoftBreaks = 0;
    static final char newline[] = { '\n' };
    static final char space[] = { ' ' };
    /**
     * The soft-break array grows by this many slots at a time, giving lengths 3, 6, 9 and so on.
     */
    public static final int SOFT_LIST_GROWTH = 3;

    static {
        randomSelectionMode=!((Boolean)AccessController.doPrivileged(new GetBooleanAction("sun.awt.otk.noRandomSelectionMode"))).booleanValue();
    }

    public TextRandomData(TextComponentModel model,
                          String text, int lineWidth, 
                          boolean wrap) {
        super(model, text, lineWidth, wrap);
    }

    /**
     * For a TextAreaModel the break becomes a real newline in the text. For a TextFieldModel it is
     * only recorded, and a space is appended at textLength through the three-argument insertImpl,
     * whose true flag skips shifting the table. Any other model is left unchanged.
     */
    public synchronized void insertSoftBreak(int location) {

        if (model instanceof TextAreaModel) {
            insert(newline, location);
        } else if (model instanceof TextFieldModel) {
            getLineNumber(location);

            // A count of zero or less means there is no usable array, so a fresh one of
            // SOFT_LIST_GROWTH slots is made. A full array is copied into one SOFT_LIST_GROWTH
            // slots longer.
            if (numSoftBreaks <= 0) {
                softBreaks = new int[SOFT_LIST_GROWTH];
            } else if (numSoftBreaks + 1 > softBreaks.length) {
                int newBreaksList[] =
                    new int[SOFT_LIST_GROWTH + softBreaks.length];
                System.arraycopy(softBreaks, 0, newBreaksList, 0, numSoftBreaks);
                softBreaks = newBreaksList;
            }
            // The stored value is the offset just after location, so a break at 7 makes a line
            // begin at 8.
            softBreaks[numSoftBreaks++] = location + 1;

            StateChangeNotification notification =
                insertImpl(space, textLength, true);
            // A null notification means dependents are not told of the appended space.
            if (notification != null) {
                sendNotifications(notification);
            }
        }
    }

    /**
     * Linear scan from start that returns the index of the first soft break strictly greater than
     * value, or numSoftBreaks if there is none. With breaks {4, 9, 15}, value 9 and start 0, it
     * steps past 4 and 9 and returns 2.
     */
    private int getFirstIndexLargerThan(int value, int start) {
        int index = start;

        while ((index < numSoftBreaks) && (softBreaks[index] <= value)) {
            index++;
        }

        return index;
    }

    /**
     *  Update datamembers to reflect a change in text.
     */
    protected synchronized StateChangeNotification 
    insertImpl(char insertedText[], int location) {
        if (randomSelectionMode==false) {
            return super.insertImpl(insertedText, location);
        } else {
            // Passing false lets the soft-break table shift before the text changes.
            return insertImpl(insertedText, location, false);
        }
    }

    protected synchronized StateChangeNotification 
    insertImpl(char insertedText[], int location, boolean forceUpdate) {
        // adjust the Soft Breaks table
        if (forceUpdate==false && isValidPosition(location)) {
            // Each soft break above location moves right by the inserted length, and a break
            // exactly at location stays. With breaks {4, 9}, inserting 3 chars at 4 gives {4, 12}.
            int softIndexGreaterThanLocation =
                getFirstIndexLargerThan(location, 0);
            int lengthInserted = insertedText.length;
            for (int i = 0; i < numSoftBreaks - 
                 softIndexGreaterThanLocation; i++) {
                softBreaks[softIndexGreaterThanLocation + i] += 
                    lengthInserted;
            }
        }

        // The table is adjusted before the superclass changes the text, so isValidPosition above
        // judged location against the text as it was before the insert.
        return super.insertImpl(insertedText, location);
    }

    /**
     *  Delete a region of text, and recalc line breaks.
     *  <br> Range is start up to, not including, end.
     */
    protected synchronized StateChangeNotification deleteImpl(int start, int end) {
        if (randomSelectionMode==false) {
            return super.deleteImpl(start, end);
        }

        // adjust the Soft Breaks table
        if (isValidPosition(start) && isValidPosition(end)) {
            // Breaks above start and no greater than end fall inside the deleted range and are
            // dropped; those above end slide down into their place, moved left by end - start.
            // With breaks {4, 9, 15}, deleting 5 to 10 gives indexes 1 and 2, so 15 becomes 10 at
            // index 1 and the count drops from 3 to 2.
            int softIndexGreaterThanLowerPos =
                getFirstIndexLargerThan(start, 0);
            int softIndexGreaterThanHigherPos =
                getFirstIndexLargerThan(end, softIndexGreaterThanLowerPos);
            int lengthDeleted = end - start;
            for (int i = 0; i < numSoftBreaks - softIndexGreaterThanHigherPos;
                 i++) {
                softBreaks[softIndexGreaterThanLowerPos + i] = 
                    softBreaks[softIndexGreaterThanHigherPos + i] -
                        lengthDeleted;
            }
            numSoftBreaks = numSoftBreaks - 
                (softIndexGreaterThanHigherPos -
                    softIndexGreaterThanLowerPos);
        }

        // The table changes only when both ends pass isValidPosition, but super.deleteImpl is
        // called either way.
        return super.deleteImpl(start, end);
    }

    /**
     *  Recompute the line starts from line lineStart on, honouring the
     *  soft breaks.  If countChanges is set, nrOfLines is updated and
     *  the number of lines from lineStart on is returned; otherwise the
     *  index after the last line filled in is returned.
     */
    public int updateLinesArray(int lineStart, boolean countChanges) {
        if (randomSelectionMode==false) {
            return super.updateLinesArray(lineStart, countChanges);
        }

        // A non-positive width computes nothing and returns 0, leaving lines and nrOfLines as they
        // were.
        if (lineWidth <= 0) {
            return 0;
        }
        Component component = model.getTarget();
        // getWidths gives the advances of the target's current font for the first 256 chars; that
        // table and the metrics go to charsWidth for every measurement below.
        FontMetrics f = component.getFontMetrics(component.getFont());

        int widths[] = f.getWidths();
        int runningTotal = 0;
        int yetfittableWidth = 0;
        // The count from before this pass is kept so the return value can compare old and new
        // totals.
        int origCount = nrOfLines;
        int firstchar;
        BreakIterator lineBreaks = null;

        int i = lineStart;
        
        // Only the text from the start of line lineStart to the end is searched, so every boundary
        // from the iterator is relative, and origlineStart is added back before it is stored.
        int origlineStart = lines[i];
        lineBreaks = BreakIterator.getLineInstance();
        lineBreaks.setText(new String(data, origlineStart, textLength - origlineStart));
        firstchar = lineBreaks.first();
        // first() on the iterator returns 0, so line lineStart keeps its start and i moves to the
        // next slot.
        lines[i++] = origlineStart + firstchar;
        
        // k is the first soft break after the start of line lineStart; earlier breaks belong to
        // lines that are not recomputed.
        int k = 
          getFirstIndexLargerThan(origlineStart, 0);
        
        // equalLines counts line starts found already equal to the value about to be written, and
        // only when countChanges is set. previousEqualLines holds its previous value, so a step with
        // no new match resets both. Three matches in a row end the loops early.
        int equalLines = 0;
        int previousEqualLines = 0;
        
        int nextchar;
        // Each pass handles one segment, running from the previous boundary firstchar to nextchar,
        // both relative to origlineStart.
        for (nextchar = lineBreaks.next(); nextchar != BreakIterator.DONE && 
             (nextchar <= textLength) && equalLines <= 2; 
             nextchar = lineBreaks.next()) {
            boolean gotNL = false;
            if (numSoftBreaks > 0) {
                // Every soft break at or before the end of this segment becomes a line start in
                // turn. These starts are written without comparison and never count toward
                // equalLines. Room is requested for the remaining breaks plus TEXT_GROWTH_PAD
                // whenever fewer than four slots are left past i.
                if ((k<numSoftBreaks) && 
                    (origlineStart + nextchar >= softBreaks[k])) { 
                    while ((k < numSoftBreaks) &&
                           (origlineStart + nextchar >= softBreaks[k])) { 
                        if (lines.length <= i + 3) {
                            growLinesArray(numSoftBreaks - k + TEXT_GROWTH_PAD);
                        }
                        lines[i++] = softBreaks[k++];
                        gotNL = true;
                    }
                }
            }
            // A soft break just placed opens a fresh line, so neither the line total nor the
            // segment width carries over.
            if (gotNL) {
                runningTotal = 0;
                yetfittableWidth = 0;
            } else if ("\n\r".indexOf(data[origlineStart + nextchar - 1]) == -1
                       && nextBreakChar(origlineStart + firstchar,
                                        origlineStart + nextchar,
                                        "\n\r") == -1) {
                // no line separator inside this word
                if (lineWidth > 0 && wordwrap) {
                    // The segment is measured from zero on its own; its width joins runningTotal
                    // only at the end of the pass.
                    yetfittableWidth = charsWidth(origlineStart + firstchar,
                                                  origlineStart + nextchar - 1,
                                                  f, widths, 0);
                    if (yetfittableWidth >= lineWidth) {
                        // the word alone doesn't fit, break it between characters
                        BreakIterator c = BreakIterator.getCharacterInstance();
                        c.setText(new String(data, 
                                             (origlineStart + firstchar), 
                                             (nextchar - firstchar)));
                        int cfirst = c.first();
                        yetfittableWidth = 0;
                        // segStart marks where the current piece of the split segment begins.
                        int segStart = origlineStart + firstchar;
                        for (int nchar = c.next(); nchar != BreakIterator.DONE &&
                                equalLines <= 2; nchar = c.next()) {
                            if (lines.length == i) {
                                growLinesArray(TEXT_GROWTH_PAD);
                            }
                            // Same match bookkeeping as for equalLines above; it runs once per
                            // character step.
                            if (equalLines > 0 && previousEqualLines == equalLines) {
                                previousEqualLines = equalLines = 0;
                            } else {
                                previousEqualLines = equalLines;
                            }
                            // pos is the absolute offset of the character between cfirst and
                            // nchar, and its width is added to the piece's running width.
                            int pos = origlineStart + firstchar + cfirst;
                            yetfittableWidth = charsWidth(pos, pos,
                                                          f, widths, yetfittableWidth);
                            if (yetfittableWidth >= lineWidth) {
                                // If the line already holds earlier text, the new line begins at
                                // segStart and segStart moves to the current character. Otherwise
                                // the current character itself starts the line and the width
                                // restarts from that character alone. In both cases runningTotal
                                // drops to 0.
                                if (runningTotal != 0) {
                                    if (lines[i] == segStart) {
                                        equalLines += countChanges ? 1 : 0;
                                    } else {
                                        lines[i] = segStart;
                                    }
                                    i++;
                                    runningTotal = 0;
                                    segStart = origlineStart + firstchar + cfirst;
                                } else {
                                    if (lines[i] == pos) {
                                        equalLines += countChanges ? 1 : 0;
                                    } else {
                                        lines[i] = pos;
                                    }
                                    i++;
                                    runningTotal = 0;
                                    yetfittableWidth = charsWidth(pos, pos,
                                                                  f, widths, 0);
                                }
                            }
                            cfirst = nchar;
                        }
                    } else if ((runningTotal + yetfittableWidth) >= lineWidth) {
                        if (lines.length == i) {
                            growLinesArray(TEXT_GROWTH_PAD);
                        }
                        if (equalLines > 0 && previousEqualLines == equalLines) {
                            previousEqualLines = equalLines = 0;
                        } else {
                            previousEqualLines = equalLines;
                        }
                        // Only differing starts are written; an unchanged start counts toward
                        // equalLines instead.
                        if (lines[i] == (origlineStart + firstchar)) {
                            equalLines += countChanges ? 1 : 0;
                        } else {
                            lines[i] = (origlineStart + firstchar);
                        }
                        i++;
                        runningTotal = 0;
                    }
                }
            } else {
                // the word holds a line separator, walk it char by char
                BreakIterator c = BreakIterator.getCharacterInstance();
                // The segment is walked one character at a time so each separator inside it can
                // place a line start.
                c.setText(new String(data, origlineStart + firstchar, 
                                     nextchar - firstchar));
                int cfirst = c.first();
                int segStart = origlineStart + firstchar;
                yetfittableWidth = 0;
                for (int nchar = c.next(); nchar != BreakIterator.DONE && 
                        equalLines <= 2; nchar = c.next()) {
                    if (equalLines > 0 && previousEqualLines == equalLines) {
                        previousEqualLines = equalLines = 0;
                    } else {
                        previousEqualLines = equalLines;
                    }
                    if (lines.length <= i + 3) {
                        growLinesArray(TEXT_GROWTH_PAD); 
                    }

                    if (data[segStart + cfirst] == '\n') {
                        if (segStart + nchar < textLength && 
                            (data[segStart + nchar] == '\r')) {
                            // a \n\r break pair was seen
                            if (lines[i] == (segStart + cfirst + 1)) {
                                equalLines += countChanges ? 1 : 0;
                            } else {
                                lines[i] = (segStart + cfirst + 1);
                            }
                        } else {
                            // just got a \n separator
                            if (lines[i] == (segStart + nchar)) {
                                equalLines += countChanges ? 1 : 0;
                            } else {
                                lines[i] = (segStart + nchar);
                            }
                        }
                        i++;
                        runningTotal = 0;
                        yetfittableWidth = 0;
                    } else if (data[segStart + cfirst] == '\r') {
                        // For \r\n the line starts two past the \r, and the extra next() keeps the
                        // \n from being taken as a separator of its own. In "ab\r\ncd" with
                        // segStart 0, the start is 4.
                        if ((segStart + nchar < textLength) && 
                            (data[segStart + cfirst + 1] == '\n')) {
                            // a \r\n break pair was seen, the line starts after it
                            if (lines[i] == (segStart + cfirst + 2)) {
                                equalLines += countChanges ? 1 : 0;
                            } else {
                                lines[i] = (segStart + cfirst + 2);
                            }
                            nchar = c.next(); // skip the second char of the pair
                        } else { // just got a \r separator
                            if (lines[i] == (segStart + nchar)) {
                                equalLines += countChanges ? 1 : 0;
                            } else {
                                lines[i] = (segStart + nchar);
                            }
                        }
                        i++;
                        runningTotal = 0;
                        yetfittableWidth = 0;
                    // catch word wrap conditions
                    } else if (lineWidth > 0 && wordwrap) {
                        yetfittableWidth = charsWidth(segStart + cfirst, segStart + cfirst,
                                                      f, widths, 
                                                      yetfittableWidth);
                        if (yetfittableWidth >= lineWidth) { 
                            // isolated char doesn't fit
                            if (lines[i] == (segStart + cfirst)) {
                                equalLines += countChanges ? 1 : 0;
                            } else {
                                lines[i] = (segStart + cfirst);
                            }
                            i++;
                            runningTotal = 0;
                            yetfittableWidth = charsWidth(
                                        segStart + cfirst, segStart + cfirst, f, widths, 0);
                        }
                        if ((runningTotal + yetfittableWidth) >= lineWidth) {
                            if (lines[i] == segStart) {
                                equalLines += countChanges ? 1 : 0;
                            } else {
                                lines[i] = segStart;
                            }
                            i++;
                            runningTotal = 0;
                        }
                    }
                    
                    cfirst = nchar;
                }
            }
            // The finished segment's width joins the line total, and its end becomes the start of
            // the next segment.
            runningTotal += yetfittableWidth;
            firstchar = nextchar;
        }
        // nrOfLines changes only when the loop reached the end of the text; an early stop on
        // unchanged starts keeps the old count. The return uses the larger of the old and new
        // totals: old 10, new 8 and lineStart 3 give 7, while new 12 gives 9.
        if (countChanges) {        
          if (nextchar == BreakIterator.DONE || origlineStart + nextchar >=
	      textLength) {
            this.nrOfLines = i;
	  }
          return (((this.nrOfLines - origCount) >= 0) ? 
                    (this.nrOfLines - lineStart) : 
                    (origCount - lineStart));
        } else {
            // Without countChanges the index after the last line written is returned, and
            // nrOfLines is left to the caller.
            return i; 
        }
    }

    public synchronized void resetSoftBreaks() {
        if (numSoftBreaks > 0) {
            softBreaks = null;
            numSoftBreaks = 0;

            nrOfLines = updateLinesArray(0, false);
            
            notifyDependents(new StateChangeNotification(
                10, 0, nrOfLines - 1));
        }
    }

    /**
     * Debug output: the superclass listing, then all soft-break offsets on one line of standard
     * error.
     */
    protected void printLines(String message, int low, int high) {
            super.printLines(message, low, high);

            System.err.print("Soft Breaks List:");
            for (int i = 0; i < numSoftBreaks; i++) {
                    System.err.print("  " + softBreaks[i]);
            }
            System.err.println("");
    }
}
