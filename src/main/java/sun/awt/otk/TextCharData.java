/*
 * Keeps the text in one char array with spare room at its end, and keeps the inherited lines array
 * of line start offsets in step with it. setText, insert, delete and replace change the array
 * under the object lock. They then call updateLinesArray, starting one line before the change, and
 * turn the returned count into a type-10 StateChangeNotification for the changed line range. Lines
 * break at '\n' and '\r' and, with word wrap, where widths measured from the target component's
 * font reach lineWidth. The Impl methods return their notification without sending it, so replace
 * can merge the delete and insert results into one.
 */
package sun.awt.otk;

import java.awt.Component;
import java.awt.FontMetrics;
import java.text.BreakIterator;

/**
 * Text data kept in a single char array.
 */

public class TextCharData extends TextData {
    /**
     * The text is stored as one array of char. TextCharData adds TEXT_GROWTH_PAD
     * spare elements. When more characters are added, the array is only extended if
     * the spare elements are used up.
     */
    protected char data[];
    /**
     * Spare slots added whenever data is allocated, and also the step by which updateLinesArray
     * grows the lines array.
     */
    protected static int TEXT_GROWTH_PAD = 32;
    protected static final int wrapLineDecrement = 1;
    /**
     * The characters treated as hard line breaks by updateLinesArray and nextBreakChar.
     */
    protected static final String breakChars = "\n\r";
    /**
     * The width of this character in the widths table is the unit that charactersWidth uses for
     * tab stops.
     */
    protected static final char tabChar = 'O';
    /**
     * Tab stops fall every tabWidth units, so with an 'O' 7 pixels wide they are at 56, 112, 168
     * and so on.
     */
    protected static final int tabWidth = 8;

/*
 * When the used part of the text array drops below this fraction, the array is scaled down.
 */
    protected static double RELEASE_THRESHOLD = 0.8;

//////////////////////////////////////////////////////////////////////////////////////

    public TextCharData(final TextComponentModel model, final String initialText,
                        final int lineWidth, final boolean wordwrap) {
        // The super constructor calls setText(initialText), which runs this class's setText, so
        // data and lines are built before the constructor returns.
        super(model, initialText, lineWidth, wordwrap);
    }

    public synchronized void setWordWrap(final boolean wordwrap) {
        super.setWordWrap(wordwrap);
        // With countChanges false, updateLinesArray relays every line from 0 and returns the total
        // line count.
        nrOfLines = updateLinesArray(0, false);
        // Calls notifyDependents directly rather than sendNotifications, so no TEXT_VALUE_CHANGED
        // event is posted for a wrap change.
        notifyDependents(new StateChangeNotification(10, 0, nrOfLines - 1));
    }

    /**
     * Sets a new text and notifies the dependents.
     *
     * @param theText the new text
     */
    public synchronized void setText(String theText) {
        // setTextImpl returns true on every path, so each setText call notifies.
        if (setTextImpl(theText)) {
            // The range runs from -1 to the last line, the same range setLineWidth sends after a
            // full relayout.
            sendNotifications(new StateChangeNotification(10, -1, nrOfLines - 1));
        }
    }

    protected synchronized boolean setTextImpl(String theText) {
        if (theText == null) {
            // A null text becomes an empty text, giving textLength 0 and an array of only spare
            // slots.
            theText = "";
        }
        textLength = theText.length();

        data = new char[textLength + TEXT_GROWTH_PAD];
        lines = new int[Math.max(textLength / 20, 1)];
        theText.getChars(0, textLength, data, 0);
        // When lineWidth is 0 or less, updateLinesArray returns 0, so nrOfLines becomes 0.
        nrOfLines = updateLinesArray(0, false);
        return true;
    }

    /**
     * The only place where insertion of text in the model is allowed.
     *
     * @param chars    the characters to insert
     * @param position the insert position
     */
    public synchronized void insert(char chars[], int position) {
        StateChangeNotification notification = insertImpl(chars, position);
        if (notification != null) {
            sendNotifications(notification);
        }
    }

