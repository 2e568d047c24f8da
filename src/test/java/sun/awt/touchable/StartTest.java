/*
 * Runs small AWT programs on the device through DeviceRun and checks the lines they print and the
 * screens the device writes. Each test gives DeviceRun.run an input script (waits, pointer moves
 * and presses, screen captures, close), optional -D options and a main class. Captures go to PNG
 * files in one temp directory shared by the class. rgb reads them back lazily and caches them by
 * name. closing attaches the listener that ends most programs, and its dispose lets Start chain
 * from its frame to its window.
 */
package sun.awt.touchable;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sun.awt.otk.ColorPalette;
import sun.porting.toolkit.DeviceRun;

/**
 * Jobs 1 (start), 2 (painting), 15 (palettes) and 17 (cursors), through the start class on the
 * device stand-in, checked by what the programs print and by the screens the device writes.
 */
class StartTest {

    /**
     * JUnit creates this directory once for the static field, so every test writes into it;
     * capture names must differ across tests, since SCREENS caches images by name only.
     */
    @TempDir
    static Path DIR;

    /**
     * Builds the device command that saves the current screen as NAME.png in DIR; rgb later reads
     * the same file under the same name.
     */
    static String screen(String name) {
        return "screen " + DIR.resolve(name + ".png");
    }

    /**
     * Holds each capture read so far, keyed by its short name, so a file is decoded once however
     * many pixels are checked.
     */
    static final Map<String, BufferedImage> SCREENS = new HashMap<>();

    /**
     * Reads the PNG on first use and keeps it. The alpha byte is masked off so results compare
     * with 0xRRGGBB literals, e.g. an opaque green 0xFF00FF00 gives 0x00FF00.
     */
    static int rgb(String name, int x, int y) throws Exception {
        BufferedImage b = SCREENS.get(name);
        if (b == null)
            SCREENS.put(name, b = ImageIO.read(DIR.resolve(name + ".png").toFile()));
        return b.getRGB(x, y) & 0xFFFFFF;
    }

