package sun.awt.touchable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static sun.porting.toolkit.DeviceRun.add;
import static sun.porting.toolkit.DeviceRun.print;

import java.awt.*;
import java.awt.event.*;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import sun.awt.AWTAccessor;
import sun.awt.otk.ListModel;
import sun.porting.toolkit.DeviceRun;

/**
 * Jobs 5 and 6: Choice and List, through the start class on the device stand-in.
 */
class ChoiceListTest {

    /**
     * A Choice and three Lists (single, multiple, one row); listeners print what they get, the
     * choice's also the item it holds.
     */
    public static class App {
        public static void main(String[] args) {
            Frame f = new Frame("Lists");
            f.setLayout(null);
            ItemListener item = e -> print(((Component) e.getSource()).getName() + " item "
                + e.getItem() + (e.getStateChange() == ItemEvent.SELECTED ? " selected" : " deselected"));
            ActionListener action = e -> print(((Component) e.getSource()).getName() + " action " + e.getActionCommand());
            Choice c = add(f, new Choice() {
                public void select(String s) { // slow: a listener told too early reads the old item
                    try {
                        // The delay widens the window in which a listener told before super.select
                        // would still print the old item.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    super.select(s);
                }
            }, "choice", 20, 60, 150, 30);
            for (String s : new String[] {"Red", "Green", "Blue", "Black"})
                c.add(s);
            c.addItemListener(e -> print("choice item " + e.getItem() + " holds " + c.getSelectedItem()));
            // hlist shows one row in single mode, which picks the horizontal view; the others are
            // vertical.
            List[] lists = {add(f, new List(4, false), "vlist", 20, 110, 200, 180),
                add(f, new List(4, true), "mlist", 240, 110, 200, 180),
                add(f, new List(1, false), "hlist", 460, 110, 160, 40)};
            for (List l : lists) {
                for (String s : "One Two Three Four Five Six Seven Eight Nine Ten".split(" "))
                    l.add(s);
                l.addItemListener(item);
                l.addActionListener(action);
            }
            // An empty Choice, whose tap in viewsAndEmptyChoice must open nothing.
            add(f, new Choice(), "empty", 20, 320, 150, 30);
            DeviceRun.show(f);
            if (args.length > 0) {
                // the view each list model chose, also after its selection mode changed
                print(view(lists[0]) + " " + view(lists[1]) + " " + view(lists[2]));
                // Changing the selection mode picks the view again: multiple mode gives the
                // vertical view even for one row.
                lists[2].setMultipleMode(true);
                print(view(lists[2]));
                lists[2].setMultipleMode(false);
                print(view(lists[2]));
            }
        }

        static String view(List l) {
            ListModel m = (ListModel) AWTAccessor.getComponentAccessor().getPeer(l);
            return m.getDefaultView().getClass().getSimpleName();
        }
    }

