/*
 * Connects a porting-layer window system to AWT. The constructor starts the default window system
 * and registers this toolkit as its event handler. Pointer and keyboard callbacks become AWT
 * MouseEvent and KeyEvent objects posted to the current AppContext, or go to the window's View
 * when that window is not a component's default view. One shared modifier mask and a record of the
 * last press carry state from one callback to the next, so masks and click counts rely on down
 * events arriving before their up events. Fonts, images, screen metrics, beep and sync are
 * forwarded to the window system, and overridable factory methods pick the model class for each
 * AWT component kind.
 */
package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.List;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.datatransfer.Clipboard;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.im.spi.InputMethodDescriptor;
import java.awt.peer.CanvasPeer;
import java.awt.peer.FontPeer;
import java.awt.peer.KeyboardFocusManagerPeer;
import java.security.AccessController;
import java.util.Locale;
import java.util.Properties;

import sun.awt.AppContext;
import sun.awt.SunToolkit;
import sun.awt.im.InputMethod;
import sun.porting.graphicssystem.CursorImage;
import sun.porting.toolkit.ToolkitEventHandler;
import sun.porting.windowsystem.Window;
import sun.porting.windowsystem.WindowSystem;
import sun.security.action.GetPropertyAction;

public abstract class ObjectToolkit extends SunToolkit implements ToolkitEventHandler {
    /**
     * Set once in the constructor and used by every forwarding method. Several methods cast it to
     * sun.awt.aw.WindowSystem, so they need that implementation.
     */
    protected  WindowSystem winSys;

    /**
     * Measured in the units of the `when` timestamps. For example, presses at 1000 and 1300 on one
     * window count as a double click (gap 300), while a third press at 1800 (gap 500) restarts the
     * count at 1.
     */
    protected   long MULTI_CLICK_THRESHOLD = 400;
    /**
     * Pixel tolerance. Any non-release event more than 4 pixels away from the last press, in x or
     * in y, zeroes the click count: a press at (10,10) followed by a drag to (15,10) has a
     * distance of 5.
     */
    protected   int SMUDGE_FACTOR = 4;

    /**
     * The window system is started before the handler is registered, so every later callback
     * arrives at a fully built toolkit.
     */
    protected ObjectToolkit() {
        winSys = WindowSystem.getDefaultWindowSystem();
        winSys.start();
        winSys.registerToolkitEventHandler(this);
    }

    public abstract Font getDefaultFont();

    public abstract Color getDefaultForeground();

    /**
     * Click bookkeeping shared by successive pointer callbacks; only pointerEventOccurred updates
     * these fields.
     */
    private int clickCount = 0;
    /**
     * Union of held mouse-button masks and modifier-key masks. Mouse and keyboard paths share it,
     * so every posted event carries both kinds of bits.
     */
    private int modifierState = 0;
    private long lastPress  = 0;
    private Window lastPressWin = null;
    private int lastPressX  = 0;
    private int lastPressY  = 0;

    /**
     * Each call builds a new instance, so no state is shared between the adapters it returns.
     */
    public java.awt.im.spi.InputMethod  getInputMethodAdapter() {
        return new VirtualKeyboardInputMethod();
    }

    /* JDK 17 asks for the adapter through a descriptor. */
    public InputMethodDescriptor getInputMethodAdapterDescriptor() {
        // Offers only the default locale and no icon. createInputMethod delegates to
        // getInputMethodAdapter, so it also returns a fresh instance each time.
        return new InputMethodDescriptor() {
            public Locale[] getAvailableLocales() { return new Locale[] { Locale.getDefault() }; }
            public boolean hasDynamicLocaleList() { return false; }
            public String getInputMethodDisplayName(Locale in, Locale display) { return "VirtualKeyboard"; }
            public Image getInputMethodIcon(Locale in) { return null; }
            public java.awt.im.spi.InputMethod createInputMethod() { return getInputMethodAdapter(); }
        };
    }

