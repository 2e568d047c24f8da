package sun.awt.otk;

import java.awt.Component;
import java.awt.peer.ComponentPeer;

import sun.awt.im.InputMethod;

  // Input method base that keeps the client component and forwards
  //  composition changes to its input method listener.
public abstract class InputMethodAdapter extends InputMethod {

    // The "client component" is the component that receives the text
    //  produced by this input method.
    protected Component clientComponent;

    // Listener that receives the composition changes; set from the
    //  client component's peer when it implements InputMethodListener.
    protected InputMethodListener imListener;

    // identifies input method listener member function to be called
     protected static final int INPUT_METHOD_TEXT_CHANGED = 1100;
     protected static final int CARET_POSITION_CHANGED = 1101;

    // callers to assign to the input method a component that
    //  is to be notified when composed text needs to be committed
    protected void setClientComponent(Component component) {

        clientComponent = component;

        // The peer becomes the listener only when it implements InputMethodListener; otherwise the
        // previous listener is kept.
        ComponentPeer compPeer = sun.awt.AWTAccessor.getComponentAccessor().getPeer(clientComponent);

        if (compPeer instanceof InputMethodListener)
            setInputMethodListener((InputMethodListener) compPeer);
    }

    protected Component getClientComponent() {
        return clientComponent;
    }

    public void setInputMethodListener(InputMethodListener listener) {
        imListener = listener;
    }

    // for descendants to dereference the listener
    protected InputMethodListener getInputMethodListener() {
        return imListener;
    }

    // ID is INPUT_METHOD_TEXT_CHANGED or CARET_POSITION_CHANGED
    protected void postInputMethodEvent(int ID, String committed,
                                        String composed, int caretLoc) {
        InputMethodListener target = imListener;
        // With no listener the events are dropped.
        if (target == null) return;

        switch (ID) {
            case INPUT_METHOD_TEXT_CHANGED:
                target.inputMethodTextChanged(committed, composed, caretLoc);
                break;
            case CARET_POSITION_CHANGED:
                target.caretPositionChanged(committed, composed, caretLoc);
                break;
            default: break;
        }
    }

}
