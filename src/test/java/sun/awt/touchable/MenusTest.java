package sun.awt.touchable;

import java.awt.*;
import java.awt.event.*;

public class MenusTest {

    /**
     * A frame with a menu bar (File: Open, a checkbox item, a submenu, a separator, Quit; Long:
     * 40 items; Off: disabled) and a button that shows a popup menu. Listeners print what they get.
     */
    public static class App {
        static void print(String s) {
            System.out.println(s);
            System.out.flush();
        }

        static MenuItem item(Menu m, MenuItem mi) {
            mi.addActionListener(e -> print("action " + e.getActionCommand()));
            m.add(mi);
            return mi;
        }

        public static void main(String[] args) {
            Frame f = new Frame("Menus");
            MenuBar bar = new MenuBar();
            Menu file = new Menu("File");
            item(file, new MenuItem("Open"));
            CheckboxMenuItem wrap = new CheckboxMenuItem("Wrap");
            wrap.addItemListener(e -> print("item " + e.getItem() + " " + wrap.getState()
                + (e.getStateChange() == ItemEvent.SELECTED ? " selected" : " deselected")));
            file.add(wrap);
            Menu more = new Menu("More");
            item(more, new MenuItem("About"));
            item(more, new MenuItem("Help"));
            file.add(more);
            file.addSeparator();
            item(file, new MenuItem("Quit"));
            bar.add(file);
            Menu lng = new Menu("Long");
            for (int i = 0; i < 40; i++)
                item(lng, new MenuItem("Item " + i));
            bar.add(lng);
            Menu off = new Menu("Off");
            item(off, new MenuItem("Never"));
            off.setEnabled(false);
            bar.add(off);
            f.setMenuBar(bar);
            f.setLayout(null);
            Button b = new Button("Popup");
            PopupMenu popup = new PopupMenu();
            item(popup, new MenuItem("Cut"));
            item(popup, new MenuItem("Copy"));
            b.add(popup);
            b.addActionListener(e -> popup.show(b, 20, 20));
            b.setBounds(20, 300, 100, 30);
            f.add(b);
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            print("started");
        }
    }
}