    /**
     * Static, so it is shared by every toolkit instance. Once a value has been read, later calls
     * reuse it and do not read the property again.
     */
    private static String imStr = null;

    /**
     * Loads the class named by the system property and creates it reflectively. It returns null
     * when the property is unset, or when any of the caught failures occurs after a message is
     * printed to stderr.
     */
    public InputMethod getRealInputMethodAdapter() {
        InputMethod im = null;

        try {
            // When the property is unset, imStr stays null and the property is read again on the
            // next call.
            if (imStr == null) {
                imStr =
                    AccessController.doPrivileged(
                        new GetPropertyAction("sun.awt.im.ImputMethod"));
            }
            if (imStr != null) {
                // "default" is rewritten in the cache itself, so later calls load the sample class
                // directly.
                if (imStr.equals("default")) {
                    imStr = "sun.awt.otk.SampleInputMethod";
                }
                // Uses the no-argument constructor. A class that does not implement
                // sun.awt.im.InputMethod fails the cast and reaches the ClassCastException
                // handler.
                im = (InputMethod)Class.forName(imStr).newInstance();
            }
        } catch (SecurityException e) {
            System.err.println("Couldn't access system properties while creating InputMethod");
        } catch (ClassNotFoundException e) {
            System.err.println("Class not found while creating InputMethod: " + imStr);
        } catch (IllegalAccessException e) {
            System.err.println("IllegalAccessException while creating InputMethod: " + imStr);
        } catch (InstantiationException e) {
            System.err.println("InstantiationException while creating InputMethod: " + imStr);
        } catch (ClassCastException e) {
            System.err.println("ClassCastException while creating InputMethod. It must implement sun.awt.im.InputMethod.");
        }

        return im;
    }

    /**
     * Only the value "true", in any letter case, turns the virtual keyboard off; an absent
     * property or any other value returns true.
     */
    public boolean isVirtualKeyboardRequired() {
        String property =
            AccessController.doPrivileged(
                new GetPropertyAction("sun.awt.im.NoVirtualKeyboard"));

        if ((property != null) && property.equalsIgnoreCase("true")) {
            return false;
        }
        return true;
    }

    protected abstract VirtualKeyboardActivator getVirtualKeyboardActivator();
    protected abstract VirtualKeyboardViewIntf getVirtualKeyboard(VirtualKeyboardInputMethod im, TextComponentModel tcm);
    /**
     * Default model for the virtual keyboard; subclasses may override it.
     */
    protected VirtualKeyboardModel getVirtualKeyboardModel(VirtualKeyboardInputMethod im) {
        return new VirtualKeyboardModel(im);
    }

    public boolean enableInputMethodsForTextComponent() {
        return true;
    }

    public Window getGrabbingWindow() {
        return winSys.getGrabbingWindow();
    }

    /**
     * Finds the component behind the window system's focus window and, if it is a container,
     * climbs to its enclosing java.awt.Window and asks that window for its focus owner. Any
     * exception on the way, such as no focus window, a model that is not a ComponentModel, or
     * running out of parents, is caught and null is returned.
     */
    public Component getFocusOwner() {
        try {
            View v = (View)winSys.getFocusWindow().getUserData();
            ComponentModel comp = (ComponentModel)v.getModel();
            Component  c = null;

            // Only the model's default view stands for its component. Otherwise c stays null,
            // fails the instanceof test and is returned as null.
            if (comp.isDefaultView(v)) {
                c = comp.getTarget();
            }

            if (c instanceof Container)
            {
                Container p = (Container)c;

                while(!(p instanceof java.awt.Window)) {
                    p = p.getParent();
                }

                return ((java.awt.Window)p).getFocusOwner();
            }
            return c;
        } catch (Throwable t) { }
        return null;
    }

