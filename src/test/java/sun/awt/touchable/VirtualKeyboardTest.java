package sun.awt.touchable;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import sun.porting.toolkit.DeviceRun;

public class VirtualKeyboardTest {

    /** A TextField and a Canvas that takes the focus on a press; listeners print, non-ASCII as \\uXXXX. */
    public static class App {
        static void print(String s) {
            StringBuilder b = new StringBuilder();
            s.chars().forEach(c -> b.append(c < 128 ? String.valueOf((char) c) : String.format("\\u%04x", c)));
            System.out.println(b);
        }

        public static void main(String[] args) {
            Frame f = new Frame("VK");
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
                public void mousePressed(MouseEvent e) { c.requestFocus(); }
            });
            f.add(c);
            f.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) { print("closing"); f.dispose(); }
            });
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
        }
    }

    static final int[] FIELD = {100, 55}, CANVAS = {60, 130}, ACTIVATOR = {600, 460}, DONE = {319, 458},
        SHIFT = {54, 406}, CAPS = {134, 406}, BACKSPACE = {433, 238}, LEFT = {526, 406}, ONE = {113, 198},
        Q = {33, 282}, W = {73, 282}, E = {113, 282}, R = {153, 282},
        KA = {434, 202}, DAKUTEN = {73, 242}, A = {474, 202}, KATAKANA = {300, 455}, ROMAJI = {30, 455}, NYUURYOKU = {591, 458};

    static List<String> taps(int[]... at) {
        List<String> in = new ArrayList<>(List.of("wait 1500"));
        for (int[] p : at)
            in.addAll(List.of("press " + p[0] + " " + p[1], "release " + p[0] + " " + p[1], "wait 300"));
        return in;
    }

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
        List<String> out = DeviceRun.run("canvas typed", taps(FIELD, SHIFT, Q, W, CAPS, E, BACKSPACE, R, LEFT, ONE, DONE,
            CANVAS, ACTIVATOR, Q, DONE), "-Dsun.awt.im.ImputMethod=no.Such", App.class.getName());
        assertTrue(out.contains("Class not found while creating InputMethod: no.Such"), out.toString());
        assertEquals("field text abQw1R", last(out, "field text"), out.toString());
        assertEquals("canvas typed q", last(out, "canvas typed"), out.toString());
    }

    /** sun.awt.im.Japanese: the kana set first, dakuten, katakana and back to Romaji (the same set hidden and reset). */
    @Test
    void japaneseKanaKeyboard() throws Exception {
        List<String> in = taps(FIELD, KA, DAKUTEN, KA, KATAKANA, A, ROMAJI, Q, NYUURYOKU);
        List<String> out = DeviceRun.run("field text ab\\u304b\\u304c\\u30a2q", in, "-Dsun.awt.im.Japanese=true", App.class.getName());
        assertEquals("field text ab\\u304b\\u304c\\u30a2q", last(out, "field text"), out.toString());
    }

    /** No virtual keyboard: keys go straight in; the sample input method composes letters and commits
     *  on a space, which it consumes, so the space itself is not typed; a digit it leaves alone. */
    @Test
    void noKeyboardWithSampleInputMethod() throws Exception {
        List<String> in = taps(FIELD);
        for (String c : new String[] {"'h'", "'e'", "'l'", "'l'", "'o'", "32"})
            in.add("keytyped 0 " + c);
        in.addAll(taps(CANVAS));
        in.add("keytyped 0 '1'");
        List<String> out = DeviceRun.run("canvas typed", in, "-Dsun.awt.im.NoVirtualKeyboard=true",
            "-Dsun.awt.im.ImputMethod=default", App.class.getName());
        assertEquals("field text abHLL", last(out, "field text"), out.toString());
        assertEquals("canvas typed 1", last(out, "canvas typed"), out.toString());
    }

    /** Job 16: with sun.awt.touchable.sound=true and no keyboard, presses and key clicks go to the sun.audio
     *  player; silent, they do not, and a key with no window to go to beeps instead. */
    @Test
    void soundsPlayThroughAudioPlayer() throws Exception {
        List<String> in = taps(FIELD);
        in.addAll(List.of("keypress 88 'x'", "keytyped 0 'x'", "keyrelease 88 'x'", "wait 300", "close", "wait 500", "keypress 75"));
        List<String> on = DeviceRun.run("field text abx", in, "-verbose:class", "-Dsun.awt.im.NoVirtualKeyboard=true",
            "-Dsun.awt.touchable.sound=true", App.class.getName());
        assertTrue(on.stream().anyMatch(s -> s.contains("class,load] sun.audio.AudioPlayer ")), on.toString());
        List<String> off = DeviceRun.run("pswsgs: beep", in, "-verbose:class", "-Dsun.awt.im.NoVirtualKeyboard=true",
            App.class.getName());
        assertTrue(off.contains("field text abx") && off.contains("pswsgs: beep"), off.toString());
        assertFalse(off.stream().anyMatch(s -> s.contains("sun.audio.AudioPlayer")), off.toString());
    }
}
