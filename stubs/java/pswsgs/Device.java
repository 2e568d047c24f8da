/*
 * Stand-in for the device behind the native library pswsgs (stubs/native/pswsgs.c is its JNI
 * glue): every native method of gfW, aw.Window, otk.ComponentModel and touchable.SysMenuBarView
 * comes here as the static method <Class>_<method>, with the object (or class) it was called on
 * first. Each native window (a gfW.ScreenImpl) is an image in memory the size of the window; it
 * shows its top-level window, so drawing in root coordinates lands at the place of that window
 * in the image. Offscreen images (gfW.DrawableImageImpl) are drawn into their own pixels.
 * Drawing, fonts and metrics are Java2D's. The screen, of the graphics system's size
 * (sun.graphicssystem.width and height, 640x480 if unset), is the shown windows in stacking
 * order, each titled one with its title on a tab at its top right, and the cursor on top.
 *
 * Input: GraphicsSystem's event loop signals the waiting constructor, then reads the text file
 * named by the property pswsgs.input, one event a line (X Y are screen coordinates; blank lines
 * and lines starting with # are skipped), and at its end waits:
 *   press X Y, drag X Y, release X Y, move X Y   the pointer (button 1 held from press to release)
 *   keypress CODE CHAR, keyrelease CODE CHAR, keytyped CODE CHAR
 *                        CODE a KeyEvent.VK_ code; CHAR a number or 'c', none if left out
 *   wait MS              pause MS milliseconds
 *   screen FILE.png      write the screen to a PNG file
 *   menu ID              pick item ID of the native menu bar (SysMenuBarView)
 *   close                ask the active window to close (WINDOW_CLOSING)
 * A window shown becomes the active one (GraphicsSystem.setCurrentScreen) before the next event,
 * but a plain window (style 3: the keyboard activator, an input method's pop-up) only comes to
 * the front and is passed over when the active one hides, and by close;
 * a press in another window activates it unless the active window holds a grab other than
 * mode 1. Pointer events reach GraphicsSystem.handleMouseInput as 65 press, 66 release, 67 move,
 * 68 drag in root coordinates (the point in the window under it, or in the window pressed until
 * the release, plus that window's top-level position); key events reach handleKeyInput as
 * 129 press, 130 release, 131 typed.
 */
package pswsgs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

import sun.awt.gfW.DrawableImageImpl;
import sun.awt.gfW.GraphicsImpl;
import sun.awt.gfW.GraphicsSystem;
import sun.awt.gfW.ScreenImpl;
import sun.awt.image.ToolkitImage;
import sun.awt.touchable.SysMenuBarView;

public final class Device {

    /** A native window, an offscreen image, or a cursor (its hot spot in x, y). */
    static final class Surface {
        BufferedImage img;
        ScreenImpl screen;
        int x, y;
        boolean shown, plain;
        String title;
    }

    /** What a GraphicsImpl draws into and how: origin, clip (root coordinates), XOR colour. */
    static final class Gc {
        Surface s;
        int ox, oy;
        Area clip;
        Color xor;
    }

    /** An item of a native menu; sub is the handle of its submenu, or 0. */
    static final class Item {
        String label;
        int id, sub;
        boolean enabled, checked;
    }

    /** A native menu bar, menu or submenu, and the SysMenuBarView it belongs to. */
    static final class Menu {
        Object view;
        final List<Item> items = new ArrayList<>();
    }

    static final Map<Object, Object> peers = Collections.synchronizedMap(new WeakHashMap<>());
    static final List<Surface> stack = new ArrayList<>();
    static final Map<Integer, Menu> menus = new HashMap<>();
    static final Map<Integer, Integer> bars = new HashMap<>();
    static final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    static final Method MOUSE = hook(GraphicsSystem.class, "handleMouseInput", int.class, int.class, int.class, int.class);
    static final Method KEY = hook(GraphicsSystem.class, "handleKeyInput", int.class, int.class, int.class);
    static final Method WINDOW = hook(GraphicsSystem.class, "postWindowEvent", int.class, sun.awt.aw.Window.class);
    static final Method PICK = hook(SysMenuBarView.class, "processActionEvent", SysMenuBarView.class, int.class);
    static final Field DELIVER_ALL = field(ScreenImpl.class, "deliverAll");
    static final Field SCREEN_W = field(GraphicsSystem.class, "screenWidth");
    static final Field SCREEN_H = field(GraphicsSystem.class, "screenHeight");

