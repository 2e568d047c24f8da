/*
 * Shows an AWT menu as its own top-level window, lays out its items in one vertical column, paints
 * them and tracks one highlighted item in pressed_item. recalculateSizes stacks the items into
 * item_bounds. The setBounds family then clamps the window to the screen and turns scrolling on
 * when the column is too tall. Scrolling works through this class's Adjustable methods: a
 * ScrollbarView with two MenuScrollButtons calls setValue, which moves currentScrollPosition and
 * the topVisibleIndex/bottomVisibleIndex window that paintView and locateItem read.
 * setVisible(true) grabs input, starts a MenuThread and joins it, so showing returns only when
 * that thread ends. dismiss either runs the selected item's action or opens a cascaded submenu,
 * and can close parent menus in turn. Item lists that arrive through updateDependent while the
 * menu is showing wait in new_items until the menu hides.
 */
package sun.awt.touchable;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuContainer;
import java.awt.MenuShortcut;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.peer.ComponentPeer;
import java.util.Vector;

import sun.awt.AWTAccessor;
import sun.awt.aw.Window;
import sun.awt.gfW.GraphicsImpl;
import sun.awt.gfW.ScreenImpl;
import sun.awt.otk.BasicView;
import sun.awt.otk.CheckboxMenuItemModel;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.ContainerView;
import sun.awt.otk.DragMenu;
import sun.awt.otk.MenuComponentModel;
import sun.awt.otk.MenuItemModel;
import sun.awt.otk.MenuItemOperations;
import sun.awt.otk.MenuItemOwner;
import sun.awt.otk.MenuModel;
import sun.awt.otk.MenuShowEvent;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.OrderedList;
import sun.awt.otk.Scroll;
import sun.awt.otk.Scrollable;
import sun.awt.otk.SimpleController;
import sun.awt.otk.Subject;
import sun.awt.otk.View;
import sun.awt.otk.ViewEvent;
import sun.porting.graphicssystem.Drawable;
import sun.porting.windowsystem.WindowFactory;

