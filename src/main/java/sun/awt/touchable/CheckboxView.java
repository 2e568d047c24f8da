package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;

import sun.awt.otk.CheckboxModel;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;

/**
 * View of a Checkbox outside any CheckboxGroup: a square box, checked with a tick while the
 * state is on, followed by the label. A tap toggles the state (ArmOnPress, TriggerOnRelease).
 */
class CheckboxView extends ButtonView {

    public CheckboxView(CheckboxModel model, ObjectToolkit toolkit,
                        ContainerView parent, ColorPolicy colors) {
        super(model, toolkit, parent, colors);
    }

    protected void paintView(Model m, Graphics g) {
        CheckboxModel model = (CheckboxModel) getModel();
        Rectangle r = getBounds();
        boolean enabled = model.isEnabled();
        ColorPolicy colors = getColorPolicy();
        int size = getBoxSize();
        g.setColor(colors.getEraseColor(model, false, enabled, false));
        g.fillRect(0, 0, r.width, r.height);
        // The box sits one pad in from the left, centred vertically; the label follows it.
        paintBox(g, DrawUtils.INTER_ELEM_PAD, (r.height - size) / 2,
                 isArmed(), enabled, model.getState());
        // The label starts right after the box with no pad of its own. With a pad of 4 and a box
        // of 12 it would start at 16.
        int textX = DrawUtils.INTER_ELEM_PAD + size;
        // Clamped at zero so a view narrower than the box and pad gives an empty label area, not a
        // negative width.
        DrawUtils.drawLabel(g, textX, 0, Math.max(0, r.width - textX), r.height,
                model.getLabel(), getFont(), getMetrics(), colors, model,
                false, enabled, Label.LEFT);
        drawFocus();
    }

    /**
     * The side of the box.
     */
    protected int getBoxSize() {
        return DrawUtils.CHECKBOX_SIZE;
    }

    /**
     * Draws the box at (x, y), with the tick when checked.
     */
    protected void paintBox(Graphics g, int x, int y, boolean armed,
                            boolean enabled, boolean checked) {
        ColorPolicy colors = getColorPolicy();
        // The box is drawn CHECKBOX_SIZE square whatever getBoxSize returns, while the label
        // position follows getBoxSize.
        DrawUtils.paintRect(g, x, y, DrawUtils.CHECKBOX_SIZE, DrawUtils.CHECKBOX_SIZE,
                            colors, null, armed, enabled);
        if (checked) {
            // A null model means a foreground set on the Checkbox is not used for the tick.
            g.setColor(colors.getForeground(null, armed, enabled, false));
            // The tick polygon is in box coordinates.
            g.translate(x, y);
            // Filling and then outlining the polygon covers its edges as well as its inside.
            g.fillPolygon(DrawUtils.checkXpoints, DrawUtils.checkYpoints,
                          DrawUtils.checkXpoints.length);
            g.drawPolygon(DrawUtils.checkXpoints, DrawUtils.checkYpoints,
                          DrawUtils.checkXpoints.length);
            // Undoes the translation so the label and the focus are drawn in view coordinates.
            g.translate(-x, -y);
        }
    }

    public Dimension getPreferredSize(int hints, int which) {
        return DrawUtils.getCheckboxMinimumSize(
                ((CheckboxModel) getModel()).getLabel(), getMetrics(), getBoxSize());
    }

    /**
     * Disarms the box; with trigger an enabled box toggles and posts its ItemEvent.
     */
    public void clear(boolean trigger) {
        setArmed(false);
        CheckboxModel model = (CheckboxModel) getModel();
        if (trigger && model.isEnabled()) {
            model.postItemStateChangeEvent();
        }
    }
}
