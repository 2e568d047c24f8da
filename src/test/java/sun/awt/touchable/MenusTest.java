package sun.awt.touchable;

import static org.junit.jupiter.api.Assertions.*;
import static sun.porting.toolkit.DeviceRun.print;

import java.awt.*;
import java.awt.event.*;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

import sun.awt.otk.DragMenu;
import sun.awt.otk.View;
import sun.porting.toolkit.DeviceRun;

/** Job 11: menu bar, menus, checkbox items, submenus, long menus, popup menus, the native menu bar. */
class MenusTest {

    /**
     * A frame with a menu bar (File: Open, a checkbox item, a submenu, a separator, Quit; Long:
     * 40 items; Off: disabled) and a button that shows a popup menu (Paste disabled). Listeners
     * print what they get, also a window's move or resize.
     */
    public static class App {
        /**
         * Every item prints "action " plus its command, which defaults to the label, so the tests'
         * expected lists name items by label.
         */
        static void item(Menu m, String label) {
            MenuItem mi = new MenuItem(label);
            mi.addActionListener(e -> print("action " + e.getActionCommand()));
            m.add(mi);
        }

        public static void main(String[] args) {
            Frame f = new Frame("Menus");
            MenuBar bar = new MenuBar();
            Menu file = new Menu("File");
            item(file, "Open");
            CheckboxMenuItem wrap = new CheckboxMenuItem("Wrap");
            // Prints the state read inside the listener next to the reported change, so "true
            // selected" shows the item had already toggled when its event arrived.
            wrap.addItemListener(e -> print("item " + e.getItem() + " " + wrap.getState()
                + (e.getStateChange() == ItemEvent.SELECTED ? " selected" : " deselected")));
            file.add(wrap);
            Menu more = new Menu("More");
            item(more, "About");
            item(more, "Help");
            file.add(more);
            file.addSeparator();
            item(file, "Quit");
            bar.add(file);
            Menu lng = new Menu("Long");
            // Forty items are more than the menu shows at once, so the tests must scroll before
            // picking the later ones.
            for (int i = 0; i < 40; i++)
                item(lng, "Item " + i);
            bar.add(lng);
            Menu off = new Menu("Off");
            item(off, "Never");
            off.setEnabled(false);
            bar.add(off);
            f.setMenuBar(bar);
            f.setLayout(null);
            Button b = new Button("Popup");
            PopupMenu popup = new PopupMenu();
            item(popup, "Cut");
            item(popup, "Copy");
            item(popup, "Paste");
            // Index 2 is Paste, the third item added; a tap on it must print nothing.
            popup.getItem(2).setEnabled(false);
            b.add(popup);
            b.addActionListener(e -> popup.show(b, 20, 20));
            b.setBounds(20, 300, 100, 30);
            f.add(b);
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            print("started");
            // Any window event seen after start adds a "window event" line, which every test's
            // exact list rejects; this is how a menu moving or resizing the frame would show up.
            Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
                if (e instanceof WindowEvent)
                    print("window event " + e.getID());
            }, AWTEvent.COMPONENT_EVENT_MASK);
        }
    }

    /** A frame away from the screen's corner with a menu bar and a choice. */
    public static class Away {
        public static void main(String[] args) {
            Frame f = new Frame("Away");
            MenuBar bar = new MenuBar();
            Menu file = new Menu("File");
            App.item(file, "Open");
            bar.add(file);
            f.setMenuBar(bar);
            f.setLayout(null);
            Choice c = DeviceRun.add(f, new Choice(), "choice", 30, 60, 100, 25);
            c.add("Red");
            c.add("Green");
            c.add("Blue");
            c.addItemListener(e -> print("item " + e.getItem()));
            f.setBounds(200, 150, 300, 200);
            f.setVisible(true);
            print("choice at " + c.getLocationOnScreen());
        }
    }

    static List<String> taps(String... points) {
        // A mutable copy, because callers append more input to the returned list. For example,
        // taps("30 18") gives wait 1500, press 30 18, release 30 18, wait 300.
        List<String> in = new ArrayList<>(List.of("wait 1500"));
        for (String p : points)
            in.addAll(List.of("press " + p, "release " + p, "wait 300"));
        return in;
    }

    /**
     * Screen points of the three menu titles on the bar, as "x y".
     */
    static final String FILE = "30 18", LONG = "95 18", OFF = "160 18";

    @Test
    void menusDropDownAndTheirItemsPostEvents() throws Exception {
        List<String> out = DeviceRun.run("action Copy", taps(
            FILE, "80 58",              // Open
            FILE, "80 94",              // Wrap
            FILE, "400 300",            // outside: closes, nothing picked
            FILE, "80 153",             // the separator: nothing
            FILE, "80 130", "165 150",  // More, then About in the submenu
            OFF,                        // a disabled menu does not open
            LONG, "117 465", "117 200", // scroll down a step, then Item 5
            "70 315", "80 377"),        // the button shows the popup menu: Copy
            App.class.getName());
        // Nothing is printed for the tap outside, the separator, the disabled Off menu or the More
        // title; there is one line for each item actually picked.
        assertEquals(List.of("started", "action Open", "item Wrap true selected", "action About",
            "action Item 5", "action Copy"), out);
    }

    /** The pointer entering and leaving the frame while a menu is shown moves no window. */
    @Test
    void thePointerOverTheFrameWhileAMenuIsShownMovesNothing() throws Exception {
        List<String> in = taps(FILE);
        in.addAll(List.of("move 300 250", "wait 200", "move 80 58", "wait 200", "move 300 250", "wait 200"));
        in.addAll(taps("80 58"));
        assertEquals(List.of("started", "action Open"), DeviceRun.run("action Open", in, App.class.getName()));
    }

    /** The item menu and the drop-down open where the frame is drawn, and taps there pick. */
    @Test
    void popupsOfAFrameAwayFromTheCornerOpenOverIt() throws Exception {
        List<String> out = DeviceRun.run("action Open", taps(
            "260 222", "270 290",   // the choice, then Blue in its item menu
            "230 168", "240 210"),  // File, then Open
            Away.class.getName());
        // The choice sits at the frame's place plus its own offset: 200+30, 150+60.
        assertEquals(List.of("choice at java.awt.Point[x=230,y=210]", "item Blue", "action Open"), out);
    }

    /**
     * A tap on a disabled item posts nothing; a tap on an item near the bottom of a long menu
     * posts that item, though the pointer enters the menu and its press scrolls the menu (the
     * title's tap, at 120, is outside the menu's window).
     */
    @Test
    void disabledItemsPostNothingAndATapPicksTheItemUnderIt() throws Exception {
        List<String> out = DeviceRun.run("action Item", taps("70 315", "80 413", "120 18", "117 396"),
            App.class.getName());
        assertEquals(List.of("started", "action Item 10"), out);
    }

    /** AWT.menus=sysmenu: the items of the native bar are picked by table id (File 120, Open 121...). */
    @Test
    void nativeMenuBarPicksItemsByIdAndTogglesCheckItemsOnce() throws Exception {
        List<String> out = DeviceRun.run("action Item 2", List.of("wait 1500",
            "menu 121", "wait 200", "menu 122", "wait 200", "menu 122", "wait 200",
            "menu 123",   // About, in the submenu
            "menu 120",   // the File menu itself: no item, nothing
            "menu 125",   // the separator: nothing
            "menu 130"),  // Item 2 of Long, past the first ten table slots
            "-DAWT.menus=sysmenu", App.class.getName());
        // Each "menu 122" flips Wrap once, so the two of them give selected, then deselected.
        assertEquals(List.of("started", "action Open", "item Wrap true selected",
            "item Wrap false deselected", "action About", "action Item 2"), out);
    }

    /**
     * A shown menu's pointer rules: the release of the tap that opened it is ignored; a press
     * outside closes it with nothing picked; a release inside picks the item under it, outside
     * nothing.
     */
    @Test
    void pointerRulesOfAShownMenu() {
        List<String> calls = new ArrayList<>();
        // The proxy acts as a shown menu: insideMenu counts a first argument under 100 as inside,
        // getItem finds no item, and only dismiss calls are recorded, with their argument.
        View menu = (View) Proxy.newProxyInstance(View.class.getClassLoader(),
            new Class<?>[] {View.class, DragMenu.class}, (p, m, a) -> {
                switch (m.getName()) {
                case "insideMenu": return (Integer) a[0] < 100;
                case "getItem": return null;
                case "dismiss": calls.add("dismiss " + a[0]); return true;
                default: return null;
                }
            });
        MenuController c = new MenuController();
        // The first event must be reported as handled, with no dismiss.
        assertTrue(c.handleEvent(menu, 66, 0, 0, 50, 5, 1, 0));
        assertEquals(List.of(), calls);
        c.handleEvent(menu, 65, 0, 0, 150, 5, 1, 0);
        c.handleEvent(menu, 65, 0, 0, 50, 5, 1, 0);
        c.handleEvent(menu, 66, 0, 0, 50, 5, 1, 0);
        c.handleEvent(menu, 65, 0, 0, 50, 5, 1, 0);
        c.handleEvent(menu, 66, 0, 0, 150, 5, 1, 0);
        // Exactly three dismisses are expected, in this order, for the six events after the first.
        assertEquals(List.of("dismiss false", "dismiss true", "dismiss false"), calls);
    }
}
