/*
 * Models an AWT menu component for the object toolkit, holding its target and toolkit until
 * dispose. Font changes go to dependents as notifications, and graphics come only through the
 * default view. Setting a default view pushes the target's current font out to the views.
 */
package sun.awt.otk;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuComponent;
import java.awt.peer.MenuComponentPeer;

public class MenuComponentModel extends ObservableModel
				implements MenuComponentPeer {

    private ObjectToolkit toolkit;
    private MenuComponent target;

    public MenuComponentModel(MenuComponent target, ObjectToolkit toolkit) {
	this.toolkit = toolkit;
	this.target = target;
    }

    protected ObjectToolkit getToolkit() {
	return toolkit;
    }

    /**
     * The toolkit is told first, while the target is still set; afterwards getTarget returns null,
     * so setDefaultView must not follow dispose.
     */
    public synchronized void dispose() {
	toolkit.disposedPeer(target, this);
	target = null;
	toolkit = null;
	super.dispose();
    }

    public synchronized void setDefaultView(View view) {
	super.setDefaultView(view);
	// Returns the font of the target component if any, null
	// otherwise!
	Font f = getTarget().getFont();
	if (f != null) {
	    setFont(f);
	}
    }

    /**
     * Returns null when no default view has been set.
     */
    public Graphics getGraphics() {
	View view = getDefaultView();
	if (view == null)
	    return null;
	else
	    return view.getGraphics();
    }

    /** Methods of  the MenuComponentPeer **/
    /**
     * Notifies the dependents of the new font.
     */	
    public void setFont(Font f) {
	notifyDependents(f);
    }

    public final MenuComponent getTarget() {
	return target;
    }
}
