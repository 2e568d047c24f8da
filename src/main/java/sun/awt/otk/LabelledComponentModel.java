package sun.awt.otk;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.peer.ButtonPeer;
import java.awt.peer.LabelPeer;

/**
 * Holds the label text and alignment shared by Button, Label and Checkbox peers; text is never
 * null, since null is stored as the empty string.
 */
public class LabelledComponentModel extends ComponentModel implements ButtonPeer, LabelPeer {

    private String	text = "";
    private int		alignment;

    public LabelledComponentModel(Component comp, ObjectToolkit tk) {
	super(comp, tk);
    }

    public synchronized void setDefaultView(View view) {
	super.setDefaultView(view);
	Component c = getTarget();

	// Copies the target's current label state once a view exists, so later change notifications
	// reach that view.
	if (c instanceof Button) {
	    setText(((Button) c).getLabel());
	} else if (c instanceof Label) {
	    setText(((Label) c).getText());
	    setAlignment(((Label) c).getAlignment());
	} else if (c instanceof Checkbox) {
	    setText(((Checkbox) c).getLabel());
	}
    }

    /** Methods of the ButtonPeer **/

    public void setText(String txt) {
	if (txt == null)
	    txt = "";

	// Unchanged text is ignored, so repeating the same label triggers no relayout.
	if ( ! txt.equals(text)) {
	    text = txt;
	    // Re-applying the target's font is what makes dependents remeasure for the new text; with
	    // no font set, nothing is notified.
	    Font f = getTarget().getFont();
	    if (f != null) {
		// Force Dimension method's to return the correct sizes.
		setFont(f);
	    }
	}
    }


    /** Methods of  the LabelPeer **/

    public void setAlignment(int alignment) {
	if (this.alignment != alignment) {
	    this.alignment = alignment;
	    notifyDependents();
	}
    }

    /**
     * Simple text accessor.
     */

    public final void setLabel(String label) { setText(label); }
    public final String getLabel()		{ return text; }
    public final int getAlignment()		{ return alignment; }

    /*
     * Send off an action event.  The command can be used by the user
     * interface to determine which action to perform.
     */

    public void postActionPerformed() {
	// Assumes the target is a Button; any other target throws ClassCastException.
	postActionEvent(ActionEvent.ACTION_PERFORMED,
		((Button) getTarget()).getActionCommand());
    }
}
