package sun.awt.otk;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Model of a text component.
 * The model notifies all dependent views of a change.
 */

public class TextComponentModel extends ComponentModel implements InputMethodListener {

    /**
     * Whether the text can be edited.
     */
    protected boolean editable = true;
    /**
     * The text data of this component.
     */
    protected TextData data = getDataModel();
    /**
     * Input method callbacks are forwarded to this view, which must be a TextComponentView.
     */
    private   View myTopView;                                        // the most recently set view, receives input method text

    /**
     * Constructs a TextComponentModel.
     *
     * @param c  the target text component.
     * @param t  the toolkit.
     */
    public TextComponentModel(final Component c, final ObjectToolkit t) {
        super(c, t);
    }

    /**
     * Gets the text in the component.
     * @return the text.
     */
    synchronized public String getText() {
        return data.getTextString();
    }

    /**
     * Sets the text of the text component.
     *
     * @param txt  the text.
     */
    synchronized public void setText(final String txt) {
        data.setText(txt);
    }

    synchronized public int getSelectionStart() {
        return 0;
    }

    synchronized public int getSelectionEnd() {
        return 0;
    }

    synchronized public int getCaretPosition() {
        return 0;
    }

    /**
     * Sees if text editable or not.
     *
     * @return true if text editable; false if not.
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Posts the ACTION_PERFORMED event with the current text.
     */
    public void sendActionEvent() {
        if (editable) {
            // Non-editable components post no action event.
            postActionEvent(ActionEvent.ACTION_PERFORMED, getDataModel().getTextString());
        }
    }

    /**
     * Posts a show event with the given message.
     *
     * @see VirtualComponentMessage
     */
    public void sendShowEvent(final VirtualComponentMessage message) {
        ObjectToolkit.postEvent(new VirtualComponentEvent(getTarget(), VirtualComponentEvent.VIRTUAL_COMPONENT_SHOW,
                                                          message));
    }

    /**
     * Posts a hide event with the given message.
     *
     * @see VirtualComponentMessage
     */
    public void sendHideEvent(final VirtualComponentMessage message) {
        ObjectToolkit.postEvent(new VirtualComponentEvent(getTarget(), VirtualComponentEvent.VIRTUAL_COMPONENT_HIDE,
                                                          message));
    }

    /**
     * Returns the data model, creating an empty one if none is set yet.
     *
     * @return The data model used by Text.
     */
    public TextData getDataModel() {
        if (data == null) {
            // Created lazily because the field initializer runs this before subclass state is
            // ready; the line width of 0 means no line layout until a width is set.
            data = new TextRandomData(this, "", 0, true);
        }
        return data;
    }

    public void inputMethodTextChanged (String committedText, String composedText, int caretPosition) {
        ((TextComponentView)myTopView).inputMethodTextChanged(committedText,composedText,caretPosition);
    }

    public void caretPositionChanged   (String committedText,String composedText,int caretPosition) {
        ((TextComponentView)myTopView).inputMethodTextChanged(committedText,composedText,caretPosition);
    }

    /**
     * Returns the top view.
     *
     * @return the top view.
     */
    final public View getTopView() {
        return myTopView;
    }

    /**
     * Checks whether the given view is the top view.
     *
     * @param view the view to check.
     *
     * @return true if view equals the top view.
     */
    final public synchronized boolean isTopView(final View view) {
        // Throws NullPointerException if view is null.
        return view.equals(myTopView) || myTopView.equals(view) ? true : false;
    }


    synchronized public void addDependent(final Dependent d) {
        super.addDependent(d);
        // Every added dependent becomes the top view, so the last one added receives input method
        // text.
        myTopView = (View) d;
    }

    synchronized public void removeDependent(final Dependent d) {
        super.removeDependent(d);
        // The dependents field holds null, a single dependent or a Vector of them.
        if (dependents == null) {
            myTopView = (View) getDefaultView();
            return;
        }
        if (dependents instanceof Vector) {
            myTopView = (View) ((Vector) dependents).lastElement();
            return;
        }
        myTopView = (View) dependents;
    }


    synchronized public void setDefaultView(final View default_view) {
        super.setDefaultView(default_view);
        myTopView = (View) getDefaultView();
    }

    protected void notifyDependents(int type, int sIndex, int eIndex) {
        super.notifyDependents(new StateChangeNotification(type, sIndex, eIndex));
    }

    public boolean supportsInlineEdit() {
        return false;
    }

    public char getEchoChar() {
        return '*';
    }

    public boolean echoCharIsSet() {
        return false;
    }

}
