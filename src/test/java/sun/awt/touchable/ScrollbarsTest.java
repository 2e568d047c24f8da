package sun.awt.touchable;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import sun.awt.otk.AdjustableObject;
import sun.porting.toolkit.DeviceRun;

import static sun.porting.toolkit.DeviceRun.print;

/** Jobs 7 (Scrollbar) and 8 (ScrollPane), run through the start class on the device stand-in. */
public class ScrollbarsTest {

    /** Two Scrollbars and a ScrollPane with a larger child; listeners print what they get. */
    public static class App {
        public static void main(String[] args) {
            Frame f = new Frame("Scrollbars");
            f.setLayout(null);
            // The pane's adjustables are not Components, so they print "pane adjust v|h VALUE"
            // with no type. A Scrollbar prints its name, the AdjustmentEvent type code and the
            // value; "hbar adjust 4 60" is a block increment to 60.
            AdjustmentListener adjust = e -> print(e.getAdjustable() instanceof Component
                ? ((Component) e.getAdjustable()).getName() + " adjust " + e.getAdjustmentType() + " " + e.getValue()
                : "pane adjust " + (e.getAdjustable().getOrientation() == Adjustable.VERTICAL ? "v " : "h ") + e.getValue());
            // Value 0 with visible 10 in 0..100, so values run 0..90 and the up arrow starts
            // disabled.
            Scrollbar v = new Scrollbar(Scrollbar.VERTICAL, 0, 10, 0, 100);
            v.setName("vbar");
            v.setBounds(20, 60, 40, 300);
            v.addAdjustmentListener(adjust);
            f.add(v);
            // Starts mid-range at 50, so both arrows can move it.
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
            child.add(new Label("top left")).setBounds(0, 0, 100, 30);
            child.addComponentListener(new ComponentAdapter() {
                public void componentMoved(ComponentEvent e) {
                    print("child at " + child.getX() + "," + child.getY());
                }
            });
            pane.add(child);
            pane.getHAdjustable().addAdjustmentListener(adjust);
            pane.getVAdjustable().addAdjustmentListener(adjust);
            f.add(pane);
            // Scrollbar.setValue posts no AdjustmentEvent, so pressing Zero prints nothing; only
            // the next paging shows that the bar took 0.
            DeviceRun.add(f, new Button("Zero"), "zero", 450, 60, 100, 40).addActionListener(e -> v.setValue(0));
            DeviceRun.show(f);
        }
    }

    static java.util.List<String> run(String... input) throws Exception {
        java.util.List<String> out = DeviceRun.run("closing", java.util.List.of(input), App.class.getName());
        // The run must end with the window closing; on failure the message holds the whole output.
        assertEquals("closing", out.get(out.size() - 1), String.join("\n", out));
        // the child's moves may come after the next adjustment: its last place is kept, at the end
        java.util.List<String> got = out.stream().filter(s -> s.contains(" adjust ")).collect(Collectors.toList());
        out.stream().filter(s -> s.startsWith("child at")).reduce((a, b) -> b).ifPresent(got::add);
        return got;
    }

    // Screen points: vbar arrows at y 60-96 and 324-360 (x 20-56), hbar arrows at x 100-136 and
    // 364-400 (y 60-96); the pane's scrollbars: vertical at x 362-398, horizontal at y 302-338.

