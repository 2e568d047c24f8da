package sun.awt.otk;

import java.util.EventListener;

public interface InputMethodListener extends EventListener {

    // Text received from input method has changed
    //   committedText: already committed to the component text
    //   composedText: composed text that must be displayed by a component
    //   caretLoc:        location of a caret (in a char positions in the whole text)
    public void inputMethodTextChanged(String committedText, String composedText,
                                        int caretLoc);

    // Caret (by any reason) changed its location
    //   committedText: already committed to the component text
    //   composedText: composed text that must be displayed by a component
    //   caretLoc:        location of a caret (in a char positions in the whole text)
    public void caretPositionChanged(String committedText, String composedText,
                                        int caretLoc);
}