    /* Event handling */
    public void pointerEventOccurred(Window effectiveWindow, long when, int x, int y, int eventId, int button) {
        // Computed before lastPressWin is updated, so it compares this event's window with the
        // window of the previous press. It decides whether a release also produces a click.
        boolean doingClick = (effectiveWindow == lastPressWin);
        int b = 0;

        // Buttons other than 1 to 3 leave b at 0, so the modifier mask does not change for them.
        if (button == 1) b = InputEvent.BUTTON1_MASK;
        else if (button == 2) b = InputEvent.BUTTON2_MASK;
        else if (button == 3) b = InputEvent.BUTTON3_MASK;

        // Emulation of click events (65: pointer down, 66: pointer up)
        if (eventId == 65) {
            // Emulation of button x mask
            modifierState |= b;

            // The count restarts on a slow press or a press on another window; otherwise it grows,
            // e.g. 1, 2, 3 for three quick presses in one place.
            if ((when - lastPress > MULTI_CLICK_THRESHOLD) || !doingClick)
                clickCount = 0;
            clickCount++;
            lastPress = when;
            lastPressWin = effectiveWindow;
            lastPressX = x;
            lastPressY = y;
        } else if (eventId != 66) {
            // Covers move, drag and any other id except release. Once the count is zeroed, a later
            // release posts no MOUSE_CLICKED because clickCount is 0.
            if (Math.abs(x - lastPressX) > SMUDGE_FACTOR ||
                Math.abs(y - lastPressY) > SMUDGE_FACTOR)
                clickCount = 0;

        }

        // The window's user data holds its View; a window without one gets no dispatch, but the
        // release still clears its button bit below.
        View view = (View)effectiveWindow.getUserData();
        if (view != null) {
            try {
                // Throw a cast exception if we failed to get a
                // component view.
                ComponentModel comp = (ComponentModel)view.getModel();
                // A model that is not a component model, or a view that is not the default one, is
                // sent through the catch below to view.handleEvent.
                if ((comp == null) || (!comp.isDefaultView(view))) {
                    throw new java.lang.ClassCastException("not really a component");
                }

                // Disabled components drop the event without posting it; a release still clears
                // the button bit.
                if (!comp.isEnabled()) {
                    // The button bit is cleared here because the return skips the general clear at
                    // the end of the method.
                    if (eventId == 66)
                        modifierState &= ~b;
                    return;
                }

                java.awt.Component w = comp.getTarget();
                MouseEvent event = null;

                switch(eventId) {
                case 65: // pointer down
                    // The pressed button's bit is already or-ed into modifierState, so the press
                    // event reports it.
                    event = new MouseEvent(w, MouseEvent.MOUSE_PRESSED, when, modifierState, x, y, clickCount, false);
                    break;

                case 66: // pointer up
                    event = new MouseEvent(w, MouseEvent.MOUSE_RELEASED, when, modifierState, x, y, clickCount, false);
                    // The release is posted before the click, so listeners see MOUSE_RELEASED then
                    // MOUSE_CLICKED, both with the same clickCount.
                    if (doingClick && clickCount > 0) {
                        postEvent(event);
                        event = new MouseEvent(w, MouseEvent.MOUSE_CLICKED, when, modifierState, x, y, clickCount, false);
                    }
                    break;

                case 67: // pointer move
                    event = new MouseEvent(w, MouseEvent.MOUSE_MOVED, when, modifierState, x, y, clickCount, false);
                    break;

                case 68: // pointer drag
                    event = new MouseEvent(w, MouseEvent.MOUSE_DRAGGED, when, modifierState, x, y, clickCount, false);
                    break;
                }

                // Ids outside 65 to 68 leave event null, and nothing is posted for them.
                if (event != null) {
                    postEvent(event);
                }
            } catch(java.lang.ClassCastException cce) {
                // Not a component view: let the view handle the event itself
                view.handleEvent(eventId, when, modifierState, x, y, clickCount, 0);
                // On a repeat press on the same window, the view gets the press twice: first with
                // the count, then with it negated. For example, a quick second press yields calls
                // with 2 and then -2.
                if (doingClick && clickCount > 0 && eventId == 65) {
                    view.handleEvent(eventId, when, modifierState, x, y, -clickCount, 0);
                }
            }
        }

        // Cleared after dispatch, so the release event itself still carries the button bit.
        if (eventId == 66) {
            modifierState &= ~b;
        }
    }