    @Test
    void scrollbarArrowsPagingAndHeldArrow() throws Exception {
        File png = File.createTempFile("first", ".png");
        java.util.List<String> got = run("wait 1500", "screen " + png,
            "press 38 78", "release 38 78", "wait 300",             // up arrow at the minimum: disabled
            "press 38 340", "wait 100", "release 38 340", "wait 300",
            "press 38 340", "wait 1500", "release 38 340", "wait 300",
            "press 300 78", "wait 100", "release 300 78", "wait 300",
            "press 118 78", "wait 100", "release 118 78", "wait 300", "close");
        BufferedImage first = ImageIO.read(png);
        png.delete();
        // The point 600,460 lies outside every component, so it gives the frame's background
        // colour.
        assertNotEquals(first.getRGB(600, 460), first.getRGB(38, 342), "vbar drawn on the first screen");
        assertEquals(first.getRGB(600, 460), first.getRGB(134, 134), "the thumb's mark drawn away from it");
        assertEquals("vbar adjust 1 1", got.get(0));
        // This is the index of the last vbar line. Index 0 is the short press's value 1; entries
        // 1..held are the held arrow's repeats 2, 3, and so on.
        int held = got.lastIndexOf("hbar adjust 4 60") - 1;
        assertTrue(held >= 2, "held arrow repeats: " + got);
        for (int i = 1; i <= held; i++)
            assertEquals("vbar adjust 1 " + (i + 1), got.get(i));
        // The track press right of the thumb pages from 50 to 60, then the left arrow steps back
        // to 59.
        assertEquals(java.util.List.of("hbar adjust 4 60", "hbar adjust 2 59"), got.subList(held + 1, got.size()));
    }

    @Test
    void scrollPaneScrollsTheChild() throws Exception {
        // "child at -1,-147" is the negated scroll position h 1, v 147.
        assertEquals(java.util.List.of("pane adjust v 1", "pane adjust h 1", "pane adjust v 147", "child at -1,-147"),
            run("wait 1500",
                "press 380 158", "release 380 158", "wait 300",         // up arrow at the top: disabled
                "press 380 284", "wait 100", "release 380 284", "wait 300",
                "press 344 320", "wait 100", "release 344 320", "wait 300",
                "press 380 250", "wait 50", "release 380 250", "wait 300", "close"));
    }

    /**
     * Held paging stops once the thumb is under the finger, and at the end of the range; then the
     * bar takes the value the program sets (Zero), and a press just past the thumb pages once.
     */
    @Test
    void heldPagingStops() throws Exception {
        java.util.List<String> got = run("wait 1500",
            "press 38 200", "wait 3000", "release 38 200", "wait 300",
            "press 380 250", "wait 3000", "release 380 250", "wait 300",
            "press 500 80", "release 500 80", "wait 300", "press 38 140", "wait 1000", "release 38 140", "wait 300", "close");
        // The vbar pages from 0 up to 40 and stops there, once the thumb is under the finger at y
        // 200.
        java.util.List<String> want = new ArrayList<>(java.util.List.of("vbar adjust 4 10", "vbar adjust 4 20",
            "vbar adjust 4 30", "vbar adjust 4 40", "pane adjust v 146"));
        // the pane's thumb may already be repainted under the finger when the first page is checked
        String end = got.contains("pane adjust v 237") ? "237" : "146";
        if (end.equals("237"))
            want.add("pane adjust v 237");
        // After Zero, the press at y 140, just below the thumb at 0, pages once to 10. The child's
        // last place follows the pane's final value.
        want.addAll(java.util.List.of("vbar adjust 4 10", "child at 0,-" + end));
        assertEquals(want, got);
    }

    @Test
    void adjustableKeepsItsRangeAndNamesTheStep() {
        AdjustableObject a = new AdjustableObject(Adjustable.VERTICAL, 0, 100, 10);
        a.setBlockIncrement(10);
        java.util.List<String> got = new ArrayList<>();
        // Each set below is named by its distance from the last value: +1 is unit increment (1),
        // +10 block increment (4), -1 unit decrement (2), -10 block decrement (3), anything else
        // track (5). The repeated 0 posts nothing; 500 is held to 90 and -5 to 0.
        a.addAdjustmentListener(e -> got.add(e.getAdjustmentType() + " " + e.getValue()));
        for (int v : new int[] {1, 11, 10, 0, 0, 500, -5})
            a.setValue(v);
        a.setValue(80);
        a.setMaximum(50);
        assertEquals(java.util.List.of("1 1", "4 11", "2 10", "3 0", "5 90", "5 0", "5 80"), got);
        // Lowering the maximum to 50 pulls 80 down to 40, which is 50 less the visible 10, and
        // posts no event.
        assertEquals(40, a.getValue());
    }
}
