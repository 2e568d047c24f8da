/*
 * Peer model for AWT containers that passes enable state, background and focus on to child peers,
 * and brackets layout with locks on the container window. Insets live in one object guarded by its
 * own monitor and are announced to dependents on each change. beginLayout and endLayout call
 * LayoutEntry and LayoutExit on the window, so they are meant to be called in pairs.
 */
package sun.awt.otk;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.peer.PanelPeer;

import sun.awt.aw.Window;

public class ContainerModel extends ComponentModel implements PanelPeer {

    public ContainerModel(Container target, ObjectToolkit tk) {
	super(target, tk);
    }

    /**
     * A child is enabled only when both this container and the child itself are enabled. Children
     * with no peer are skipped, and the children change before this model's own state does.
     */
    protected void doEnable(boolean en) {
	Component [] children =
	    ((Container)getTarget()).getComponents();
	for (int i= 0; i < children.length; i++) {
	    ComponentModel m=(ComponentModel)ObjectToolkit.targetToPeer(children[i]);
	    if (m!=null)
	       m.doEnable( en && children[i].isEnabled() );
	}
	super.doEnable(en);
    }

    private Insets insets = new Insets(0, 0, 0, 0);

    /**
     * Dependents receive the insets object itself, while getInsets hands out clones taken under
     * the same lock.
     */
    public void setInsets(View who, int top, int left, int bottom, int right) {
	synchronized (insets) {
	    insets.top    = top;
	    insets.left   = left;
	    insets.right  = right;
	    insets.bottom = bottom;
	}
	notifyDependents(insets);
    }

    public Insets getInsets() {
	synchronized (insets) {
	    return (Insets) insets.clone();
	}
    }

    /**
     * Each child that has a peer and a default view gets its own erase color from its view's color
     * policy, not c. Only this container receives c.
     */
    public void setBackground(Color c)
    {
	Container target = (Container) getTarget();
	Component[] comps= target.getComponents();
	int nComps = target.getComponentCount();
	for(int i=0;i< nComps;i++)
	{
	  ComponentModel cm=(ComponentModel)ObjectToolkit.targetToPeer(comps[i]);
	  if (cm!=null)
	  {
	    View cv=cm.getDefaultView();
	    if (cv!=null)
	    {
	      cm.setBackground(cv.getColorPolicy().getEraseColor(cm,
						  false,
						  cm.isEnabled(),
						  false
						  ));
	    }
	  }
	}
	super.setBackground(c);
    }

    // PanelPeer interface
    public void beginValidate() {
    }

    public void endValidate() {
    }

    public void beginLayout() {
	LayoutEntry();
    }

    public void endLayout() {
	LayoutExit();
    }

    public final Insets insets() {
	return getInsets();
    }

    /**
     * Does nothing unless the default view's container window is a sun.awt.aw Window, and the
     * default view must be non-null.
     */
    public void LayoutEntry()
    {
	BasicView bv=(BasicView)getDefaultView();
	if (bv.getContainerWindow() instanceof Window)
	     ((Window)bv.getContainerWindow()).LayoutEntry();
    }

    public void LayoutExit()
    {
	BasicView bv=(BasicView)getDefaultView();
	if (bv.getContainerWindow() instanceof Window)
	     ((Window)bv.getContainerWindow()).LayoutExit();
    }

    private Component focuscomp;
    private int focusnr;
    private boolean requestfocusrunning;


    /**
     * The search is depth-first. A nested container is searched but never chosen itself, and the
     * first traversable leaf wins because the first hit moves focusnr off -1.
     */
    private void findFocus(Container cont) {
	int ncomp = cont.countComponents();
	for (int i = 0; i < ncomp; i++) {
	    Component comp = cont.getComponent(i);
	    if (comp instanceof Container) {
		findFocus((Container)comp);
	    } else if (comp.isFocusTraversable()) {
		// getFocusrequests() was the old runtime's count; an ordinary component's is 0
		if (focusnr < 0) {
		    focusnr = 0;
		    focuscomp = comp;
		}
	    }
	}
    }

    /**
     * While requestfocusrunning is set, re-entrant calls return at once. After the model's own
     * request, focus is passed to the first traversable leaf that findFocus reaches.
     */
    public void requestFocus() {
	if (requestfocusrunning) return;
	requestfocusrunning = true;
	super.requestFocus();
	if (target instanceof Container) {
	    focuscomp = null;
	    focusnr   = -1;
	    findFocus((Container)target);
	    if (focuscomp != null) {
		focuscomp.requestFocus();
	    }
	}
	requestfocusrunning = false;
    }
}
