/*
 * Builds a full-screen virtual keyboard popup that stacks a text view above a key set, which in
 * turn sits above a control area. The constructor registers a QWERTY key set with the shared
 * VirtualKeyboardModel. When the toolkit requires Japanese, it also registers a kana key set and a
 * multi-key-set control area; otherwise it uses a single-button control area. doLayout positions
 * these three views using the model's current default key set. actionPerformed swaps that default
 * key set when a control-area id arrives. The static vPad and insets are shared by every instance,
 * and scale() overwrites them.
 */
package sun.awt.touchable;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.peer.TextFieldPeer;
import java.util.Locale;

import sun.awt.aw.Window;
import sun.awt.otk.ContainerViewImpl;
import sun.awt.otk.LWActionListener;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.Subject;
import sun.awt.otk.TextComponentModel;
import sun.awt.otk.VirtualKeySet;
import sun.awt.otk.VirtualKeyboardModel;
import sun.porting.graphicssystem.Drawable;

public class VirtualKeyboardPopupView extends TextPopupView implements LWActionListener {
    protected VirtualKeyboardModel vkModel;
    protected VKControlAreaView    controlArea;

    /**
     * Static, so the scaled value written by scale() is also what later popups start with.
     */
    private static int vPad = DrawUtils.INTER_ELEM_PAD;
    /**
     * Bottom inset is zero so the control area can sit flush with the bottom edge; scale() keeps
     * it at zero.
     */
    private static Insets insets = new Insets(DrawUtils.TEXT_POPUP_INSETS.top,
                                              DrawUtils.TEXT_POPUP_INSETS.left,
					      0,
                                              DrawUtils.TEXT_POPUP_INSETS.right);

    public VirtualKeyboardPopupView(VirtualKeyboardModel vkModel,
                                    TextComponentModel tcomp,
                                    ObjectToolkit toolkit,
                                    Rectangle bounds,
                                    Color bgColor) {
        super(tcomp, toolkit, bounds, insets, bgColor, false);
        this.vkModel = vkModel;
        style = Drawable.VIRTKB_STYLE;
        // Slot 1 stays null unless the Japanese key set is created, which is why scale() is passed
        // a count rather than iterating the whole array.
        TouchableVirtualKeySet[] keySets = new TouchableVirtualKeySet[2];
        // add English Roman alphabet (QWERTY) keyboard
        Color eraseColor = Palette.VK_COLORS.getEraseColor(null,
							   false,
							   true,
							   false);
        // Same locale that actionPerformed uses for id 0, so switching back to Roman finds this
        // key set through the model.
        final Locale QWERTY_1_Locale = new Locale("en", "US", "QWERTY_1");
        keySets[0] = new TouchableVirtualKeySet(vkModel,
                                                toolkit,
                                                this,
                                                NULL_BOUNDS,
                                                eraseColor,
                                                "sun.awt.touchable.VirtualKeyboard",
                                                QWERTY_1_Locale);

        vkModel.addKeySet(keySets[0]);
        boolean isJapanese = ((TouchableToolkit)getToolkit()).isJapaneseKeyboardRequired();
        if (isJapanese) {
            // add Japanese Kana keyboard
            final Locale japaneseLocale = new Locale("ja", "JP", "GOJUUON");
            keySets[1] = new TouchableVirtualKanaKeySet(vkModel,
							toolkit,
							this,
							NULL_BOUNDS,
							eraseColor,
							"sun.awt.touchable.VirtualKeyboard",
							japaneseLocale);
            vkModel.addKeySet(keySets[1]);

            String[] title = new String[3];
            title[0] = "Romaji";
	    title[1] = "ひら";
	    title[2] = "カナ";
            controlArea =
                new VKMultiKeySetControlAreaView(toolkit,
                                                 this,
                                                 bgColor,
                                                 "入力",
                                                 title,
                                                 1,
                                                 this);
        } else {
            controlArea = new VKControlAreaView(toolkit, this, bgColor,
                                                "Done");
        }

        // In Japanese mode the kana key set is shown first; otherwise the QWERTY one is.
        int keySetToDisplay = 0;
        if (isJapanese) {
            keySetToDisplay = 1;
        }
        // text fields start the displayed key set in single line mode
        if (tcomp instanceof TextFieldPeer && keySets[keySetToDisplay] != null) {
            // Text fields turn on SINGLE_LINE_MODE on the first shown key set; show() and
            // actionPerformed() apply the same bit.
            keySets[keySetToDisplay].setModifiers(TouchableVirtualKeySet.SINGLE_LINE_MODE, true);
        }

        // set up the layout
        add(keySets[keySetToDisplay]);
        add(controlArea);

        // Listens through the model's default key set; actionPerformed removes this listener
        // before installing the next key set.
        addKeyListener(vkModel.getDefaultKeySet());

        // Check if screen size is enough for preferred layout
        Dimension screenSize = toolkit.getScreenSize();
        Dimension prefPopupSize = getPreferredSize(-1, -1);
        // scale, if necessary
        if (prefPopupSize.width > screenSize.width ||
            prefPopupSize.height > screenSize.height) {
            // Both axes are scaled from the default keyboard size, not from prefPopupSize, with
            // integer truncation, e.g. a 320 pixel wide screen and a 640 default width give 50
            // percent.
            scale(100 * screenSize.width / DrawUtils.DEFAULT_VK_WIDTH,
                  100 * screenSize.height / DrawUtils.DEFAULT_VK_HEIGHT,
                  keySets,
                  isJapanese ? 2 : 1
                  );
        }
        // The popup always takes the whole screen, whatever its preferred size.
        pack();
    }