    protected synchronized StateChangeNotification insertImpl(char chars[], int position) {
        StateChangeNotification notification = null;
        // An invalid position returns null, so insert neither changes the text nor notifies.
        if (isValidPosition(position)) {
            int increment = chars.length;
            // Grows whenever no spare slot would remain; a 40-slot array holding 10 chars that
            // receives 30 more becomes 10 + 30 + 32 = 72 slots, with only the text part copied.
            if (data.length <= textLength + increment) {
                char newData[] =
                    new char[textLength + increment + TEXT_GROWTH_PAD];

                System.arraycopy(data, 0, newData, 0, textLength);
                data = newData;
            }

            if (textLength > position) {
                // Shifts the tail right by increment to open the gap; System.arraycopy handles the
                // overlapping source and target.
                System.arraycopy(data, position, data, position + increment, textLength - position);
            }

            // An empty chars array copies nothing, yet the lines are still relaid and a
            // notification is returned.
            if (increment > 1) {
                System.arraycopy(chars, 0, data, position, increment);
            } else if (increment == 1) {
                data[position] = chars[0];
            }

            textLength += increment;

            // The lines array still holds the layout from before the insert, so this finds the
            // line that held position.
            int lineNumber = getLineNumber(position);
            // Relayout starts one line earlier, so that a change at the start of a line, which can
            // move where the line above ends, is also relaid.
            int lineToStartUpdate = ((lineNumber - 1) >= 0) ? lineNumber - 1 : lineNumber;

            // updateLinesArray with countChanges returns how many lines from its start may have
            // changed; the end is clamped to the last line.
            int lineToEndUpdate =
                Math.min(lineToStartUpdate + updateLinesArray(lineToStartUpdate, true), nrOfLines - 1);
            notification = new StateChangeNotification(
                                                       10,
                                                       lineToStartUpdate,
                                                       lineToEndUpdate
                                                       );
        }
        return notification;
    }

    /**
     * Replaces the range startPosition to endPosition
     * with the new text. In fact combines the functionality of delete/insert
     * into one method. It is intended to be used on selections.
     *
     * @param theText       the new text
     * @param startPosition the start of the range
     * @param endPosition   the end of the range
     */
    public synchronized void replace(String theText, int startPosition, int endPosition) {
        int startPos;
        int endPos;

        // The range is accepted in either order, like deleteImpl.
        if (startPosition > endPosition) {
            startPos = endPosition;
            endPos = startPosition;
        } else {
            startPos = startPosition;
            endPos = endPosition;
        }
        if (endPos > textLength) {
            // An end past the text is clamped to textLength, but a negative start still fails
            // isValidPosition and nothing happens.
            endPos = textLength;
        }
        if (isValidPosition(startPos) && isValidPosition(endPos)) {
            // The tail is deleted first and the new text is then inserted at the same start, so
            // each step relays lines and returns its own notification.
            StateChangeNotification delN = deleteImpl(startPos, endPos);
            StateChangeNotification insN = insertImpl(theText.toCharArray(), startPos);
            if (delN == null && insN == null) {
                return;
            } else if (delN != null && insN != null) {                // join StateChangeNotifications
                int startLine = Math.min(delN.getStartIndex(), insN.getStartIndex());
                int endLine = Math.max(delN.getEndIndex(), insN.getEndIndex());

                sendNotifications(new StateChangeNotification(
                                                              10,
                                                              startLine,
                                                              endLine
                                                              ));
            } else if (delN != null) {
                sendNotifications(delN);
            } else {
                sendNotifications(insN);
            }
        }
    }

    /**
     * The only place where deleting from the text is allowed.
     * The lines are updated right away.
     *
     * @param start the start of the range
     * @param end   the end of the range
     */
    public synchronized void delete(int start, int end) {
        // deleteImpl accepts the range in either order and returns null when either end is out of
        // range.
        StateChangeNotification notification = deleteImpl(start, end);
        if (notification != null) {
            sendNotifications(notification);
        }
    }

