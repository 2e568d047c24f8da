/*
 * Runs a frame of buttons, labels and checkboxes through DeviceRun and compares the printed
 * listener lines, with screenshots in DIR to check the armed face and the label alignment. Later
 * tests skip the device. One draws a round face and a label into a BufferedImage. Another feeds
 * mouse events to ArmOnPress and then TriggerOnRelease on a proxy view. The proxy records arming
 * and counts triggers.
 */
package sun.awt.touchable;

import static org.junit.jupiter.api.Assertions.*;
import static sun.porting.toolkit.DeviceRun.add;
import static sun.porting.toolkit.DeviceRun.print;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sun.awt.AWTAccessor;
import sun.awt.otk.ArmOnPress;
import sun.awt.otk.Armable;
import sun.awt.otk.TriggerOnRelease;
import sun.awt.otk.View;
import sun.porting.toolkit.DeviceRun;

/**
 * Jobs 3 (buttons and labels) and 4 (checkboxes and radio buttons), through the start class on
 * the device stand-in; then the arming rules of the button controllers.
 */
class ButtonsTest {

    /**
     * Static, so the PNGs written by a run's screen steps stay in one folder for image to read
     * back within the test.
     */
    @TempDir
    static Path DIR;

    /** Buttons OK (printing the pointer's moves), Off (disabled), Join and Leave; three labels; a checkbox, a group of two and Huge. */
    public static class App {
        /** The class of the view the checkbox's peer draws with. */
        static String view(Checkbox c) {
            // Reads the checkbox's peer as a CheckboxRadioButtonModel, so Join and Leave can
            // report which view it draws with.
            return ((CheckboxRadioButtonModel) AWTAccessor.getComponentAccessor().getPeer(c))
                .getDefaultView().getClass().getSimpleName();
        }

