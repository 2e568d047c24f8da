/*
 * Renders a touch-driven text component by handing editing, caret, selection and painting to a
 * TextPane that the subclass supplies through getTextPane. It also decides when to ask the model
 * to show or hide a popup for text entry. The constructor fetches the pane and registers it with
 * the data model. From then on, updateDependent turns model notifications into pane calls, and
 * handleInputEvent sends pointer presses and releases inside textRect to the pane. Both paths may
 * then request the popup through sendPopupNotification. The flags selected, editable, popupVisible
 * and showPopupOnFocusGained are shared by these paths; popupVisible changes only when show or
 * hide events come back, or when focus is lost.
 */
package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;

import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.Controller;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.StateChangeNotification;
import sun.awt.otk.Subject;
import sun.awt.otk.TextCatchall;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.TextComponentPeerModel;
import sun.awt.otk.TextComponentView;
import sun.awt.otk.TextPane;
import sun.awt.otk.View;
import sun.awt.otk.VirtualComponentEvent;
import sun.awt.otk.VirtualComponentSelInfo;

public abstract class TextComponentViewImpl
    extends TouchableView
    implements TextComponentView
{

    public TextComponentViewImpl(
       TextComponentModel model,
       ObjectToolkit otk,
       ContainerView view,
       ColorPolicy colors
    ) {
        // Uses BasicView.NULL_BOUNDS as the starting bounds.
        this(model, otk, view, colors, BasicView.NULL_BOUNDS);
    }

    public TextComponentViewImpl(
        TextComponentModel model,
        ObjectToolkit otk,
        ContainerView view,
        ColorPolicy colors,
        Rectangle bounds
    ) {
        super(model, otk, view, colors, bounds);
        // The model's editable state is read only once; later changes come through setEditable or
        // notification type 11.
        editable = model.isEditable();
        // getTextPane is abstract and runs inside this constructor, before any subclass field
        // initializers have run, so an implementation can rely only on state declared here or
        // above.
        textpane = getTextPane();
        textpane.setEditable(editable);
        textpane.setFocus(selected);
        // With the pane registered as a dependent of the data model, text changes reach it without
        // passing through this view.
        model.getDataModel().addDependent(textpane);
    }

    public Dimension getPreferredSize(int rows, int cols) {
        // Preferred size is always the same as the minimum size.
        return getMinimumSize(rows, cols);
    }

    public Dimension getMinimumSize(int rows, int cols) {
        return  textpane.getMinimumSize(rows, cols);
    }

    /**
     * Synchronized so that the field and the pane's editable flag are changed together.
     */
    public synchronized void setEditable(boolean editable) {
        this.editable = editable;
        textpane.setEditable(editable);
    }

    public synchronized int getSelectionStart() {
        return textpane.getSelectionStart();
    }

    public synchronized int getSelectionEnd() {
        return textpane.getSelectionEnd();
    }

    public synchronized void setCaretPosition(int pos) {
        textpane.setCaretPosition(pos);
    }

    public synchronized int getCaretPosition() {
        return textpane.getCaretPosition();
    }

    public void select(int start, int end) {
        textpane.select(start, end);
    }

   public void scrollTo(int pos) {
        textpane.gotoPosition(pos);
    }

    /**
     * State notifications are handled fully here and return early without reaching the superclass.
     * Focus events change focus and then continue to super.updateDependent, as does any other
     * data.
     */
    public void updateDependent(Subject changed, Object data) {
        if (data instanceof StateChangeNotification) {
            StateChangeNotification scn = (StateChangeNotification)data;
            switch (scn.getType()) {
                case 10: // text edited
                    textpane.paintLines(scn.getStartIndex(), scn.getEndIndex());
                    break;
                case 11: // editable state changed
                    // A start index of 1 means editable; any other value makes the field
                    // read-only.
                    setEditable(scn.getStartIndex() == 1);
                    break;
                case 12: // caret moved
                    setCaretPosition(scn.getStartIndex());
                    break;
                case 13: // selection changed
                    select(scn.getStartIndex(), scn.getEndIndex());
                    break;
            }
            return;
        }
        if (data instanceof FocusEvent) {
            int id = ((FocusEvent)data).getID();
            if (id == FocusEvent.FOCUS_LOST) {
                // Losing focus clears popupVisible, so the next press or key can request the popup
                // again.
                popupVisible = false;
            }
            // FOCUS_GAINED focuses the pane; FOCUS_LOST, the only other focus id, unfocuses it.
            setFocus(id == FocusEvent.FOCUS_GAINED);
       }
       super.updateDependent (changed, data);
    }

    /**
     * Holds the single TextCatchall controller that has been accepted, or null if none.
     */
    TextCatchall textCatchallAdded = null;

    /**
     * Accepts at most one TextCatchall; any later one is ignored. When a catchall is present, it
     * is removed before another controller is added and then added again afterwards, so every
     * other controller is registered ahead of it.
     */
    public void addController(Controller controller) {
        if(controller instanceof TextCatchall) {
           if(textCatchallAdded == null) {
                super.addController(controller);
                textCatchallAdded = (TextCatchall) controller;
           } else {
             return;
           }
       } else {
           if(textCatchallAdded != null) {
               removeController(textCatchallAdded);
               super.addController(controller);
               super.addController(textCatchallAdded);
           }
           else {
               super.addController(controller);
           }
       }
    }

    /**
     * Returns true only when the pane consumes a pointer event or when a popup show or hide
     * arrives. Key events may request the popup but always return false.
     */
    public boolean handleInputEvent(
       View view, int id, long eventWhen,
       int modifiers, int xPos, int yPos,
       int clickCount, int keyChar
    ) {

        boolean handled = false;
        switch(id) {
            case 65: // pointer pressed
                // Presses outside textRect are neither forwarded nor reported as handled. textRect
                // stays null until boundsChanged has run.
                if (textpane != null && textRect.contains(xPos,yPos)) {
                    Sounds.play(Sounds.MOUSE_PRESS);
                    handled = textpane.handleMouseEvent(
                         id, eventWhen, modifiers,
                         xPos, yPos,
                         clickCount, keyChar
                    );
                    // A single click on an editable field without focus only marks the popup as
                    // wanted, when one is required; setFocus shows it once focus arrives.
                    if (editable && clickCount == 1) {
                        // A field that already has focus requests the popup straight away, unless
                        // one is already visible.
                        if (selected) {
                             if (!popupVisible && isPopupRequired()) {
                                    sendPopupNotification(true);
                             }
                        } else {
                           showPopupOnFocusGained = isPopupRequired();
                        }
                    }
                }
                break;
            case 66: // pointer released
                if (textpane != null && textRect.contains(xPos,yPos)) {
                    handled = textpane.handleMouseEvent(
                        id, eventWhen, modifiers,
                        xPos, yPos, clickCount,
                        keyChar
                    );
                    // On release, a focused editable field whose popup is not showing requests it.
                    if (!popupVisible && selected && editable) {
                        if (isPopupRequired()) {
                             sendPopupNotification(true);
                        }
                    }
                }
                break;
            case 129: // key events
            case 130:
            case 131:
                if (!popupVisible && selected && editable) {
                    if (isPopupRequired()) {
                        sendPopupNotification(true);
                    }
                }
                break;
            case VirtualComponentEvent.VIRTUAL_COMPONENT_SHOW: // popup shown
                // Marks the popup as visible, so that further show requests from this view are
                // suppressed.
                popupVisible = true;
                handled =true;
                break;
            case VirtualComponentEvent.VIRTUAL_COMPONENT_HIDE: // carries the selection to restore
                popupVisible = false;
                // Here xPos and yPos carry the selection start and end; the pane scrolls to the
                // start.
                select(xPos, yPos);
                scrollTo(xPos);
                handled = true;
                break;
            default:
                handled = false;
        }
       return handled;
    }

    public int getMaxStringWidth() {
        // Returns 0 when there is no pane.
        if (textpane != null) {
            return textpane.getMaxPossibleStringWidth();
        }
        return 0;
    }

    public boolean supportsInlineEdit() {
        // Returns false when there is no pane.
        if (textpane != null) {
            return textpane.supportsInlineEdit();
        }
        return false;
    }

    public boolean isBusyForEdit() {
        return false;
    }
     /**
     * InputMethod API implementation
     */

    public void inputMethodTextChanged(String committedText, String uncommittedText, int caretPos) {
        // Expects the default toolkit to be an ObjectToolkit; any other toolkit makes this cast
        // throw ClassCastException.
        ObjectToolkit otk = (ObjectToolkit) Toolkit.getDefaultToolkit();
        // For non-peer models with no virtual keyboard requirement, pending uncommitted text shows
        // the popup and null uncommitted text hides it.
        if (!(getModel() instanceof TextComponentPeerModel) && !otk.isVirtualKeyboardRequired()) {
            if (uncommittedText != null) {
                sendPopupNotification(true);
            } else {
                sendPopupNotification(false);
            }
        }
        // The pane receives the text change in every case, whether or not a popup was requested.
        textpane.inputMethodTextChanged(committedText, uncommittedText, caretPos);
    }

    public void caretPositionChanged(String committedText, String uncommittedText, int caretPos) {
        // A caret change is forwarded through the same pane method as a text change.
        textpane.inputMethodTextChanged(committedText, uncommittedText, caretPos);
    }

    public void playNotAllowedSound() {
        getToolkit().beep();
    }

    public abstract TextPane getTextPane();

    protected boolean popupVisible = false;
    protected boolean showPopupOnFocusGained = false;

    /**
     * Sends nothing while the model is disabled. The selection info is null when there is no pane.
     * A show is sent only while the popup is not visible, and a hide only while it is, so repeated
     * calls send no duplicates. popupVisible itself is updated only when the matching event comes
     * back.
     */
    public void sendPopupNotification(boolean show) {
        TextComponentModel tModel = (TextComponentModel)getModel();
        if (!tModel.isEnabled()) {
            return;
        }
        VirtualComponentSelInfo info = null;
        if (textpane != null) {
            info = new VirtualComponentSelInfo(textpane.getSelectionStart(), textpane.getSelectionEnd(), textpane.getCaretPosition());
        }

        if (show && !popupVisible) {
             tModel.sendShowEvent(info);
        } else if (!show && popupVisible) {
             tModel.sendHideEvent(info);
        }
	
    }

    /**
     * A popup is needed when the toolkit requires a virtual keyboard or when the pane cannot edit
     * inline. The default toolkit must be a TouchableToolkit.
     */
    protected boolean isPopupRequired() { 
         TouchableToolkit otk = (TouchableToolkit) Toolkit.getDefaultToolkit();
         if (otk.isVirtualKeyboardRequired()) {
              return true;
         }
         if (!textpane.supportsInlineEdit()) {
             return true;
         }
         return false;
    }

    /**
     * Repaints at once through a fresh Graphics. A popup request deferred by a press fires only
     * when focus is gained on an editable field, and it is cleared only then; losing focus leaves
     * the request pending.
     */
    protected void setFocus(boolean selected) {
        this.selected = selected;
        textpane.setFocus(this.selected);
        Graphics g;
        paintView(getModel(), g = getGraphics());
        g.dispose();
        if (showPopupOnFocusGained && editable) {
          if (this.selected) {
             sendPopupNotification(true);
             showPopupOnFocusGained = false;
          }
        }
    }

    /**
     * The component's own area in local coordinates, with origin 0,0, set from the size of the
     * bounds passed to boundsChanged.
     */
    Rectangle textRect;
    protected TextPane textpane;
    protected boolean editable;
    protected boolean selected;

    protected void boundsChanged(Model source, Rectangle oldBounds) {
        if (oldBounds != null) {
            // Rectangle.equals also compares x and y. Because textRect always sits at 0,0, old
            // bounds of (10,20,100,30) against a textRect of (0,0,100,30) are unequal, and a
            // same-sized rectangle is rebuilt.
            if (textRect == null) {
                textRect = new Rectangle(0, 0, oldBounds.width, oldBounds.height);
            } else if (!textRect.equals(oldBounds)) {
                textRect = new Rectangle(0, 0, oldBounds.width, oldBounds.height);
            }
            if (textpane != null) {
                textpane.setBounds(
                    textRect.x, textRect.y,
                    textRect.width, textRect.height
                );
            }
        }
        // The repaint happens even when oldBounds is null and nothing was laid out.
        repaintAll(source, oldBounds);
    }

    protected void fontChanged(Model source, Font f, FontMetrics m) {
      // Erases the pane's current area with the erase color before the pane takes on the new font,
      // so text drawn at the old size does not remain; the finally block releases the Graphics
      // even if painting fails.
      if (textpane != null) {
          Graphics g = null;
          try {
              g = getGraphics();
              Rectangle r = textpane.getBounds();
              g.setColor(getColorPolicy().getEraseColor(getModel(), false, true, true));
              g.fillRect(r.x, r.y, r.width, r.height);
          } finally {
              if (g != null) {
                  g.dispose();
              }
          }
          textpane.fontChanged(f, m);
      }
    }
}
