package sun.awt.otk;

import java.awt.Dimension;
import java.awt.TextArea;
import java.awt.peer.TextAreaPeer;

/**
 * Peer model for a TextArea. Edits go to the text data, which notifies the panes; sizing is asked
 * of the default view in rows and columns.
 */
public class TextAreaModel extends TextComponentPeerModel
                                          implements TextAreaPeer {
    public TextAreaModel(TextArea ta, ObjectToolkit ot) {
        super(ta, ot);
    }

    /** Methods of the TextAreaPeer **/

    synchronized public void insert(String text, int pos) {
        // Both edit methods lock the model, so edits from several threads reach the data one at a
        // time.
        getDataModel().insert(text, pos);
    }

    synchronized public void replaceRange(String text, int start, int end) {
        // start and end are passed to the data model as given.
        getDataModel().replace(text, start, end);
    }

    /**
     * Null while there is no view yet.
     */
    public Dimension getPreferredSize(int rows, int columns) {
        View view = getDefaultView();
        if (view == null)
            return null;
        return view.getPreferredSize(rows, columns);
    }

    /**
     * Like getPreferredSize, this returns null until there is a view.
     */
    public Dimension getMinimumSize(int rows, int columns) {
        View view = getDefaultView();
        if (view == null)
            return null;
        return view.getMinimumSize(rows, columns);
    }

    /**
     * One of TextArea's SCROLLBARS_ constants.
     */
    public final int getScrollbarVisibility() {
        return ((TextArea)getTarget()).getScrollbarVisibility();
    }

    /**
     * True while the view is in the middle of an edit and cannot show the text popup yet.
     */
    public boolean isBusyForEdit() {
        View view = getDefaultView();
        if (view == null)
            return false;
        // A default view that is not a TextComponentView makes this cast throw ClassCastException.
        return ((TextComponentView)view).isBusyForEdit();
    }
}
