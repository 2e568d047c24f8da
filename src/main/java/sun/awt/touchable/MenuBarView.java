package sun.awt.touchable;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Menu;
import java.awt.Rectangle;

import sun.awt.AWTAccessor;
import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.MenuBarModel;
import sun.awt.otk.MenuModel;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.Subject;

/**
 * The menu bar of a frame: a row of menu titles across the top of the frame's window. A press
 * on a title drops its menu down below the title, and the title is drawn pressed until the menu
 * closes.
 */
public class MenuBarView extends BasicView {

    /**
     * The frame's view: the menus open over it.
     */
    private BasicView owner;
    /**
     * The index of the menu shown and its view; -1 and null while none is.
     */
    private int selected = -1;
    private MenuView shown = null;

    public MenuBarView(Model model, ObjectToolkit tk, ContainerView parent,
                       ColorPolicy colors, Rectangle bounds) {
        super(model, tk, parent, colors, bounds);
        // The parent must be a BasicView, or the cast fails.
        owner = (BasicView)parent;
        // Calling setBounds again applies the height rule to the bounds given at construction.
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * The bar is as high as a touchable element in its font, above a MENU_BORDER line,
     * whatever height is asked for.
     */
    public void setBounds(int x, int y, int width, int height) {
        // The requested height is ignored.
        super.setBounds(x, y, width,
            DrawUtils.minimumTextHeight(getMetrics()) + DrawUtils.MENU_BORDER);
    }

    /**
     * Opens the menu at the given index below its title, with the given item selected (none
     * when negative). A press on the title of the menu shown closes it.
     */
    void selectMenu(int menu, int item, long timestamp) {
        MenuBarModel bar = (MenuBarModel)getModel();
        if (shown != null) {
            // selected is read before dismiss, because the closing menu calls unselectMenu and
            // resets it.
            boolean same = (menu == selected);
            shown.dismiss(false, 0, timestamp);
            if (same) {
                return;
            }
        }
        // An index out of range or a disabled menu opens nothing. Any menu that was open has
        // already been closed by then.
        if (menu < 0 || menu >= bar.getMenuCount() ||
            !bar.getMenu(menu).isEnabled()) {
            return;
        }
        // A menu without a peer opens nothing.
        MenuModel mm = (MenuModel)AWTAccessor.getMenuComponentAccessor().
            getPeer(bar.getMenu(menu));
        if (mm == null) {
            return;
        }
        MenuView mv = (MenuView)mm.getDefaultView();
        // The view is made on first use and gets the same sound and menu controllers as a Choice's
        // menu.
        if (mv == null) {
            mv = (MenuView)mm.createMenuView(bar.getMenuOwner());
            mv.addController(MenuSoundController.getController());
            mv.addController(new MenuController());
        }
        mv.setMenuBarView(this);
        mv.setOwnerView(owner);
        // State is set and the bar painted before the menu shows, so the title is drawn pressed
        // while it is open.
        selected = menu;
        shown = mv;
        paintMenu();

        // The position is in the coordinates of the frame's window, below the title.
        Rectangle title = getTitleBounds()[menu];
        Rectangle b = getBounds(true);
        // The title's x is relative to the bar, so the bar's x is added. The menu opens just below
        // the bar, border included.
        mv.setPosition(b.x + title.x, b.y + b.height);
        // The menu is kept within the owner frame's bounds.
        mv.showAt(((Component)bar.getMenuOwner()).getBounds(), 0, 0, timestamp);
        if (item >= 0) {
            mv.setSelectedItem(item);
        }
        // If showAt left the menu hidden, the title would otherwise stay pressed with no menu
        // open.
        if (!mv.isVisible()) {
            unselectMenu();
        }
    }

    /**
     * Called by the menu shown as it closes.
     */
    void unselectMenu() {
        selected = -1;
        shown = null;
        paintMenu();
    }

    /**
     * Paints the bar at once.
     */
    void paintMenu() {
        repaint(getModel());
    }

    /**
     * Gives the bar a new width, that of its frame.
     */
    void resize(int newSize) {
        Rectangle b = getBounds();
        setBounds(b.x, b.y, newSize, b.height);
        paintMenu();
    }

    /**
     * The titles side by side from the left, each as wide as its label and its padding.
     */
    private Rectangle[] getTitleBounds() {
        MenuBarModel bar = (MenuBarModel)getModel();
        FontMetrics fm = getMetrics();
        // The titles leave out the border lines at the bottom.
        int height = getBounds().height - DrawUtils.MENU_BORDER;
        Rectangle[] titles = new Rectangle[bar.getMenuCount()];
        // The titles start one pad in and follow one another with no gap.
        int x = DrawUtils.INTER_ELEM_PAD;
        for (int i = 0; i < titles.length; i++) {
            int width = DrawUtils.getTextMinimumSize(bar.getMenu(i).getLabel(), fm).width;
            titles[i] = new Rectangle(x, 0, width, height);
            x += width;
        }
        return titles;
    }

    protected void paintView(Model model, Graphics g) {
        MenuBarModel bar = (MenuBarModel)getModel();
        ColorPolicy colors = getColorPolicy();
        Rectangle b = getBounds();
        Rectangle[] titles = getTitleBounds();

        // With a null model, colours set on a component do not apply to the bar. The bar is always
        // drawn as enabled.
        g.setColor(colors.getBackground(null, false, true, false));
        g.fillRect(0, 0, b.width, b.height);
        for (int i = 0; i < titles.length; i++) {
            Menu m = bar.getMenu(i);
            Rectangle t = titles[i];
            boolean pressed = (i == selected);
            DrawUtils.paintRect(g, t.x, t.y, t.width, t.height,
                                colors, null, pressed, m.isEnabled());
            DrawUtils.drawLabel(g, t.x, t.y, t.width, t.height, m.getLabel(),
                                getFont(), null, colors, null, pressed,
                                m.isEnabled(), Label.CENTER);
        }
        g.setColor(colors.getForeground(null, false, true, false));
        // MENU_BORDER lines are drawn from the bottom up. With MENU_BORDER 2 they fall at height -
        // 1 and height - 2.
        for (int i = 1; i <= DrawUtils.MENU_BORDER; i++) {
            g.drawLine(0, b.height - i, b.width, b.height - i);
        }
    }

    /**
     * The bar follows a change of font in height.
     */
    protected void fontChanged(Model model, Font font, FontMetrics fm) {
        Rectangle b = getBounds();
        // Setting the same bounds again recomputes the height from the metrics of the new font.
        setBounds(b.x, b.y, b.width, b.height);
    }

    /**
     * A press on a title opens its menu; a click comes again as a press with a negative count
     * and is left alone.
     */
    public void handleEvent(int id, long when, int modifiers,
                            int x, int y, int arg1, int arg2) {
        if ((id == 65) && (arg1 > 0)) {
            Rectangle[] titles = getTitleBounds();
            for (int i = 0; i < titles.length; i++) {
                if (titles[i].contains(x, y)) {
                    selectMenu(i, -1, when);
                    return;
                }
            }
        }
        // A press outside all titles, and every other event, goes to the base view.
        super.handleEvent(id, when, modifiers, x, y, arg1, arg2);
    }

    /**
     * The frame's changes come here through the bar's model: new bounds of the frame give the
     * bar its width.
     */
    public void updateDependent(Subject who, Object arg) {
        if (arg instanceof Rectangle) {
            // Only the width is taken from the frame; the height stays at the bar's own rule.
            resize(((Rectangle)arg).width);
        } else {
            super.updateDependent(who, arg);
        }
    }
}