public class MenuView extends BasicView 
            implements DragMenu, Adjustable, Scrollable {    
    /**
     * Frame thickness in pixels; it also sets the inset of item rectangles and the edges of the
     * painting clip.
     */
    static int BORDER = DrawUtils.MENU_BORDER;

    /**
     * Parallel to item_bounds: entry i of each array describes the same item, and pressed_item
     * indexes both, with -1 meaning no selection.
     */
    protected MenuItemOperations[] items = null;
    /**
     * Holds an item list received while the menu is visible; setVisible(false) applies it and
     * clears this field.
     */
    protected OrderedList new_items = null;
    /**
     * Each y is BORDER plus the heights of all earlier items and does not depend on scrolling, so
     * painting and hit tests subtract currentScrollPosition.
     */
    protected Rectangle[] item_bounds = null; // Coordinates are relative to menu_bounds
    /**
     * setBounds stores x and y as 0 here and keeps the screen origin in baseX/baseY; setBoundsMenu
     * stores screen coordinates here instead, and modalShow moves this rectangle to baseX/baseY.
     */
    protected Rectangle menu_bounds = null;
    protected int pressed_item = -1;
    protected int width = 0;
    protected int height = 0;
    /**
     * Set at the end of setVisible; repainting, getItem and updateDependent all check it.
     */
    protected boolean visible;  
	/**
	 * When false, showing the menu clears the selection as well as hiding it.
	 */
	private boolean doEventGrab;
    private ContainerView m_parent; 
    private BasicView OwnerView; 
	private MenuBarView mbarView = null;
	/**
	 * A new thread is created for each show and joined there; hiding the menu stops it.
	 */
	private Thread menuThread;
    /**
     * Screen origin that setBounds records after clamping; locateItem subtracts these values to
     * turn screen points into menu coordinates.
     */
    private int baseX = 0;
    private int baseY = 0;

    /**
     * Uses the parent's bounds as the starting size, or NULL_BOUNDS when there is no parent, and
     * grabs events when shown.
     */
    public MenuView(Model _model, ObjectToolkit _toolkit, ContainerView parent, ColorPolicy colors) {
        this(_model, _toolkit, parent, colors,
			 parent == null ? 
                BasicView.NULL_BOUNDS : ((BasicView)parent).getBounds(),
                true);
    }

    public MenuView(Model _model, ObjectToolkit _toolkit, 
						ContainerView parent, ColorPolicy colors,
             Rectangle bounds, boolean eventgrab) {
        super(_model, _toolkit, parent, colors, bounds, 
			  WindowFactory.TOP_LEVEL_MENU, 0);
        win.setMenu();
		this.m_parent = parent;
		// Copies the rectangle, so later edits to menu_bounds leave the caller's bounds unchanged.
		this.menu_bounds = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
		win.setBackgroundColor(colors.getBackground(null,false/*hoover*/,true/*enable*/,false/*pressed*/));
   		
		this.doEventGrab = eventgrab;
		
		// for scrolling if this view is too long
		addController(Scroll.controller);

        acceptFocus();
        // buttons is null until enableScrolling runs, so this controller claims its two event ids
        // only after scroll buttons exist and the point falls inside one that is showing.
        addController(new SimpleController() {
            public boolean handleEvent(View view,int id,long timestamp,
                                       int modifiers, int x, int y, int clicks, int buttons)
            {
                // Don't lose focus on press/release inside scrollbar buttons
                if (id != 65 && id != 66) {
                    return false;
                }
                view.getBounds(true);
                return MenuView.this.buttons != null &&
                       (MenuView.this.buttons[0].isShowing() &&
                        MenuView.this.buttons[0].inButton(x, y) ||
                        MenuView.this.buttons[1].isShowing() &&
                        MenuView.this.buttons[1].inButton(x, y));
            }
        });

    }

	public void setOwnerView(BasicView owner) {OwnerView = owner;}
	public void setMenuBarView(MenuBarView view) {this.mbarView = view;}
	public BasicView getOwnerView() {return OwnerView;}
	
    /**
     * Finds the owner view if needed, then places the drawing surface at the base coordinates with
     * a positioning style. It grabs input, takes focus, draws and finally makes the surface
     * visible.
     */
    public synchronized void modalShow() 
	{
        Window _win = (Window)getContainerWindow(); 
        int owner_wd = 0; // NULL
        int pos_type = Drawable.MENU_STYLE; 

        // If not already assigned, find OwnerView
        if(( OwnerView == null)) {
            // The owner could be a menubar OR another menu
            MenuComponentModel mcm = (MenuModel)getModel();
            MenuContainer mc = mcm.getTarget().getParent();


            if(( mc instanceof Component )) {
                // This is either a Menubar or another menu
                // Go up through parental chain until the Model is a ComponentModel
                Component comp = (Component)mc;
                ComponentPeer peer = AWTAccessor.getComponentAccessor().getPeer(comp);
                while(( comp != null ) && !( peer instanceof ComponentModel )) {
                    comp = comp.getParent();
                    peer = ( comp != null ) ? AWTAccessor.getComponentAccessor().getPeer(comp) : null;
                }
                if(( peer instanceof ComponentModel )) 
                    OwnerView = (BasicView)((ComponentModel)peer).getDefaultView();
            }
        }

        // owner_wd stays 0 when there is no owner; a ChoiceView owner switches the surface to
        // choice-style placement.
        if( OwnerView != null) {
            owner_wd = ((ScreenImpl)((Window)OwnerView.getContainerWindow()).getDrawingSurface()).getVgiData();
            if(( OwnerView instanceof ChoiceView))
                pos_type = Drawable.CHOICE_STYLE;
        }

        // bounds is the same object as menu_bounds, so setLocation moves menu_bounds itself to the
        // recorded screen origin.
        Rectangle bounds = menu_bounds; 

        bounds.setLocation(baseX,baseY);

        _win.grabInput(2);
        _win.getDrawingSurface().setBoundsWindow(bounds,pos_type,owner_wd);

        requestFocus();
        _win.drawMetafile(true);
        _win.getDrawingSurface().setVisible(true);
    }
    
    public sun.porting.windowsystem.Window getContainerWindow() {
        return super.getContainerWindow();
    }

    /**
     * Finds the item by equals with a linear search; null clears the selection, and an item not in
     * the list leaves the selection as it is.
     */
    public void setSelectedItem(MenuItemOperations item) {    
        if (item == null) {
            setSelectedItem(-1);
        } else {
            for (int i = 0; i < items.length; i++) {
                if (item.equals(items[i])) {
                    setSelectedItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Accepts -1 to clear the selection; other out-of-range indexes are ignored. pressed_item
     * changes even while hidden, but repainting happens only when the menu is visible and the
     * selection changed.
     */
    protected void setSelectedItem(int index) {

        if (index < -1 || index >= items.length) return;

        int old_item = pressed_item;
        pressed_item = index;
 
        if (! visible) return;
        if (old_item == pressed_item) return;

        Graphics g = null;

        // Repaints just the old and new items; the finally block ends the paint session and
        // disposes the Graphics even if painting throws.
        try {

            g = getGraphics();
            ((GraphicsImpl)g).beginPaint();

            if (old_item >= 0) itemChanged(items[old_item],g);
            if (pressed_item >= 0) itemChanged(items[pressed_item],g);

        } finally {
            if( g != null ) {
                ((GraphicsImpl)g).endPaint();
                g.dispose();
            }
        }

        if( scroller == null )return;

		 boolean bigger;

         // Adjust bottom or top visible items if needed
        int val;
        // Scrolls up while the selection sits at or just below topVisibleIndex, or while its top
        // is above the clip. For example, with topVisibleIndex 5 and pressed_item 6, 6 <= 6, so
        // topVisibleIndex becomes 5 and the view moves up by one block. The loop ends once
        // setValue stops changing the position, which happens at the minimum.
        do {
            bigger = false;
            if (pressed_item <= topVisibleIndex + 1) {
                bigger = true;
            } else {
                if (item_bounds[pressed_item].y - currentScrollPosition < getClip().y) {
                    bigger = true;
                }
            }

            if (bigger) {
                topVisibleIndex = Math.max(pressed_item - 1, 0);
                val = currentScrollPosition;
                setValue(currentScrollPosition - getBlockIncrement());
            } else break;
        } while (val != currentScrollPosition);
        // Mirror of the loop above for the bottom edge, stepping down by unit increments until the
        // selected item's bottom fits in the clip or the position stops changing.
        do {
            bigger = false;
            if (pressed_item >= bottomVisibleIndex - 1) {
                bigger = true;
            } else {
                Rectangle bounds = item_bounds[pressed_item];
                Rectangle clip = getClip();
                if (bounds.y + bounds.height - currentScrollPosition > clip.y + clip.height) {
                    bigger = true;
                }
            }

            if (bigger) {
                bottomVisibleIndex = Math.min(pressed_item + 1, items.length - 1);
                val = currentScrollPosition;
                setValue(currentScrollPosition + getUnitIncrement());
                } else break;
        } while (val != currentScrollPosition);
			
        // One more block upward if the selection still sits at or above the top visible index
        // after both loops.
        if (pressed_item <= topVisibleIndex) setValue(currentScrollPosition - getBlockIncrement());
    }

    /**
     * Converts the point into menu coordinates by subtracting the menu_bounds origin before
     * handing it to the scroller.
     */
    public boolean startScrolling(int x, int y, int timestamp) {
        if (scroller == null) return false;
        return scroller.startScrolling(x - menu_bounds.x, y - menu_bounds.y, timestamp);
    }

    public boolean stopScrolling() {
        if (scroller == null) return false;
        return scroller.stopScrolling();
    }

    public boolean keyScrolling(int keyCode) {
        return false;
    }

    /**
     * x and y are screen coordinates; returns null while hidden or when no item lies under the
     * point.
     */
    public MenuItemOperations getItem(int x, int y) {
        if (! visible) return null;
        int index = locateItem(x, y);
        return (index < 0) ? null : items[index];
    }

    public MenuItemOperations getSelectedItem() {
        return (pressed_item < 0) ? null : items[pressed_item];
    }

    public int getSelectedNum()
    {
    	return pressed_item;
    }

    /**
     * Moves the selection index without repainting and without skipping separators; the menu must
     * hold at least one item.
     */
    public MenuItemOperations setFirstItem()
    {
    	pressed_item = 0;
    	return items[0];
    }

    public MenuItemOperations setLastItem()
    {
    	pressed_item = items.length - 1;
    	return items[pressed_item];
    }

    /**
     * Only returns the next non-separator item, wrapping past the end; pressed_item is not changed
     * here. With four items, pressed_item 3 and item 0 a separator, the search wraps to 0, skips
     * it and returns item 1. With no selection and only separators, it returns null once the
     * search runs past the end. With a selection, coming back round to it returns the selected
     * item itself.
     */
    public MenuItemOperations setNextItem()
    {
   		int index = pressed_item + 1;
	   	while (true)
		{
			if (index >= items.length) index = 0;
			if (index == pressed_item) return items[index];//all others are separators
			if (items[index].isSeparator())
			{
				++index;
				if (index >= items.length && pressed_item < 0) return null;
				continue;
			}
			return items[index];
		}
    }

    /**
     * Mirror of setNextItem that searches backward and wraps from index 0 to the last item.
     */
    public MenuItemOperations setPreviousItem()
    {
   		int index = pressed_item - 1;
	   	while (true)
		{
			if (index < 0) index = items.length - 1;
			if (index == pressed_item) return items[index];//all others are separators
			if (items[index].isSeparator())
			{
				--index;
				if (index < 0 && pressed_item < 0) return null;
				continue;
			}
			return items[index];
		}
    }
	
	/**
	 * The caller's choice is not forwarded; dismiss turns the -123 marker into choice 0.
	 */
	public boolean dismissthis(boolean do_actions, int choice, long time_check)
	{
		return dismiss(do_actions, -123, time_check);// -123: dismiss this menu only, the parent menu stays open
	}
    /**
     * Returns true once the menu is hidden, whether by this call or before it, and false when the
     * menu stays open. The false cases are a cascade that just opened or closed, a dismiss that
     * comes too soon after opening, or keepOpen being set.
     */
    public boolean dismiss(boolean do_actions, int choice, long time_check) {
    	boolean isInternalCall = true;
    	if (!isVisible()) return true;//already hidden
		// The marker call hides only this menu; isInternalCall false makes the parent take focus
		// back instead of being dismissed too.
		if (-123 == choice)
		{
			choice = 0;
			isInternalCall = false;
		}
		// parentMenu is set only when this menu's target sits inside another Menu; it is that Menu
		// peer's default view.
		MenuView parentMenu = null;
		if (getModel() instanceof MenuModel)
		{
			MenuComponentModel model = (MenuModel)getModel();
			if (model.getTarget().getParent() instanceof Menu)
			{
				parentMenu = (MenuView)(((MenuModel)AWTAccessor.getMenuComponentAccessor().getPeer((Menu)model.getTarget().getParent()))).getDefaultView();
			}
		}
        if (do_actions) {
            MenuItemOperations item = getSelectedItem();
            if (item != null) {
				// A submenu item opens a cascade instead of firing an action.
				if (item  instanceof MenuModel)
				{
					MenuModel cacMenu = (MenuModel)item;
					MenuView cacView = (MenuView)cacMenu.getDefaultView();

					// Place the cascaded menu next to its menu item
					Component menuCompo = ((ComponentModel)OwnerView.getModel()).getTarget();
					Rectangle menuCompoBounds = menuCompo.getBounds();
					Rectangle myItemBounds = item_bounds[pressed_item];
					// Places the cascade's left edge over this item's arrow segment and its top at
					// the item's vertical middle. For an item at x 2, width 100, with arrow width
					// 20 and menu_bounds.x 0, x is 82.
					int x = menu_bounds.x + myItemBounds.x + myItemBounds.width - DrawUtils.CONTROL_BUTTON_W;
					int y = menu_bounds.y + myItemBounds.y + myItemBounds.height/2;
					if (cacView != null)//menu is already on screen, hide it
					{
						// If the submenu closed less than 500 ms ago, this press is the one that
						// closed it, so it is not reopened and this menu stays up.
						if (time_check - cacView.lastDismiss < 500)
						{
							keepOpen = false;
							return false;
						}
						cacView.dismiss(false, -123, time_check);
					}
					if (cacView == null) cacView = (MenuView)cacMenu.createMenuView(menuCompo);// this menu is not showing on screen yet
					Dimension cacSize = cacView.getSize();
					// If the cascade would run past the owner component's right edge, it flips to
					// the left of this menu, clamped at x 0.
					if (x + cacSize.width > menuCompoBounds.width)//no more space on rightside
					{
						x = Math.max(0, menu_bounds.x + myItemBounds.x - cacSize.width + DrawUtils.CONTROL_BUTTON_W);
					}
					// keepOpen makes the check below return false, so this menu stays visible
					// behind the cascade. showAt calls setVisible(true), which joins the submenu's
					// thread.
					keepOpen = true;
					cacView.setOwnerView(OwnerView);
					cacView.addController(new MenuController());
					cacView.setPosition(x, y);
					cacView.showAt(menuCompoBounds, 0, 0, time_check);
				}
				else if (item.isEnabled()) item.actionOccurred(choice);
            }
        } else {
			// When there is no action to run, a dismiss that arrives within 30 time units of
			// lastOpen is ignored.
			if (time_check - lastOpen < 30)// ignore a dismiss that comes right after opening
			{
				return false;
			}
        }
        if (keepOpen) return false;
        // Recorded for the parent's 500 ms reopen check.
        lastDismiss = time_check;
        setVisible(false);
        // The parent's keepOpen is cleared so it can close. An internal call dismisses the parent
        // too, and that recursion climbs the whole menu chain.
        if (parentMenu != null)
        {
			parentMenu.keepOpen = false;
			if (isInternalCall)
			{
				parentMenu.dismiss(false, 0, time_check);
			}
			else
			{
				parentMenu.requestFocus();				
			}
		}
		return true;       
    }

    public boolean insideMenu(int x, int y) {
        return (visible && menu_bounds.contains(x, y));
    }
    
    /**
     * Timestamps in the units the callers pass as time_check; dismiss compares them against 30 and
     * 500.
     */
    public long lastOpen = 0, lastDismiss = 0;
    
    /**
     * Sizes the menu from the bottom of its last item, positions it at px,py and, when an item is
     * selected, moves the menu up so that item lines up with py. It then shows the menu and
     * scrolls down so the selection ends up near a target depth.
     */
    public void showAt(Rectangle compoBounds, int px, int py, long time_stamp) 
	{
		// An empty menu is not shown; item_bounds must already be filled in by setMenuItems.
		if (item_bounds.length == 0) return;

        Rectangle last_item = item_bounds[item_bounds.length - 1];
        // last_item.y already includes the top border, so adding one BORDER gives the full height:
        // with BORDER 2, y 60 and height 20, the estimate is 82.
        int estimated_height = BORDER + last_item.y + last_item.height;
		setBoundsMenu(px, py, 2*BORDER + last_item.width, estimated_height, compoBounds.getSize());
		Rectangle selBounds = new Rectangle();
        if( pressed_item >= 0 ) {
            selBounds = item_bounds[pressed_item];
            // Moves the menu up by the selected item's offset, so its top sits at py: for py 300
            // and selBounds.y 42, the menu starts at 258 before screen clamping.
            setPosition( px,py - selBounds.y );
        }
		setVisible(true);

        if( scroller != null && scroller.isEnabled() && pressed_item >= 0 ) 
		{
			int avail_space = menu_bounds.height;
			setValue( 0 );

			// Scales py against the component's height to get how deep in the menu the selection
			// should appear. For example, py 300, height 400 and component height 600 give 200.
			// The result is then clamped to keep two button heights clear at each end.
			int limit = (py * avail_space) / compoBounds.height;
            limit = Math.min( avail_space - 2*buttonHeight, limit );
            limit = Math.max( 2*buttonHeight, limit );
            if( (selBounds.y - currentScrollPosition ) > limit ) buttons[0].setEnabled(false);
            // Steps down one unit at a time until the selection's top is within limit. It stops
            // early when a step makes no progress, or when the down button becomes disabled, after
            // one last step.
            while( ( ( selBounds.y - currentScrollPosition ) > limit ) ) {
				bottomVisibleIndex = Math.max( pressed_item + 1, bottomVisibleIndex );
				bottomVisibleIndex = Math.min( bottomVisibleIndex, items.length - 1 );
				int inc = 	getUnitIncrement();
				int cur = currentScrollPosition; 
				setValue( currentScrollPosition + inc );
                if( !buttons[1].isEnabled() ) {
					inc = getUnitIncrement();	
					setValue( currentScrollPosition + inc );
                    break;
                }
				if( currentScrollPosition == cur ) break;
            }
        }

		// Read by dismiss to ignore a dismiss that arrives right after opening.
		lastOpen = time_stamp;
    }    

    public void setVisible(boolean what) {
        // Raises the stacking order on every show request, even when the menu is already visible.
        if (what) this.setStackOrder(0);//on top of others
        
        if (visible == what) return;        

        // Refreshes the scroll buttons' enabled state from the current range before the window
        // appears.
        if (what && scroller != null) {
            scroller.updateEnabled(getMinimum(), getMaximum(), getVisibleAmount());
        }

        super.setVisible(what);
        Model model = getModel();
        // Owners that are MenuItemOwners hear about each real change in visibility through a
        // MenuShowEvent.
        if (model instanceof MenuItemOwner) {
            ((MenuItemOwner)model).postMenuShowEvent(new MenuShowEvent(this, System.currentTimeMillis(), what));
        }
		// Hiding clears the selection. Showing clears it only without event grab, so an item
		// preselected for showAt survives a grabbed show.
		if( !what || !doEventGrab ) {
			pressed_item = -1;
		}

		this.visible = what;
		
        // The calling thread waits in join until the menu thread ends; an interruption is only
        // logged, and the method then goes on.
        if (visible) { 
            win.grabInput(1);

			menuThread = new MenuThread(this);
			try
			{
				menuThread.start();
				Sounds.play(Sounds.SWISH);
				menuThread.join();// wait here until the menu thread finishes
			}
			catch (InterruptedException ex)
			{
				System.err.println("Interrupted -- "+ex);
		        ex.printStackTrace();
			}
        } 
        else {
            ((Window)getContainerWindow()).getDrawingSurface().setVisible(false);
			menuThread.stop();
			keepOpen = false;

			if (mbarView != null) mbarView.unselectMenu();

            if (new_items != null) {
                setMenuItems(new_items);
                new_items = null;
            }
        }
    }
    private boolean keepOpen = false;
        
	@Override
	protected void handleViewEvent(Model model, ViewEvent e) {
        handleAWTEvent(model, e);
    }

	@Override
    protected boolean handleAWTEvent(Model model,
			AWTEvent e)
    {
    	// Changes the mouse event in place, adding the source's screen location so later handlers
    	// see screen coordinates.
    	if (e instanceof MouseEvent)
    	{
			MouseEvent evt = (MouseEvent)e;
			Component source = (Component)evt.getSource();
			Point newOff = source.getLocationOnScreen();
			// convert to screen coordinates
			evt.translatePoint(newOff.x, newOff.y);
		}
 		if (model == null) return false;
        return super.handleAWTEvent(model, e);
    }
    /**
     * Turns the source view's local coordinates into this menu's coordinates by adding the
     * source's bounds origin before passing the event to the superclass.
     */
    protected boolean handleEvent(View source, int id, long timestamp, int modifiers,
               int x, int y, int clicks, int data) {
        Rectangle bounds = (source == this) ?
            menu_bounds : source.getBounds(true);
        return super.handleEvent(this, id, timestamp, modifiers, x + bounds.x, y + bounds.y, clicks, data);
    }
    
    /**
     * A new item list replaces the items right away while the menu is hidden; while it is visible,
     * a Vector list is cloned into new_items for later. A changed item is resized without
     * painting, and an Event moves the menu.
     */
    public void updateDependent(Subject source, Object arg) {
        if (arg instanceof OrderedList) {
            if (visible) {
                if (arg instanceof Vector)
                    new_items = (OrderedList)((Vector)arg).clone();
            } else {
                setMenuItems((OrderedList)arg);
            }
        } else if (arg instanceof MenuItemOperations) {
            itemChanged((MenuItemOperations)arg);
        } else if (arg instanceof Event) {
            // Places the menu at the event offset from its target's screen location; if that
            // lookup throws, the raw event coordinates are used.
            Event evt = (Event)arg;
            try { 
                Point pt = ((Component)evt.target).getLocationOnScreen();
                setPosition(pt.x + evt.x, pt.y + evt.y);
            } catch (Throwable thw) {
                setPosition(evt.x, evt.y);
            }
        } else super.updateDependent(source, arg);
    }

    /**
     * Stays null until enableScrolling first runs; several methods test it to tell whether
     * scrolling was ever set up.
     */
    ScrollbarView scroller = null;
    
    /**
     * Creates the two scroll buttons and the scroller once, starting disabled. Returns true when
     * this call turns scrolling on from the top, and false when scrolling was already on and only
     * bottomVisibleIndex was recomputed.
     */
    protected boolean enableScrolling() {
        if( scroller == null ) {
		    Dimension dim = ScrollButton.minimumSize();
		    int sb_width = menu_bounds.width - 2*BORDER;
		    // buttonHeight includes one BORDER, so item clipping and hit tests keep clear of both
		    // the button and the border.
		    buttonHeight = dim.height + BORDER;
			buttons = new MenuScrollButton[2];
			buttons[0] = new MenuScrollButton(this, Palette.MENU_ARROW_COLORS, AdjustmentEvent.BLOCK_DECREMENT, false,
				BORDER, BORDER, sb_width, dim.height,DrawUtils.UP);
			buttons[1] = new MenuScrollButton(this, Palette.MENU_ARROW_COLORS, AdjustmentEvent.UNIT_INCREMENT, true,
				BORDER, menu_bounds.height - buttonHeight, sb_width, dim.height,DrawUtils.DOWN);
            scroller = new ScrollbarView(this, this, true, buttons);
            buttons[0].setScrollbar(scroller);
            buttons[1].setScrollbar(scroller);
            scroller.setEnabled(false);
        }

        if( !scroller.isEnabled() ) 
		{
            buttons[0].setEnabled(false);
            buttons[1].setEnabled(true);

            currentScrollPosition = 0;
            topVisibleIndex = 0;
            bottomVisibleIndex = 0;
			
			// Finds the last item whose bottom fits above the bottom button. With height 300 and
			// buttonHeight 20 the limit is 280; for 20-pixel items starting at y 2, item 13 ends
			// at 282, so bottomVisibleIndex becomes 12.
			for( ; bottomVisibleIndex < item_bounds.length - 1; ++bottomVisibleIndex) 
			{
				Rectangle bounds = item_bounds[bottomVisibleIndex];
				if( bounds.y + bounds.height > menu_bounds.height - buttonHeight) 
				{
					--bottomVisibleIndex;
					break;
				}
            }
			scroller.setEnabled(true);
            return true;
        }

        
        // Scrolling is already on: shows the top button if the view is scrolled down, then
        // recomputes the last item that fits at the current position.
        if ( currentScrollPosition > 0 ) buttons[0].setShowing(true);
   		for( bottomVisibleIndex = 0; bottomVisibleIndex < item_bounds.length - 1; ++bottomVisibleIndex) 
		{
			Rectangle bounds = item_bounds[bottomVisibleIndex];
			if( bounds.y + bounds.height - currentScrollPosition > menu_bounds.height - buttonHeight) 
			{
				--bottomVisibleIndex;
				break;
			}
		}
        return false;
    }

    /**
     * Hides both buttons and resets the window to the top. 1073741823 as bottomVisibleIndex means
     * no bottom limit: setValue skips bottom tracking for it, and getUnitIncrement returns 0.
     */
    protected boolean disableScrolling() {
        if( scroller != null ) {
            buttons[0].setShowing(false);
            buttons[1].setShowing(false);
            scroller.setEnabled( false );

            topVisibleIndex = 0;
            bottomVisibleIndex = 1073741823;

            return true;
        } 
        return false;
    }

    /**
     * Clamps width to the screen and height to three quarters of it; hitting the cap turns
     * scrolling on. The menu is then shifted to stay on screen, and the clamped origin is stored
     * in baseX/baseY while the view itself is placed at 0,0.
     */
    public void setBounds(int px,int py,int width,int height) {
        boolean do_repaint = false;
        boolean scroll_enabled = false;
        Dimension desktop_bounds =getToolkit().getScreenSize();
        int max_menu_height =  desktop_bounds.height * 3 / 4; 
       	if( width > desktop_bounds.width ) width =  desktop_bounds.width;

        if (height > max_menu_height) {
            height = max_menu_height;
            scroll_enabled = true;
        }
        if (px + width > desktop_bounds.width) px = desktop_bounds.width - width;
        if (py + height > desktop_bounds.height) py = desktop_bounds.height - height;

		// Uses >= so a menu exactly at the cap also moves near the top. On a 600-pixel screen a
		// request of 450 gives no scrolling, but py still becomes 8*BORDER.
		if( height >= max_menu_height) py = 8*BORDER;
       
        if (px < 0) px = 0;
        if (py < 0) py = 0;

        // Remember base coordinates. They are used to check if cursor is positioned on any menu leaf item.
        baseX = px;
        baseY = py;
        // The view's own bounds start at the origin; screen placement is carried by baseX/baseY.
        px = 0;
        py = 0;
		
        int old_height = menu_bounds.height;

        // Write values to menu_bounds
        menu_bounds.x = px;
        menu_bounds.y = py;
        menu_bounds.width = width;
        menu_bounds.height = height;

        // menu_bounds is written before enableScrolling because the bottom button's position is
        // computed from menu_bounds.height.
        super.setBounds(px,py,width,height);

        if (scroll_enabled) {
            do_repaint = enableScrolling();

            // After a height change the bottom button moves to the new bottom edge, one BORDER
            // inside the frame.
            if (old_height != menu_bounds.height) {
                // Check scrollbar buttons for proper positioning
                Rectangle bds = buttons[1].getBounds();
                buttons[1].setBounds(bds.x, menu_bounds.height - bds.height - BORDER, menu_bounds.width-2*BORDER, bds.height);
                do_repaint = true;
            }
        } else if (old_height != menu_bounds.height) {
            do_repaint = disableScrolling();
        }

        // With a scroller, only the scrollbar is repainted here; the items are redrawn by the next
        // setValue or paint.
        if (visible && do_repaint) {
			Graphics g = null;
            try {
                g = getGraphics();
                ((GraphicsImpl)g).beginPaint();
                
                if (scroller == null) {
                    paintView(getModel(), g);
                } else {
                    scroller.updateEnabled(getMinimum(),getMaximum(),getVisibleAmount());
                    scroller.paintScrollbar(g);
                }
            } finally {
                if( g != null ) {
                    ((GraphicsImpl)g).endPaint();
                    g.dispose();
                }
            }
        }
    }

    /**
     * Like setBounds, but the height cap is the space from py to ten pixels above the given
     * desktop's bottom. If that space is under 100, the whole desktop height is allowed and the
     * later shift moves the menu up: with height 600 and py 520, the space is 70, so the cap
     * becomes 600. Unlike setBounds it keeps the clamped origin in menu_bounds and leaves
     * baseX/baseY unchanged.
     */
    public void setBoundsMenu(int px,int py,int width,int height, Dimension desktop_bounds) 
	{
        boolean do_repaint = false;
        boolean scroll_enabled = false;
        int max_menu_height =  (desktop_bounds.height - 10) - py; 
        if (max_menu_height < 100) max_menu_height = desktop_bounds.height;
       	if( width > desktop_bounds.width ) width =  desktop_bounds.width;

        if (height > max_menu_height) {
            height = max_menu_height;
            scroll_enabled = true;
        }
        if (px + width > desktop_bounds.width) px = desktop_bounds.width - width;
        if (py + height > desktop_bounds.height) py = desktop_bounds.height - height;
       
        if (px < 0) px = 0;
        if (py < 0) py = 0;
		
        int old_height = menu_bounds.height;

        // Write values to menu_bounds
        menu_bounds.x = px;
        menu_bounds.y = py;
        menu_bounds.width = width;
        menu_bounds.height = height;

        super.setBounds(px,py,width,height);

        if (scroll_enabled) {
            do_repaint = enableScrolling();

            if (old_height != menu_bounds.height) {
                // Check scrollbar buttons for proper positioning
                Rectangle bds = buttons[1].getBounds();
                buttons[1].setBounds(bds.x, menu_bounds.height - bds.height - BORDER, menu_bounds.width-2*BORDER, bds.height);
                do_repaint = true;
            }
        } else if (old_height != menu_bounds.height) {
            do_repaint = disableScrolling();
        }

        if (visible && do_repaint) {
			Graphics g = null;
            try {
                g = getGraphics();
                ((GraphicsImpl)g).beginPaint();
                
                if (scroller == null) {
                    paintView(getModel(), g);
                } else {
                    scroller.updateEnabled(getMinimum(),getMaximum(),getVisibleAmount());
                    scroller.paintScrollbar(g);
                }
            } finally {
                if( g != null ) {
                    ((GraphicsImpl)g).endPaint();
                    g.dispose();
                }
            }
        }
    }

    /**
     * Keeps the current size and goes through setBounds, so the new position is clamped and
     * recorded as the base origin.
     */
    protected void setPosition(int px,int py) {
        setBounds(px, py, menu_bounds.width, menu_bounds.height);
    }
    
    /**
     * Keeps the recorded screen origin and passes the new size through setBounds for clamping.
     */
    protected void setSize(int width,int height) {
        setBounds(baseX, baseY, width, height);
    }

    
    public Dimension getSize() {
        return new Dimension(menu_bounds.width, menu_bounds.height);
    }
    
    protected int countItems() {
        return (item_bounds == null) ? 0 : (item_bounds.length);        
    }

    /**
     * Maps a screen point to an item index, or -1 when nothing is hit. Points over a showing
     * scroll button are ignored. The scroll offset is added to turn the point into content
     * coordinates: with baseY 100, y 150 and scroll 40, it tests content y 90.
     */
    protected int locateItem(int x, int y) {
        if( countItems() == 0 ) {
			return -1;
        }
        int relx = x - baseX; 
        int rely = y - baseY; 

        // Disregard clicks on scrollbar buttons
        if( buttons != null && buttons[0].isShowing() && rely <= buttonHeight ) return -1;
    
        if( buttons != null && buttons[1].isShowing() && rely >= menu_bounds.height - buttonHeight) return -1;
        rely = rely + currentScrollPosition;
            
        for (int i = 0; i < items.length; i++) {
            if (item_bounds[i].contains(relx, rely)) {
				return i;
            }
        }
        return -1;
    }

    protected void setupClip(Graphics g) {
        Rectangle clip = getClip();
        g.clipRect(clip.x, clip.y, clip.width, clip.height);
    }

    /**
     * The area between the frame and any showing buttons. With height 300, BORDER 2, buttonHeight
     * 20 and both buttons showing, it starts at y 20 and is 260 tall.
     */
    private Rectangle getClip() {
        int clip_y = (buttons != null && buttons[0].isShowing()) ? buttonHeight : BORDER;
        int clip_height = ((buttons != null && buttons[1].isShowing()) ? (menu_bounds.height - buttonHeight) : (menu_bounds.height - BORDER)) - clip_y;
        return new Rectangle(BORDER, clip_y, menu_bounds.width - 2*BORDER, clip_height);
    }
    

    /**
     * Draws the frame and scrollbar, then paints the visible items plus one extra item at each
     * end. The clipped strips above the first and below the last painted item are cleared. With
     * the no-limit bottom sentinel, end becomes the last item.
     */
    protected void paintView(Model model, Graphics g) {
        if (countItems() == 0) return;

        synchronized (this) {

			g.setColor(getColorPolicy().getBackground(null, true, true, false));
    		// BORDER nested one-pixel rectangles, outermost first, that together make a solid
    		// frame.
    		for (int i = 1; i <= BORDER; ++i) {
        		g.drawRect(i-1, i-1, menu_bounds.width - (2*i-1), menu_bounds.height - (2*i-1));
    		}
            if (scroller != null) scroller.paintScrollbar(g);

            setupClip(g);
            Rectangle clip_bounds = g.getClipBounds();

            int start = Math.max(0, topVisibleIndex - 1);
            int end = Math.min(bottomVisibleIndex + 2, items.length) - 1;
 
            int last_y = item_bounds[start].y - currentScrollPosition;

            if (clip_bounds.y < last_y) {
                g.clearRect(clip_bounds.x, clip_bounds.y, clip_bounds.width, last_y - clip_bounds.y);
            }

            for (int i = start; i <= end; i++) {
                paintItem(g, item_bounds[i], i);
            }
            last_y = item_bounds[end].y + item_bounds[end].height - currentScrollPosition;

			if( last_y < clip_bounds.y + clip_bounds.height ) {
				g.clearRect(clip_bounds.x, last_y, clip_bounds.width, clip_bounds.y + clip_bounds.height - last_y);
			}
        }
    }

    /**
     * Shifts the Graphics by the scroll offset so content coordinates land on screen; each branch
     * shifts it back before returning.
     */
    protected void paintItem(Graphics g, Rectangle bounds, int index) {
        g.translate(0,  -currentScrollPosition);

        MenuItemOperations item = items[index];

        boolean hoover = false, enabled = true, pressed = false;
            
        ColorPolicy colors = getColorPolicy();

        if (item.isSeparator()) {
        	g.setColor(colors.getBackground(null, hoover,enabled,pressed));
			g.fillRect(bounds.x, bounds.y,bounds.width,bounds.height);
            // A separator is drawn as a background fill with one foreground line across its
            // vertical middle.
            int midY = bounds.y + (bounds.height >> 1);
            g.setColor(colors.getForeground(null, hoover,enabled,pressed));
            g.drawLine(bounds.x, midY, bounds.x + bounds.width, midY);
            g.translate(0, currentScrollPosition);
        } else {
        	
            String label = item.getLabel();
            Font font = item.getFont();
            enabled = item.isEnabled();
            pressed = (index == pressed_item);
            
            // Labels start after the shared checkbox column, so items line up even when only some
            // items are checkboxes.
            int checkboxOffset = getPrefixWidth();

            DrawUtils.paintRect(g, bounds.x, bounds.y, bounds.width, bounds.height,
                                colors, null, pressed,enabled);

            if (item instanceof CheckboxMenuItemModel) {
                ColorPolicy boxColors = Palette.CHECKBOX_COLORS;
                int cbx = bounds.x+DrawUtils.INTER_ELEM_PAD*2;
                int cby = bounds.y+((bounds.height-DrawUtils.CHECKBOX_SIZE) / 2);
                DrawUtils.paintRect(g, cbx, cby,
                                    DrawUtils.CHECKBOX_SIZE, DrawUtils.CHECKBOX_SIZE,
                                    boxColors, null, pressed,enabled);
                if (((CheckboxMenuItemModel)item).getState()) {
                    g.setColor(boxColors.getForeground(null,pressed,enabled,false));
                    g.translate(cbx,cby);
                    g.fillPolygon(DrawUtils.checkXpoints,DrawUtils.checkYpoints,DrawUtils.checkXpoints.length);
                    g.drawPolygon(DrawUtils.checkXpoints,DrawUtils.checkYpoints,DrawUtils.checkXpoints.length);
                    g.translate(-cbx,-cby);
                }
            }
            DrawUtils.drawLabel(g, bounds.x+checkboxOffset, bounds.y,
                                bounds.width-checkboxOffset, bounds.height,
                                label, font, null, colors, null, pressed, enabled,
                                Label.LEFT);
            // A shortcut is drawn right-aligned over the full item width, into the room that
            // getSuffixWidth reserved.
            if (item instanceof MenuItemModel) {
                MenuShortcut shortcut = ((MenuItemModel)item).getTarget().getShortcut();
                if (shortcut != null) {
                    DrawUtils.drawLabel(g, bounds.x, bounds.y, bounds.width, bounds.height,
                                        shortcut.toString(), font, null, colors, null, pressed, enabled,
                                        Label.RIGHT);
                }
            }
            // A submenu item gets an arrow in its rightmost CONTROL_BUTTON_W pixels, the same
            // segment dismiss uses to place the cascade.
            if (item instanceof MenuModel) {
                Rectangle ac = new Rectangle(bounds);
                int widthArrowSeg = DrawUtils.CONTROL_BUTTON_W;
                ac.x += (ac.width - widthArrowSeg);
                ac.width = widthArrowSeg;
                DrawUtils.paintArrow(g, ac, Palette.MENU_ARROW_COLORS, pressed, enabled, DrawUtils.RIGHT, Label.RIGHT);
            }
            g.translate(0,currentScrollPosition);
        }
    }
    
    protected void fontChanged(Model model, Font font, FontMetrics fM) {
        recalculateSizes();
    }

    /**
     * Replaces the arrays only when the count changes; copyInto and recalculateSizes then
     * overwrite every entry.
     */
    protected void setMenuItems(OrderedList list) {

		if ( (items == null) || (items.length != list.size()) )
		{
        	items = new MenuItemOperations[list.size()];
            item_bounds = new Rectangle[list.size()];
		}
        list.copyInto(items);
        recalculateSizes();

    }

    /**
     * Stacks items from y BORDER, giving separators a fixed height. It then sets every width to
     * the widest label plus the prefix and suffix columns and resizes the menu. With BORDER 2 and
     * two 18-pixel items, the items start at y 2 and 20 and the menu is 40 tall.
     */
    private void recalculateSizes() {
        if (items == null) return;
        int idx;
        Font last_font = null;
        FontMetrics fontMetrics = null;
        int max_width = 0;
        int y = BORDER;

        for (idx = 0; idx < items.length; idx++) {
            if (items[idx].isSeparator()) {
                // A separator's width here is only provisional; the second loop overwrites every
                // width.
                item_bounds[idx] = new Rectangle(BORDER, y, max_width, DrawUtils.MENU_SEP_HEIGHT);
                y += DrawUtils.MENU_SEP_HEIGHT;
            } else {
                Font font = items[idx].getFont();
                if (font != last_font) {
                    fontMetrics = getToolkit().getFontMetrics(font);
                }
                Dimension size = getLabelSize(items[idx], fontMetrics);
                item_bounds[idx] = new Rectangle(BORDER, y, max_width, size.height);

                max_width = Math.max(max_width, size.width);
                y += size.height;
            }
        }
        int menu_width = max_width + (getPrefixWidth() + getSuffixWidth());

        for (idx = 0; idx < items.length; idx++) {
            item_bounds[idx].width = menu_width;
        }
        
        int new_width = menu_width + 2*BORDER;
        int new_height = y + BORDER;

        Dimension oldSize = getSize();
        // When the size changes, the current drawing surface is disposed before setSize runs.
        if( ( new_width != oldSize.width || new_height != oldSize.height ) &&
              win.getDrawingSurface() != null ) {
            win.getDrawingSurface().disposeWindow();
        }
        
        setSize(new_width, new_height);
    }

    /**
     * Without a Graphics, only the layout and size are updated; nothing is painted.
     */
    protected void itemChanged(MenuItemOperations item) {
        itemChanged(item, null);
    }
    
    /**
     * Resizes after a single item changes. A wider label widens every item, while a narrower one
     * leaves the widths as they are. A height change adjusts only this item and the menu height.
     * For menu width 120 and item width 116, a label needing 130 makes the menu 134 wide.
     */
    protected void itemChanged(MenuItemOperations what, Graphics g) {
        if (what.isSeparator() ) return;
        int i;
        for (i = 0; i < items.length; ++i) {
            if (items[i].equals(what)) break;
        }
        if (i >= items.length) return;

        Dimension size = getLabelSize(what, getToolkit().getFontMetrics(what.getFont()));
        int new_width = menu_bounds.width, new_height = menu_bounds.height;
        int extra_width = getPrefixWidth() + getSuffixWidth();

        if (size.width + extra_width > item_bounds[i].width) {
            new_width = menu_bounds.width + size.width + extra_width - item_bounds[i].width;
            for (int j = 0; j < items.length; ++j) item_bounds[j].width = size.width + extra_width;
        }
        if (size.height != item_bounds[i].height) {
            new_height = menu_bounds.height + size.height - item_bounds[i].height;
            item_bounds[i].height = size.height;
        }
        
        // If the size is unchanged, only this item is repainted; otherwise the menu is resized
        // and, when a Graphics is given, the whole view is repainted.
        if( (new_width == menu_bounds.width) && (new_height == menu_bounds.height) ) {
            if( g == null ) return; 
            setupClip(g);			
            paintItem(g, item_bounds[i], i);
        } else {
            setSize(new_width, new_height);
            if( g == null ) return;
            paintView(getModel(), g);
        }
    }

    /**
     * Scroll state read by paintView, locateItem and the increment methods; buttonHeight stays 0
     * until scrolling is first set up.
     */
    int topVisibleIndex = 0;
    int bottomVisibleIndex = 1073741823;  
    int currentScrollPosition = 0;
    int buttonHeight = 0;
    MenuScrollButton[] buttons = null;
            
    public int getOrientation() {return Adjustable.VERTICAL;} 
    
    /**
     * When the top button is showing, the minimum is negative, so the first item at y BORDER lands
     * at buttonHeight, just below the button.
     */
    public int getMinimum() {
        if( buttons != null && buttons[0].isShowing() ) return BORDER - buttonHeight;
        else return 0;
    } 
    
    /**
     * Setting the position to this value minus getVisibleAmount brings the last item's bottom to
     * the lower end of the visible area.
     */
    public int getMaximum() {
        if( countItems() == 0 )return 0;
        Rectangle last_item = item_bounds[item_bounds.length-1];
        
        return last_item.y + last_item.height - buttonHeight + BORDER;
    }
    
    /**
     * Returns how far to scroll down. It is 0 for an empty menu or the no-limit sentinel and jumps
     * to the end near the bottom. Otherwise it brings the next hidden item in at the bottom,
     * keeping the topmost possible visible item and splitting leftover space evenly. For avail_h
     * 200, target y 300 height 20 and r.y 140, the span is 180 and the gap 10.
     */
    public int getUnitIncrement() {
        if( countItems() == 0 )return 0;
        
        if( bottomVisibleIndex > item_bounds.length )return 0;
        
        // Near the end, scroll all the way to the end
        if( bottomVisibleIndex + 2 >= item_bounds.length ) {
            return getMaximum() - getVisibleAmount() - currentScrollPosition;
        }

        int avail_h = menu_bounds.height - 2*buttonHeight;

        // The item after the bottom visible one
        Rectangle target_item = item_bounds[bottomVisibleIndex+1];
           
        // Try to put it at the bottom of the current view for minimal overlap (if possible)
        for (int i = topVisibleIndex; i < bottomVisibleIndex; ++i) {
            Rectangle r = item_bounds[i];

            int gap = (avail_h - (target_item.y + target_item.height - r.y))/2;
            if (gap >= 0) return r.y - buttonHeight - gap - currentScrollPosition;
        }
		// Otherwise center it
		return target_item.y - buttonHeight + (target_item.height - avail_h)/2 - currentScrollPosition;
    }
    
    /**
     * Returns how far to scroll up, which callers subtract from the position. It goes all the way
     * back to the minimum near the top; otherwise the nearest non-separator above the view becomes
     * the new top, with the lowest possible bottom item still fitting.
     */
    public int getBlockIncrement() {
        if( countItems() == 0 )return 0;
		
        // If at the top, scroll back to the top of the menu
        if (topVisibleIndex <= 1) {
			return currentScrollPosition - getMinimum();
        }

        // Try and place the item above the top visible item at the top, if possible
		int bottom, top = topVisibleIndex;
		while( top > 0 ) {
			--top;
			if( !items[top].isSeparator() )break;	
		}

		if( top <= 0 ) {
			return currentScrollPosition - getMinimum();
		} 
		   
        // Otherwise try to put it at the top of the current view for minimal overlap (if possible)
        int avail_h = menu_bounds.height - 2*buttonHeight;
        Rectangle const_item = item_bounds[top];
        for (bottom = bottomVisibleIndex; bottom > topVisibleIndex; --bottom) {
			Rectangle r = item_bounds[bottom];
			
			int gap = (avail_h - (r.y + r.height - const_item.y))/2;
			if (gap >= 0) {
				return currentScrollPosition - (const_item.y - buttonHeight - gap);
			}
        }
		return - (const_item.y - buttonHeight + (const_item.height - avail_h)/2 - currentScrollPosition);
    }
    
    /**
     * Before scroll buttons exist, the whole menu height is visible; each showing button takes
     * buttonHeight from it.
     */
    public int getVisibleAmount() {
        int avail_h = menu_bounds.height;
        if( buttonHeight == 0)return avail_h;
        if( buttons[0].isShowing() ) avail_h = avail_h - buttonHeight;
        if( buttons[1].isShowing() ) avail_h = avail_h - buttonHeight;

        return avail_h;
    }

    /**
     * Clamps the current position again after a button appears or disappears, since the range
     * depends on which buttons are showing.
     */
    protected void buttonVisibilityChange(MenuScrollButton bt) {
        setValue(currentScrollPosition, false);
    }

    public void setValue(int val) {
        setValue( val, false );
    }

    /**
     * Clamps the request to the range from getMinimum to getMaximum minus getVisibleAmount. With
     * min -18, max 500 and visible 260, a request of 300 becomes 240. It then moves the
     * visible-index window. With force it updates only the indexes and does not change the
     * position or paint.
     */
    public void setValue(int req, boolean force) {
        // Adjust to allowable range
        int adj_value = Math.min( Math.max(req,getMinimum()), getMaximum()-getVisibleAmount() );
        int adj_dist = adj_value - currentScrollPosition;

        if ((adj_dist == 0) && !force) return;

        int limit = menu_bounds.height + adj_value;
        if ((buttons != null) && buttons[1].isShowing()) {
            limit -= buttonHeight;
        }      
        
        // Walks bottomVisibleIndex forward or back until the item top crosses the new lower limit.
        if (bottomVisibleIndex != 1073741823) {
            if (adj_dist >= 0) {
                while (bottomVisibleIndex < item_bounds.length - 1) {
                    Rectangle r = item_bounds[bottomVisibleIndex ];

					if( r.y > limit ) {
						--bottomVisibleIndex;
						break;
					}
                    ++bottomVisibleIndex;
                }
            } else {
                while( bottomVisibleIndex > 0 ) {
                    Rectangle r = item_bounds[bottomVisibleIndex];

					if( r.y <= limit ) break;
                    --bottomVisibleIndex;
                }
            }
        }

        
        int top_limit = adj_value;

        // If we're about to scroll, and picking the next top, account for the top button
        if ((buttons != null) && buttons[0].isShowing()) {
            top_limit += buttonHeight;
        }            
        
        // Walks topVisibleIndex to the first item whose top is at or below the new upper limit,
        // which includes the top button when it is showing.
        if (adj_dist > 0) {
            while (topVisibleIndex < item_bounds.length - 1) {
                Rectangle r = item_bounds[topVisibleIndex];
                if (r.y >= top_limit) break;
                ++topVisibleIndex;
            }
        } else {
            while (topVisibleIndex > 0) {
                Rectangle r = item_bounds[topVisibleIndex];
                if (r.y < top_limit) {
                    ++topVisibleIndex;
                    break;
                }
                --topVisibleIndex;
            }
        }
        
        if (force) {
            // Buttons are changing, don't redraw yet
            return;
        }

        currentScrollPosition = adj_value;

        if( scroller != null ) {
            int min = getMinimum();
            // The scroller is given 0 as its minimum while the top item is visible; the position
            // is still held at or above the real minimum.
            if( topVisibleIndex == 0 ) min = 0;
            scroller.updateEnabled(min,getMaximum(),getVisibleAmount());
            currentScrollPosition = Math.max(currentScrollPosition, getMinimum());
        }
            
		if( !visible )return;
    	Graphics g = null;
        try {
            g = getGraphics();
            ((GraphicsImpl)g).beginPaint();
            paintView(getModel(), g);
        } finally {
            if( g != null ) {
                ((GraphicsImpl)g).endPaint();
                g.dispose();
            }
        }
    }

    public int getValue() {
        return currentScrollPosition;
    }

    /**
     * Range, increments and listeners all follow from the layout, so these setters reject every
     * call with a RuntimeException.
     */
    public void setMinimum(int val) {
        throw new RuntimeException("Who is calling this?");
    } 
    public void setMaximum(int val) {
        throw new RuntimeException("Who is calling this?");
    }
    
    public void setUnitIncrement(int val) {
        throw new RuntimeException("Who is calling this?");
    }
    
    public void setBlockIncrement(int val) {
        throw new RuntimeException("Who is calling this?");
    }
    
    public void setVisibleAmount(int val) {
        throw new RuntimeException("Who is calling this?");
    }
    
    public void addAdjustmentListener(AdjustmentListener lis) { 
        throw new RuntimeException("Who is calling this?");
    }
    
    public void removeAdjustmentListener(AdjustmentListener lis) {
        throw new RuntimeException("Who is calling this?");
    }
    
    /**
     * Width comes from the label alone, since shortcuts are placed in the suffix column. Height
     * grows to fit a checkbox with padding, or the shortcut text.
     */
    private Dimension getLabelSize(MenuItemOperations item, FontMetrics metrics) {
        Dimension labelSize = DrawUtils.getTextMinimumSize(item.getLabel(), metrics);

        if (item instanceof MenuItemModel) {
            MenuShortcut shortcut = ((MenuItemModel)item).getTarget().getShortcut();
            if (item instanceof CheckboxMenuItemModel) {
                labelSize.height = Math.max(labelSize.height, DrawUtils.CHECKBOX_SIZE + DrawUtils.INTER_ELEM_PAD*2);
            }
            if (shortcut != null) {
                Dimension shortcutSize = DrawUtils.getTextMinimumSize(shortcut.toString(), metrics);
                labelSize.height = Math.max(labelSize.height, shortcutSize.height);
            }
        }
        return labelSize;
    }

    /**
     * Any single checkbox item reserves the checkbox column for every item.
     */
    private int getPrefixWidth() {
        int prefixWidth = 0;
        
        // Check for any checkboxes, and make room, if needed
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof CheckboxMenuItemModel) {
                prefixWidth = DrawUtils.CHECKBOX_SIZE + 3*DrawUtils.INTER_ELEM_PAD;
                break;
            }
        }
        return prefixWidth;
    }

    /**
     * The widest shortcut text, or the arrow width when any submenu exists, whichever is larger.
     */
    private int getSuffixWidth() {
        Font last_font = null;
        FontMetrics fontMetrics = null;
        int suffixWidth = 0;
        
        // Check for Menu Shortcuts
        // OR for any items requiring etc buttons
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof MenuItemModel) {
                MenuItemModel mim = (MenuItemModel)items[i];
                MenuShortcut shortcut = mim.getTarget().getShortcut();
                if (shortcut != null) {
                    Font font = mim.getFont();
                    if (font != last_font) {
                        fontMetrics = getToolkit().getFontMetrics(font);
                    }
                    suffixWidth = Math.max(suffixWidth, DrawUtils.getTextMinimumSize(shortcut.toString(), fontMetrics).width);
                }
            }

            if (items[i] instanceof MenuModel) {
                suffixWidth =  Math.max(suffixWidth, DrawUtils.CONTROL_BUTTON_W);
            }
        }
        return suffixWidth;
    }

    /**
     * Disposes the drawing surface only when it is not shared with the parent window, then lets
     * the superclass dispose the view.
     */
    public void dispose() 
    {
        if (win != null) {
            sun.porting.windowsystem.Window parent = win.getParent();
			Drawable ds = win.getDrawingSurface();
			
			if ((parent != null) &&
				(parent.getDrawingSurface() == ds))
				ds = null;
			// If we had allocated a separate drawing surface, get rid of it
			if (ds != null) ds.dispose();
        }
        super.dispose();
        
    }
}