    /**
     * Updates the modifier mask before dispatch, so pressing Shift reports SHIFT_MASK on its own
     * KEY_PRESSED, and releasing it reports the mask already cleared.
     */
    public void keyboardEventOccurred(Window effectiveWindow, long when, int eventId, int keyCode, char keyChar) {
        View view;

        int modifierMask = 0;

        // Only Meta, Control, Alt and Shift set a mask; other keys leave it at 0, which makes the
        // updates below no-ops.
        if (keyCode == KeyEvent.VK_META) {
            modifierMask  = InputEvent.META_MASK;
        } else if (keyCode == KeyEvent.VK_CONTROL) {
            modifierMask = InputEvent.CTRL_MASK;
        } else if (keyCode == KeyEvent.VK_ALT) {
            modifierMask = InputEvent.ALT_MASK;
        } else if (keyCode == KeyEvent.VK_SHIFT) {
            modifierMask = InputEvent.SHIFT_MASK;
        }

        // 129: key down, 130: key up
        if (eventId == 129) modifierState |= modifierMask;
        else if (eventId == 130) modifierState &= ~modifierMask;

        // The modifier state is updated even when there is no target window, so held modifiers
        // stay tracked.
        if (effectiveWindow == null) {
            return;
        }

        view = (View)effectiveWindow.getUserData();
        if (view != null) {
            try {
                ComponentModel comp = (ComponentModel)view.getModel();
                // Same routing as for pointer events: only a component's default view gets posted
                // AWT events.
                if ((comp == null) || (!comp.isDefaultView(view))) {
                    throw new java.lang.ClassCastException("not really a component");
                }
                java.awt.Component w = comp.getTarget();
                KeyEvent event = null;

                switch(eventId) {
                case 129: // key down
                    event = new KeyEvent(w, KeyEvent.KEY_PRESSED, when, modifierState, keyCode, keyChar);
                    break;

                case 130: // key up
                    event = new KeyEvent(w, KeyEvent.KEY_RELEASED, when, modifierState, keyCode, keyChar);
                    break;

                case 131: // key typed
                    // Action keys produce no KEY_TYPED. Typed events carry VK_UNDEFINED as their
                    // key code, with the character.
                    if (isActionKey(keyCode))
                        return;
                    event = new KeyEvent(w, KeyEvent.KEY_TYPED, when, modifierState, KeyEvent.VK_UNDEFINED, keyChar);
                    break;

                // Unknown ids are printed to stderr, and nothing is posted for them.
                default:
                    System.err.println("keyboardEventOccurred: id " + eventId + " on " + view);
                    System.err.println("   keycode = " + keyCode + ", keychar = " + (int)keyChar);
                    System.err.println();
                }

                if (event != null) {
                    postEvent(event);
                }
            } catch(java.lang.ClassCastException cce) {
                // Views that are not components receive the key code and character in the last two
                // arguments, with x and y set to 0.
                view.handleEvent(eventId, when, modifierState, 0, 0, keyCode, keyChar);
            }
        }
    }

    /**
     * Window events skip the component routing and go straight to the view. Width and height
     * travel in the argument slots that pointer events use for click count and button.
     */
    public void windowEventOccurred(Window effectiveWindow, long when, int x, int y, int width, int height, int eventId) {
        View view = (View)effectiveWindow.getUserData();

        if (view != null) {
            view.handleEvent(eventId, when, modifierState, x, y, width, height);
        }
    }

    /**
     * Cursors built by createCustomCursor carry their own image; every other cursor is mapped by
     * the window system.
     */
    public CursorImage getCursorImage(Cursor cursor) {
        if (cursor instanceof ImageCursor)
            return ((ImageCursor) cursor).image;
        return winSys.getCursorImage(cursor);
    }

