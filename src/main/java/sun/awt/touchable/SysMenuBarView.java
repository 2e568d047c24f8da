package sun.awt.touchable;

import java.awt.CheckboxMenuItem;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Rectangle;

import sun.awt.AWTAccessor;
import sun.awt.otk.CheckboxMenuItemModel;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.FrameModel;
import sun.awt.otk.MenuBarModel;
import sun.awt.otk.MenuItemModel;
import sun.awt.otk.MenuModel;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.OrderedList;
import sun.awt.otk.Subject;

/**
 * Mirrors an AWT menu bar into a native system menu bar. Menus and plain items are tracked in
 * actionTable, and the native side sees each by its table id, which is the slot index plus
 * ROOT_MENU_ID.
 */
public class SysMenuBarView extends MenuBarView {

    /**
     * Slot 0 maps to id 120, slot 5 to id 125. Native callbacks pass these ids back, so changing
     * the offset changes every id the native side sees.
     */
    static final int ROOT_MENU_ID = 120;
    /**
     * Zero means no native menu bar is held yet. Both paintView and updateDependent test for this.
     */
    private int nMenubar = 0;

    class TableItem {
        public TableItem() {
            this(-1, null);
        };
        public TableItem(int owner, Object item) {
            menuOwner = owner;
            this.item = item;
        }
        int menuOwner;            // menu, which owns the item(family) or
                                  // item ID for menu itself for root;
                                  // -1 marks a free entry
        Object item;              // MenuModel or MenuItemModel
    }

    // list of system menu/menuitem elements (childs are collected in one list,
    // and the owner field determines the family)
    private TableItem[] actionTable = new TableItem[10];

    /**
     * Runs once, when the class is loaded, before any instance calls into native code.
     */
    private static native int nSysMenuInit();
    
    static {
        nSysMenuInit();            
    }

    public SysMenuBarView(Model mod, ObjectToolkit tk, ContainerView parent,
                          ColorPolicy ccolor, Rectangle r) {
        super(mod, tk, parent, ccolor, r);
        // allocate 10
        for (int i = 0; i < actionTable.length; i++) {
            // Each slot starts free, with menuOwner set to -1, so tableAlloc can reuse it.
            actionTable[i] = new TableItem();
        }
    }

    public void setBounds(int x, int y, int width, int height) {}
    
    void selectMenu(int menu, int item, long timestamp) {}
    void unselectMenu() {}
    void paintMenu() {}
    void resize(int newSize) {}

    /**
     * The first change heard of, while no native menu bar is held, makes it (paintView). Only a
     * MenuModel source that is already in the table is handled.
     */
    public void updateDependent(Subject source, Object arg) {
        if (nMenubar == 0) {
            paintView(getModel(), null);
            return;
        }
        if (source instanceof MenuModel) {
            int mid = tableGetIndex(source);
            if (mid < 0) { // item not in list
                return;
            }
            // clear all added menus, and then add them again
            if (arg instanceof OrderedList) {
                TableItem ti = tableGetItem(mid);
                // remove them from table
                TableItem ti2;
                // tableGetByOwner skips the entry holding the menu itself, so this loop stops once
                // only the menu remains.
                while ((ti2 = tableGetByOwner(ti)) != null) {
                    // remove ti2
                    tableRemoveItem(ti2.item);
                }
                nClearSubMenu(ti.menuOwner);
                addMenuItems((Menu)((MenuModel)ti.item).getTarget(),
                             ti.menuOwner);
                return;    
            } else if (arg instanceof MenuItemModel) {
                // A MenuItemModel argument updates that one native item's label and enabled state
                // in place, keyed by its table id.
                int midm = tableGetIndex(arg);
                if (midm < 0) { // item not in list
                    return;
                }
                // item
                TableItem ti = tableGetItem(midm);
                if (ti == null) {
                    System.out.println("---updateDependent--- error: ti=null"
                                       + ", item id:" + midm + ", arg="+arg);
                    return;
                }
                MenuItemModel mim = (MenuItemModel)arg;
                nUpdateItemInfo(ti.menuOwner, mim.getLabel(), 
                                midm, mim.isEnabled());
                return;
            } else { // unknown?
                System.out.println("---updateDependent--- UNKNOWN ARG :" + arg);
            } // arg instance of    
        }
    }

    /**
     * Recursively inserts the items of m under the native menu parent. A submenu gets a native id
     * that is not a table id, and its children are added under it. Plain items get a table slot
     * whose id is passed to the native side. A checkbox item that is set is toggled on after it is
     * inserted.
     */
    private int addMenuItems(Menu m, int parent) {
        for (int i = 0; i < m.getItemCount(); i++) {
            MenuItem mi = m.getItem(i);
            if (mi instanceof Menu) {
                int id = nNewSubMenu(parent, mi.getLabel(), i, mi.isEnabled());
                addMenuItems((Menu)mi, id); 
            } else {
                // allocate id in table
                int id_table = tableAlloc(parent, AWTAccessor.getMenuComponentAccessor().getPeer(mi));
                nInsertMenuItem(parent, mi.getLabel(), i, id_table, mi.isEnabled());
                if (mi instanceof CheckboxMenuItem) {
                    if ( ((CheckboxMenuItem)mi).getState() == true) {
                        nToggleCheckItem(parent, id_table);
                    } 
                }
            }
        }
        return parent;
    }
    