    protected synchronized StateChangeNotification deleteImpl(int start, int end) {
        StateChangeNotification notification = null;
        if (isValidPosition(start) && isValidPosition(end)) {
            int startPos;
            int endPos;
            if (start > end) {
                startPos = end;
                endPos = start;
            } else {
                startPos = start;
                endPos = end;
            }
            // The old capacity is taken before the move, since the shrink test compares the new
            // length with it.
            int olength = data.length;
            // Moves the tail left over the removed range; deleting 1 to 3 from "abcdef" copies
            // "def" to index 1, leaving "adef" with textLength 4.
            System.arraycopy(data, endPos, data, startPos, textLength - endPos);
            textLength = textLength - (endPos - startPos);
            if (((double) textLength / olength) < RELEASE_THRESHOLD) {
                char newData[] = new char[textLength + TEXT_GROWTH_PAD];
                System.arraycopy(data, 0, newData, 0, textLength);
                data = newData;
            }
            // Looks up the line in the old layout, as insertImpl does, and relays from one line
            // earlier.
            int lineNumber = getLineNumber(startPos);
            int lineToStartUpdate = ((lineNumber - 1) >= 0) ? lineNumber - 1 : lineNumber;
            notification =
                new StateChangeNotification(
                                            10,
                                            lineToStartUpdate,
                                            Math.min(lineToStartUpdate + updateLinesArray(lineToStartUpdate, true),
                                                     nrOfLines - 1)
                                            );
        }
        return notification;
    }

    public boolean isValidPosition(int position) {
        // textLength itself is valid, as the insertion point after the last character.
        if (position >= 0 && position <= textLength) {
            return true;
        } else {
            return false;
        }
    }

/*
 * Returns count characters starting at startPosition, or null if the range exceeds the text.
 */
    public char[] getNonStrippedText(int startPosition, int count) {
        // The returned array is a new copy of count characters.
        if (startPosition + count <= textLength) {
            char text[] = new char[count];
            System.arraycopy(data, startPosition, text, 0, count);
            return text;
        } else {
            return null;
        }
    }

/*
 * Note:
 * 	Drops the last character of the range if it is a '\n' that is followed by a '\r'.
 *
 */
    public char[] getStrippedText(int startPosition, int count) {
        if (startPosition + count <= textLength && isValidPosition(startPosition)
            && isValidPosition(startPosition + count)) {
            char text[];
            // This tests the character just after the range; for "a\n\rb", getStrippedText(0, 2)
            // sees '\r' at 2 and '\n' at 1 and returns just "a".
            if (count > 1 && data[startPosition + count] == '\r'
                && data[startPosition + count - 1] == '\n') {
                count--;
            }
            text = new char[count];
            System.arraycopy(data, startPosition, text, 0, count);
            return text;
        } else {
            return null;
        }
    }

/*
 * Adds the widths of the characters from startPosition to endPosition (inclusive) to the given width.
 * Tabs advance to the next multiple of tabWidth widths of 'O'.
 */
    protected int charactersWidth(int startPosition, int endPosition,
                                  final FontMetrics fm, final int widths[], int width) {
        // Both ends are inclusive here.
        for (int i = startPosition; i <= endPosition; i++) {
            if (data[i] == '\t') {
                // Rounds up to the next tab stop; with an 'O' of 7 pixels, width 30 gives 30/7 =
                // 4, 4/8 = 0, so the width becomes 1 * 8 * 7 = 56, and width 56 gives 2 * 56 =
                // 112, so a tab starting exactly on a stop advances a full stop.
                width =
                    (((width / widths[tabChar]) / tabWidth) + 1) * tabWidth * widths[tabChar];
            } else if (data[i] > 0xff) {
                // The widths array from getWidths covers only the first 256 characters, so others
                // are measured one at a time.
                width += fm.charWidth(data[i]);
            } else {
                width += widths[data[i]];
            }
        }
        return width;
    }