    /**
     * A cursor of the image (e.g. one from touchable.FingerPrint) with its hot spot: the graphics
     * system makes its cursor image at once.
     */
    public Cursor createCustomCursor(Image image, Point hotSpot, String name) {
        // Requires winSys to be sun.awt.aw.WindowSystem and its graphics system to be
        // sun.awt.gfW.GraphicsSystem; otherwise a ClassCastException is thrown.
        return new ImageCursor(((sun.awt.gfW.GraphicsSystem) ((sun.awt.aw.WindowSystem) winSys).getGS())
                               .makeCursorImage(image, hotSpot.x, hotSpot.y), name);
    }

    static class ImageCursor extends Cursor {
        final CursorImage image;

        ImageCursor(CursorImage image, String name) {
            super(name);
            this.image = image;
        }
    }

    public FontPeer  getFontPeer(String name, Integer style) {
        return getFontPeer(name, style.intValue());
    }

    public FontPeer getFontPeer(String name, int style) {
        return winSys.getFont(name, style);
    }

    public int getScreenResolution() {
        return winSys.getScreenResolution();
    }

    public ColorModel getColorModel() {
        return winSys.getScreenColorModel();
    }

    public FontMetrics getFontMetrics(Font font) {
        return winSys.getFontMetrics(font);
    }

    public void sync() {
        winSys.sync();
    }

    public int checkImage(Image img, int width, int height, ImageObserver o) {
        return winSys.checkScrImage(img, width, height, o);
    }

    public boolean prepareImage(Image img, int width, int height, ImageObserver o) {
        return winSys.prepareScrImage(img, width, height, o);
    }

    public Image createImage(ImageProducer producer) {
        return winSys.getImage(producer);
    }

    public Image createImage(java.awt.Component c, int width, int height) {
        return winSys.makeDrawableImage(c, width, height);
    }

    /**
     * Printing always fails with UnsupportedOperationException.
     */
    public PrintJob getPrintJob(Frame frame, String jobtitle, Properties props) {
        throw new UnsupportedOperationException("Printing is not supported");
    }

    public void beep() {
        winSys.beep();
    }

    /**
     * Static, so one clipboard is shared by every toolkit instance. It is created lazily by
     * getClipboard.
     */
    protected static Clipboard clipboard = null;

    /**
     * Lazily creates a single clipboard shared by every toolkit instance, under the class lock so
     * two first callers get the same one.
     */
    protected static synchronized Clipboard getClipboard() {
        if (clipboard == null) {
            clipboard = new Clipboard("System");
        }  
        return clipboard;
    }

    /**
     * When a security manager is installed, a caller without accessClipboard permission gets a
     * SecurityException before the clipboard is created.
     */
    public Clipboard getSystemClipboard() {
        SecurityManager security = System.getSecurityManager();
        if (security != null) {
            security.checkPermission(new java.awt.AWTPermission("accessClipboard"));
        }
        return getClipboard();
    }

    /**
     * Both post methods target the calling thread's AppContext. _postEvent is the public entry
     * point for callers outside this class hierarchy.
     */
    protected static void postEvent(AWTEvent event) {
        postEvent(AppContext.getAppContext(), event);
    }

    public static void _postEvent(AWTEvent event) {
        postEvent(AppContext.getAppContext(), event);
    }

    /* Services from Toolkit that windowing toolkits implement, though
     * maybe properties of their windowing system.
     */
    public Dimension getScreenSize() {
        // Built from the window system's top width and height, which setScreenWidth and
        // setScreenHeight change.
        return new Dimension(((sun.awt.aw.WindowSystem)winSys).getTopWidth(),
                             ((sun.awt.aw.WindowSystem)winSys).getTopHeight());
    }

    protected int getScreenWidth() {
        return ((sun.awt.aw.WindowSystem)winSys).width;
    }

    protected void setScreenHeight(int newHeight) {
        ((sun.awt.aw.WindowSystem)winSys).setTopHeight(newHeight);
    }