    protected void pack() {
        Dimension dim = getToolkit().getScreenSize();
        setBounds(0, 0, dim.width, dim.height);
    }

    /**
     * Works bottom up. For example, with y 0, height 400, control area 40 high, key set 200 high
     * and padding 4: the control area goes at 360, k is 360, the key set goes at 160, and the text
     * view gets height 156. Widths take the larger of preferred and given width, so children can
     * be wider than the popup.
     */
    protected void doLayout(int x, int y, int width, int height) {
        // lay out the components so that the keyboard picture is at the
        // bottom of the popup and the text view takes up the rest of the
        // space
        VirtualKeySet dks = vkModel.getDefaultKeySet();
        Dimension prefKeySetSize = dks.getPreferredSize(-1, -1);
        Dimension prefControlAreaSize = controlArea.getPreferredSize(-1, -1);

        // control area position
        controlArea.setBounds(x, y + height - prefControlAreaSize.height,
                              Math.max(prefControlAreaSize.width, width),
                              Math.min(prefControlAreaSize.height, height));

        // Height left above the control area, never negative; if the control area needs all the
        // height, the key set gets zero height.
        int k = Math.max(0, height - Math.min(prefControlAreaSize.height, height));

        dks.setBounds(x, y + k - prefKeySetSize.height,
                      Math.max(prefKeySetSize.width, width),
		      Math.min(prefKeySetSize.height, k));

        // text editor position
        int editorPosY = Math.max(y, k - Math.min(prefKeySetSize.height, k) - DrawUtils.INTER_ELEM_PAD);
        stv.setBounds(x, y, width, editorPosY);

    }

    /**
     * Only acts when hidden, so repeated show calls do not reset the keyboard or retitle the
     * window.
     */
    public void show(AWTEvent evt) {
        if (!isVisible()) {
            VirtualKeySet dks = vkModel.getDefaultKeySet();
            int modifiers = 0;
            if (stv.getModel() instanceof TextFieldPeer) {
                modifiers |= TouchableVirtualKeySet.SINGLE_LINE_MODE;
	    }
            // Reset before showing so each opening starts from a clean modifier state, plus
            // SINGLE_LINE_MODE for text fields.
            dks.reset(modifiers, true);

            // Assumes the container window is a sun.awt.aw.Window, since its drawing surface
            // carries the title.
            Window w = (Window)getContainerWindow();

            w.getDrawingSurface().setTitle("Virtual Keyboard");
            super.show(evt);
        }
    }

