/*
 * A VirtualComponentMessage carrying a selection range and a caret position as three public,
 * mutable ints.
 */
package sun.awt.otk;

public class VirtualComponentSelInfo implements VirtualComponentMessage {
  public int selStart, selEnd, caret;

  public VirtualComponentSelInfo(int selStart, int selEnd, int caret) {
    this.selStart = selStart;
    this.selEnd = selEnd;
    this.caret = caret;
  }
}
