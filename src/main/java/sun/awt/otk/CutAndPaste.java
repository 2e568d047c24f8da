package sun.awt.otk;

import java.awt.event.KeyEvent;

/*
 *     Cut (Ctrl-X) and Paste (Ctrl-V) and Copy (Ctrl-C)
 */

public class CutAndPaste extends TextComponentController {

    /**
     * One shared instance with no per-view state.
     */
    public static final CutAndPaste controller = new CutAndPaste();

    public boolean handleEvent(View target, int type, long when,
			       int modifiers, int x, int y,
			       int arg1, int arg2) {
	if (textDebugging) {
	    System.err.println(
	        "cutAndPasteController: id=" + type +
	        " ag1=" + arg1 +
	        " arg2=" + arg2 + 
	        " control=" + ObjectToolkit.isControlDown(modifiers)
		);
	}

	// Copy, Cut and Paste are control key combinations.

	if (ObjectToolkit.isControlDown(modifiers)) {
	    // With Control held, a type 129 event for C, V or X runs the clipboard action. The key is
	    // consumed even if the action fails or composition is in progress; only then the
	    // not-allowed sound plays. Other keys are passed on.
	    if (type == 129) {
		TextComponentView tcv = (TextComponentView) target;
		TextPane pane = tcv.getTextPane();
		switch (arg1) {
		  case KeyEvent.VK_C:
		    //Do the copy (if we can)
		    if ((
			 pane.isComposing()) || 
			!pane.copyToClipboard()) {
			tcv.playNotAllowedSound();
		    }
		    return true;
		  case KeyEvent.VK_V:
		    //Do the paste (if we can)
		    if ((
			 pane.isComposing()) || 
			!pane.pasteFromClipboard()) {
			tcv.playNotAllowedSound();
		    }
		    return true;
		  case KeyEvent.VK_X:
		    //Do the cut (if we can)
		    if ((
			 pane.isComposing()) ||
			!pane.cutToClipboard()) {
			tcv.playNotAllowedSound();
		    }
		    return true;
		  default:
		    return false;
		}
	    }

	    if ((arg2 == 3) || (arg2 == 22) || (arg2 == 24)) {
		// Swallow the control characters of Ctrl-C, Ctrl-V and Ctrl-X.
		return true;
	    }
	}
	return false;
    }   
}
