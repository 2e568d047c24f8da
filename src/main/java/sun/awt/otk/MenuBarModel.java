package sun.awt.otk;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.peer.MenuBarPeer;
import java.util.Vector;

/**
 * Menu Management
 */

public class MenuBarModel extends MenuComponentModel implements MenuBarPeer {
	
	/**
	 * Container the bar is attached to; resizeMenu casts it to Container.
	 */
	Component owner;

	Vector menus = new Vector();

	/**
	 * Height of menubar.
	 */

	int height;

	/*
	 * Object TK implementation
	 */

	public MenuBarModel(MenuBar target, ObjectToolkit tk) {
		super(target, tk);

		int num = target.getMenuCount();
		for (int i = 0; i < num; i++) {
			addMenu(target.getMenu(i));
		}
	}

	/**
	 * Needed before the view can be created should be called before
	 * the menubar is even layed out on its owner.
	 */
	public void setMenuOwner(Component menuOwner) {
		owner = menuOwner;

		Rectangle bounds = owner.getBounds();
		if (getDefaultView() == null) {
			// Font height plus 2 pixels of border
			FontMetrics fm = getFontMetrics();
			// The default view's height is the font height plus 2 pixels of border, e.g. a
			// 13-pixel font gives 15.
			getToolkit().createMenuBarView(this,
						owner,
						new Rectangle(bounds.width,
							fm.getHeight() + 2)
					);
		}
		BasicView view = (BasicView) getDefaultView();
		// The cached height comes from the view, which may differ from the one requested.
		height = view.getBounds().height;
	}

	/**
	 *  Getter for the owner of this menu bar
	 */
	public Component getMenuOwner() {
		return owner;
	}

	public void initComplete() {
		setVisible(true);
	}

	public void setVisible(boolean v) {
		View view = getDefaultView();

		// Hiding with no view throws NullPointerException instead of this exception.
		if (v && view == null)
			throw new RuntimeException("Component has no visualization");

		view.setVisible(v);
	}

	public void setHeight(int h) {
		height = h;
	}

	public int getHeight() {
		return height;
	}

	/** Methods of MenuBarPeer **/

	/**
	 * These should size the menubar to fit in the window container when
	 * things are changed...
	 */

	public void addMenu(Menu m) {
		menus.addElement(m);
		resizeMenu();
	}

	public void delMenu(int index) {
		menus.removeElementAt(index);
		resizeMenu();
	}

	public void addHelpMenu(Menu m) {
	}

	void resizeMenu() {
		BasicView menuView = (BasicView)getDefaultView();
		if (menuView != null) {
			Rectangle r = menuView.getBounds();
			// The owner is laid out again only when the view height no longer matches the cached
			// height.
			int oldHeight = height;

			menuView.setBounds(r.x, r.y, r.width, r.height);
			if (oldHeight != menuView.getBounds().height) {
				// Resize window to fit the menubar
				((Container) owner).doLayout();
			}
			paintMenu(menuView);
		}
	}

	void paintMenu(BasicView menuView) {
		Graphics g = null;

		try {
			// getGraphics gives null without a window; painting errors are dropped, and only a
			// graphics obtained is disposed.
			g = menuView.getGraphics();
			menuView.getBounds();

			menuView.paintView(this, g);
		} catch(Throwable e) {
		} finally {
			if (g != null)
				g.dispose();
		}

	}

	public int getMenuCount() {
		return menus.size();
	}
	
	public Menu getMenu(int i) {
		return (Menu)menus.elementAt(i);
	}

	public FontMetrics getFontMetrics() {
		Font f = getTarget().getFont();
		return getToolkit().getFontMetrics(f);
	}
}