    static java.util.List<String> run(String input, String... args) throws Exception {
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList(App.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // Each run gets a 1000 ms lead wait and ends with "close", and stops at "closing".
        java.util.List<String> out = DeviceRun.run("closing", Arrays.asList(("wait 1000\n" + input + "\nwait 500\nclose").split("\n")),
            cmd.toArray(new String[0]));
        // Drops the output up to and including "started". Without "started", indexOf gives -1 and
        // everything is kept.
        return out.subList(out.indexOf("started") + 1, out.size());
    }

    static final String TAP = "press %d %d\nrelease %d %d\nwait %d\n";
    static final String KEY = "keypress %d\nkeyrelease %d\nwait 300\n";

    static String tap(int x, int y, int ms) {
        return String.format(TAP, x, y, x, y, ms);
    }

    static String keys(int... codes) {
        StringBuilder s = new StringBuilder();
        for (int k : codes)
            s.append(String.format(KEY, k, k));
        return s.toString();
    }

    /** Taps open the menu and pick; keys in the open menu; choiceController's keys on the focused choice. */
    @Test
    void choice() throws Exception {
        // Opens the choice; (60, 75) lies inside its bounds.
        String open = tap(60, 75, 300);
        assertEquals(Arrays.asList("choice item Red holds Red", "choice item Blue holds Blue",
            "choice item Black holds Black", "choice item Red holds Red", "choice item Green holds Green",
            "choice item Red holds Red", "choice item Black holds Black", "closing"),
            run(open + keys(KeyEvent.VK_ENTER) + "wait 300\n"     // the menu opens on the choice's item
                + open + tap(60, 150, 700)                          // pick Blue
                + open + keys(KeyEvent.VK_DOWN, KeyEvent.VK_ENTER) // the menu opens on Blue: Down goes to Black
                + "wait 400\n" + open + tap(400, 420, 700)          // a tap outside closes it, nothing picked
                + keys(KeyEvent.VK_TAB, KeyEvent.VK_UP, KeyEvent.VK_ENTER)     // Up steps to the next item
                + keys(KeyEvent.VK_TAB, KeyEvent.VK_UP, KeyEvent.VK_ENTER)
                + keys(KeyEvent.VK_TAB, KeyEvent.VK_HOME, KeyEvent.VK_ENTER)
                + keys(KeyEvent.VK_TAB, KeyEvent.VK_END, KeyEvent.VK_ENTER)
                + keys(KeyEvent.VK_TAB, KeyEvent.VK_ESCAPE, KeyEvent.VK_ENTER, KeyEvent.VK_ESCAPE)));
    }

    /** Single and multiple selection, a double tap, a press slid off the list, the scrollers' arrows and track. */
    @Test
    void list() throws Exception {
        // A tap with a 0 ms pause and then a tap on the same row form a double tap, posting
        // "action Four".
        assertEquals(Arrays.asList("vlist item 1 selected", "vlist item 3 selected", "vlist item 3 selected",
            "vlist action Four", "vlist item 1 selected", "vlist item 5 selected", "mlist item 0 selected",
            "mlist item 2 selected", "mlist item 0 deselected", "hlist item 1 selected", "hlist item 2 selected",
            "hlist item 1 selected", "hlist item 1 selected", "hlist action Two", "closing"),
            run(tap(60, 172, 600) + tap(60, 252, 600) + tap(60, 252, 0) + tap(60, 252, 600)
                + "press 60 212\ndrag 60 300\ndrag 60 400\nrelease 60 400\nwait 600\n"   // slid off: nothing
                + tap(200, 272, 600) + tap(60, 132, 600)           // down arrow, then the top row is Two
                + tap(200, 225, 600) + tap(60, 132, 600)           // the track: a page of 4 rows, Six
                + tap(280, 132, 600) + tap(280, 212, 600) + tap(280, 132, 600)
                + tap(600, 129, 600) + tap(600, 129, 600) + tap(478, 129, 600)   // hlist's arrows
                + tap(540, 129, 0) + tap(540, 129, 600)));
    }

    /** One row in single mode is the horizontal view, else the vertical one; an empty choice opens nothing. */
    @Test
    void viewsAndEmptyChoice() throws Exception {
        // The argument "views" makes App print the list views. The tap and Enter on the empty
        // choice add no lines.
        assertEquals(Arrays.asList("VertListView VertListView HorizListView", "VertListView", "HorizListView",
            "closing"), run(tap(60, 335, 300) + keys(KeyEvent.VK_ENTER), "views"));
    }

    /** Selection rules of the list model: one selection in single mode, indexes kept across changes, none after a clear. */
    @Test
    void listModelSelection() {
        System.loadLibrary("pswsgs"); // the device's library: ComponentModel binds its natives when loaded
        List l = new List(4, false);
        for (String s : new String[] {"A", "B", "C", "D", "E"})
            l.add(s);
        ListModel m = new ListModel(l, null);
        m.select(1);
        m.select(3);
        // Single mode: selecting 3 drops 1.
        assertEquals("[3] 3", Arrays.toString(m.getSelectedIndexes()) + " " + m.getSelectedItem());
        // Inserting at 0 moves the selection from 3 to 4.
        m.add("X", 0);
        // Removing indexes 0 through 1 (X and A) moves it to 2.
        m.delItems(0, 1);
        assertEquals("[2] 2", Arrays.toString(m.getSelectedIndexes()) + " " + m.getSelectedItem());
        m.delItems(4, 1);
        assertEquals("[] -1", Arrays.toString(m.getSelectedIndexes()) + " " + m.getSelectedItem());
        m.add("F", -1);
        m.add("G", 7);
        m.setMultipleMode(true);
        m.select(0);
        m.select(2);
        // Leaving multiple mode keeps only the lowest selected index: 0 of 0 and 2.
        m.setMultipleMode(false);
        assertEquals("[0] 0", Arrays.toString(m.getSelectedIndexes()) + " " + m.getSelectedItem());
        m.removeAll();
        // After removeAll, new items come in unselected.
        m.add("H", -1);
        assertEquals("[] -1", Arrays.toString(m.getSelectedIndexes()) + " " + m.getSelectedItem());
    }
}
