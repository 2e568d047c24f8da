package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import sun.awt.im.InputMethod;
import sun.awt.im.InputMethodContext;

/**
 * This class "subclasses" the InputMethodAdapter, but actually delegates
 * to an internal InputMethod instance.  The real InputMethod is obtained
 * lazily from the toolkit.  In addition, this class manages
 * the VirtualKeyboard view(s).
 */
public class VirtualKeyboardInputMethod extends sun.awt.im.InputMethodAdapter {
  protected InputMethod        inputMethod;
  protected boolean            inputMethodCreationFailed = false;

  protected VirtualKeyboardViewIntf textPopup;
  protected boolean            textPopupCreationFailed = false;

  protected VirtualKeyboardActivator keyboardActivator;

  private TextComponentModel textModel;

  protected InputMethodContext inputContext;

  protected VirtualKeyboardInputMethod() {
  }

  /**
   * {@inheritDoc}
   *
   * This method forwards the InputMethodContext to the real input method.
   */
  public void setInputContext(InputMethodContext context) {
    // The call triggers the lazy lookup, which in turn fixes the inputMethod field.
    if ((getRealInputMethod() != null) && 
        (inputMethod instanceof InputMethodAdapter))
    {
      ((InputMethodAdapter)inputMethod).setInputContext(context);
    }
  }

  public void setInputMethodContext(java.awt.im.spi.InputMethodContext context) {
    inputContext = (InputMethodContext) context;
    setInputContext(inputContext);
  }

  /**
   * {@inheritDoc}
   */
  public void activate() {
    Component target = getClientComponent();

    if (getRealInputMethod() != null) {
      if (inputMethod instanceof InputMethodAdapter) {
        ((InputMethodAdapter) inputMethod).setClientComponent(target);
      }
      inputMethod.activate();
    }

    /* Throw away textPopup if still has old context */
    if (textPopup != null) {
      // The popup is kept for the same target; a new target tears down the old one first, and
      // the real input method, stopped with it, serves the new target again.
      if (textModel.getTarget() == target) {
        return;
      } else {
        deactivate();
        if (inputMethod != null) {
          inputMethod.activate();
        }
      }
    }

    ObjectToolkit toolkit = (ObjectToolkit) Toolkit.getDefaultToolkit();
    boolean virtualKeysForced = toolkit.isVirtualKeyboardRequired();

    // Text components get no activator; only other components get one when a virtual keyboard is
    // required.
    if (virtualKeysForced && !(target instanceof TextComponent)) {
      if (keyboardActivator == null) {
        keyboardActivator = toolkit.getVirtualKeyboardActivator();
      }

      if (keyboardActivator != null) {
        keyboardActivator.setVisible(true);
      }
    }

    /* Create the popup if virtual keys are required, or if an input
     * method serves a component that is not a text component.
     */
    if (virtualKeysForced ||
        ((inputMethod != null) &&
         !(target instanceof TextComponent)))
    {
      createTextPopup();
    }
  }

  /**
   * {@inheritDoc}
   *
   * Forwards to the real input method.
   */
  public void deactivate() {
    if (inputMethod != null) {
      inputMethod.deactivate();
    }

    if (keyboardActivator != null) {
      keyboardActivator.setVisible(false);
    }

    if (textPopup != null) {
      hideTextPopup();
      textPopup.dispose();
      textModel = null;
      textPopup = null;
    }
  }

  public void deactivate(boolean isTemporary) {
    deactivate();
  }

  public void hideWindows() {
    hideTextPopup();
  }

  // The control object is this input method: ComponentModel hands it the virtual component events.
  public Object getControlObject() { return this; }

  // Nothing here corresponds to these InputMethod methods.
  public boolean setLocale(java.util.Locale locale) { return false; }
  public java.util.Locale getLocale() { return null; }
  public void setCharacterSubsets(Character.Subset[] subsets) { }
  public void setCompositionEnabled(boolean enable) { throw new UnsupportedOperationException(); }
  public boolean isCompositionEnabled() { throw new UnsupportedOperationException(); }
  public void removeNotify() { }
  public void disableInputMethod() { }
  public String getNativeInputMethodInfo() { return null; }

  /**
   * {@inheritDoc}
   *
   * Show and hide events control the text popup; other events are
   * forwarded to the real input method.
   */
  public void dispatchEvent(AWTEvent event) {
    Component target = getClientComponent();

    /*
     * No client component, nothing to dispatch to
     */
    if (target == null) {
      return;
    }

    ObjectToolkit toolkit = (ObjectToolkit) Toolkit.getDefaultToolkit();

    // BufferedKeyEvents are the ones sent by postBufferedData; passing them on would post them
    // back again.
    if (event instanceof BufferedKeyEvent) {
      /* Ignore events from buffered key press dispatch, otherwise you get
       * recursive buffered key posting.
       */
      return;
    } else if (event.getID() == VirtualComponentEvent.VIRTUAL_COMPONENT_SHOW) {
      showTextPopup(event);
      // No text model is made for a component that needs neither keyboard nor input method.
      if (textModel != null) {
        textModel.notifyDependents(event); 
      }

      return;
    } else if (event.getID() == VirtualComponentEvent.VIRTUAL_COMPONENT_HIDE) {
      // A hide that comes after deactivate() finds the composition ended and the popup gone.
      if (textPopup == null) {
        return;
      }
      // Composition is ended before hiding, because hiding flushes the model's text to the client.
      endComposition();
      textModel.notifyDependents(event);

      hideTextPopup();

      return;
    }

    if (inputMethod != null) {
      inputMethod.dispatchEvent(event);
    }

    // Text components handle their own input through their peer model.
    if (target instanceof TextComponent) {
      return;
    }

    /* Hand unconsumed virtual key events to the text model and consume
     * them if a virtual keyboard is required or there is an input method.
     */
    if ((toolkit.isVirtualKeyboardRequired() || (inputMethod != null)) &&
        (event instanceof VirtualKeyEvent))
    {
      VirtualKeyEvent virtualKeyEvent = (VirtualKeyEvent) event;

      // Consuming keeps the event from reaching the component a second time.
      if (!virtualKeyEvent.isConsumed()) {
        textModel.notifyDependents(event);
        virtualKeyEvent.consume();
      }
    }
  }

