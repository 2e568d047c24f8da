/*
 * Key filter for single-line text components that acts only on event id 131, reading the character
 * from arg2. A newline or carriage return makes the view's TextComponentModel send an action
 * event, and a tab is swallowed so it never becomes text; both are consumed. Every other character
 * or event returns false.
 */
package sun.awt.otk;

public class TextFilter extends TextComponentController {
    public static final TextFilter controller = new TextFilter();

    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        if (textDebugging) {
            System.err.println(
                "preProcessTextFieldKeys: id=" + id + " ag1=" + arg1
                + " arg2=" + arg2);
        }

        if (id == 131) {

            TextComponentView componentView = 
                (TextComponentView)view;

            char[] keyChar = new char[1];
            keyChar[0] = (char)arg2;
            switch (keyChar[0]) {
                case '\n':
                case '\r':
                    ((TextComponentModel)
                            componentView.getModel()).sendActionEvent();
                    return true;
                /*
                 * don't enter a tab into the TextField
                 */
                default:
                    // The tab test sits in the default branch rather than under its own case
                    // label; the effect is the same: consumed, nothing inserted.
                    if (keyChar[0] == '\t') {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }
}