    static int handles;
    static GraphicsSystem gs;
    static Surface pending, pressed, cursor;
    static boolean cursorShown = true;
    static int cursorX, cursorY;

    // The event loop and its input

    static void GraphicsSystem_eventLoop(Object o) throws Exception {
        gs = (GraphicsSystem) o;
        synchronized (o) {
            o.notifyAll();
        }
        String name = System.getProperty("pswsgs.input");
        if (name != null) {
            try (BufferedReader in = new BufferedReader(new FileReader(name))) {
                for (String line; (line = in.readLine()) != null; ) {
                    try {
                        input(line.trim().split("\\s+"));
                    } catch (Throwable t) {
                        System.err.println("pswsgs: " + line);
                        (t instanceof InvocationTargetException ? t.getCause() : t).printStackTrace();
                    }
                }
            }
        }
        Object idle = new Object();
        synchronized (idle) {
            for (;;) {
                idle.wait();
            }
        }
    }

    static void input(String[] a) throws Exception {
        if (a[0].isEmpty() || a[0].startsWith("#")) {
            return;
        } else if (a[0].equals("wait")) {
            Thread.sleep(Long.parseLong(a[1]));
            return;
        } else if (a[0].equals("screen")) {
            ImageIO.write(screen(), "png", new File(a[1]));
            return;
        }
        Surface p;
        synchronized (Device.class) {
            p = pending;
            pending = null;
        }
        if (p != null && p.shown && p.screen.topLevelWindow != null && p != active()) {
            gs.setCurrentScreen(p.screen, true);
        }
        switch (a[0]) {
        case "press":   pointer(65, a); break;
        case "release": pointer(66, a); break;
        case "move":    pointer(67, a); break;
        case "drag":    pointer(68, a); break;
        case "keypress":   key(129, a); break;
        case "keyrelease": key(130, a); break;
        case "keytyped":   key(131, a); break;
        case "menu":  menu(Integer.parseInt(a[1])); break;
        case "close":
            Surface s = active();
            s = s != null && s.plain ? topNotPlain() : s;
            if (s != null) {
                WINDOW.invoke(gs, WindowEvent.WINDOW_CLOSING, s.screen.topLevelWindow);
            }
            break;
        default: System.err.println("pswsgs: unknown input " + a[0]);
        }
    }

    static void pointer(int id, String[] a) throws Exception {
        int x = Integer.parseInt(a[1]), y = Integer.parseInt(a[2]);
        Surface s, act = active();
        synchronized (Device.class) {
            cursorX = x;
            cursorY = y;
            s = windowAt(x, y);
            if (id == 65) {
                pressed = s;
            } else if (id != 67 && pressed != null) {
                s = pressed;
            }
            if (id == 66) {
                pressed = null;
            }
        }
        if (id == 65 && s != null && s != act && (act == null || act.screen.getGrabbingWindow() == null
                                                || DELIVER_ALL.getBoolean(act.screen))) {
            gs.setCurrentScreen(s.screen, true);
        }
        Point b = s == null ? new Point() : base(s);
        MOUSE.invoke(gs, id, x - (s == null ? 0 : s.x) + b.x, y - (s == null ? 0 : s.y) + b.y, id == 67 ? 0 : 1);
    }

    static void key(int id, String[] a) throws Exception {
        char c = a.length < 3 ? KeyEvent.CHAR_UNDEFINED
            : a[2].startsWith("'") ? a[2].charAt(1) : (char) Integer.parseInt(a[2]);
        KEY.invoke(gs, id, Integer.parseInt(a[1]), (int) c);
    }

    /** Picks item id, in the menu bar of the active window if it has one there. */
    static void menu(int id) throws Exception {
        Object view = null;
        synchronized (Device.class) {
            Surface act = active();
            Menu bar = act == null ? null : menus.get(bars.get(act.screen.getVgiData()));
            for (Menu m : menus.values()) {
                for (Item i : m.items) {
                    if (i.id == id && i.enabled && (view == null || bar != null && m.view == bar.view)) {
                        view = m.view;
                    }
                }
            }
        }
        if (view == null) {
            System.err.println("pswsgs: no menu item " + id);
        } else {
            PICK.invoke(null, view, id);
        }
    }

