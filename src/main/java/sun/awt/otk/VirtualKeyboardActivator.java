/*
 * A floating view that registers with the window activation policy while visible and sits on top
 * of the floating views added before it. showKeyboard asks for the keyboard by posting a SHOW
 * virtual component event whose source is the current focus owner.
 */
package sun.awt.otk;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;

public abstract class VirtualKeyboardActivator extends ContainerViewImpl {
  public VirtualKeyboardActivator(ObjectToolkit toolkit, ContainerView parent,
          Rectangle bounds, Insets insets, int stackOrder) {
    super(toolkit, parent, bounds, insets, stackOrder);
  }

  public void setVisible(boolean visible) {
    WindowActivationPolicy wap = WindowModel.getActivationPolicy();

    if (visible) {
      wap.addFloatingView(this);
      // The view has just been added, so count minus one is its index. Example: the third floating
      // view gets stack order 2.
      setStackOrder(wap.countFloatingViews()-1);
    } else {
      wap.removeFloatingView(this);
      // -1 marks a view that is not in the floating stack.
      setStackOrder(-1);
    }
    super.setVisible(visible);
  }

  public void showKeyboard() {
    VirtualComponentEvent vce;
    try {
      // Any throw here, including the event constructor rejecting a null focus owner as source,
      // prints a message and posts nothing.
      Component focusOwner = getToolkit().getFocusOwner();
      vce = new VirtualComponentEvent(focusOwner, VirtualComponentEvent.VIRTUAL_COMPONENT_SHOW, null);
    } catch (Throwable e) {
      System.err.println("Failed to show keyboard");
      e.printStackTrace();
      return;
    }
    ObjectToolkit.postEvent(vce);
  }
}
