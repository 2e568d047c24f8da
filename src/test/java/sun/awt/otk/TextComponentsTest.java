package sun.awt.otk;

import static org.junit.jupiter.api.Assertions.*;
import static sun.porting.toolkit.DeviceRun.print;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

import sun.porting.toolkit.DeviceRun;

/**
 * Jobs 9 (TextField) and 10 (TextArea) run through the start class on the device stand-in, with
 * taps and keys from its input file; then the rules of the text panes and their data.
 */
class TextComponentsTest {

    /**
     * Runs App with the virtual keyboard off, on input steps: "tap X Y" and "2tap X Y" (a single
     * or double tap, then a pause so the next tap is no multi-click), "type TEXT" (typed keys),
     * "key CODE" (press and release), "ctrl CODE" (the same with Control held), "-Dname=value"
     * (a flag of the program), or a device line. Returns what it printed until the window closed.
     */
    static List<String> run(String... steps) throws Exception {
        List<String> in = new ArrayList<>(List.of("wait 1500"));
        List<String> program = new ArrayList<>(List.of("-Dsun.awt.im.NoVirtualKeyboard=true"));
        for (String step : steps) {
            if (step.startsWith("-D")) {
                program.add(step);
                continue;
            }
            String[] a = step.split(" ", 2);
            switch (a[0]) {
                case "2tap": in.addAll(List.of("press " + a[1], "release " + a[1]));
                case "tap": in.addAll(List.of("press " + a[1], "release " + a[1], "wait 500")); break;
                case "type": a[1].chars().forEach(c -> in.add("keytyped 0 " + c)); break;
                case "ctrl": in.add("keypress 17");
                case "key": in.addAll(List.of("keypress " + a[1], "keyrelease " + a[1])); break;
                default: in.add(step);
            }
            if (a[0].equals("ctrl"))
                in.add("keyrelease 17");
            in.add("wait 150");
        }
        in.add("close");
        program.add(App.class.getName());
        return DeviceRun.run("closing", in, program.toArray(new String[0]));
    }

    /** Fails unless the lines printed hold the expected ones in this order. */
    static void assertSeen(List<String> out, String... expected) {
        int i = 0;
        for (String line : out)
            if (i < expected.length && line.equals(expected[i]))
                i++;
        assertEquals(expected.length, i, "missing " + (i < expected.length ? expected[i] : "") + " in " + out);
    }

    /** The lines printed for the named component. */
    static List<String> of(List<String> out, String name) {
        return out.stream().filter(l -> l.startsWith(name + " ")).collect(Collectors.toList());
    }

    static final String AREA = "line 0|line 1|line 2|line 3|line 4|line 5|line 6|line 7|line 8|line 9|line 10|"
        + "line 11|line 12|line 13|line 14|line 15|line 16|line 17|line 18|line 19|";

    /** The area's text printed, with the given replacements (old, new, ...) made in it. */
    static String area(String... replace) {
        String s = AREA;
        for (int i = 0; i < replace.length; i += 2)
            s = s.replace(replace[i], replace[i + 1]);
        return "area text " + s;
    }

    /**
     * Job 9: typing at the tapped place, Left, Home (Backspace there deletes nothing), End,
     * Backspace, a double tap selecting the word, copy, paste and cut through the system clipboard,
     * Enter posting the action; a password field typed into.
     */
    @Test
    void textField() throws Exception {
        List<String> out = run("tap 300 55", "type ab", "key 37", "type c", "key 36", "key 8", "type X",
            "key 35", "key 8", "2tap 60 55", "ctrl 67", "key 35", "ctrl 86", "2tap 60 55", "ctrl 88",
            "type Z", "type \n", "tap 300 95", "type pw", "type \n");
        assertSeen(out, "field text helloab", "field text helloacb", "field text Xhelloacb", "field text Xhelloac",
            "field text XhelloacXhelloac", "field text ", "field text Z", "field action Z clipboard XhelloacXhelloac",
            "secret text pw", "secret action pw clipboard XhelloacXhelloac");
        assertFalse(out.contains("pswsgs: beep"), out.toString());
    }

    /**
     * Job 10: typing a new line and joining it again with Backspace, Down past the end of a
     * shorter line, Page Down, Up, Page Up, Page Up and Up at the top (nothing moves), two taps
     * on the scrollbar's down arrow and then one on its track (a page of 4 lines), each before
     * tapping the first line shown.
     */
    @Test
    void textArea() throws Exception {
        List<String> out = run("tap 200 140", "type a\nb", "key 8", "key 8", "key 40", "type c", "key 34",
            "type d", "key 38", "type e", "key 33", "key 33", "key 38", "type f", "tap 400 265", "tap 400 265",
            "tap 200 140", "type g", "tap 400 220", "tap 200 140", "type h");
        assertSeen(out, area("line 0|", "line 0a|b|"), area("line 0|", "line 0a|"),
            area("line 0|line 1|", "line 0a|line 1c|"), area("line 0|line 1|", "line 0a|line 1c|", "line 5|", "line 5d|"),
            area("line 0|line 1|", "line 0a|line 1c|", "line 4|line 5|", "line 4e|line 5d|"),
            area("line 0|line 1|", "line 0af|line 1c|", "line 4|line 5|", "line 4e|line 5d|"),
            area("line 0|line 1|line 2|", "line 0af|line 1c|line 2g|", "line 4|line 5|", "line 4e|line 5d|"),
            area("line 0|line 1|line 2|", "line 0af|line 1c|line 2g|", "line 4|line 5|line 6|", "line 4e|line 5d|line 6h|"));
    }

