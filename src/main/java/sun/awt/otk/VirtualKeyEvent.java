/*
 * Marks key events produced by the on-screen keyboard so input-method code can recognise them by
 * type. It adds nothing to KeyEvent.
 */
package sun.awt.otk;

import java.awt.Component;
import java.awt.event.KeyEvent;

public class VirtualKeyEvent extends KeyEvent {
	public VirtualKeyEvent(Component source, int id, long when, int modifiers,
				int keyCode, char keyChar)
	{
		super(source, id, when, modifiers, keyCode, keyChar);
	}
}
