/*
 * Drives a frame with a modal dialog, a non-modal dialog and a file dialog through DeviceRun, and
 * compares what the listeners print with the expected lists. input turns tap points and pauses
 * into device lines, run starts App and keeps only the listener lines, and files lays out a
 * temporary tree for the file dialog tests. One test checks FileList directly.
 */
package sun.awt.otk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sun.porting.toolkit.DeviceRun;

/** Jobs 12 and 13: dialogs and file dialogs, run on the device stand-in. */
public class DialogTest {

    /**
     * Each value is an "X Y" point for tap; A, CLOSE and DISPOSE serve both dialogs because dialog
     * gives them the same bounds and layout.
     */
    static final String MODAL = "185 22", MODELESS = "327 22", OPEN = "463 22", A = "228 177",
        CLOSE = "349 177", DISPOSE = "300 218", OK = "117 383", CANCEL = "336 383";

    /** A tap at "X Y", then a pause of ms. */
    static List<String> tap(String at, int ms) {
        return List.of("press " + at, "release " + at, "wait " + ms);
    }

    /**
     * A String must be followed by its Integer pause, which the loop consumes by advancing i; any
     * other step is cast to a ready list of lines, as dbl is.
     */
    static List<String> input(Object... steps) {
        List<String> in = new ArrayList<>(List.of("wait 1500"));
        for (int i = 0; i < steps.length; i++)
            if (steps[i] instanceof String && steps[i + 1] instanceof Integer)
                in.addAll(tap((String) steps[i], (Integer) steps[++i]));
            else
                in.addAll((List<String>) steps[i]);
        return in;
    }

    /** What the App's listeners print, up to the line starting with until. */
    static List<String> run(String until, List<String> input, String dir) throws Exception {
        List<String> out = DeviceRun.run(until, input, "-Dsun.awt.im.NoVirtualKeyboard=true",
            App.class.getName(), dir);
        // Only "started", one-word "pressed" and "returned" lines, and "file" lines are kept, so
        // other output cannot break the exact list comparisons.
        out.removeIf(l -> !l.matches("started|\\S+ pressed|\\S+ returned|file .*"));
        return out;
    }

    /**
     * createDirectories also makes parents, but createFile needs its folder listed earlier and
     * fails on an existing name. The resolved real path is both passed to App and used to build
     * the expected lines.
     */
    static Path files(Path dir, String... names) throws Exception {
        for (String n : names)
            if (n.endsWith("/"))
                Files.createDirectories(dir.resolve(n));
            else
                Files.createFile(dir.resolve(n));
        return dir.toRealPath();
    }

    /**
     * "modeless returned" follows "modeless pressed" at once because a non-modal setVisible does
     * not block, while "modal returned" waits for m-close.
     */
    @Test
    void modalDialogBlocksItsCallerNonModalDoesNot() throws Exception {
        // a tap on the frame while the modal dialog is up is ignored
        assertEquals(List.of("started", "modal pressed", "m-a pressed", "m-close pressed", "modal returned",
            "modeless pressed", "modeless returned", "n-a pressed", "n-close pressed"),
            run("n-close", input(MODAL, 800, A, 300, MODELESS, 300, CLOSE, 800, MODELESS, 800, A, 300,
                CLOSE, 300), "."));
    }

    /**
     * dbl keeps only 100 ms between its two taps, while the other steps pause 300 ms or more; the
     * run stops at the first "file" line.
     */
    @Test
    void fileDialogGoesIntoFoldersAndPicksAFile(@TempDir Path tmp) throws Exception {
        Path dir = files(tmp, "alpha/", "Beta/", "Beta/inner/", "A.txt", "b.txt", "Beta/c.txt");
        List<String> dbl = List.of("press 100 217", "release 100 217", "wait 100", "press 100 217",
            "release 100 217", "wait 800");
        // OK with no file name does nothing; ./Beta + OK and a double tap on ./inner go in, .. + OK up
        assertEquals(List.of("started", "open pressed", "file " + dir + "/Beta/ c.txt"),
            run("file", input(OPEN, 1500, OK, 300, "100 257", 300, OK, 800, dbl, "100 177", 300, OK, 800,
                "100 257", 300, OK, 500), dir.toString()));
    }