    /**
     * Refusals and filters of the key controllers: a read-only field refuses typing, Backspace and
     * cut (each with a beep) and posts no action, yet copies; copying an empty selection empties
     * the clipboard; typed control characters are no text; a typed carriage return posts the action.
     */
    @Test
    void fieldKeyRules() throws Exception {
        List<String> out = run("tap 530 55", "type q", "key 8", "type \n", "2tap 470 55", "ctrl 67", "ctrl 88",
            "tap 300 55", "ctrl 86", "type \u0001\u007f", "ctrl 67", "type \r");
        assertEquals(List.of("readonly text fixed"), of(out, "readonly"));
        assertEquals(3, out.stream().filter(l -> l.equals("pswsgs: beep")).count(), out.toString());
        assertEquals(List.of("field text hello", "field text hellofixed", "field action hellofixed clipboard "),
            of(out, "field"));
    }

    /**
     * Line ends in a text area: Home and End on a middle line, Up after typing keeps the column
     * typed to (past the end of the shorter line above), Down on the last line adds a line; in a
     * wrapping area End stops at the end of the wrapped line.
     */
    @Test
    void areaLineRules() throws Exception {
        List<String> out = run("tap 200 176", "key 36", "type H", "key 35", "type E", "key 36", "type 1234567",
            "key 38", "type U", "ctrl 35", "key 40", "type x", "tap 500 140", "type aaaaaa bbbbbb cccccc",
            "ctrl 36", "key 35", "type X");
        assertSeen(out, area("line 1|", "Hline 1E|"), area("line 0|line 1|", "line 0U|1234567Hline 1E|"),
            area("line 0|line 1|", "line 0U|1234567Hline 1E|") + "|x", "wrap text aaaaaaX bbbbbb cccccc");
    }

    /**
     * Line layout of text areas: a tap below the last line of a scrolled area adds the lines down
     * to the tapped one only; "\r\n" ends one line (Down and Home go to the next one); a word
     * wider than a wrapping area's line, typed before a new line, is broken (Down, End and a key
     * on its first piece), with and without random selection.
     */
    @Test
    void areaLineLayout() throws Exception {
        assertSeen(run("tap 200 140", "ctrl 35", "key 8", "tap 200 250", "type Z"), area("line 19|", "line 19|Z"));
        assertSeen(run("-Darea=one\r\ntwo\r\nthree", "tap 200 140", "key 40", "key 36", "type X"),
            "area text one\\r|Xtwo\\r|three");
        for (String random : new String[] {"false", "true"})
            assertSeen(run("-Dsun.awt.otk.noRandomSelectionMode=" + random, "tap 500 140", "type iiiiiiii WWWWWW\n",
                "ctrl 36", "key 40", "key 35", "type Y"), "wrap text iiiiiiii WWWYWWW|");
    }

    /**
     * Text fields (one with an echo character, one read-only) and text areas (one wrapping its
     * lines); each listener prints what it gets, an action also the system clipboard's text.
     */
    public static class App {
        static <T extends TextComponent> T add(Frame f, T c, String name, int x, int y, int w, int h) {
            c.setName(name);
            c.setBounds(x, y, w, h);
            c.addTextListener(e -> print(name + " text " + c.getText().replace("\n", "|").replace("\r", "\\r")));
            if (c instanceof TextField)
                ((TextField) c).addActionListener(e -> {
                    String clip;
                    try {
                        clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
                            .getData(DataFlavor.stringFlavor);
                    } catch (Exception ex) {
                        clip = ex.toString();
                    }
                    print(name + " action " + e.getActionCommand() + " clipboard " + clip);
                });
            f.add(c);
            return c;
        }

        public static void main(String[] args) {
            Frame f = new Frame("Text");
            f.setLayout(null);
            add(f, new TextField("hello"), "field", 20, 40, 400, 30);
            add(f, new TextField(""), "secret", 20, 80, 400, 30).setEchoChar('*');
            add(f, new TextField("fixed"), "readonly", 440, 40, 180, 30).setEditable(false);
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < 20; i++)
                lines.append("line ").append(i).append('\n');
            add(f, new TextArea(System.getProperty("area", lines.toString())), "area", 20, 120, 400, 200);
            add(f, new TextArea("", 4, 10, TextArea.SCROLLBARS_VERTICAL_ONLY), "wrap", 440, 120, 180, 200);
            DeviceRun.show(f);
        }
    }
}
