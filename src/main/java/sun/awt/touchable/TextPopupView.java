/*
 * Shows a modal popup that holds a ScrollableTextView bound to the same text model, along with a
 * colored border. The constructor with more parameters builds the inner view and attaches it to
 * the model, either as its default view or as a dependent; dispose undoes whichever attachment was
 * made. The shorter constructor also adds a text filter and a key listener, then packs the popup.
 * pack sizes and places it on screen, and setBounds lays out the inner view within the insets.
 * show applies the selection carried by a show event and makes the native drawing surface visible.
 * handleEvent dismisses the popup on a press and release outside it, or on Enter in a text field.
 */
package sun.awt.touchable;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import sun.awt.aw.Window;
import sun.awt.otk.ModalContainerViewImpl;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.TextComponentPeerModel;
import sun.awt.otk.TextFieldModel;
import sun.awt.otk.TextFilter;
import sun.awt.otk.VirtualComponentEvent;
import sun.awt.otk.VirtualComponentSelInfo;
import sun.awt.otk.VirtualKeyboardViewIntf;
import sun.porting.graphicssystem.Drawable;

class TextPopupView
    extends  ModalContainerViewImpl
    implements VirtualKeyboardViewIntf
{

    TextPopupView(
        TextComponentModel model,
        ObjectToolkit otk,
        Rectangle parentBounds,
        Color bgColor
     )
    {
        // The insets are a new copy of DrawUtils.TEXT_POPUP_INSETS. A scrollbar is added only for
        // peer models.
        this(
             model,
             otk,
             parentBounds,
             new Insets(DrawUtils.TEXT_POPUP_INSETS.top,
                        DrawUtils.TEXT_POPUP_INSETS.left,
                        DrawUtils.TEXT_POPUP_INSETS.bottom,
                        DrawUtils.TEXT_POPUP_INSETS.right),
            bgColor,
            model instanceof TextComponentPeerModel
        );
       stv.addController(TextFilter.controller);
       addKeyListener(stv);
       // Packing comes after the inner view and its controller are in place, so the preferred size
       // reflects them.
       pack();
     }

     TextPopupView(
        TextComponentModel model,
        ObjectToolkit otk,
        Rectangle parentBounds,
        Insets insets,
        Color bgColor,
        boolean withScrollbar
     ) {
        super(otk, parentBounds, insets);
        setBackgroundColor(bgColor);
        stv = new ScrollableTextView(
            model,
            otk,
            this,
            Palette.DEF_COLORS,
            NULL_BOUNDS,
            withScrollbar
        );
        add(stv);
        // The inner view becomes the model's default view only if the model has none; otherwise it
        // only listens for changes.
        if(model.getDefaultView() == null) {
            model.setDefaultView(stv);
        }
        else {
            model.addDependent(stv);
        }
    }

     protected void pack() {

        Dimension prefs = getPreferredSize(-1, -1);
        Dimension screen = getToolkit().getScreenSize();
        Insets insets = getInsets();
        Rectangle bounds = getBounds();
        // True only when the bounds equal the 1x1 rectangle at the origin declared at the end of
        // this class.
        boolean wasEmpty = bounds.equals(NULL_BOUNDS);
        // Zero takes the preferred size; otherwise the size only grows to the preferred size and
        // never shrinks: 50 with a preferred 120 gives 120, and 200 stays 200. Both dimensions are
        // then capped at the screen size.
        bounds.width = bounds.width == 0 ?
                       prefs.width :
                       Math.max(prefs.width, bounds.width);
        bounds.height = bounds.height == 0 ?
                               prefs.height :
                               Math.max(prefs.height, bounds.height);
        bounds.width = Math.min(bounds.width, screen.width);
        bounds.height = Math.min(bounds.height, screen.height);

        if (stv.getModel() instanceof TextComponentPeerModel) { // to layout header
            // The inner view is laid out first so that lineNumberToY(0) gives the header height.
            // The popup moves up by that height only if it fits: y 100 with a header of 20 gives
            // 80, and y 10 stays 10.
            stv.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
            int headerHeight = stv.lineNumberToY(0);
            int delta = bounds.y - headerHeight;
            if (delta >= 0) {
                bounds.y -= headerHeight;
            }
        } else if (wasEmpty) {
            // A popup that had no bounds is centered: a 200-wide popup on an 800-wide screen gets
            // x 300.
            bounds.x = (screen.width - bounds.width)/2;
            bounds.y = (screen.height - bounds.height)/2;
        }
        // Pulls the popup back so its right and bottom edges stay on screen: x 700 and width 200
        // on an 800-wide screen give x 600. Negative origins are then clamped to 0.
        bounds.x = bounds.x + bounds.width > screen.width ? screen.width - bounds.width : bounds.x;
        bounds.y = bounds.y + bounds.height > screen.height ? screen.height - bounds.height : bounds.y;
        setBounds(Math.max(0 , bounds.x), Math.max(0, bounds.y), bounds.width, bounds.height);
    }

    public void setBounds(int x, int y, int width, int height) {
        Insets insets = getInsets();
        // The inner view is laid out in local coordinates within the insets, before the popup
        // moves: a width of 200 with left and right insets of 5 gives the inner view 190.
        doLayout(insets.left, insets.top, width - (insets.left + insets.right), height - (insets.top + insets.bottom));
        super.setBounds(x, y, width, height);
    }

    protected void doLayout(int x, int y, int width, int height) {
        stv.setBounds(x, y, width, height);
    }

    protected ScrollableTextView stv;

    /**
     * The style its native window shows in: a plain window leaves the keys with the component.
     */
    protected int style = Drawable.WINDOW_STYLE;

    protected void sendActionEvent() {
        stv.sendActionEvent();
    }

    protected void sendHideEvent() {
        stv.sendHideEvent();
    }

    public boolean dispatchEvent(AWTEvent event) {
        // Returns false for every event.
        return false;
    }

    /**
     * Has no effect when already visible; only a show request (VIRTUAL_COMPONENT_SHOW) carries a
     * selection to apply.
     */
    public void show(AWTEvent event) {
        // Only while hidden: applies the selection from a show event, positions the native drawing
        // surface at the popup bounds using style, then makes the view visible.
        if(!isVisible()) {
            switch(event.getID()) {
                case VirtualComponentEvent.VIRTUAL_COMPONENT_SHOW: // carries the selection
                    setSelectionInfo(
                        (VirtualComponentSelInfo) ((VirtualComponentEvent)event).getMessage()
                    );
                    break;
                default:
                    break;
            }
            ((Window)getContainerWindow()).getDrawingSurface().setBoundsWindow(getBounds(), style, 0);
            setVisible(true);
        }
    }

    public void hide() {
        // The view is hidden before its native surface.
        if(isVisible()) {
            setVisible(false);
            ((Window)getContainerWindow()).getDrawingSurface().setVisible(false);
        }
    }

    public void dispose() {
        // Hides first, then detaches the inner view in the same way it was attached.
        hide();
        TextComponentModel model = (TextComponentModel)stv.getModel();
        if (model.getDefaultView() == stv) {
            model.setDefaultView(null);
        } else {
            model.removeDependent(stv);
        }
    }

    /**
     * Set by a press outside the popup and cleared after every release.
     */
    boolean dismissPending = false;

    public void handleEvent(int id, long when, int modifiers, int x, int y, int clickCount, int keyChar) {
         switch (id) {
            case 65: // pointer pressed
                Rectangle b = getBounds();
                // Clearing the origin gives the popup's bounds in its own coordinates, which
                // pointer positions are tested against.
                b.y = b.x = 0;
                if (!b.contains(x, y)) {
                    dismissPending = true;
                }
                super.handleEvent(id, when, modifiers, x, y, clickCount, keyChar);
                break;
            case 66: // pointer released
                b = getBounds();
                b.y = b.x = 0;
                // The popup is dismissed only when both the press and the release fall outside it;
                // a dismissing release is not passed on to the superclass.
                if (dismissPending && !b.contains(x, y)) {
                    stv.dismissPressed();
                } else {
                    super.handleEvent(id, when, modifiers, x, y, clickCount, keyChar);
                }
                dismissPending = false;
                break;
            case 129: // key events
            case 130:
            case 131:
                // In a text field, CR and LF never reach the superclass, and they dismiss the
                // popup only for id 130. Other keys, and all keys in other models, are passed on.
                if (stv.getModel() instanceof TextFieldModel) {
                    char[] s = new char[1];
                    s[0] = (char)keyChar;
                    switch (s[0]) {
                        case '\r':
                        case '\n':
                            if (id == 130) {
                                stv.dismissPressed();
                            }
                            break;
                        default:
                            super.handleEvent(id, when, modifiers, x, y, clickCount, keyChar);
                            break;
                    }
                } else {
                    super.handleEvent(id, when, modifiers, x, y, clickCount, keyChar);
                }
                break;
            case 196: // paint request, the last four arguments give the clip
                Graphics g = null;
                try {
                    // The Graphics is released in the finally block even if painting fails.
                    g = getGraphics();
                    g.clipRect(x, y, clickCount, keyChar);
                    paintView(getModel(), g);
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }
                break;
             default:
                super.handleEvent(id, when, modifiers, x, y, clickCount, keyChar);
                break;
         }
    }

    protected void setSelectionInfo(VirtualComponentSelInfo info) {
         // Null info is ignored. The caret is set before the selection, and the view scrolls to
         // the selection start.
         if (info != null) {
            stv.setCaretPosition(info.caret);
            stv.select(info.selStart, info.selEnd);
            stv.scrollTo(info.selStart);
        }
    }

    protected void paintView(Model src, Graphics g) {
         // Draws only the border strips, and nothing while hidden. Each strip is as thick as its
         // inset, up to TEXT_POPUP_BORDER_THICK: a left inset of 3 with a limit of 5 gives a
         // 3-pixel strip.
         if (!isVisible()) {
             return;
         }
         Rectangle bounds = getBounds();
         Insets insets = getInsets();
         g.setColor(Palette.DIALOG_COLORS.getGroupingColor());
         g.fillRect(0, 0, Math.min(insets.left, DrawUtils.TEXT_POPUP_BORDER_THICK), bounds.height);
         g.fillRect(0, 0, bounds.width, Math.min(insets.top, DrawUtils.TEXT_POPUP_BORDER_THICK));
         int  thick =  Math.min(insets.right, DrawUtils.TEXT_POPUP_BORDER_THICK);
         g.fillRect(bounds.width - thick, 0,  thick, bounds.height);
         thick =  Math.min(insets.bottom, DrawUtils.TEXT_POPUP_BORDER_THICK);
         g.fillRect(0, bounds.height - thick, bounds.width, thick);
     }

     /**
      * A 1x1 rectangle at the origin that serves as the inner view's starting bounds and as the
      * marker for a popup with no bounds yet in pack.
      */
     protected static final Rectangle NULL_BOUNDS = new Rectangle(0, 0, 1, 1);
}
