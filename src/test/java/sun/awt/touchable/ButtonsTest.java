package sun.awt.touchable;

import java.awt.*;
import java.awt.event.*;

/**
 * Jobs 3 and 4: buttons, labels, checkboxes and radio buttons, through the start class on the
 * device stand-in.
 */
class ButtonsTest {

    /** The test program: each listener prints the component's name and what it got. */
    public static class App {
        static void print(String s) {
            System.out.println(s);
            System.out.flush();
        }

        static <T extends Component> T add(Container f, T c, String name, int x, int y, int w, int h) {
            c.setName(name);
            c.setBounds(x, y, w, h);
            f.add(c);
            return c;
        }

        public static void main(String[] args) {
            Frame f = new Frame("Buttons");
            f.setLayout(null);
            ActionListener action = e -> print(((Component) e.getSource()).getName() + " action " + e.getActionCommand());
            ItemListener item = e -> print(((Component) e.getSource()).getName() + " item " + e.getItem()
                + (e.getStateChange() == ItemEvent.SELECTED ? " selected" : " deselected"));
            add(f, new Button("OK"), "ok", 20, 50, 120, 40).addActionListener(action); f.getComponent(0).addKeyListener(new KeyAdapter() { public void keyTyped(KeyEvent e) { print("DBG typed " + (int) e.getKeyChar()); } }); f.getComponent(0).addFocusListener(new FocusAdapter() { public void focusGained(FocusEvent e) { print("DBG focus"); } });
            Button off = add(f, new Button("Off"), "off", 160, 50, 120, 40);
            off.addActionListener(action);
            off.setEnabled(false);
            add(f, new Label("Left", Label.LEFT), "left", 300, 50, 300, 36);
            add(f, new Label("Center", Label.CENTER), "center", 300, 90, 300, 36);
            add(f, new Label("Right", Label.RIGHT), "right", 300, 130, 300, 36);
            add(f, new Checkbox("Bold"), "bold", 20, 200, 160, 40).addItemListener(item);
            CheckboxGroup group = new CheckboxGroup();
            add(f, new Checkbox("Small", group, true), "small", 20, 250, 160, 40).addItemListener(item);
            add(f, new Checkbox("Large", group, false), "large", 200, 250, 160, 40).addItemListener(item);
            Checkbox join = add(f, new Checkbox("Huge"), "huge", 380, 250, 160, 40);
            join.addItemListener(item);
            add(f, new Button("Join"), "join", 20, 300, 120, 40).addActionListener(e -> {
                join.setCheckboxGroup(group);
                print("huge joined");
            });
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            print("started");
        }
    }
}