    /** The window of the window system's root window, or null. */
    static Surface active() {
        Object root = sun.awt.aw.Window.winSys == null ? null : sun.awt.aw.Window.winSys.rootWindow;
        return root == null ? null : (Surface) peers.get(((sun.awt.aw.Window) root).getDrawingSurface());
    }

    static synchronized Surface windowAt(int x, int y) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Surface s = stack.get(i);
            if (x >= s.x && y >= s.y && x < s.x + s.img.getWidth() && y < s.y + s.img.getHeight()) {
                return s;
            }
        }
        return null;
    }

    /** Root coordinates of the window's top-left corner: those of its top-level window. */
    static Point base(Surface s) {
        sun.awt.aw.Window top = s.screen == null ? null : s.screen.topLevelWindow;
        return top == null ? new Point() : top.getBounds().getLocation();
    }

    static synchronized BufferedImage screen() throws IllegalAccessException {
        BufferedImage b = new BufferedImage(SCREEN_W.getInt(gs), SCREEN_H.getInt(gs), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = b.createGraphics();
        for (Surface s : stack) {
            g.drawImage(s.img, s.x, s.y, null);
            if (s.title != null && !s.title.isEmpty()) {
                // the window's title, on a tab at its top right
                int w = g.getFontMetrics().stringWidth(s.title) + 8, x = s.x + s.img.getWidth() - w;
                g.setColor(Color.darkGray);
                g.fillRect(x, s.y, w, 16);
                g.setColor(Color.white);
                g.drawString(s.title, x + 4, s.y + 12);
            }
        }
        if (cursorShown && cursor != null) {
            g.drawImage(cursor.img, cursorX - cursor.x, cursorY - cursor.y, null);
        }
        g.dispose();
        return b;
    }

    static BufferedImage image(int w, int h, int rgb) {
        BufferedImage b = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = b.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, b.getWidth(), b.getHeight());
        g.dispose();
        return b;
    }

    static Method hook(Class<?> c, String name, Class<?>... args) {
        try {
            Method m = c.getDeclaredMethod(name, args);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            throw new LinkageError(e.toString(), e);
        }
    }

    static Field field(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new LinkageError(e.toString(), e);
        }
    }

    // gfW.GraphicsSystem

    static int GraphicsSystem_getScreenResolution(Object o) {
        return 96; // the device's dots per inch
    }

    static void GraphicsSystem_sync(Object o) {
        // drawing reaches the window images at once
    }

    static void GraphicsSystem_beep(Object o) {
        System.err.println("pswsgs: beep");
    }

    static void GraphicsSystem_getCursorSize(Object o, Object d) {
        ((Dimension) d).setSize(32, 32);
    }

    static synchronized void GraphicsSystem_setCursor(Object o, Object image, int window) {
        cursor = (Surface) peers.get(image);
    }

    static synchronized void GraphicsSystem_showCursor(Object o, boolean visible) {
        cursorShown = visible;
    }

    static synchronized void GraphicsSystem_getCursorPos(Object o, Object p) {
        ((Point) p).setLocation(cursorX, cursorY);
    }

    // gfW.ScreenImpl: the native windows

    static void ScreenImpl_nInit(Object o, int w, int h, int rgb, int parent) {
        Surface s = new Surface();
        s.screen = (ScreenImpl) o;
        s.img = image(w, h, rgb);
        peers.put(o, s);
        if (s.screen.getVgiData() == 0) {
            synchronized (Device.class) {
                s.screen.setVgiData(++handles);
            }
        }
    }

    static void ScreenImpl_setWindowSize(Object o, int x, int y, int w, int h, int status, int rgb, int border) {
        Surface s = (Surface) peers.get(o);
        synchronized (Device.class) {
            s.x = x;
            s.y = y;
            if (w > 0 && h > 0 && (w != s.img.getWidth() || h != s.img.getHeight())) {
                BufferedImage b = image(w, h, rgb);
                Graphics2D g = b.createGraphics();
                g.drawImage(s.img, 0, 0, null);
                g.dispose();
                s.img = b;
            }
            s.plain = status == 3;
        }
        show(o, true);
    }

    static synchronized void show(Object o, boolean shown) {
        Surface s = (Surface) peers.get(o);
        stack.remove(s);
        if (shown) {
            stack.add(s);
            pending = s.plain ? pending : s;
        } else if (s == pending || s == active()) {
            pending = topNotPlain();
        }
        s.shown = shown;
    }

    static synchronized Surface topNotPlain() {
        Surface top = null;
        for (Surface t : stack) {
            top = t.plain ? top : t;
        }
        return top;
    }

    static void ScreenImpl_setWindowShow(Object o) {
        show(o, true);
    }

    static void ScreenImpl_setWindowHide(Object o) {
        show(o, false);
    }

    static synchronized void ScreenImpl_WindowToFront(Object o) {
        Surface s = (Surface) peers.get(o);
        if (s.shown) {
            stack.remove(s);
            stack.add(s);
        }
    }

    static synchronized void ScreenImpl_setWindowTitle(Object o, Object title) {
        ((Surface) peers.get(o)).title = (String) title;
    }

    static void ScreenImpl_setSurface(Object o) {
        // each window draws into its own image
    }

    static void ScreenImpl_closeWindow(Object o) {
        show(o, false);
    }

    static void ScreenImpl_disposeWindow(Object o) {
        show(o, false);
    }

    // aw.Window: a window's image keeps what is drawn, so there are no metafiles to record,
    // replay or clear, and painting needs no brackets

    static synchronized int Window_nCreateMetafile(Object o) {
        return ++handles;
    }

    static void Window_nClearMetafile(Object o, boolean recall) {}
    static void Window_nBeginPaint(Object o, int flag) {}
    static void Window_nEndPaint(Object o, int flag) {}
    static void Window_nBeginPaintLightweight(Object o, int x, int y, int w, int h, int flag) {}
    static void Window_nEndPaintLightweight(Object o, int flag) {}
    static void Window_nDrawMetafile(Object o, Object screen) {}
    static void Window_nLayoutLock(Object o, Object screen) {}
    static void Window_nLayoutUnLock(Object o, Object screen) {}

    static int Window_nBeginUpdate(Object o, int flag, int metafile, int rgb) {
        return metafile;
    }

    static int Window_nEndUpdate(Object o, int flag, int metafile, int old) {
        return metafile;
    }

    // gfW.DrawableImageImpl: drawn into the pixels of its own image representation

    static void DrawableImageImpl_nInit(Object o, Object imageRep) {
        Surface s = new Surface();
        s.img = ((ToolkitImage) o).getBufferedImage();
        if (s.img == null) {
            Dimension d = ((DrawableImageImpl) o).getSize();
            s.img = image(d.width, d.height, ((DrawableImageImpl) o).getBackgroundColor().getRGB());
        }
        peers.put(o, s);
    }

    // gfW.CursorImageImpl

    static final int[][][] SHAPES = {
        {{0, 0, 3, 6, 8, 5, 9}, {0, 13, 10, 15, 14, 9, 9}, {0, 0}},                 // arrow
        {{6, 9, 9, 15, 15, 9, 9, 6, 6, 0, 0, 6}, {0, 0, 6, 6, 9, 9, 15, 15, 9, 9, 6, 6}, {7, 7}}, // cross
        {{4, 11, 11, 9, 9, 11, 11, 4, 4, 6, 6, 4}, {0, 0, 2, 2, 13, 13, 15, 15, 13, 13, 2, 2}, {7, 8}}, // I-beam
        {{2, 13, 8, 13, 2, 7}, {0, 0, 7, 15, 15, 7}, {7, 7}},                        // hourglass
    };

    static void CursorImageImpl_makeSystemCursor(Object o, int type) {
        int[][] p = SHAPES[type == Cursor.TEXT_CURSOR ? 2 : type == Cursor.WAIT_CURSOR ? 3
                           : type == Cursor.DEFAULT_CURSOR || type == Cursor.HAND_CURSOR ? 0 : 1];
        Surface s = new Surface();
        s.img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = s.img.createGraphics();
        g.setColor(Color.white);
        g.fillPolygon(p[0], p[1], p[0].length);
        g.setColor(Color.black);
        g.drawPolygon(p[0], p[1], p[0].length);
        g.dispose();
        s.x = p[2][0];
        s.y = p[2][1];
        peers.put(o, s);
    }

    static void CursorImageImpl_makeCustomCursor(Object o, Object image, int hotX, int hotY) throws InterruptedException {
        Surface s = new Surface(), drawn = (Surface) peers.get(image);
        if (drawn != null) {
            s.img = drawn.img;
        } else {
            PixelGrabber pg = new PixelGrabber((Image) image, 0, 0, -1, -1, true);
            pg.grabPixels();
            s.img = new BufferedImage(pg.getWidth(), pg.getHeight(), BufferedImage.TYPE_INT_ARGB);
            s.img.setRGB(0, 0, pg.getWidth(), pg.getHeight(), (int[]) pg.getPixels(), 0, pg.getWidth());
        }
        s.x = hotX;
        s.y = hotY;
        peers.put(o, s);
    }

    static void CursorImageImpl_finalize(Object o) {
        peers.remove(o);
    }

    // gfW.GraphicsImpl

    static void GraphicsImpl_nInit(Object o, Object drawable) {
        Gc c = new Gc();
        c.s = (Surface) peers.get(drawable);
        peers.put(o, c);
    }

    static void GraphicsImpl_nDispose(Object o) {
        peers.remove(o);
    }

    static void GraphicsImpl_nSetOrigin(Object o, int x, int y) {
        Gc c = (Gc) peers.get(o);
        c.ox = x;
        c.oy = y;
    }

    static void GraphicsImpl_nSetClipRect(Object o, int x, int y, int w, int h) {
        ((Gc) peers.get(o)).clip = new Area(new Rectangle(x, y, w, h));
    }

    static void GraphicsImpl_nUnionClipRect(Object o, int x, int y, int w, int h) {
        Gc c = (Gc) peers.get(o);
        Area a = new Area(c.clip);
        a.add(new Area(new Rectangle(x, y, w, h)));
        c.clip = a;
    }

    static void GraphicsImpl_nSetPaintMode(Object o) {
        ((Gc) peers.get(o)).xor = null;
    }

    static void GraphicsImpl_nSetXORMode(Object o, int rgb) {
        ((Gc) peers.get(o)).xor = new Color(rgb);
    }

    static void GraphicsImpl_nSetMetafileDraw(Object o, boolean beforeRealize) {}

    /** Runs op on a Java2D graphics of the image, in root coordinates moved to the origin. */
    static void paint(Object o, int rgb, boolean xor, Consumer<Graphics2D> op) {
        Gc c = (Gc) peers.get(o);
        Graphics2D g = c.s.img.createGraphics();
        try {
            Point b = base(c.s);
            g.translate(-b.x, -b.y);
            g.clip(c.clip);
            g.translate(c.ox, c.oy);
            g.setColor(new Color(rgb));
            if (xor && c.xor != null) {
                g.setXORMode(c.xor);
            }
            op.accept(g);
        } finally {
            g.dispose();
        }
    }

    static void GraphicsImpl_nDrawLine(Object o, int x1, int y1, int x2, int y2, int c) { paint(o, c, true, g -> g.drawLine(x1, y1, x2, y2)); }
    static void GraphicsImpl_nDrawRect(Object o, int x, int y, int w, int h, int c) { paint(o, c, true, g -> g.drawRect(x, y, w, h)); }
    static void GraphicsImpl_nFillRect(Object o, int x, int y, int w, int h, int c) { paint(o, c, true, g -> g.fillRect(x, y, w, h)); }
    static void GraphicsImpl_nClearRect(Object o, int x, int y, int w, int h, int c) { paint(o, c, false, g -> g.fillRect(x, y, w, h)); }
    static void GraphicsImpl_nClearWindowRect(Object o, int x, int y, int w, int h, int c) { paint(o, c, false, g -> g.fillRect(x, y, w, h)); }
    static void GraphicsImpl_nDrawOval(Object o, int x, int y, int w, int h, int c) { paint(o, c, true, g -> g.drawOval(x, y, w, h)); }
    static void GraphicsImpl_nFillOval(Object o, int x, int y, int w, int h, int c) { paint(o, c, true, g -> g.fillOval(x, y, w, h)); }
    static void GraphicsImpl_nDrawArc(Object o, int x, int y, int w, int h, int s, int a, int c) { paint(o, c, true, g -> g.drawArc(x, y, w, h, s, a)); }
    static void GraphicsImpl_nFillArc(Object o, int x, int y, int w, int h, int s, int a, int c) { paint(o, c, true, g -> g.fillArc(x, y, w, h, s, a)); }
    static void GraphicsImpl_nDrawRoundRect(Object o, int x, int y, int w, int h, int aw, int ah, int c) { paint(o, c, true, g -> g.drawRoundRect(x, y, w, h, aw, ah)); }
    static void GraphicsImpl_nFillRoundRect(Object o, int x, int y, int w, int h, int aw, int ah, int c) { paint(o, c, true, g -> g.fillRoundRect(x, y, w, h, aw, ah)); }
    static void GraphicsImpl_nDrawPolygon(Object o, int[] xs, int[] ys, int n, int c) { paint(o, c, true, g -> g.drawPolygon(xs, ys, n)); }
    static void GraphicsImpl_nDrawPolyline(Object o, int[] xs, int[] ys, int n, int c) { paint(o, c, true, g -> g.drawPolyline(xs, ys, n)); }
    static void GraphicsImpl_nFillPolygon(Object o, int[] xs, int[] ys, int n, int c) { paint(o, c, true, g -> g.fillPolygon(xs, ys, n)); }
    static void GraphicsImpl_nCopyArea(Object o, int x, int y, int w, int h, int dx, int dy) { paint(o, 0, false, g -> g.copyArea(x, y, w, h, dx, dy)); }

    static void GraphicsImpl_nDrawSFChars(Object o, char[] s, int off, int n, int x, int y, int c, Object font) {
        paint(o, c, true, g -> { g.setFont((Font) font); g.drawChars(s, off, n, x, y); });
    }

    static void GraphicsImpl_nDrawLabel(Object o, char[] s, int n, int x, int y, int c, Object font) {
        GraphicsImpl_nDrawSFChars(o, s, 0, n, x, y, c, font);
    }

    static void GraphicsImpl_nDrawBytes(Object o, byte[] s, int off, int n, int x, int y, int c, Object font) {
        paint(o, c, true, g -> { g.setFont((Font) font); g.drawBytes(s, off, n, x, y); });
    }

    /** Java2D draws any character, so a segment's font descriptor is not needed. */
    static int GraphicsImpl_nDrawMFCharsSegment(Object o, Object font, Object fd, char[] s, int off, int n, int x, int y, int c, int xOffset) {
        GraphicsImpl_nDrawSFChars(o, s, off, n, x, y, c, font);
        return metrics(font).charsWidth(s, off, n);
    }

    static int GraphicsImpl_nDrawMFCharsConvertedSegment(Object o, Object font, Object fd, byte[] s, int n, int x, int y, int c) {
        GraphicsImpl_nDrawBytes(o, s, 0, n, x, y, c, font);
        return metrics(font).bytesWidth(s, 0, n);
    }

    /** The focus rectangle is the edge of the graphics' window. */
    static void GraphicsImpl_nDrawFocus(Object o, boolean focus, int c) {
        Rectangle r = ((GraphicsImpl) o).getGeometry().getBounds();
        Gc gc = (Gc) peers.get(o);
        paint(o, c, false, g -> g.drawRect(r.x - gc.ox, r.y - gc.oy, r.width - 1, r.height - 1));
    }

    static boolean GraphicsImpl_nDrawImage(Object o, Object img, int[] p, Object bg, Object observer) {
        Image i = (Image) img;
        Color b = (Color) bg;
        ImageObserver ob = (ImageObserver) observer;
        boolean[] done = new boolean[1];
        paint(o, 0, true, g -> done[0] = p.length == 2 ? g.drawImage(i, p[0], p[1], b, ob)
              : p.length == 4 ? g.drawImage(i, p[0], p[1], p[2], p[3], b, ob)
              : g.drawImage(i, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], b, ob));
        return done[0];
    }

    // gfW fonts: Java2D's fonts and metrics

    static FontMetrics metrics(Object font) {
        synchronized (measure) {
            return measure.getFontMetrics((Font) font);
        }
    }

    static int FontImpl_initJNI(Object c) {
        return 0; // Java2D has the logical fonts, so FontImpl needs no fallback table
    }

    static void FontMetricsImpl_init(Object o) throws ReflectiveOperationException {
        FontMetrics m = metrics(((FontMetrics) o).getFont());
        String[] names = {"ascent", "descent", "leading", "height", "maxAscent", "maxDescent", "maxHeight", "maxAdvance"};
        int[] values = {m.getAscent(), m.getDescent(), m.getLeading(), m.getHeight(), m.getMaxAscent(),
                        m.getMaxDescent(), m.getMaxAscent() + m.getMaxDescent() + m.getLeading(), m.getMaxAdvance()};
        for (int i = 0; i < names.length; i++) {
            field(o.getClass(), names[i]).setInt(o, values[i]);
        }
        field(o.getClass(), "widths").set(o, m.getWidths());
    }

    static boolean FontMetricsImpl_needsConversion(Object c, Object font, Object fd) {
        return false; // Java2D draws and measures the chars themselves
    }

    static int FontMetricsImpl_getMFCharSegmentWidth(Object o, Object font, Object fd, boolean converted,
                                                     char[] chars, int off, int n, byte[] bytes, int nBytes) {
        return converted ? metrics(font).bytesWidth(bytes, 0, nBytes) : metrics(font).charsWidth(chars, off, n);
    }

    static int FontMetricsImpl_bytesWidth(Object o, byte[] data, int off, int n) {
        return metrics(((FontMetrics) o).getFont()).bytesWidth(data, off, n);
    }

    // otk.ComponentModel: the colours and locale set on the component itself, else null

    static Object ComponentModel_getRealForeground0(Object o, Object c) {
        return ((Component) c).isForegroundSet() ? ((Component) c).getForeground() : null;
    }

    static Object ComponentModel_getRealBackground0(Object o, Object c) {
        return ((Component) c).isBackgroundSet() ? ((Component) c).getBackground() : null;
    }

    static Object ComponentModel_getRealLocale0(Object o, Object c) throws ReflectiveOperationException {
        return field(Component.class, "locale").get(c);
    }

    // touchable.SysMenuBarView: the native menu bar of a window

    static synchronized int newMenu(Object view) {
        Menu m = new Menu();
        m.view = view;
        menus.put(++handles, m);
        return handles;
    }

    static synchronized Item item(int menu, int id) {
        for (Item i : menus.get(menu).items) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    static synchronized int insert(int menu, Object label, int index, int id, boolean enabled, int sub) {
        Item i = new Item();
        i.label = (String) label;
        i.id = id;
        i.enabled = enabled;
        i.sub = sub;
        List<Item> items = menus.get(menu).items;
        items.add(Math.max(0, Math.min(index, items.size())), i);
        return sub != 0 ? sub : id;
    }

    static int SysMenuBarView_nSysMenuInit(Object c) {
        return 0; // the menus are made on demand
    }

    static synchronized int SysMenuBarView_nGetMenuBar(Object o, int window) {
        Integer bar = bars.get(window);
        if (bar == null) {
            bars.put(window, bar = newMenu(o));
        }
        menus.get(bar).view = o;
        return bar;
    }

    static synchronized int SysMenuBarView_nClearMenuBar(Object o, int bar) {
        SysMenuBarView_nClearSubMenu(o, bar);
        return bar;
    }

    static synchronized void SysMenuBarView_nClearSubMenu(Object o, int menu) {
        for (Item i : menus.get(menu).items) {
            if (i.sub != 0) {
                SysMenuBarView_nClearSubMenu(o, i.sub);
                menus.remove(i.sub);
            }
        }
        menus.get(menu).items.clear();
    }

    static int SysMenuBarView_nInsertMenu(Object o, int bar, Object label, int index, int id) {
        return insert(bar, label, index, id, true, newMenu(o));
    }

    static int SysMenuBarView_nInsertMenuItem(Object o, int menu, Object label, int index, int id, boolean enabled) {
        return insert(menu, label, index, id, enabled, id == 0 ? newMenu(o) : 0);
    }

    static synchronized void SysMenuBarView_nUpdateItemInfo(Object o, int menu, Object label, int id, boolean enabled) {
        Item i = item(menu, id);
        if (i != null) {
            i.label = (String) label;
            i.enabled = enabled;
        }
    }

    static synchronized boolean SysMenuBarView_nToggleCheckItem(Object c, int menu, int id) {
        Item i = item(menu, id);
        return i != null && (i.checked = !i.checked);
    }
}