    protected void paintView(Model model, Graphics g) {
        MenuBarModel menubar = (MenuBarModel) model;
        if (nMenubar == 0) {
            try {
                // The native menu bar is looked up once, from the owning frame's peer data. On
                // failure nothing is painted and the next paint tries again.
                nMenubar = nGetMenuBar(((FrameModel)AWTAccessor.getComponentAccessor().
                                        getPeer((Frame)menubar.getMenuOwner())).getVgiData());
            } catch (Exception e) { 
                System.out.println("\ncan't create System Menu bar !!!  \n"+e.toString());
                return;
            }
        }
        // always update menubar
        // clear menubar !!!
        nClearMenuBar(nMenubar);
        tableClearAll();
        int menuCount = menubar.getMenuCount();
        for (int i = 0; i < menuCount; i++) {
            Menu m = menubar.getMenu(i);
            MenuModel mmodel = (MenuModel) AWTAccessor.getMenuComponentAccessor().getPeer(m);
            // A SysMenuView is created for a menu only once. It forwards model changes back to
            // this bar through updateDependent.
            if (mmodel.getDefaultView() == null) {
                SysMenuView sm = (SysMenuView)
                    mmodel.createMenuView(menubar.getMenuOwner());
                sm.setMenuBarView(this);
            }
            // add record to table
            int id_table = tableAlloc(0, mmodel);
            
            int id = nInsertMenu(nMenubar, m.getLabel(), i, id_table);
            TableItem ti = tableGetItem(id_table);
            ti.menuOwner = id;
            if (m.getItemCount() > 0) {
                addMenuItems(m, id);
            }
        } // for
    } // paintView

    /**
     * Called with a table id. For a checkbox item, the native check is toggled and the model keeps
     * the state before it, since the action toggles the model as well. For other item types the
     * failing cast is caught and ignored, so only the action is delivered.
     */
    private static void processActionEvent(SysMenuBarView menuView, int id) {
        TableItem ti = menuView.tableGetItem(id);
        if (ti == null) {
            System.out.println("--- processActionEvent ----- exception: ti == null");
            return;
        }
        try { ((CheckboxMenuItemModel)ti.item).
                   setState( !nToggleCheckItem(ti.menuOwner, id) );
        } catch (Exception ex) {};            
        try { ((MenuItemModel)ti.item).actionOccurred(0); 
        } catch (Exception ex) {};            
        
    }
    
    private native int    nGetMenuBar(int data);
    private native int    nClearMenuBar(int data);
    private native int    nInsertMenu(int data, String label, int index, int id);
    /**
     * A submenu is inserted as an item with id 0, so it takes no table slot.
     */
    private int nNewSubMenu(int parent, String label, int index, boolean enabled) {
        return nInsertMenuItem(parent, label, index, 0, enabled);   
        
    }
    private native int    nInsertMenuItem(int parent, String label, int index, int id,
                                          boolean enabled);
    private native void   nClearSubMenu(int parent);
    private native void   nUpdateItemInfo(int parent, String label, int id, boolean enabled);
    private static native boolean  nToggleCheckItem(int parent, int id);

    // tk manipulation methods
    private int tableAlloc(int owner, Object it) {
        int i;
        // try to reuse free table entry
        for (i = 0; i < actionTable.length; i++) {
            if (actionTable[i].menuOwner == -1) {
                actionTable[i].menuOwner = owner;
                actionTable[i].item = it;
                return i + ROOT_MENU_ID;
            }
        }
        // no free element can be reused. Allocate new array
        TableItem[] oldTable = actionTable;
        actionTable = new TableItem[oldTable.length + 10];
        System.arraycopy(oldTable, 0, actionTable, 0, oldTable.length);
        // alloc element
        actionTable[i] = new TableItem(owner, it);
        // alloc others
        for (int j = i + 1; j < actionTable.length; j++) {
            actionTable[j] = new TableItem();
        }
        return i + ROOT_MENU_ID;
    }

    private TableItem tableGetItem(int id) {
        id -= ROOT_MENU_ID;
        if (id > actionTable.length) {
            return null;
        } else {
            return actionTable[id];
        }
    }
    
    private int tableGetIndex(Object arg) {
        try {
            for (int i = 0; i < actionTable.length; i++) {
                if (arg.equals(actionTable[i].item)) {
                    return i + ROOT_MENU_ID;
                }
            }
            return -1;
            
        } catch (NullPointerException npe) { return -1; }
    }
    
    // find next item, owned by owner of item in data param
    private TableItem tableGetByOwner(TableItem data) {
        try {
            for (int i = 0; i < actionTable.length; i++) {
                if ((actionTable[i].menuOwner == data.menuOwner) &&
                    (actionTable[i].item!=data.item))
                {
                    return actionTable[i];
                }
            }
        } catch (NullPointerException npe) {}
        return null;
    }

    // free the table entry holding the given item
    private void tableRemoveItem(Object item) {
        try {
            for (int i = 0; i < actionTable.length; i++) {
                if (item.equals(actionTable[i].item)) {
                    // remove it
                    actionTable[i].menuOwner = -1;
                    actionTable[i].item = null;
                    return;
                }
            }
        } catch (NullPointerException npe) {}
    }
    
    private void tableClearAll() {
        try {
            for (int i = 0; i < actionTable.length; i++) {
                actionTable[i].menuOwner = -1;
                actionTable[i].item = null;
            }
        } catch (Exception ex) {}
    }
}
