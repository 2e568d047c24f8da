package sun.awt.otk;

import java.awt.event.KeyEvent;

/**
 * Shared controller for the left and right arrow keys in text components.
 */
public class HorizArrows extends TextComponentController {

 public static final HorizArrows controller = new HorizArrows();

 public boolean handleEvent(View source, int eid, long when, int modifiers,
                             int arg1, int arg2, int keyAction, int keyCode) {
   if (textDebugging)
     System.err.println("leftRightKeyController: id="+eid+" ag1="+keyAction+" arg2="+keyCode);

   // quick check to filter out unwanted events
   if (eid != 129 || !ObjectToolkit.isActionKey(keyAction))
      return false;

   boolean handled = true;
   TextComponentView view = (TextComponentView) source;
   TextPane pane = view.getTextPane();

   // Only the arrow keys are consumed; other keys return false for other controllers.
   switch (keyAction) {
      case KeyEvent.VK_LEFT: {
         // moving during composition only plays a warning sound
         if (pane.isComposing())
            view.playNotAllowedSound();
         // otherwise move the caret to the left
         else
            pane.moveLeftChar();
         break;
      }
      case KeyEvent.VK_RIGHT: {
         // moving during composition only plays a warning sound
         if (pane.isComposing())
            view.playNotAllowedSound();
         // otherwise move the caret to the right
         else
            pane.moveRightChar();
         break;
      }
      default: handled = false;
   }

   return handled;
 }
}
