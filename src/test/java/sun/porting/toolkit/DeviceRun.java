package sun.porting.toolkit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs an AWT program as the README's run command does: through the start class, on the device
 * stand-in, with the given lines as the device's input file. The JVM flags file and the class
 * path can be set by the properties device.args and device.cp.
 */
public final class DeviceRun {

    static final String ARGS = System.getProperty("device.args", "jvm.args");
    static final String CP = System.getProperty("device.cp",
        "target/classes" + File.pathSeparator + "target/test-classes");

    /** For the test programs: prints the line at once. */
    public static void print(String s) {
        System.out.println(s);
        System.out.flush();
    }

    /** For the test programs: names c and adds it to f at the given bounds. */
    public static <T extends Component> T add(Container f, T c, String name, int x, int y, int w, int h) {
        c.setName(name);
        c.setBounds(x, y, w, h);
        f.add(c);
        return c;
    }

    /** For the test programs: shows f full screen, prints "started", and "closing" when asked to close. */
    public static void show(Frame f) {
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                print("closing");
            }
        });
        f.setBounds(0, 0, 640, 480);
        f.setVisible(true);
        print("started");
    }

    /**
     * Returns what the program (its -D flags, then its class and arguments) prints, up to and
     * including the first line that starts with until, or all of it after 40 seconds; then
     * ends the program.
     */
    public static List<String> run(String until, List<String> input, String... program) throws Exception {
        Path in = Files.createTempFile("input", ".txt");
        Files.write(in, input);
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
            "@" + ARGS, "-Dpswsgs.input=" + in, "-cp", CP));
        int i = 0;
        // Leading entries starting with - are JVM options placed before the start class. program
        // must hold at least one other entry, the class name.
        while (program[i].startsWith("-"))
            cmd.add(program[i++]);
        cmd.add(Start.class.getName());
        cmd.addAll(Arrays.asList(program).subList(i, program.length));
        // stderr is merged so that lines such as pswsgs: beep can serve as the until line.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        Thread watchdog = new Thread(() -> {
            try {
                // Destroying the process ends readLine with null, so run returns what it has read
                // by then.
                Thread.sleep(40000);
                p.destroyForcibly();
            } catch (InterruptedException e) {
            }
        });
        // A daemon thread never keeps the test JVM alive.
        watchdog.setDaemon(true);
        watchdog.start();
        List<String> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                out.add(line);
                if (line.startsWith(until))
                    break;
            }
        } finally {
            watchdog.interrupt();
            // The program is ended even after until is found, since otherwise it keeps running.
            // The wait ensures it has stopped before its input file is deleted.
            p.destroyForcibly().waitFor();
            Files.delete(in);
        }
        return out;
    }
}
