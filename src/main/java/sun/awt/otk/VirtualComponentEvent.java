/*
 * Defines an AWT component event for a virtual (on-screen) component, with four ids in the range
 * 104..107 and an optional VirtualComponentMessage as payload. toString prints the message only
 * for the show and hide ids.
 */
package sun.awt.otk;

import java.awt.Component;
import java.awt.event.ComponentEvent;

public class VirtualComponentEvent extends ComponentEvent {
  /**
   * FIRST and LAST bound the four ids declared below. A new id placed outside 104..107 would fall
   * outside this range.
   */
  public static final int VIRTUAL_COMPONENT_FIRST          = 104;
  public static final int VIRTUAL_COMPONENT_LAST           = 107;

  public static final int VIRTUAL_COMPONENT_MOVED          = 104;
  public static final int VIRTUAL_COMPONENT_RESIZED        = 105;
  public static final int VIRTUAL_COMPONENT_SHOW           = 106;
  public static final int VIRTUAL_COMPONENT_HIDE           = 107;

  protected VirtualComponentMessage msg;

  public VirtualComponentEvent(Component source, int id) {
	  // With no message supplied, getMessage returns null and toString prints "msg=null" for show
	  // and hide.
	  this(source, id, null);
  }

  public VirtualComponentEvent(Component source, int id,
				    VirtualComponentMessage msg)
  {
	  super(source, id);
	  this.msg = msg;
  }

  public VirtualComponentMessage getMessage() {
	  return msg;
  }

  public String toString() {
	  String toStr;

	  // id is the field inherited from AWTEvent, so the name printed always follows the id the
	  // event was built with.
	  switch (id) {
  	  case VIRTUAL_COMPONENT_MOVED:
	    	toStr = "[VIRTUAL_COMPONENT_MOVED/"+Integer.toString(id)+"]";
	    	break;
  	  case VIRTUAL_COMPONENT_RESIZED:
	    	toStr = "[VIRTUAL_COMPONENT_RESIZED/"+Integer.toString(id)+"]";
	    	break;
  	  case VIRTUAL_COMPONENT_SHOW:
	    	toStr = "[VIRTUAL_COMPONENT_SHOW/"+Integer.toString(id)+
						" msg="+msg+"]";
	    	break;
  	  case VIRTUAL_COMPONENT_HIDE:
	    	toStr = "[VIRTUAL_COMPONENT_HIDE/"+Integer.toString(id)+
						" msg="+msg+"]";
	    	break;
  	  // Any other id, such as a standard ComponentEvent id passed to the constructor, prints
  	  // "[unknown]" without the number.
  	  default:
		  toStr = "[unknown]";
		  break;
    	  }

	  return new String(toStr);
  }
}