    protected void setScreenWidth(int newWidth) {
        ((sun.awt.aw.WindowSystem)winSys).setTopWidth(newWidth);
    }

    protected int getScreenHeight() {
        return ((sun.awt.aw.WindowSystem)winSys).height;
    }

    /**
     * The root window must be a sun.awt.aw.Window for the cast to succeed.
     */
    protected int getRootWidth() {
        return ((sun.awt.aw.Window)winSys.getRootWindow()).getWidth();
    }

    protected int getRootHeight() {
        return ((sun.awt.aw.Window)winSys.getRootWindow()).getHeight();
    }

    public Dimension getRootSize() {
        return new Dimension(getRootWidth(), getRootHeight());
    }

    protected abstract void disposedPeer(Object target, Object peer);

    /* Keeps the focused window and focus owner for java.awt's focus manager. */
    private final KeyboardFocusManagerPeer focusManagerPeer = new KeyboardFocusManagerPeer() {
        // Only records what the focus manager sets. clearGlobalFocusOwner posts FOCUS_LOST to the
        // current owner with cause CLEAR_GLOBAL_FOCUS_OWNER; the stored owner changes only through
        // setCurrentFocusOwner.
        private java.awt.Window focusedWindow;
        private Component focusOwner;
        public void setCurrentFocusedWindow(java.awt.Window w) { focusedWindow = w; }
        public java.awt.Window getCurrentFocusedWindow() { return focusedWindow; }
        public void setCurrentFocusOwner(Component c) { focusOwner = c; }
        public Component getCurrentFocusOwner() { return focusOwner; }
        public void clearGlobalFocusOwner(java.awt.Window w) {
            if (focusOwner != null) postEvent(new FocusEvent(focusOwner, FocusEvent.FOCUS_LOST,
                    false, null, FocusEvent.Cause.CLEAR_GLOBAL_FOCUS_OWNER));
        }
    };

    /**
     * The same peer object is returned on every call for this toolkit.
     */
    public KeyboardFocusManagerPeer getKeyboardFocusManagerPeer() {
        return focusManagerPeer;
    }

    /**
     * Flushes through sync and returns false whatever sync did.
     */
    protected boolean syncNativeQueue(long timeout) {
        sync();
        return false;
    }

    // Nothing here corresponds to these SunToolkit methods.
    public void grab(java.awt.Window w) { }
    public void ungrab(java.awt.Window w) { }
    public boolean isDesktopSupported() { return false; }
    public boolean isTaskbarSupported() { return false; }
    public boolean isTraySupported() { return false; }
    public java.awt.peer.SystemTrayPeer createSystemTray(java.awt.SystemTray target) { return null; }
    public java.awt.peer.TrayIconPeer createTrayIcon(java.awt.TrayIcon target) { return null; }
    public java.awt.peer.FramePeer createLightweightFrame(sun.awt.LightweightFrame target) { return null; }
    public java.util.Map<java.awt.font.TextAttribute, ?> mapInputMethodHighlight(java.awt.im.InputMethodHighlight highlight) { return null; }

    /**
     * Targets invoke this method to notify their peers
     * that they have been disposed/removed from any container.
     */
    protected static void targetDisposedPeer(Object target, Object peer) {
        SunToolkit.targetDisposedPeer(target, peer);
    }

    /**
     * Retrieve the peer associated with the specified target.
     */
    protected static Object targetToPeer(Object target) {
        return SunToolkit.targetToPeer(target);
    }

