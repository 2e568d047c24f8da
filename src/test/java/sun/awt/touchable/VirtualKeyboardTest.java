package sun.awt.touchable;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import sun.porting.toolkit.DeviceRun;

/**
 * Each test starts App in a JVM of its own through DeviceRun, feeds it device input lines and
 * checks the lines the program prints.
 */
public class VirtualKeyboardTest {

    /** A TextField, a Canvas that takes the focus on a press and a Choice; listeners print, non-ASCII as \\uXXXX. */
    public static class App {
        static void print(String s) {
            StringBuilder b = new StringBuilder();
            // chars() gives UTF-16 units, so a char outside the BMP prints as two escapes.
            s.chars().forEach(c -> b.append(c < 128 ? String.valueOf((char) c) : String.format("\\u%04x", c)));
            System.out.println(b);
        }

        public static void main(String[] args) {
            Frame f = new Frame("VK");
            // With no layout the bounds set below hold exactly, and the tap points in the tests
            // rely on them with the frame at 0, 0.
            f.setLayout(null);
            TextField t = new TextField("ab");
            t.setBounds(20, 40, 200, 30);
            t.addTextListener(e -> print("field text " + t.getText()));
            f.add(t);
            Canvas c = new Canvas();
            c.setBounds(20, 100, 100, 60);
            c.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent e) { print("canvas typed " + e.getKeyChar()); }
            });
            c.addMouseListener(new MouseAdapter() {
                // A tap focuses the canvas, so the keys typed after it reach keyTyped.
                public void mousePressed(MouseEvent e) { c.requestFocus(); }
            });
            f.add(c);
            Choice ch = new Choice();
            ch.add("Red");
            ch.add("Green");
            ch.setBounds(20, 200, 150, 30);
            ch.addItemListener(e -> print("choice item " + e.getItem()));
            ch.addKeyListener(new KeyAdapter() {}); // input methods, so the activator, serve it
            f.add(ch);
            TextField ro = new TextField("fixed");
            ro.setBounds(250, 40, 150, 30);
            f.add(ro);
            f.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) { print("closing"); f.dispose(); }
            });
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            // This runs after setVisible, so the field turns read-only only once it is shown,
            // which is the case readOnlyFieldGetsNoKeyboard covers.
            ro.setEditable(false);
        }
    }

    /**
     * These are screen points on the 640x480 frame at 0, 0. FIELD (100, 55) lies in the field at
     * 20..220 by 40..70, READ_ONLY in 250..400 and CANVAS (60, 130) in 20..120 by 100..160; the
     * key points fit only the keyboard as it is drawn.
     */
    static final int[] FIELD = {100, 55}, READ_ONLY = {320, 55}, CANVAS = {60, 130}, ACTIVATOR = {600, 460}, DONE = {319, 458},
        SHIFT = {54, 406}, CAPS = {134, 406}, BACKSPACE = {433, 238}, LEFT = {526, 406}, ONE = {113, 198},
        Q = {33, 282}, W = {73, 282}, E = {113, 282}, R = {153, 282},
        KA = {434, 202}, DAKUTEN = {73, 242}, A = {474, 202}, KATAKANA = {300, 455}, ROMAJI = {30, 455}, NYUURYOKU = {591, 458};

    /**
     * Starts with a 1500 ms wait, then gives each point a press and a release on the same spot and
     * a 300 ms wait; taps(FIELD) is wait 1500, press 100 55, release 100 55, wait 300.
     */
    static List<String> taps(int[]... at) {
        List<String> in = new ArrayList<>(List.of("wait 1500"));
        for (int[] p : at)
            in.addAll(List.of("press " + p[0] + " " + p[1], "release " + p[0] + " " + p[1], "wait 300"));
        return in;
    }

    /**
     * Returns the last line with the prefix, or null if there is none, so a missing line fails the
     * assertEquals with null.
     */
    static String last(List<String> out, String prefix) {
        String l = null;
        for (String s : out)
            if (s.startsWith(prefix))
                l = s;
        return l;
    }

    /** Job 14: the keyboard pops up on the field; shift (sticky), caps (toggle), backspace, arrows type into it;
     *  a canvas gets the activator, whose keyboard types into it on Done. A missing input method class is only reported. */
    @Test
    void keyboardTypesIntoFieldAndCanvas() throws Exception {
        // The run stops at the first line starting with "canvas typed", so only one char typed on
        // the canvas is seen. The field goes ab, then Q (shift holds for one key), w, E under
        // caps, which backspace removes, then R; Left puts the 1 before R, giving abQw1R.
        List<String> out = DeviceRun.run("canvas typed", taps(FIELD, SHIFT, Q, W, CAPS, E, BACKSPACE, R, LEFT, ONE, DONE,
            CANVAS, ACTIVATOR, Q, DONE), "-Dsun.awt.im.ImputMethod=no.Such", App.class.getName());
        // An input method class that cannot be found is only reported; the keyboard still types,
        // as the checks below show.
        assertTrue(out.contains("Class not found while creating InputMethod: no.Such"), out.toString());
        assertEquals("field text abQw1R", last(out, "field text"), out.toString());
        assertEquals("canvas typed q", last(out, "canvas typed"), out.toString());
    }

    /** A field made read-only once shown pops no keyboard up on a tap. */
    @Test
    void readOnlyFieldGetsNoKeyboard() throws Exception {
        File png = File.createTempFile("read-only", ".png");
        List<String> in = taps(READ_ONLY);
        in.addAll(List.of("wait 500", "screen " + png, "close"));
        List<String> out = DeviceRun.run("closing", in, App.class.getName());
        BufferedImage b = ImageIO.read(png);
        png.delete();
        // Nothing else lies at (600, 300), so if no keyboard is drawn the pixel at the shift key
        // matches it.
        assertEquals(b.getRGB(600, 300), b.getRGB(SHIFT[0], SHIFT[1]), "no keyboard");
        // A last line of closing shows that the run got through the close input and did not end at
        // the 40-second limit.
        assertEquals("closing", out.get(out.size() - 1), out.toString());
    }

    /** sun.awt.im.Japanese: the kana set first, dakuten, katakana and back to Romaji (the same set hidden and reset). */
    @Test
    void japaneseKanaKeyboard() throws Exception {
        List<String> in = taps(FIELD, KA, DAKUTEN, KA, KATAKANA, A, ROMAJI, Q, NYUURYOKU);
        // The line that ends the run is the expected one, so the run stops once the whole text has
        // come.
        List<String> out = DeviceRun.run("field text ab\\u304b\\u304c\\u30a2q", in, "-Dsun.awt.im.Japanese=true", App.class.getName());
        assertEquals("field text ab\\u304b\\u304c\\u30a2q", last(out, "field text"), out.toString());
    }

    /** No virtual keyboard: keys go straight in; the sample input method composes letters and commits
     *  on a space, which it consumes, so the space itself is not typed; a digit it leaves alone. */
    @Test
    void noKeyboardWithSampleInputMethod() throws Exception {
        List<String> in = taps(FIELD);
        // 32 is a space given as a number. It commits the composition and is consumed, so the text
        // does not end with a space.
        for (String c : new String[] {"'h'", "'e'", "'l'", "'l'", "'o'", "32"})
            in.add("keytyped 0 " + c);
        in.addAll(taps(CANVAS));
        // The digit goes to the canvas unchanged.
        in.add("keytyped 0 '1'");
        List<String> out = DeviceRun.run("canvas typed", in, "-Dsun.awt.im.NoVirtualKeyboard=true",
            "-Dsun.awt.im.ImputMethod=default", App.class.getName());
        assertEquals("field text abHLL", last(out, "field text"), out.toString());
        assertEquals("canvas typed 1", last(out, "canvas typed"), out.toString());
    }

    /** While the sample input method composes, Left and Home only beep: the text is committed where it was typed. */
    @Test
    void caretKeysWaitForTheComposition() throws Exception {
        List<String> in = taps(FIELD);
        // 37 is VK_LEFT and 36 is VK_HOME. Both only beep during a composition, so the space
        // commits HK and then XY where they were typed, giving abHKXY.
        for (String k : new String[] {"keytyped 0 'h'", "keypress 37", "keytyped 0 'k'", "keytyped 0 32",
                "keytyped 0 'x'", "keypress 36", "keytyped 0 'y'", "keytyped 0 32", "wait 300", "close"})
            in.addAll(List.of(k, "wait 150"));
        List<String> out = DeviceRun.run("closing", in, "-Dsun.awt.im.NoVirtualKeyboard=true",
            "-Dsun.awt.im.ImputMethod=default", App.class.getName());
        assertEquals("field text abHKXY", last(out, "field text"), out.toString());
    }

    /** Device keys reach a focused choice, not the activator shown for it, and close reaches the frame. */
    @Test
    void deviceKeysReachChoiceWhileActivatorShows() throws Exception {
        File png = File.createTempFile("activator", ".png");
        List<String> in = taps(CANVAS);
        // 9 is VK_TAB, which moves the focus from the canvas to the choice, the next component
        // added. Then 40 (VK_DOWN) and 10 (VK_ENTER) pick Green.
        in.addAll(List.of("keypress 9", "keyrelease 9", "wait 500", "screen " + png,
            "keypress 40", "keyrelease 40", "wait 500", "keypress 10", "keyrelease 10", "wait 500", "close"));
        List<String> out = DeviceRun.run("closing", in, App.class.getName());
        BufferedImage b = ImageIO.read(png);
        png.delete();
        // The activator point must differ from a free background point, or the activator is not
        // shown.
        assertNotEquals(b.getRGB(600, 400), b.getRGB(ACTIVATOR[0], ACTIVATOR[1]), "the activator shows");
        assertEquals("choice item Green", last(out, "choice item"), out.toString());
        assertEquals("closing", out.get(out.size() - 1), out.toString());
    }

    /** The sample input method's pop-up for a canvas draws the composed text and leaves it the keys; a space
     *  commits to the canvas, and so does the focus going elsewhere, with no error from the hide after it. */
    @Test
    void sampleInputMethodComposesForCanvas() throws Exception {
        File h = File.createTempFile("one-letter", ".png"), hel = File.createTempFile("three-letters", ".png");
        List<String> in = taps(CANVAS);
        in.addAll(List.of("keytyped 0 'h'", "wait 500", "screen " + h, "keytyped 0 'e'", "keytyped 0 'l'", "wait 500",
            "screen " + hel, "keytyped 0 32", "wait 300", "keytyped 0 'k'", "wait 300"));
        in.addAll(taps(FIELD));
        in.add("close");
        List<String> out = DeviceRun.run("closing", in, "-Dsun.awt.im.NoVirtualKeyboard=true",
            "-Dsun.awt.im.ImputMethod=default", App.class.getName());
        BufferedImage a = ImageIO.read(h), b = ImageIO.read(hel);
        h.delete();
        hel.delete();
        // The whole screens must differ between one and three composed letters, which shows the
        // pop-up redraws. Both PNGs must be at least 640x480.
        assertFalse(Arrays.equals(a.getRGB(0, 0, 640, 480, null, 0, 640), b.getRGB(0, 0, 640, 480, null, 0, 640)));
        // The K comes from the focus moving to the field, not from a key.
        assertEquals(List.of("canvas typed H", "canvas typed L", "canvas typed K", "closing"),
            out.subList(out.size() - 4, out.size()));
    }

    /** Job 16: with sun.awt.touchable.sound=true and no keyboard, presses and key clicks go to the sun.audio
     *  player; silent, they do not, and a key with no window to go to beeps instead. */
    @Test
    void soundsPlayThroughAudioPlayer() throws Exception {
        List<String> in = taps(FIELD);
        // 88 is VK_X and 75 is VK_K. After close the frame is disposed, so the K press has no
        // window to go to and beeps.
        in.addAll(List.of("keypress 88 'x'", "keytyped 0 'x'", "keyrelease 88 'x'", "wait 300", "close", "wait 500", "keypress 75"));
        // -verbose:class prints a class,load line for each class loaded; the space after
        // AudioPlayer keeps the check from matching its nested classes.
        List<String> on = DeviceRun.run("field text abx", in, "-verbose:class", "-Dsun.awt.im.NoVirtualKeyboard=true",
            "-Dsun.awt.touchable.sound=true", App.class.getName());
        assertTrue(on.stream().anyMatch(s -> s.contains("class,load] sun.audio.AudioPlayer ")), on.toString());
        // The beep line goes to stderr and is seen only because DeviceRun merges it into the
        // output.
        List<String> off = DeviceRun.run("pswsgs: beep", in, "-verbose:class", "-Dsun.awt.im.NoVirtualKeyboard=true",
            App.class.getName());
        assertTrue(off.contains("field text abx") && off.contains("pswsgs: beep"), off.toString());
        assertFalse(off.stream().anyMatch(s -> s.contains("sun.audio.AudioPlayer")), off.toString());
    }
}
