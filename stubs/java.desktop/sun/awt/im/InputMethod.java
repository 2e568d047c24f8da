/*
 * Stand-in for the old runtime's sun.awt.im.InputMethod: the base of the project's input
 * methods (otk.InputMethodAdapter, SampleInputMethod), which VirtualKeyboardInputMethod
 * delegates to. It keeps the input method context it is given.
 */
package sun.awt.im;

import java.awt.AWTEvent;

public abstract class InputMethod {

    protected InputMethodContext inputContext;

    public void setInputContext(InputMethodContext context) {
        inputContext = context;
    }

    public abstract void activate();

    public abstract void deactivate();

    public abstract void dispatchEvent(AWTEvent event);

    public abstract void endComposition();

    public abstract void dispose();
}