    /* Utility methods for common property checking */
    protected static boolean isActionKey(int code) {
        // Navigation, lock, print, pause and F1 to F12 keys. keyboardEventOccurred uses this test
        // to suppress KEY_TYPED for them.
        switch (code) {
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_INSERT:
        case KeyEvent.VK_NUM_LOCK:
        case KeyEvent.VK_PAUSE:
        case KeyEvent.VK_PRINTSCREEN:
        case KeyEvent.VK_SCROLL_LOCK:
        case KeyEvent.VK_CAPS_LOCK:
        case KeyEvent.VK_F1: /* fall through */
        case KeyEvent.VK_F2: /* fall through */
        case KeyEvent.VK_F3: /* fall through */
        case KeyEvent.VK_F4: /* fall through */
        case KeyEvent.VK_F5: /* fall through */
        case KeyEvent.VK_F6: /* fall through */
        case KeyEvent.VK_F7: /* fall through */
        case KeyEvent.VK_F8: /* fall through */
        case KeyEvent.VK_F9: /* fall through */
        case KeyEvent.VK_F10: /* fall through */
        case KeyEvent.VK_F11: /* fall through */
        case KeyEvent.VK_F12:
        case KeyEvent.VK_END:
        case KeyEvent.VK_PAGE_DOWN:
        case KeyEvent.VK_HOME:
        case KeyEvent.VK_PAGE_UP:
            return true;
        }
        return false;
    }

    protected static boolean isControlDown(int mod) {
        return ((mod & KeyEvent.CTRL_MASK) != 0);
    }

    protected ObservableModel makeObservableModel() {
        return new ObservableModel();
    }

    /* Component model that also serves as a CanvasPeer */
    class CanvasModel extends ComponentModel implements CanvasPeer {
        public CanvasModel(java.awt.Component target, ObjectToolkit otk) {
            super(target, otk);
        }

        /**
         * Returns the requested configuration unchanged.
         */
        public java.awt.GraphicsConfiguration getAppropriateGraphicsConfiguration(java.awt.GraphicsConfiguration gc) {
            return gc;
        }
    }

    /**
     * Each factory wraps the target in its matching model bound to this toolkit, and subclasses
     * override them to substitute their own models. makeMenuItemModel alone passes no toolkit.
     */
    protected ComponentModel makeCanvasModel(Component target) {
        return new CanvasModel(target, this);
    }
    
    protected ComponentModel makeComponentModel(Component target) {
        return new ComponentModel(target, this);
    }
    
    protected ComponentModel makeContainerModel(Container target) {
        return new ContainerModel(target, this);
    }          

    protected ComponentModel makeWindowModel(java.awt.Window target) {
        return new WindowModel(target, this);
    }
    
    protected ComponentModel makeDialogModel(Dialog target) {
        return new DialogModel(target, this);
    }
    
    protected ComponentModel makeFrameModel(Frame target) {
        return new FrameModel(target, this);
    }

    protected ComponentModel makeLabelledComponentModel(Component target) {
        return new LabelledComponentModel(target, this);
    }

    protected ComponentModel makeCheckboxModel(Checkbox target) {
        return new CheckboxModel(target, this);
    }
    
    protected MenuModel makePopupMenuModel(PopupMenu target) {
        return new PopupMenuModel(target, this);
    }
    
    protected MenuItemModel makeMenuItemModel(MenuItem target) {
        return new MenuItemModel(target);
    }

    protected ChoiceModel makeChoiceModel( Choice target) {
        return new ChoiceModel(target, this);
    }
    
    protected ComponentModel makeScrollPaneModel(ScrollPane target) {
        return new ScrollPaneModel(target, this);
    }
    
    protected ComponentModel makeListModel(List target) {
        return new ListModel(target, this);
    }
    
    protected TextFieldModel makeTextFieldModel(TextField target) {
        return new TextFieldModel(target, this);
    }
    
    protected TextAreaModel makeTextAreaModel(TextArea target) {
        return new TextAreaModel(target, this);
    }

    public abstract View createMenuBarView(Model model, Component target, Rectangle bounds);
    
    public abstract View createMenuView(Model model, Component target);
    
    /**
     * Creates the window at (0,0) with size 1×1, inside the window of the given container view.
     */
    protected Window createWindow(ContainerView target) {
        return winSys.makeWindow(target.getContainerWindow(),
                                 0, 0, 1, 1);
    }

}