  public Component getClientComponent() {
    return super.getClientComponent();
  }

  /**
   * Posts a block of data to the client component, one character at a
   * time, as buffered key-typed events.
   */
  public void postBufferedData(String data) {
    // Each char is sent as its own KEY_TYPED event, with key code 0 and no modifiers.
    char chars[] = data.toCharArray();

    for (int i = 0; i < chars.length; i++) {
      Component target = getClientComponent();
      target.dispatchEvent(new BufferedKeyEvent(
          target, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0,
          chars[i]));
    }
  }

  protected void showTextPopup(AWTEvent event) {
    if ((textPopup != null) && textPopup.isVisible()) {
      /* Ignore show events if already showing popup */
      return;
    } else if ((Component)event.getSource() != getClientComponent()) {
      /* Ignore show events not from the client component */
      return;
    } 

    if (textPopup == null) {
      createTextPopup();

      if (textPopup == null) {
        return;
      }
    }

    textPopup.show(event);
  }

  protected void hideTextPopup() {
    if ((textPopup != null) && textPopup.isVisible()) {
      textPopup.hide();

      // Text kept by a non-peer model is sent to the client as typed keys and then cleared; peer
      // models already hold the component's own text.
      if ((textModel instanceof TextComponentPeerModel) == false) {
        postBufferedData(textModel.getText());
        textModel.setText("");
      }
    }
  }

  // Pass-thru methods to the real input method
  /**
   * {@inheritDoc}
   */
  public void endComposition() {
    if (inputMethod != null) {
      inputMethod.endComposition();
    }
  }


  // Dispose method
  /**
   * {@inheritDoc}
   */
  public void dispose() {
    if (inputMethod != null) {
      inputMethod.dispose();
    }

    if (keyboardActivator != null) {
      keyboardActivator.setVisible(false);
    }

    if (textPopup != null) {
      hideTextPopup();
      textPopup.dispose();
      textModel = null;
      textPopup = null;
    }
  }


  /****************** Support Methods *******************/
  /*
   * Lazily obtains the real input method from the toolkit; a failure
   * is remembered so it is not retried.
   */
  protected InputMethod getRealInputMethod() {

    // After one failure the result stays null for the life of this object.
    if (inputMethod != null) {
      return inputMethod;
    } else if (inputMethodCreationFailed) {
      return null;
    }

    try {
      ObjectToolkit toolkit = (ObjectToolkit) Toolkit.getDefaultToolkit();
      inputMethod = toolkit.getRealInputMethodAdapter();
    } catch (Exception e) {
      inputMethodCreationFailed = true;
    }

    /* Wire our input context into the real input method */
    if (inputMethod != null) {
      inputMethod.setInputContext(inputContext);
    }

    return inputMethod;
  }

  /**
   * Creates the text model for the client component and obtains the
   * virtual keyboard popup from the toolkit.  A failure is remembered
   * so it is not retried.
   */
  protected void createTextPopup() {
    if (textPopupCreationFailed) {
      return;
    }

    Component target = getClientComponent();
    if (target == null) {
      return;
    }

    ObjectToolkit toolkit = (ObjectToolkit) Toolkit.getDefaultToolkit();

    // The peer of a text component is taken to be its text model.
    if (target instanceof TextComponent) {
      textModel = (TextComponentModel) sun.awt.AWTAccessor.getComponentAccessor().getPeer(target);
    } else if ((inputMethod != null) || toolkit.isVirtualKeyboardRequired()) {
      textModel = new TextComponentModel(target, toolkit);

      if (inputMethod instanceof InputMethodAdapter) {
        ((InputMethodAdapter)inputMethod)
            .setInputMethodListener(textModel);
      }
    }

    try {
      // If textModel was never set this throws NullPointerException, which the catch below turns
      // into a permanent failure.
      if (textModel.supportsInlineEdit() &&
          !toolkit.isVirtualKeyboardRequired())
      {
        /* Edited inline, no popup needed */
        return;
      } else if ((textModel instanceof TextAreaModel) &&
                 ((TextAreaModel)textModel).isBusyForEdit())
      {
        /* Text area is busy editing, can't show text popup yet. */
        return;
      } 

      textPopup = toolkit.getVirtualKeyboard(this, textModel);
    } catch (Exception e) {
      System.err.println("textPopup Creation Failed! \n - "+e);
      e.printStackTrace();

      textPopupCreationFailed = true;
    }
  }
}
