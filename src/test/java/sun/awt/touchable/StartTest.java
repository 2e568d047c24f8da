package sun.awt.touchable;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.MemoryImageSource;

public class StartTest {

    /** Two canvases: the left one gets the text cursor once shown, the right one the finger print. */
    public static class Cursors {
        public static void main(String[] args) {
            Frame f = new Frame("Cursors");
            f.setLayout(new GridLayout(1, 2));
            Canvas text = new Canvas(), finger = new Canvas();
            f.add(text);
            f.add(finger);
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            text.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            FingerPrint fp = new FingerPrint();
            finger.setCursor(f.getToolkit().createCustomCursor(f.getToolkit().createImage(fp), fp.getHotSpot(), "finger"));
            System.out.println("cursors " + text.getCursor().getType() + " " + finger.getCursor().getType());
        }
    }

    /** A Frame, then a Window, each holding a Panel with a Label; closing one prints and disposes it. */
    public static class Start {
        static Window show(Window w, String name, Color bg, int at) {
            w.setName(name);
            w.setLayout(null);
            Panel p = new Panel(null);
            p.setBackground(bg);
            p.setBounds(20, 20, 200, 100);
            p.add(new Label(name)).setBounds(10, 10, 150, 30);
            w.add(p);
            w.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.out.println("closing " + name);
                    w.dispose();
                    if (w instanceof Frame)
                        show(new Window(new Frame()), "window", Color.yellow, 100);
                }
            });
            w.setBounds(at, at, 300, 200);
            w.setVisible(true);
            System.out.println("shown " + name);
            return w;
        }

        public static void main(String[] args) {
            if (args.length > 0)
                show(new Window(new Frame()), "window", Color.yellow, 100);
            else
                show(new Frame("Start"), "frame", Color.green, 0);
        }
    }

    /** Paints every kind of drawing on a Canvas; a press repaints it. */
    public static class Paint extends Canvas {
        int paints;

        public void paint(Graphics g) {
            g.setColor(Color.red);
            g.drawLine(10, 10, 60, 10);
            g.fillRect(10, 20, 50, 30);
            g.setColor(Color.green);
            g.drawRect(70, 20, 50, 30);
            g.fillRoundRect(130, 20, 50, 30, 10, 10);
            g.setColor(Color.blue);
            g.fillOval(190, 20, 50, 30);
            g.drawArc(250, 20, 50, 30, 0, 180);
            g.fillArc(310, 20, 50, 30, 0, 90);
            g.fillPolygon(new int[] {10, 60, 10}, new int[] {60, 60, 100}, 3);
            g.setFont(new Font("Dialog", Font.PLAIN, 14));
            FontMetrics fm = g.getFontMetrics();
            g.setColor(Color.black);
            g.drawString("Paint", 70, 60 + fm.getAscent());
            int[] px = new int[20 * 20];
            java.util.Arrays.fill(px, 0xffff00ff);
            g.drawImage(createImage(new MemoryImageSource(20, 20, px, 0, 20)), 130, 60, this);
            Image off = createImage(30, 30);
            Graphics og = off.getGraphics();
            og.setColor(Color.cyan);
            og.fillRect(0, 0, 30, 30);
            og.dispose();
            g.drawImage(off, 160, 60, this);
            Graphics t = g.create();
            t.translate(200, 60);
            t.clipRect(0, 0, 20, 20);
            t.setColor(Color.orange);
            t.fillRect(0, 0, 40, 40);
            t.dispose();
            g.copyArea(10, 20, 20, 20, 300, 60);
            g.setColor(Color.white);
            g.setXORMode(Color.black);
            g.fillRect(10, 20, 20, 10);
            g.setPaintMode();
            System.out.println(fm.getClass().getName() + " " + getFontMetrics(getFont()).getClass().getName());
            System.out.println("paint " + ++paints + " " + fm.stringWidth("Paint") + " " + fm.getHeight()
                + " " + g.getClipBounds());
        }

        public static void main(String[] args) {
            Frame f = new Frame("Paint");
            Paint c = new Paint();
            c.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    c.repaint();
                }
            });
            f.add(c);
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            System.out.println("started");
        }
    }
}
