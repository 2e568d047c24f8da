/*
 * Presents a menu through the system menu bar instead of drawing it, so nearly every layout,
 * paint, selection and scrollbar method here is empty or returns a fixed value. Its real job is in
 * updateDependent, which passes each model change on to the SysMenuBarView linked by
 * setMenuBarView. That bar view creates this view for any menu that has no default view yet, links
 * itself, and then rebuilds or relabels native menu entries from the changes passed on.
 */
package sun.awt.touchable;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.MenuItemOperations;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.OrderedList;
import sun.awt.otk.Subject;
import sun.porting.windowsystem.Window;

public class SysMenuView extends BasicView {
    
    /**
     * Stays null until setMenuBarView runs; until then updateDependent does only the superclass
     * handling.
     */
    private SysMenuBarView mbview = null;
    
    public SysMenuView(Model mod, ObjectToolkit tk, ContainerView parent,
                       ColorPolicy ccolor) {
        this(mod, tk, parent, ccolor, 
             (parent == null) ? BasicView.NULL_BOUNDS :
             ((BasicView)parent).getBounds());
    }

    public SysMenuView(Model mod, ObjectToolkit tk, ContainerView parent,
                       ColorPolicy ccolor, Rectangle r) {
        super(mod, tk, parent, ccolor, r);
    }
    
    public Window getContainerWindow() {
        return super.getContainerWindow();
    }

    public void  setSelectedItem(MenuItemOperations item) {}
    protected void  setSelectedItem(int menu_item) {}
    public MenuItemOperations getItem(int id, int offset_parent) {return null;}
    public MenuItemOperations getSelectedItem() {return null;}
    
    public int      getSelectedNum() {return 1;}
    public boolean insideMenu(int x, int y) {return true;}
                    
    /**
     * The superclass runs first, then the bar view. For a MenuModel source already in its table,
     * the bar view rebuilds that submenu when arg is an OrderedList, or updates one item's label
     * and enabled state when arg is a MenuItemModel.
     */
    public void updateDependent(Subject source, Object arg) {
        super.updateDependent(source, arg);
        if (mbview != null) {
            mbview.updateDependent(source, arg);
        }
    }

    /**
     * A later call replaces the earlier link, so changes go to one bar view only.
     */
    public void setMenuBarView(SysMenuBarView menuv) {
        mbview = menuv;
    }

    public void setBounds(int x, int y, int width, int height) {}
    public void setBoundsMenu(int x, int y, int width, int height, Dimension ess) {}
    /**
     * The 100 by 100 size has no effect here because setBounds in this class is empty.
     */
    protected void setPosition(int x, int y) {
        setBounds(x, y, 100, 100);
    }
    protected void setSize(int width, int height) {}
    /**
     * Since setBounds is empty, this stays the bounds given at construction.
     */
    public Dimension getSize() {
        return new Dimension(getBounds().width, getBounds().height);
    }

    /**
     * One item is reported, and every point maps to index 0.
     */
    protected int   countItems() {return 1;}
    protected int   locateItem(int x, int y) {return 0;}
    protected void  setupClip(Graphics g) {}
    protected void  paintView(Model model, Graphics g) {}
    protected void  paintItem(Graphics g, Rectangle r, int i)  {}
    protected void  fontChanged(Model mod, Font f, FontMetrics fm)  {}

    //Helper methods
    protected void  setMenuItems(OrderedList il) {}
    protected void  itemChanged(MenuItemOperations item) {
        itemChanged(item, null);
    }
    protected void  itemChanged(MenuItemOperations item, Graphics g) {}
        
    // Methods to get and set the state of the underlying scrollbar
    public int getOrientation() {
        // The scrollbar getters are fixed: vertical, range 0 to 10, both increments and the
        // visible amount 1, value 1.
        return Adjustable.VERTICAL;
    }
    public int getMinimum() {
        return 0;
    }
    public int getMaximum() {
        return 10;
    }
    public int getUnitIncrement() {
        return 1;
    }
    public int getBlockIncrement() {
        return 1;
    }
    public int getVisibleAmount() {
        return 1;
    }
    protected void buttonVisibilityChange(MenuScrollButton btn) {
        // Goes through setValue, which is empty here.
        setValue(0, false);
    }
    public void setValue(int value) {
        setValue(value, false);
    }
    public void setValue(int value, boolean adjusting) {}
    public int getValue() {
        return 1;
    }
    public void setMinimum(int minimum) {
        // Each range setter throws RuntimeException every time it is called.
        throw new RuntimeException("Who is calling this?");
    }
    public void setMaximum(int maximum) {
        throw new RuntimeException("Who is calling this?");
    }
    public void setUnitIncrement(int unit) {
        throw new RuntimeException("Who is calling this?");
    }
    public void setBlockIncrement(int block) {
        throw new RuntimeException("Who is calling this?");
    }
    public void setVisibleAmount(int amount) {
        throw new RuntimeException("Who is calling this?");
    }
    
    public void dispose() {
        super.dispose();
    }
    
}
