package sun.awt.touchable;

import java.awt.*;
import java.awt.event.*;

public class ChoiceListTest {

    /** A Choice and three Lists (single, multiple, one row); listeners print what they get. */
    public static class App {
        static <T extends Component> T add(Frame f, T c, String name, int x, int y, int w, int h) {
            c.setName(name);
            c.setBounds(x, y, w, h);
            f.add(c);
            return c;
        }

        public static void main(String[] args) {
            Frame f = new Frame("Lists");
            f.setLayout(null);
            ItemListener item = e -> System.out.println(((Component) e.getSource()).getName() + " item "
                + e.getItem() + (e.getStateChange() == ItemEvent.SELECTED ? " selected" : " deselected"));
            ActionListener action = e -> System.out.println(((Component) e.getSource()).getName()
                + " action " + e.getActionCommand());
            Choice c = add(f, new Choice(), "choice", 20, 60, 150, 30);
            for (String s : new String[] {"Red", "Green", "Blue", "Black"})
                c.add(s);
            c.addItemListener(item);
            List[] lists = {add(f, new List(4, false), "vlist", 20, 110, 200, 180),
                add(f, new List(4, true), "mlist", 240, 110, 200, 180),
                add(f, new List(1, false), "hlist", 460, 110, 160, 40)};
            for (List l : lists) {
                for (String s : new String[] {"One", "Two", "Three", "Four", "Five", "Six"})
                    l.add(s);
                l.addItemListener(item);
                l.addActionListener(action);
            }
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            System.out.println("started");
        }
    }
}
