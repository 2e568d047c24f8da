package sun.awt.touchable;

import java.awt.*;
import java.awt.event.*;

public class ScrollbarsTest {

    /** Two Scrollbars and a ScrollPane with a larger child; listeners print what they get. */
    public static class App {
        static void print(String s) {
            System.out.println(s);
            System.out.flush();
        }

        public static void main(String[] args) {
            Frame f = new Frame("Scrollbars");
            f.setLayout(null);
            AdjustmentListener adjust = e -> print(e.getAdjustable() instanceof Component
                ? ((Component) e.getAdjustable()).getName() + " adjust " + e.getAdjustmentType() + " " + e.getValue()
                : "pane adjust " + (e.getAdjustable().getOrientation() == Adjustable.VERTICAL ? "v " : "h ") + e.getValue());
            Scrollbar v = new Scrollbar(Scrollbar.VERTICAL, 0, 10, 0, 100);
            v.setName("vbar");
            v.setBounds(20, 60, 40, 300);
            v.addAdjustmentListener(adjust);
//Z            f.add(v);
            Scrollbar h = new Scrollbar(Scrollbar.HORIZONTAL, 50, 10, 0, 100);
            h.setName("hbar");
            h.setBounds(100, 60, 300, 40);
            h.addAdjustmentListener(adjust);
            f.add(h);
            ScrollPane pane = new ScrollPane();
            pane.setBounds(100, 140, 300, 200);
            Panel child = new Panel(null);
            child.setBackground(Color.yellow);
            child.setSize(600, 400);
//X            child.add(new Label("top left")).setBounds(0, 0, 100, 30);
            child.addComponentListener(new ComponentAdapter() {
                public void componentMoved(ComponentEvent e) {
                    print("child at " + child.getX() + "," + child.getY());
                }
            });
            pane.add(child);
            pane.getHAdjustable().addAdjustmentListener(adjust);
            pane.getVAdjustable().addAdjustmentListener(adjust);
//Y            f.add(pane);
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            print("started");
        }
    }
}
