package sun.awt.otk;

import java.awt.event.KeyEvent;

/**
 * Shared controller for Home and End in text components.
 */
public class HorizPage extends TextComponentController {

 public static final HorizPage controller = new HorizPage();

 public boolean handleEvent(View source, int eid, long when, int modifiers,
                             int arg1, int arg2, int keyAction, int keyCode) {
   if (textDebugging)
     System.err.println("horizontalPagingController: id="+eid+" ag1="+keyAction+" arg2="+keyCode);

   // quick check to filter out unwanted events
   if (eid != 129 || !ObjectToolkit.isActionKey(keyAction))
      return false;

   boolean handled = true;
   TextComponentView view = (TextComponentView) source;
   TextPane pane = view.getTextPane();

   switch (keyAction) {
      case KeyEvent.VK_HOME: {
         // moving during composition only plays a warning sound
         if (pane.isComposing())
            view.playNotAllowedSound();
         // with Control to the start of the text, otherwise of the line
         else if (ObjectToolkit.isControlDown(modifiers))
            pane.home();
         else
            pane.homeOfLine();
         break;
      }
      case KeyEvent.VK_END: {
         // moving during composition only plays a warning sound
         if (pane.isComposing())
            view.playNotAllowedSound();
         // with Control to the end of the text, otherwise of the line
         else if (ObjectToolkit.isControlDown(modifiers))
            pane.end();
         else
            pane.endOfLine();
         break;
      }
      default: handled = false;
   }

   return handled;
 }
}
