/*
 * Keeps the key sets of one virtual keyboard, keyed by resource name and locale, and tracks which
 * set is the default. Adding a set makes it the default. Removing the default picks another set,
 * or null when none are left. Switching the default notifies dependents with the new set.
 * sendKeyEvent turns a key into a VirtualKeyEvent sent to the input method's client component,
 * carrying the default set's modifiers.
 */
package sun.awt.otk;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class VirtualKeyboardModel extends ObservableModel {
  protected VirtualKeyboardInputMethod vkim;
  protected Hashtable virtualKeySets;
  protected VirtualKeySet defaultKeySet;

  public VirtualKeyboardModel(VirtualKeyboardInputMethod vkim) {
    this.vkim = vkim;
    virtualKeySets = new Hashtable();
  }

  public void addKeySet(VirtualKeySet newKeySet) {
    Locale locale = newKeySet.getLocale();
    String resource = newKeySet.getKeySetResource();
    // Example: resource "kb" with Locale.US gives the key "kb_en_US". Adding a set with the same
    // pair replaces the earlier one.
    String key = new String(resource+"_"+locale.toString());
    virtualKeySets.put(key, newKeySet);
    defaultKeySet = newKeySet;
  }

  public void removeKeySet(String resource) {
    removeKeySet(resource, Locale.getDefault());
  }

  public void removeKeySet(String resource, Locale locale) {
    String key = new String(resource+"_"+locale.toString());
    VirtualKeySet keySet = (VirtualKeySet)virtualKeySets.remove(key);
    if (keySet == defaultKeySet) {
      /* Need to find a new default.  If no other key sets, default is null */
      if (virtualKeySets.isEmpty()) {
        defaultKeySet = null;
        return;
      }

      Enumeration keys = virtualKeySets.keys();
      // Hashtable enumeration order is unspecified, so the replacement default can be any
      // remaining set.
      defaultKeySet = (VirtualKeySet)virtualKeySets.get(keys.nextElement());
    }
  }

  public VirtualKeySet setDefaultKeySet(String resource) {
    return setDefaultKeySet(resource, Locale.getDefault());
  }

  public VirtualKeySet setDefaultKeySet(String resource, Locale locale) {
    int notifyDependent = 0;
    String key = new String(resource+"_"+locale.toString());
    VirtualKeySet keySet = (VirtualKeySet)virtualKeySets.get(key);
    if (keySet != null) {
      if (keySet != defaultKeySet) {
        // Dependents are notified only when the default actually changes. An unknown key leaves
        // the default as it is and returns it.
        notifyDependent = 1;
      }
      defaultKeySet = keySet;
      if (notifyDependent != 0) {
        this.notifyDependents(keySet);
      }
    }
    return defaultKeySet;
  }

  public VirtualKeySet getDefaultKeySet() {
    return defaultKeySet;
  }

  public void reset() {
    defaultKeySet.reset();
  }

  public void sendKeyEvent(VirtualKey vckey, int id) {
    int keyCode;
    char keyChar;

    if (!vckey.isEnabled()) return;

    keyCode = vckey.getKeyCode();
    keyChar = vckey.getKeyChar();

    /* KEY_TYPED carries only the character, clear out keyCode */
    if (id == KeyEvent.KEY_TYPED) {
      // A key without a character sends no KEY_TYPED event; pressed and released events keep its
      // key code.
      if (keyChar == '\0') return;
      keyCode = KeyEvent.VK_UNDEFINED;
    }

    long when = System.currentTimeMillis();
    Component target = vkim.getClientComponent();

    // The modifiers always come from the default set, whichever set the key belongs to.
    target.dispatchEvent(new VirtualKeyEvent(target, id, when,
          defaultKeySet.getModifiers(), keyCode, keyChar));
  }
}