        /**
         * getComponent(0) and (1) below are OK and Off because components are numbered in the
         * order added.
         */
        public static void main(String[] args) {
            Frame f = new Frame("Buttons");
            f.setLayout(null);
            ActionListener action = e -> print(((Component) e.getSource()).getName() + " action " + e.getActionCommand());
            CheckboxGroup group = new CheckboxGroup();
            // For a box in a group, the printed line also names the group's selected box, which
            // shows a single selection survives each tap.
            ItemListener item = e -> {
                Checkbox c = (Checkbox) e.getSource();
                print(c.getName() + " item " + e.getItem() + (e.getStateChange() == ItemEvent.SELECTED ? " selected" : " deselected")
                    + (c.getCheckboxGroup() == null ? "" : ", group " + group.getSelectedCheckbox().getName()));
            };
            add(f, new Button("OK"), "ok", 20, 50, 120, 40).addActionListener(action);
            f.getComponent(0).addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseMoved(MouseEvent e) {
                    print("ok moved, buttons down " + e.getModifiersEx());
                }
            });
            add(f, new Button("Off"), "off", 160, 50, 120, 40).addActionListener(action);
            f.getComponent(1).setEnabled(false);
            add(f, new Label("Left", Label.LEFT), "left", 300, 50, 300, 36);
            add(f, new Label("Center", Label.CENTER), "center", 300, 90, 300, 36);
            add(f, new Label("Right", Label.RIGHT), "right", 300, 130, 300, 36);
            add(f, new Checkbox("Bold"), "bold", 20, 200, 160, 40).addItemListener(item);
            add(f, new Checkbox("Small", group, true), "small", 20, 250, 160, 40).addItemListener(item);
            add(f, new Checkbox("Large", group, false), "large", 200, 250, 160, 40).addItemListener(item);
            Checkbox huge = add(f, new Checkbox("Huge"), "huge", 380, 250, 160, 40);
            huge.addItemListener(item);
            // Joining the group turns Huge into a radio button; the expected lines show
            // RadioButtonView, and CheckboxView again after Leave.
            add(f, new Button("Join"), "join", 20, 300, 120, 40).addActionListener(e -> {
                huge.setCheckboxGroup(group);
                print("huge joined: " + view(huge));
            });
            add(f, new Button("Leave"), "leave", 160, 300, 120, 40).addActionListener(e -> {
                huge.setCheckboxGroup(null);
                print("huge left: " + view(huge));
            });
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            print("started");
        }
    }

    /**
     * Each input string may carry several device lines joined by newlines, as tap and the drag
     * step do, after a 1500 ms start pause.
     */
    static List<String> run(String until, String... input) throws Exception {
        List<String> in = new ArrayList<>(List.of("wait 1500"));
        in.addAll(List.of(input));
        return DeviceRun.run(until, in, App.class.getName());
    }

    static String tap(int x, int y) {
        return "press " + x + " " + y + "\nrelease " + x + " " + y + "\nwait 300";
    }

    /**
     * A device step that saves the current screen under DIR with the given name.
     */
    static String screen(String name) {
        return "screen " + DIR.resolve(name + ".png");
    }

    static BufferedImage image(String name) throws Exception {
        return ImageIO.read(DIR.resolve(name + ".png").toFile());
    }

    /** The leftmost and rightmost x in [300, 600) with a pixel unlike the erase colour in rows y0..y1. */
    static int[] textSpan(BufferedImage b, int y0, int y1) {
        int bg = b.getRGB(599, y0), min = 600, max = 0;
        for (int y = y0; y < y1; y++)
            for (int x = 300; x < 600; x++)
                if (b.getRGB(x, y) != bg) {
                    min = Math.min(min, x);
                    max = Math.max(max, x);
                }
        return new int[] {min, max};
    }

    /**
     * The Off tap lands inside 160..280 and prints nothing. The press on OK arms it, the drag to y
     * 150 leaves OK's 50..90, and the release there is lost. The final tap fires the only action.
     */
    @Test
    void buttonsAndLabels() throws Exception {
        // Off is disabled; OK pressed, dragged off and released there (a slip) fires nothing.
        List<String> out = run("ok action", tap(220, 70), "press 80 70\nwait 300", screen("armed"),
            "drag 80 150\nrelease 80 150\nwait 300", screen("idle"), tap(80, 70));
        assertEquals(List.of("started", "ok action OK"), out);
        // (30, 58) is inside OK's face, so the armed and idle screenshots must differ there.
        assertNotEquals(image("armed").getRGB(30, 58), image("idle").getRGB(30, 58), "armed face");
        BufferedImage b = image("idle");
        int[] left = textSpan(b, 55, 85), center = textSpan(b, 95, 125), right = textSpan(b, 135, 165);
        assertTrue(left[0] < 315 && left[1] < 450, "left " + left[0]);
        // The label spans x 300..600, so a centred text has its midpoint at 450, within 6 pixels.
        assertEquals(450, (center[0] + center[1]) / 2, 6, "center");
        assertTrue(right[1] > 585 && right[0] > 450, "right " + right[1]);
    }

    /** A tap on the disabled button leaves no button down in the events after it. */
    @Test
    void aReleaseOnADisabledButtonEndsThePress() throws Exception {
        // After the tap on Off, the move onto OK must report extended modifiers 0, so no button is
        // still marked down.
        assertEquals(List.of("started", "ok moved, buttons down 0"), run("ok moved", tap(220, 70), "move 80 70"));
    }

    /**
     * Taps go Bold twice, Large twice, then Small, Join and Huge. After joining, Huge selects as
     * part of the group.
     */
    @Test
    void checkboxesAndRadioButtons() throws Exception {
        // Tapping Large a second time (a slip) changes nothing: one box of the group stays selected.
        List<String> out = run("huge item", tap(60, 220), tap(60, 220), tap(240, 270), tap(240, 270),
            tap(60, 270), tap(60, 320), tap(420, 270));
        assertEquals(List.of("started", "bold item Bold selected", "bold item Bold deselected",
            "large item Large selected, group large", "small item Small selected, group small",
            "huge joined: RadioButtonView", "huge item Huge selected, group huge"), out);
    }

    @Test
    void enterTriggersTheFocusedButton() throws Exception {
        // Without the virtual keyboard's activator, keys go to the focus owner; only Enter triggers.
        List<String> out = DeviceRun.run("ok action", List.of("wait 1500", "press 80 70", "drag 80 150",
            "release 80 150", "wait 500", "keytyped 65 97", "keytyped 10 13"),
            "-Dsun.awt.im.NoVirtualKeyboard=true", App.class.getName());
        assertEquals(List.of("started", "ok action OK"), out);
    }

    @Test
    void leavingTheGroupGivesTheBoxBack() throws Exception {
        // After Leave, a tap toggles Huge off as a plain checkbox; the run stops at the prefix of
        // "deselected".
        List<String> out = run("huge item Huge d", tap(60, 320), tap(420, 270), tap(200, 320), tap(420, 270));
        assertEquals(List.of("started", "huge joined: RadioButtonView", "huge item Huge selected, group huge",
            "huge left: CheckboxView", "huge item Huge deselected"), out);
    }

    /**
     * On a plain graphics, which has no clip: a round face's two outlines, the first on its upper
     * half and the second on its lower; a label draws in the font given with its metrics.
     */
    @Test
    void roundFaceOutlinesAndLabelFont() {
        BufferedImage b = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics g = b.getGraphics();
        // Draws a full round face on rectangle 0,0,99,39 with 39-pixel arcs. Pixel (50, 0) mid-top
        // must then hold outline1, and (50, 38) near the bottom outline2.
        DrawUtils.paintRoundRect(g, 0, 0, 99, 39, 39, 39, Palette.CTRLS_COLORS, null, false, true);
        assertEquals(Palette.CTRLS_COLORS.getOutline1(false, true).getRGB(), b.getRGB(50, 0), "top");
        assertEquals(Palette.CTRLS_COLORS.getOutline2(false, true).getRGB(), b.getRGB(50, 38), "bottom");
        Font big = new Font("Dialog", Font.PLAIN, 30);
        DrawUtils.drawLabel(g, 0, 0, 100, 40, "M", big, g.getFontMetrics(big), Palette.BUTTON_COLORS, null,
            false, true, Label.CENTER);
        // drawLabel must leave the given font set on the graphics.
        assertEquals(big, g.getFont());
    }

    /** A view that is only Armable, 100x40, counting its triggers. */
    static final class Armed {
        boolean armed;
        int fired;
        final View view = (View) Proxy.newProxyInstance(View.class.getClassLoader(),
            new Class<?>[] {View.class, Armable.class}, (p, m, a) -> {
                switch (m.getName()) {
                    case "isArmed": return armed;
                    case "setArmed": armed = (Boolean) a[0]; return null;
                    case "clear": armed = false; if ((Boolean) a[0]) fired++; return null;
                    case "getBounds": return new Rectangle(0, 0, 100, 40);
                    default: return null;
                }
            });

        /**
         * Each event has a fresh Canvas as source and goes to ArmOnPress before TriggerOnRelease,
         * the order the rules below rely on.
         */
        void mouse(int id, int x, int y, int count) {
            MouseEvent e = new MouseEvent(new Canvas(), id, 0, 0, x, y, count, false);
            ArmOnPress.controller.handleEvent(view, e);
            TriggerOnRelease.controller.handleEvent(view, e);
        }
    }

    /**
     * Dragging to y 50 is outside the 40-pixel height and disarms. (99, 39) is still inside and
     * arms again. The release then fires once, the click does not re-arm, and an exit before the
     * release leaves fired at 1.
     */
    @Test
    void armingRules() {
        Armed b = new Armed();
        b.mouse(MouseEvent.MOUSE_PRESSED, 10, 10, 1);
        assertTrue(b.armed, "a press arms");
        b.mouse(MouseEvent.MOUSE_DRAGGED, 10, 50, 1);
        assertFalse(b.armed, "dragged off");
        b.mouse(MouseEvent.MOUSE_DRAGGED, 99, 39, 1);
        assertTrue(b.armed, "dragged back");
        b.mouse(MouseEvent.MOUSE_RELEASED, 99, 39, 1);
        b.mouse(MouseEvent.MOUSE_CLICKED, 99, 39, 1);
        assertEquals(1, b.fired, "the release fires once");
        assertFalse(b.armed, "a click does not arm again");
        b.mouse(MouseEvent.MOUSE_PRESSED, 10, 10, 1);
        b.mouse(MouseEvent.MOUSE_EXITED, 10, 10, 0);
        b.mouse(MouseEvent.MOUSE_RELEASED, 10, 10, 1);
        assertEquals(1, b.fired, "leaving the button disarms it");
    }
}