    /**
     * Showing the modal dialog again must work both after a hide and after a dispose, and each
     * time it prints "modal returned" once the dialog goes away.
     */
    @Test
    void modalDialogShownAgainAndDisposed() throws Exception {
        assertEquals(List.of("started", "modal pressed", "m-close pressed", "modal returned", "modal pressed",
            "m-dispose pressed", "modal returned", "modal pressed", "m-a pressed", "m-close pressed",
            "modal returned", "modeless pressed"),
            run("modeless", input(MODAL, 800, CLOSE, 800, MODAL, 800, DISPOSE, 800, MODAL, 1000, A, 300,
                CLOSE, 800, MODELESS, 300), "."));
    }

    /**
     * Typed "new" with OK reports the folder and "new", while Cancel and a close both report null
     * twice. The files f10 to f29 give "many" a long list.
     */
    @Test
    void fileDialogTypedNameCancelCloseAndLongDirectory(@TempDir Path tmp) throws Exception {
        Path dir = files(tmp, "alpha/", "many/");
        for (int i = 10; i < 30; i++)
            Files.createFile(dir.resolve("many/f" + i));
        List<String> keys = List.of("keytyped 0 'n'", "keytyped 0 'e'", "keytyped 0 'w'", "wait 300");
        assertEquals(List.of("started", "open pressed", "file " + dir + "/ new", "open pressed", "file null null",
            "open pressed", "file null null", "open pressed", "file " + dir + "/many/ f11"),
            run("file " + dir + "/many", input(OPEN, 1200, keys, OK, 600, OPEN, 1200, CANCEL, 600, OPEN, 1200,
                List.of("close", "wait 600"), OPEN, 1200, "100 257", 300, OK, 1000, "100 257", 300, OK, 500),
                dir.toString()));
    }

    /**
     * Expects ".." first, then folders as "./name", then files, ordered with mixed case. The
     * filter drops the folders as well. The final count is 1 + 2 + 3 + 20 = 26.
     */
    @Test
    void fileListOrderFilterAndRoot(@TempDir Path tmp) throws Exception {
        Path dir = files(tmp, "alpha/", "Beta/", "A.txt", "b.txt", "c.doc");
        FileList list = new FileList(9);
        list.showFileList(dir + "/", null);
        assertEquals(List.of("..", "./alpha", "./Beta", "A.txt", "b.txt", "c.doc"), Arrays.asList(list.getItems()));
        list.showFileList(dir.toString(), (d, n) -> n.endsWith(".txt"));
        assertEquals(List.of("..", "A.txt", "b.txt"), Arrays.asList(list.getItems()));
        list.showFileList("/", null);
        assertEquals("..", list.getItem(0));
        for (int i = 0; i < 20; i++)
            Files.createFile(dir.resolve("f" + i));
        list.showFileList(dir.toString(), null);
        assertEquals(26, list.getItemCount());
    }

    /** A frame whose buttons show a modal dialog, a non-modal one and a file dialog on args[0]. */
    public static class App extends Frame {

        /**
         * The printing listener is added before any caller's listener, so it runs first, and
         * "m-close pressed" appears before the dialog hides.
         */
        static Button button(Container c, String name) {
            Button b = new Button(name);
            b.addActionListener(e -> DeviceRun.print(name + " pressed"));
            c.add(b);
            return b;
        }

        /**
         * close only hides the dialog, so it can be shown again; dispose releases it.
         */
        Dialog dialog(String name, boolean modal) {
            Dialog d = new Dialog(this, name, modal);
            d.setLayout(new FlowLayout());
            button(d, name + "-a");
            button(d, name + "-close").addActionListener(e -> d.setVisible(false));
            button(d, name + "-dispose").addActionListener(e -> d.dispose());
            d.setBounds(150, 150, 300, 120);
            return d;
        }

        App(String dir) {
            super("Dialogs");
            setLayout(new FlowLayout());
            Dialog modal = dialog("m", true), modeless = dialog("n", false);
            button(this, "modal").addActionListener(e -> {
                // A modal setVisible(true) blocks this listener until the dialog is hidden or
                // disposed.
                modal.setVisible(true);
                DeviceRun.print("modal returned");
            });
            button(this, "modeless").addActionListener(e -> {
                modeless.setVisible(true);
                DeviceRun.print("modeless returned");
            });
            button(this, "open").addActionListener(e -> {
                FileDialog fd = new FileDialog(this, "Open");
                fd.setDirectory(dir);
                fd.setVisible(true);
                // When nothing was picked, getDirectory and getFile both return null, which is the
                // "file null null" that the tests expect.
                DeviceRun.print("file " + fd.getDirectory() + " " + fd.getFile());
            });
            setBounds(0, 0, 640, 480);
        }

        public static void main(String[] args) {
            new App(args.length > 0 ? args[0] : ".").setVisible(true);
            DeviceRun.print("started");
        }
    }
}
