/*
 * Peer model for a single-line AWT TextField. Sizing asks the default view, cast to
 * TextComponentView, for the minimum size of one row by the given columns, and the preferred size
 * is that same minimum. preferredSize and minimumSize simply forward to the get forms.
 */
package sun.awt.otk;

import java.awt.Dimension;
import java.awt.TextField;
import java.awt.peer.TextFieldPeer;

public class TextFieldModel extends TextComponentPeerModel 
                                          implements TextFieldPeer {
    public TextFieldModel(TextField tf, ObjectToolkit ot) {
        super(tf, ot);
    }

    public Dimension getMinimumSize(int columns) {
        return ((TextComponentView)getDefaultView())
                            .getMinimumSize(1, columns);
    }

    public final Dimension preferredSize(int columns) {
        return getPreferredSize(columns);
    }

    public Dimension getPreferredSize(int columns) {
        return getMinimumSize(columns);
    }

    public final Dimension minimumSize(int columns) {
        return getMinimumSize(columns);
    }

    public void setEchoChar(char echoChar) {
        // setEchoCharacter keeps nothing, so getEchoChar only ever reports what the target
        // TextField holds.
        setEchoCharacter(echoChar);
    }

    public final char getEchoChar() {
        return ((TextField)getTarget()).getEchoChar();
    }

    /*
     * Intentionally empty.
     */
    public synchronized void setEchoCharacter(char c) {
    }

    public boolean echoCharIsSet() {
        TextField thisTextField = (TextField)(this.getTarget());
        // A model with no target reports no echo character instead of failing on the null.
        if (thisTextField == null) {
            return false;
        }
        return thisTextField.echoCharIsSet();
    }

    public boolean supportsInlineEdit() {
        return ((TextComponentView)getDefaultView()).supportsInlineEdit();
    }
}
