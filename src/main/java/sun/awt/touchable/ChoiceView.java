package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;

import sun.awt.otk.ChoiceModel;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.MenuItemOperations;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.OrderedList;
import sun.awt.otk.Subject;

/**
 * View of a Choice: the selected item on a face with a down arrow at its right end. Its items
 * are shown in a MenuView of their own, which opens over the choice with the selected item
 * lying on it; picking an item there selects it in the Choice.
 */
public class ChoiceView extends TouchableView {

    private MenuView menuView;
    private OrderedList items;
    private int selected = -1;

    public ChoiceView(ChoiceModel model, ObjectToolkit toolkit,
                      ContainerView parent, ColorPolicy colors) {
        super(model, toolkit, parent, colors);
        // The menu shares this Choice's model, so it gets the same item list, but it draws in the
        // menu colours rather than the choice's.
        menuView = new MenuView(model, toolkit, parent, Palette.MENU_COLORS);
        menuView.setOwnerView(this);
        menuView.addController(MenuSoundController.getController());
        menuView.addController(new MenuController());
    }

    /**
     * The menu that shows the items.
     */
    public MenuView getMenuView() {
        return menuView;
    }

    /**
     * True while the item menu is open.
     */
    boolean selectionInProgress() {
        // Asking while the menu is closed also resyncs its selection, so callers should not treat
        // this as a plain query.
        if (menuView.isVisible()) {
            return true;
        }
        // While it is closed, the menu's selection follows the Choice, so keys step from the
        // item the Choice shows.
        syncMenuSelection();
        return false;
    }

    /**
     * Opens the item menu with its selected item lying over the choice, or below the choice
     * when no item is selected.
     */
    void initiateChoice() {
        ChoiceModel model = (ChoiceModel) getModel();
        // Nothing opens for a disabled choice, before the model has sent items, or for an empty
        // list.
        if (!model.isEnabled() || items == null || items.size() == 0) {
            return;
        }
        Rectangle r = getBounds(true);
        Rectangle screen = new Rectangle(getToolkit().getScreenSize());
        long now = System.currentTimeMillis();
        // The screen rectangle is the area the menu is kept within in both cases.
        if (menuView.getSelectedNum() >= 0) {
            menuView.showAt(screen, r.x, r.y, now);
        } else {
            menuView.setPosition(r.x, r.y + r.height);
            menuView.showAt(screen, 0, 0, now);
        }
    }

    /**
     * Closes the item menu.
     */
    void selectChoice() {
        if (menuView.isVisible()) {
            menuView.dismiss(false, 0, System.currentTimeMillis());
        }
        syncMenuSelection();
    }

    private void syncMenuSelection() {
        // While the menu is open its selection is the one the user is moving; overwriting it would
        // undo the user's steps.
        if (items != null && !menuView.isVisible()) {
            menuView.setSelectedItem(selected);
        }
    }

    /**
     * The model sends its item list (an OrderedList), which the menu gets as well, and the
     * selected index (an Integer).
     */
    public void updateDependent(Subject source, Object what) {
        if (what instanceof OrderedList) {
            items = (OrderedList) what;
            // The menu takes the new list first, so the selected index is applied to that list and
            // not the old one.
            menuView.updateDependent(source, what);
            syncMenuSelection();
        } else if (what instanceof Integer) {
            selected = ((Integer) what).intValue();
            syncMenuSelection();
        }
        // Both kinds of notification are still passed on to the base view.
        super.updateDependent(source, what);
    }

    private String getSelectedLabel() {
        OrderedList list = items;
        int i = selected;
        // A selection of -1, or one left pointing past the end of a shorter list, shows an empty
        // label instead of failing.
        if (list == null || i < 0 || i >= list.size()) {
            return "";
        }
        return ((MenuItemOperations) list.elementAt(i)).getLabel();
    }

    protected void paintView(Model m, Graphics g) {
        Model model = getModel();
        Rectangle r = getBounds();
        boolean enabled = model.isEnabled();
        ColorPolicy colors = getColorPolicy();
        // The arrow is never wider than the view. In a view narrower than CONTROL_BUTTON_W the
        // face gets width 0 and the arrow takes all of it.
        int arrowW = Math.min(DrawUtils.CONTROL_BUTTON_W, r.width);
        DrawUtils.drawButton(g, 0, 0, r.width - arrowW, r.height, getSelectedLabel(),
                getFont(), getMetrics(), colors, model, false, enabled,
                false, Label.LEFT);
        DrawUtils.paintArrow(g, new Rectangle(r.width - arrowW, 0, arrowW, r.height),
                Palette.MENU_ARROW_COLORS, false, enabled, DrawUtils.DOWN, Label.CENTER);
        drawFocus();
    }

    /**
     * Wide enough for the widest item and the arrow.
     */
    public Dimension getPreferredSize(int hints, int which) {
        FontMetrics fm = getMetrics();
        int w = 0;
        OrderedList list = items;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String s = ((MenuItemOperations) list.elementAt(i)).getLabel();
                w = Math.max(w, fm.stringWidth(s));
            }
        }
        // With no items the width is the minimum text width for 0 plus the arrow. The height
        // depends on the font only.
        return new Dimension(DrawUtils.minimumTextWidth(w) + DrawUtils.CONTROL_BUTTON_W,
                DrawUtils.minimumTextHeight(fm));
    }

    public void dispose() {
        // The menu is a view of its own and is not disposed with the choice otherwise.
        menuView.dispose();
        super.dispose();
    }
}
