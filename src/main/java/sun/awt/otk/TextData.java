package sun.awt.otk;

import java.awt.event.TextEvent;

/*
 * This class provides different interfaces designed to fetch/modify text.
 */

abstract public class TextData extends SubjectImpl implements TextDataInterface {
    protected TextComponentModel model;
    protected int lines[];
    protected int nrOfLines;
    protected int textLength;
    protected int lineWidth;
    protected boolean wordwrap;

/**
 * Constructs the text data.
 *
 * @param model        the text component model.
 * @param initialText  the initial text.
 * @param lineLength   the line width.
 * @param wordwrap     whether lines are wrapped.
 */
    public TextData(final TextComponentModel model, String initialText, final int lineLength, final boolean wordwrap) {
        this.model = model;
        lineWidth = lineLength;
        this.wordwrap = wordwrap;
        // Calls the subclass setText before subclass field initializers run, so subclasses must
        // not rely on them there.
        setText(initialText);
    };

    public int getLength() {
        return textLength;
    }

    public int getNumberOfLines() {
        return nrOfLines;
    };

    /*
     * Returns the start of a line. If there is none, it returns 0.
     */
    public int getLineStart(int line) {
        if (isValidLine(line)) {
            return lines[line];
        }
        return 0;
    }

    /*
     * Returns the end of a line. If there is none, it returns 0.
     */
    public int getLineEnd(int line) {
        if (isValidLine(line)) {
            // The last line ends at the text length; other lines end one before the next line
            // start.
            return line == nrOfLines - 1 ? textLength : lines[line + 1] - 1;
        } else {
            return 0;
        }
    }

    protected int[] getLinesArray() {
        int[] linesCopy = new int[lines.length];
        System.arraycopy(lines, 0, linesCopy, 0, lines.length);
        return linesCopy;
    }

    /**
     * Extends the lines array by grow elements.
     */
    protected void growLinesArray(int grow) {
        int newLines[] = new int[lines.length + grow];
        System.arraycopy(lines, 0, newLines, 0, lines.length);
        lines = newLines;
    }

    protected void printLines(String comment) {
        printLines(comment, 0, nrOfLines);
    };

    protected void printLines(String comment, int length) {
        printLines(comment, 0, length);
    };

    protected void printLines(String comment, int low, int high) {
        final int charRow = 10;
        if (comment == null) {
            System.err.print("\nDumping lines: lines.length:" + lines.length + ", nrOfLines:" + nrOfLines +
                             ", textLength:" + textLength);
        } else {
            System.err.print(comment);
        }

        for (int i = low; i < high; i++) {
            if ((i % charRow) == 0) {
                System.err.print("\nlines[" + i + "]:");
            }
            System.err.print("  " + lines[i]);
        }
        System.err.print("\n");
    };


    /**
     * getLineNumber returns the line number of a given offset.
     */
    public int getLineNumber(int charOffset) {
        // Binary search over line starts; an offset past the last start yields the last line.
        int low = 0;
        int high = nrOfLines - 1;

        while (low < high) {
            final int index = low + ((high - low) >> 1);
            final int lowBound = lines[index];
            // index is below high, so index + 1 is always a valid line.
            final int higherBound = lines[index + 1];

            if (charOffset < lowBound) {
                high = index - 1;
            } else if (charOffset < higherBound) {
                return index;
            } else {
                low = index + 1;
            }
        }
        return low;
    }

    /**
     * Appends text at the end of the existing text.
     */
    synchronized public void append(String text) {
        insert(text, textLength);
    }

    synchronized public void insert(String text, int position) {
        insert(text.toCharArray(), position);
    }

    synchronized public void setLineWidth(int lineWidth) {
        // A non-positive width is stored as 0 without relayout or notification.
        if (lineWidth > 0) {
            this.lineWidth = lineWidth;
            nrOfLines = updateLinesArray(0, false);
            notifyDependents(new StateChangeNotification(10, -1, nrOfLines - 1));
        } else {
            this.lineWidth = 0;
        }
    }

    public int getLineWidth() {
        return lineWidth;
    }

    synchronized public void setWordWrap(final boolean wordwrap) {
        this.wordwrap = wordwrap;
    }

    public boolean getWordWrap() {
        return wordwrap;
    }

    public char[] getText() {
        return getStrippedText();
    }

    public char[] getText(int startPosition, int count) {
        return getStrippedText(startPosition, count);
    }

    protected char[] getStrippedText() {
        return getStrippedText(0, textLength);
    }

  /* Returns the whole text without stripping any characters.
   */

    protected char[] getNonStrippedText() {
        return getNonStrippedText(0, textLength);
    }

    public String getTextString() {
        char[] chars = getText();
        // A null from the stripped text becomes an empty string.
        return chars == null ? new String("") : new String(chars);
    }

    public String getTextString(int startPosition, int count) {
        return new String(getText(startPosition, count));
    }

    public char[] getLineFromPosition(int position) {
        char[] textLine = null;
        if (isValidPosition(position)) {
            final int lineNumber = getLineNumber(position);
            final int lineStart = getLineStart(lineNumber);
            final int lineEnd = getLineEnd(lineNumber);
            // As in getLineFromNumber, only the last line's end is not a character of it.
            textLine = getText(lineStart, (lineEnd == textLength) ? (lineEnd - lineStart) : (lineEnd - lineStart + 1));
        }
        return textLine;
    }

    public String getLineAsStringFromPosition(int position) {
        char[] textLine = getLineFromPosition(position);
        if (textLine == null) {
            return "";
        } else {
            return new String(textLine);
        }
    }

    public char[] getLineFromNumber(int line) {
        if (isValidLine(line)) {
            final int lineStart = getLineStart(line);
            int lineEnd = getLineEnd(line);
            lineEnd = lineEnd < lineStart ? lineStart : lineEnd;
            // Only the last line is measured without the extra end character, since getLineEnd
            // already returns the text length there.
            return getText(lineStart, (lineEnd == textLength) ? (lineEnd - lineStart) : (lineEnd - lineStart + 1));
        }
        return null;
    }

    public String getLineAsStringFromNumber(int line) {
        char[] textLine = getLineFromNumber(line);
        if (textLine == null) {
            return "";
        } else {
            return new String(textLine);
        }
    }

    /**
     * Returns true if the line number is valid.
     */
    public boolean isValidLine(int line) {
        return (line >= 0 && line < nrOfLines) ? true : false;
    }

    /**
     * Returns true if the position is within the text.
     */
    public abstract boolean isValidPosition(int position);

    protected void sendNotifications(StateChangeNotification theNotification) {
        notifyDependents(theNotification);
        // Only type 10, a text change, also posts a TEXT_VALUE_CHANGED event to the target.
        if (theNotification.getType() == 10) {
            ObjectToolkit.postEvent(new TextEvent(model.getTarget(), TextEvent.TEXT_VALUE_CHANGED));
        }
    }

    /*
     * abstract methods are used to define different implementations for method preserving
     * the same signature in the derived classes.
     */
    abstract public void setText(String text);

    abstract protected int updateLinesArray(int start, boolean countChanges);

    abstract public void insert(char chars[], int position);

    /**
     * Deletes a range within the text.
     */
    abstract public void delete(int startPosition, int endPosition);

    abstract public void replace(String text, int startPosition, int endPosition);

    abstract protected char[] getNonStrippedText(int startPosition, int count);

    abstract protected char[] getStrippedText(int startPosition, int count);

}
