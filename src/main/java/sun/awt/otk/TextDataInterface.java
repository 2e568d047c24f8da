/*
 * Declares what a text component's storage must provide. It covers reading the whole text or a
 * piece of it as a char array or a String, and mapping between character offsets and line numbers.
 * It covers editing by set, insert, append, delete and replace, and holds a line width and a
 * word-wrap setting.
 */
package sun.awt.otk;

/**
 *  Access to the text held by a text component.
 */
public interface TextDataInterface {
    int getLength();

    int getNumberOfLines();

    int getLineStart(int i);

    int getLineEnd(int i);

    int getLineNumber(int offset);

    boolean isValidPosition(int i);

    boolean isValidLine(int i);

    void setText(String text);

    void insert(String text, int index);

    void insert(char chars[], int index);

    void append(String text);

    /**
     *  Delete a range of text
     */
    void delete(int start, int end);

    void replace(String text, int start, int end);

    char[] getText();

    char[] getText(int start, int count);

    char[] getLineFromPosition(int i);

    char[] getLineFromNumber(int i);

    String getTextString();

    String getTextString(int start, int count);

    String getLineAsStringFromPosition(int i);

    String getLineAsStringFromNumber(int i);

    void setLineWidth(int width);

    int getLineWidth();

    void setWordWrap(boolean wordWrap);

    boolean getWordWrap();
}