    /*
     * Adds the widths of the characters in the given range to the given width,
     * measuring multi-character clusters as a whole.
     */
    protected int charsWidth(int startPosition, int endPosition,
                             final FontMetrics fm, final int widths[], int width) {
        // A single character goes straight to charactersWidth, which keeps tab handling.
        if (startPosition == endPosition) {
            width =
                charactersWidth(startPosition, endPosition, fm, widths, width);
        } else {
            BreakIterator it = BreakIterator.getCharacterInstance();
            // The iterated string excludes endPosition, but the final pass below still adds it.
            it.setText(new String(data, startPosition, endPosition - startPosition));
            int offset = it.first();
            int end = -1;

            do {
                end = it.next();
                // Single-character clusters go through charactersWidth, so tabs and the widths
                // table apply; longer clusters are measured together with fm.charsWidth.
                if (end - offset == 1) {
                    width =
                        charactersWidth(startPosition + offset, startPosition + offset, fm, widths,
                                        width);
                } else {
                    width +=
                        (end == -1) ? fm.charWidth(data[startPosition + offset])
                            : fm.charsWidth(data, startPosition + offset, end - offset);
                }
                offset = end;
            }
            while (end != -1);
        }
        return width;
    }

/*
 * Recomputes the line start offsets from line start onward, breaking at '\n' and '\r' and,
 * with word wrap, where the line width is reached.
 * With countChanges the update stops once line starts repeat unchanged, and the number of
 * lines from start is returned; otherwise the total number of lines is returned.
 */
    public int updateLinesArray(int start, boolean countChanges) {
        // With no positive line width nothing is laid out and the lines array is left as it was.
        if (lineWidth <= 0) {
            return 0;
        }
        Component target = model.getTarget();
        FontMetrics fm = target.getFontMetrics(target.getFont());
        // Widths for the first 256 characters, indexed by char value in charactersWidth.
        int widths[] = fm.getWidths();

        int ogLineWidth = lineWidth,
            currentLineWidth = 0,
            textWidth = 0,
            origCount = nrOfLines;
        // lines[start] must already hold a valid line start, since layout restarts from that
        // offset.
        int currentLine = start, offset = lines[start];

        BreakIterator lineBreaks = BreakIterator.getLineInstance();
        // Line-break positions from this iterator are relative to offset, so data indices are
        // offset + firstChar and offset + end.
        lineBreaks.setText(new String(data, offset, textLength - offset));
        int firstChar = lineBreaks.first();
        this.lines[currentLine++] = offset + firstChar;
        // Counts line starts found already holding the right value; once it exceeds 2, both loops
        // stop, which ends an incremental relayout early.
        int equalLines = 0;
        int previousEqualLines = 0;
        int end;

        for (end = lineBreaks.next();
             end != -1
                 && end <= textLength
                 && equalLines <= 2;
             end = lineBreaks.next()) {
            // A segment is handled character by character if any character in it, from its start
            // up to and including its last one, is '\n' or '\r'.
            if (breakChars.indexOf(data[offset + end - 1]) != -1
                || nextBreakChar(offset + firstChar, offset + end, breakChars) != -1) {
                // the segment contains a line break character
                BreakIterator it = BreakIterator.getCharacterInstance();
                it.setText(new String(data, offset + firstChar, end - firstChar));
                int charOffset = it.first();
                int segStart = offset + firstChar;
                textWidth = 0;

                for (int charEnd = it.next();
                     charEnd != -1
                         && equalLines <= 2;
                     charEnd = it.next()) {
                    // If a step passes with no new unchanged start since the previous step, the
                    // count restarts, so only closely following matches reach the limit.
                    if (equalLines > 0 && previousEqualLines == equalLines) {    // Do we have a larger cycle?
                        equalLines = previousEqualLines = 0;
                    } else {
                        previousEqualLines = equalLines;
                    }

                    // Keeps room for the entry a break writes plus look-ahead slots.
                    if (this.lines.length <= currentLine + 3) {
                        growLinesArray(TEXT_GROWTH_PAD);
                    }

                    if (data[segStart + charOffset] == '\n') {     // end of line, check whether the line start is unchanged
                        // A '\n' followed by '\r' counts as one break, and the next line starts
                        // after the '\r'.
                        if ((segStart + charEnd < textLength) && (data[segStart + charEnd] == '\r')) {
                            if (this.lines[currentLine] == segStart + charEnd + 1) {
                                // Unchanged starts are counted only when countChanges is set; the
                                // full layout never stops early.
                                equalLines = (countChanges == true) ? equalLines + 1 : equalLines;
                            } else {
                                this.lines[currentLine] = segStart + charEnd + 1;
                            }
                            charOffset = charEnd;
                            // Steps the character iterator past the '\r' so it does not start a
                            // second break.
                            charEnd = it.next();
                            firstChar = end;
                            end = lineBreaks.next();
                        } else if (this.lines[currentLine] == segStart + charEnd) {
                            equalLines = (countChanges == true) ? equalLines + 1 : equalLines;
                        } else {
                            this.lines[currentLine] = segStart + charEnd;
                        }
                        currentLine++;
                        textWidth = currentLineWidth = 0;
                    } else if (data[segStart + charOffset] == '\r') {
                        // A "\r\n" pair is one break; the line starts after the '\n'.
                        if ((segStart + charEnd < textLength) && (data[segStart + charOffset + 1] == '\n')) {
                            if (this.lines[currentLine] == segStart + charOffset + 2) {
                                equalLines = countChanges == true ? equalLines + 1 : equalLines;
                            } else {
                                this.lines[currentLine] = segStart + charOffset + 2;
                            }
                            // Steps past the '\n' of the pair so it does not start another line.
                            charOffset = charEnd;
                            charEnd = it.next();
                        } else if (this.lines[currentLine] == segStart + charEnd) {
                            equalLines = countChanges == true ? equalLines + 1 : equalLines;
                        } else {
                            this.lines[currentLine] = segStart + charEnd;
                        }
                        currentLine++;
                        textWidth = currentLineWidth = 0;
                    } else if (ogLineWidth > 0 && wordwrap) {
                        textWidth =
                            charsWidth(segStart + charOffset, segStart + charOffset, fm, widths, textWidth);

                        // When the segment's own width reaches the limit, a new line starts at
                        // this character and the width restarts with just this character.
                        if (textWidth >= ogLineWidth) {
                            if (this.lines[currentLine] == segStart + charOffset) {
                                equalLines = countChanges == true ? equalLines + 1 : equalLines;
                            } else {
                                this.lines[currentLine] = segStart + charOffset;
                            }
                            currentLine++;
                            currentLineWidth = 0;
                            textWidth = charsWidth(segStart + charOffset,
                                                   segStart + charOffset,
                                                   fm,
                                                   widths,
                                                   0);
                        }

                        // When the current line's content plus this segment reaches the limit, the
                        // segment moves to a new line starting at its first character.
                        if ((currentLineWidth + textWidth) >= ogLineWidth) {
                            if (this.lines[currentLine] == segStart) {
                                equalLines = countChanges == true ? equalLines + 1 : equalLines;
                            } else {
                                this.lines[currentLine] = segStart;
                            }
                            currentLine++;
                            currentLineWidth = 0;
                        }
                    }
                    charOffset = charEnd;
                }
            } else if (ogLineWidth > 0 && wordwrap) {
                // no line break character inside, check whether the segment exceeds the line width
                textWidth = charsWidth(offset + firstChar,
                                       offset + end - 1,
                                       fm,
                                       widths,
                                       0);
                // A segment alone at least as wide as the line is split between characters; with
                // width 100 and 10-pixel characters, "abcdefghijkl" on an empty line breaks before
                // 'j', leaving 30 pixels carried into the new line.
                if (textWidth >= ogLineWidth) {
                    // the segment alone is wider than the line, break it between characters
                    BreakIterator charBreak = BreakIterator.getCharacterInstance();
                    charBreak.setText(new String(data, offset + firstChar, end - firstChar));
                    int charOffset = charBreak.first();

                    textWidth = 0;
                    int segStart = offset + firstChar;
                    for (int charEnd = charBreak.next();
                         charEnd != -1 && equalLines <= 2;
                         charEnd = charBreak.next()) {
                        // Each pass here writes at most one entry, so one free slot is enough.
                        if (this.lines.length == currentLine) {
                            growLinesArray(TEXT_GROWTH_PAD);
                        }

                        if (equalLines > 0 && previousEqualLines == equalLines) {            // Do we have a larger cycle?
                            previousEqualLines = equalLines = 0;
                        } else {
                            previousEqualLines = equalLines;
                        }

                        int charPosition = firstChar + offset + charOffset;
                        textWidth =
                            charsWidth(charPosition,
                                       charPosition,
                                       fm,
                                       widths,
                                       textWidth);

                        if (textWidth >= ogLineWidth) {
                            // If the current line already has content, this segment is moved to a
                            // new line; otherwise the new line starts at this character.
                            if (currentLineWidth != 0) {
                                if (this.lines[currentLine] == segStart) {
                                    equalLines = countChanges == true ? equalLines + 1 : equalLines;
                                } else {
                                    this.lines[currentLine] = segStart;
                                }
                                currentLine++;
                                currentLineWidth = 0;
                                segStart = offset + firstChar + charOffset;
                            } else {
                                if (this.lines[currentLine] == charPosition) {
                                    equalLines = countChanges == true ? equalLines + 1 : equalLines;
                                } else {
                                    this.lines[currentLine] = charPosition;
                                }
                                currentLine++;
                                currentLineWidth = 0;
                                textWidth =
                                    charsWidth(charPosition,
                                               charPosition,
                                               fm,
                                               widths,
                                               0);
                            }
                        }
                        charOffset = charEnd;
                    }
                } else if ((currentLineWidth + textWidth) >= ogLineWidth) {          // the segment does not fit on the current line
                    if (this.lines.length == currentLine) {
                        growLinesArray(TEXT_GROWTH_PAD);
                    }

                    if (equalLines > 0 && previousEqualLines == equalLines) {                       // Do we have a larger cycle?
                        previousEqualLines = equalLines = 0;
                    } else {
                        previousEqualLines = equalLines;
                    }
                    if (this.lines[currentLine] == offset + firstChar) {
                        equalLines = countChanges == true ? equalLines + 1 : equalLines;
                    } else {
                        this.lines[currentLine] = offset + firstChar;
                    }
                    currentLine++;
                    currentLineWidth = 0;
                }
            }
            // Adds the segment's width to the current line before moving to the next segment.
            currentLineWidth += textWidth;
            firstChar = end;
        }

        if (countChanges) {
            // nrOfLines is updated only if the scan reached the end of the text; after an early
            // stop, the old count is kept.
            nrOfLines = (end == -1 || end >= textLength) ? currentLine : this.nrOfLines;
            if (nrOfLines - origCount >= 0) {
                // Returns the larger of the new and old counts from start, so the caller's
                // notification also covers lines that disappeared.
                return nrOfLines - start;
            }
            return origCount - start;
        }
        // In full mode the number of line starts written is returned, and the caller stores it in
        // nrOfLines.
        return currentLine;
    }

    /**
     * Returns the absolute index of the first '\n' or '\r' from startPos up to endPos exclusive,
     * or -1 when there is none.
     */
    protected int nextBreakChar(int startPos, int endPos, String breakChars) {
        for (int i = startPos; i < endPos; i++) {
            if (breakChars.indexOf(data[i]) != -1) {
                return i;
            }
        }
        return -1;
    }
}