    /** Prints "closing NAME" and disposes the window when the device asks it to close. */
    static <T extends Window> T closing(T w, String name) {
        // Only windowClosing is handled; dispose then makes AWT post windowClosed, which is what
        // Start's frame listener waits for before showing the second window.
        w.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.out.println("closing " + name);
                w.dispose();
            }
        });
        return w;
    }

    /** A Frame, then (when it closes) a Window, each holding a Panel with a Label, and a Scrollbar. */
    public static class Start {
        /**
         * Null layouts make the given bounds hold. With at 100 the window spans 100..400 by
         * 100..300 and its panel 120..320 by 120..220, so the test finds yellow at 250,200 and no
         * window at 50,50.
         */
        static void show(Window w, String name, Color bg, int at) {
            w.setLayout(null);
            Panel p = new Panel(null);
            p.setBackground(bg);
            p.setBounds(20, 20, 200, 100);
            p.add(new Label(name)).setBounds(10, 10, 150, 30);
            w.add(p);
            w.add(new Scrollbar()).setBounds(250, 20, 20, 100);
            closing(w, name).setBounds(at, at, 300, 200);
            w.setVisible(true);
            System.out.println("shown " + name);
        }

        public static void main(String[] args) {
            Frame f = new Frame("Start");
            f.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    // Runs only after the frame is disposed, so the frame and the window are never
                    // on screen together; the owner Frame is never shown.
                    show(new Window(new Frame()), "window", Color.yellow, 100);
                }
            });
            show(f, "frame", Color.green, 0);
        }
    }

    @Test
    void framePanelAndWindowOpenDrawnAndClose() throws Exception {
        // Each capture is taken after a wait so the window is drawn; the second close ends the run
        // on "closing window".
        List<String> out = DeviceRun.run("closing window", List.of("wait 3000", screen("frame"), "close",
            "wait 2000", screen("window"), "close"), Start.class.getName());
        assertEquals(List.of("shown frame", "closing frame", "shown window", "closing window"), out);
        assertEquals(0x00FF00, rgb("frame", 100, 100));
        assertEquals(0xFFFF00, rgb("window", 250, 200));
        assertEquals(0x000000, rgb("window", 50, 50));
    }

    /** Paints each kind of drawing; a press repaints; the black mark is drawn by the first paint only. */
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
            g.setColor(Color.black);
            // The count rises on every paint, so the square at 400,300 appears only the first
            // time; the test checks p2 shows background there, proving the repaint cleared the
            // area.
            if (++paints == 1)
                g.fillRect(400, 300, 20, 20);
            g.setFont(new Font("Dialog", Font.BOLD, 20));
            g.drawString("Paint", 70, 80);
            int[] px = new int[20 * 20];
            Arrays.fill(px, 0xFFFF00FF);
            // A 20 by 20 opaque magenta image, scan width 20, drawn from pixels rather than from
            // an offscreen buffer.
            g.drawImage(createImage(new MemoryImageSource(20, 20, px, 0, 20)), 130, 60, this);
            Image off = createImage(30, 30);
            Graphics og = off.getGraphics();
            og.setColor(Color.cyan);
            og.fillRect(0, 0, 30, 30);
            og.dispose();
            g.drawImage(off, 160, 60, this);
            // The copy is translated to 200,60 and clipped to 20 by 20, so the 40 by 40 fill stops
            // at x 220 and 225,65 stays background; the clip reads back in the copy's own
            // coordinates as 0,0,20,20.
            Graphics t = g.create();
            t.translate(200, 60);
            t.clipRect(0, 0, 20, 20);
            t.setColor(Color.orange);
            t.fillRect(0, 0, 40, 40);
            Rectangle clip = t.getClipBounds();
            t.dispose();
            // Copies the red rectangle's corner at 10,20 by 300,60, so red lands on 310..330 by
            // 80..100, checked at 315,90.
            g.copyArea(10, 20, 20, 20, 300, 60);
            g.setColor(Color.white);
            // In XOR mode white over red gives 0xFFFFFF ^ 0xFF0000 = 0x00FFFF, the cyan the test
            // expects at 15,25; paint mode is restored before the text metrics are read.
            g.setXORMode(Color.black);
            g.fillRect(10, 20, 10, 10);
            g.setPaintMode();
            FontMetrics fm = g.getFontMetrics();
            System.out.println("paint " + paints + " " + fm.getClass().getSimpleName() + " "
                + (fm.stringWidth("Paint") > 40) + " " + clip.x + "," + clip.y + "," + clip.width + "," + clip.height);
        }

        public static void main(String[] args) {
            Frame f = closing(new Frame("Paint"), "paint");
            Paint c = new Paint();
            c.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    c.repaint();
                }
            });
            f.add(c);
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
        }
    }

    @Test
    void canvasPaintsThroughGfwAndRepaints() throws Exception {
        List<String> out = DeviceRun.run("closing", List.of("wait 3000", screen("p1"), "press 500 400",
            "release 500 400", "wait 1000", screen("p2"), "close"), Paint.class.getName());
        assertEquals(List.of("paint 1 FontMetricsImpl true 0,0,20,20", "paint 2 FontMetricsImpl true 0,0,20,20",
            "closing paint"), out);
        int[][] expect = {
            {30, 10, 0xFF0000}, {40, 40, 0xFF0000}, {70, 30, 0x00FF00}, {155, 35, 0x00FF00},
            {215, 35, 0x0000FF}, {275, 20, 0x0000FF}, {340, 30, 0x0000FF}, {15, 70, 0x0000FF},
            {140, 70, 0xFF00FF}, {175, 75, 0x00FFFF}, {205, 65, 0xFFC800}, {315, 90, 0xFF0000},
            {15, 25, 0x00FFFF}, {410, 310, 0x000000}};
        for (int[] e : expect)
            assertEquals(e[2], rgb("p1", e[0], e[1]), e[0] + "," + e[1]);
        // A corner no drawing touches gives the background colour for the later checks.
        int bg = rgb("p1", 600, 450);
        assertEquals(bg, rgb("p1", 225, 65), "outside the clip");
        assertEquals(bg, rgb("p2", 410, 310), "repaint erased");
        assertEquals(0x00FFFF, rgb("p2", 15, 25));
        // Counts black pixels in the box around "Paint"; more than 50 shows the string was
        // actually drawn.
        int ink = 0;
        for (int x = 70; x < 125; x++)
            for (int y = 62; y < 82; y++)
                ink += rgb("p1", x, y) == 0 ? 1 : 0;
        assertTrue(ink > 50, "the string drawn");
    }

    /** Red, green and blue canvases overlapping, then a yellow one added at the index given. */
    public static class Stacking {
        static Canvas canvas(Color c, int at) {
            Canvas k = new Canvas() {
                public void paint(Graphics g) {
                    g.setColor(c);
                    g.fillRect(0, 0, 100, 100);
                }
            };
            // Each canvas sits at (at, at+20), so the three overlap diagonally by 60 pixels.
            k.setBounds(at, at + 20, 100, 100);
            return k;
        }

        public static void main(String[] args) throws Exception {
            Frame f = closing(new Frame("Stacking"), "stacking");
            f.setLayout(null);
            f.add(canvas(Color.red, 20));
            f.add(canvas(Color.green, 60));
            f.add(canvas(Color.blue, 100));
            f.setBounds(150, 100, 400, 300);
            f.setVisible(true);
            // The wait lets the frame show first, so the yellow canvas is added to a frame already
            // on screen.
            Thread.sleep(1500);
            // AWT draws lower indices on top. With index 1, screen point 280,250 (frame 130,150)
            // lies in yellow and green but not red, and shows yellow; 300,270 lies in green and
            // blue and shows green.
            f.add(canvas(Color.yellow, 40), Integer.parseInt(args[0]));
        }
    }

    @Test
    void aComponentAddedAtAnIndexIsStackedThere() throws Exception {
        DeviceRun.run("closing", List.of("wait 3000", screen("stack"), "close"), Stacking.class.getName(), "1");
        assertEquals(0xFF0000, rgb("stack", 250, 230));
        assertEquals(0xFFFF00, rgb("stack", 280, 250));
        assertEquals(0x00FF00, rgb("stack", 300, 270));
    }

    @Test
    void paletteDefinitionsGiveTheSystemColours() throws Exception {
        Path defs = DIR.resolve("palettes");
        // Each palette is "Palette: NAME", lines of "R G B Key", then "END"; choosing dark makes
        // Screen 0 0 128, so the background reads 0x000080.
        Files.write(defs, List.of("Palette: light", "255 255 255 Screen", "END",
            "Palette: dark", "0 0 128 Screen", "END"));
        List<String> out = DeviceRun.run("closing", List.of("wait 3000", screen("pal"), "close"),
            "-Dsun.awt.palette.definitions=" + defs, "-Dsun.awt.aw.palette=dark", Paint.class.getName());
        assertEquals("closing paint", out.get(out.size() - 1));
        assertEquals(0x000080, rgb("pal", 600, 450));
    }

    /** Three canvases: text cursor, finger print, none (the frame's cursor, set after showing). */
    public static class Cursors {
        public static void main(String[] args) {
            Frame f = closing(new Frame("Cursors"), "cursors");
            // Three equal columns of the 640-wide frame; the pointer at x 100, 300 and 500 lands
            // on one column each.
            f.setLayout(new GridLayout(1, 3));
            Canvas text = new Canvas(), finger = new Canvas();
            f.add(text);
            f.add(finger);
            f.add(new Canvas());
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            text.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            FingerPrint fp = new FingerPrint();
            Toolkit tk = f.getToolkit();
            // The cursor image comes from FingerPrint as an image producer, with its hot spot at
            // the pointer.
            finger.setCursor(tk.createCustomCursor(tk.createImage(fp), fp.getHotSpot(), "finger"));
            // Set after showing; the third canvas has no cursor of its own, so it shows the
            // frame's wait cursor.
            f.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            System.out.println("cursors set");
        }
    }

    @Test
    void componentCursorsBecomeTheDeviceCursor() throws Exception {
        List<String> out = DeviceRun.run("closing", List.of("wait 3000", "move 100 100", "wait 300", screen("c1"),
            "move 300 100", "wait 300", screen("c2"), "move 500 100", "wait 300", screen("c3"), "close"),
            Cursors.class.getName());
        assertEquals(List.of("cursors set", "closing cursors"), out);
        int bg = rgb("c1", 50, 300);
        assertEquals(0xFFFFFF, rgb("c1", 100, 100), "I-beam stem");
        assertEquals(bg, rgb("c1", 96, 100), "beside the stem");
        // Blue pixels are counted inside the box 268..332 by 70..134 around the pointer at
        // 300,100, and separately outside it; any outside fails the test.
        int inside = 0, outside = 0;
        for (int x = 250; x < 350; x++)
            for (int y = 50; y < 150; y++)
                if (rgb("c2", x, y) == 0x0000FF && x >= 268 && x < 332 && y >= 70 && y < 134)
                    inside++;
                else if (rgb("c2", x, y) == 0x0000FF)
                    outside++;
        assertTrue(inside > 200 && outside == 0, "finger print around its hot spot " + inside + " " + outside);
        assertEquals(0xFFFFFF, rgb("c3", 500, 98), "hourglass");
        assertEquals(bg, rgb("c3", 496, 100), "beside the waist");
    }

    // The rules the palette job rests on

    @Test
    void colorPaletteReadsTheNamedPaletteElseTheFirst() throws Exception {
        Path defs = DIR.resolve("defs");
        // The data include a comment line, padded fields and a duplicate Screen key. The test
        // expects the later duplicate to win, an unknown name to fall back to the first palette,
        // and a missing file to give an empty palette.
        Files.write(defs, List.of("# palettes", "Palette: one", "1 2 3 Screen", "END",
            "Palette: two", "  10  20 30   Disabled_Text  ", "40 50 60 Screen", "40 50 61 Screen", "END"));
        ColorPalette two = new ColorPalette("two", defs.toString());
        assertEquals(new Color(10, 20, 30), two.get("Disabled_Text"));
        assertEquals(new Color(40, 50, 61), two.get("Screen"));
        assertEquals(2, two.size());
        assertEquals(new Color(1, 2, 3), new ColorPalette("three", defs.toString()).get("Screen"));
        assertTrue(new ColorPalette("one", DIR.resolve("none").toString()).isEmpty());
    }

    /** A palette class: a Grouping colour and no Highlight. */
    public static class Table extends Hashtable<String, Color> {
        /**
         * Has no Highlight entry, so the test can show highlight colours taking the Grouping
         * value.
         */
        public Table() {
            put("Screen", new Color(0x102030));
            put("Grouping", new Color(0x405060));
            put("Item", new Color(0x708090));
        }
    }

    /** Prints system colours, then "done". */
    public static class Colors {
        public static void main(String[] args) {
            // The test expects, in order, Screen, Grouping, Grouping twice for the highlight
            // colours, then Item twice.
            for (Color c : new Color[] {SystemColor.desktop, SystemColor.menu, SystemColor.textHighlightText,
                                        SystemColor.controlLtHighlight, SystemColor.activeCaption, SystemColor.scrollbar})
                System.out.printf("%06x%n", c.getRGB() & 0xFFFFFF);
            System.out.println("done");
        }
    }

    @Test
    void paletteClassOverridesAndHighlightFallsBackToGrouping() throws Exception {
        // The empty script sends no input; the run ends when the program prints "done".
        List<String> out = DeviceRun.run("done", List.of(), "-Dsun.touchable.paletteClass=" + Table.class.getName(),
            Colors.class.getName());
        assertEquals(List.of("102030", "405060", "405060", "405060", "708090", "708090", "done"), out);
    }
}
