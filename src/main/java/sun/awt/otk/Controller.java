/*
 * Handles an AWT event or a raw numeric event for a view and reports whether it was consumed.
 */
package sun.awt.otk;

import java.awt.AWTEvent;

public interface Controller {

    boolean handleEvent(View who, AWTEvent e);

    boolean handleEvent(View who,
			int type,
			long when,
			int modifiers,
			int x,
			int y,
			int arg1,
			int arg2);
}