    // preferred size of the popup plus the vertical padding
    public Dimension getPreferredSize(int hint, int width) {
        // The hint and width arguments are ignored; the superclass is always asked with -1, -1.
        Dimension d = super.getPreferredSize(-1, -1);
        d.height += vPad;

        return new Dimension(d);
    }

    /**
     * Ids from the control area: 0 Roman, 1 Kana, 2 Kana in KATAKANA_MODE, 3 and any unknown id
     * do nothing.
     */
    public void actionPerformed(int id) {
        Locale locale = null;
        int modifiers = 0;
        switch (id) {
        case 0:
            locale = new Locale("en", "US", "QWERTY_1");
            break;
        case 1:
        case 2:
	    locale = new Locale("ja", "JP", "GOJUUON");
            if (id == 2) {
                modifiers |= TouchableVirtualKanaKeySet.KATAKANA_MODE;
            }
            break;
        case 3:
	    return;
        default:
	    break;
        }

        // Fetched before the null check, but only used once a valid locale is known, so ids 3 and
        // unknown leave the keyboard untouched.
        ContainerViewImpl currentKS = vkModel.getDefaultKeySet();
        if (locale == null) {
            return;
	}

        if (stv.getModel() instanceof TextFieldPeer) {
            modifiers |= TouchableVirtualKeySet.SINGLE_LINE_MODE;
	}

        // The old key set is hidden, removed from the container and dropped as a key listener
        // before the model switches, so it no longer paints or receives keys.
        currentKS.setVisible(false);
        remove(currentKS);
        removeKeyListener(currentKS);

        VirtualKeySet newKS = vkModel.setDefaultKeySet("sun.awt.touchable.VirtualKeyboard",
                                                       locale);

        // Resetting with the new modifiers clears any earlier ones, so going from id 2 to id 1
        // drops KATAKANA_MODE.
        newKS.reset(modifiers, true);

        add(newKS);

        addKeyListener(newKS);

        // Bounds are reapplied so the popup still fills the screen after the child swap.
        Dimension dim = getToolkit().getScreenSize();
        setBounds(0, 0, dim.width, dim.height);

        Graphics g = null;
        try {
            // The whole screen is cleared and repainted before the new key set is made visible and
            // the text view refreshed; the Graphics is disposed in the finally block.
            g = getGraphics();
            g.clearRect(0, 0, dim.width, dim.height);
            paintView(getModel(), g);

            newKS.setVisible(true);
            stv.updateDependent(stv.getModel(), null);
        } finally {
            if (g != null) {
                g.dispose();
	    }
        }
    }

    /**
     * Empty override, so subject changes reaching this popup trigger no repaint here.
     */
    public void updateDependent(Subject changed, Object hint) {
        // ignore any changes from the view's super class
    }

    /**
     * Every value is recomputed from the unscaled DrawUtils constants, so calling this again does
     * not compound the scaling.
     */
    private void scale(int xpercent,
                       int ypercent,
                       TouchableVirtualKeySet[] keySets,
                       int numKeySets) {
        for (int i = 0; i < numKeySets; i++) {
            keySets[i].scale(xpercent, ypercent);
	}
        controlArea.scale(xpercent, ypercent);

        vPad      = DrawUtils.scaleConst(DrawUtils.INTER_ELEM_PAD, ypercent);
        insets.top    = DrawUtils.scaleConst(DrawUtils.TEXT_POPUP_INSETS.top, ypercent);
        insets.left   = DrawUtils.scaleConst(DrawUtils.TEXT_POPUP_INSETS.left, xpercent);
        insets.bottom = 0;
        insets.right  = DrawUtils.scaleConst(DrawUtils.TEXT_POPUP_INSETS.right, xpercent);
        setInsets(insets);
    }

    /**
     * After the superclass sends its hide event, the window's drawing surface is also hidden.
     */
    protected void sendHideEvent() {
        super.sendHideEvent();
        ((Window)getContainerWindow()).getDrawingSurface().setVisible(false);
    }
}
