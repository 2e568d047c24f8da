package sun.awt.touchable;

import java.awt.Graphics;

import sun.awt.otk.CheckboxModel;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.ObjectToolkit;

/**
 * View of a Checkbox in a CheckboxGroup: a round button with a blob in it while selected. A tap
 * selects it; tapping the selected one changes nothing, so one box of the group stays
 * selected.
 */
class RadioButtonView extends CheckboxView {

    public RadioButtonView(CheckboxModel model, ObjectToolkit toolkit,
                           ContainerView parent, ColorPolicy colors) {
        super(model, toolkit, parent, colors);
    }

    protected int getBoxSize() {
        return DrawUtils.RADIO_BUTTON_SIZE;
    }

    protected void paintBox(Graphics g, int x, int y, boolean armed,
                            boolean enabled, boolean checked) {
        ColorPolicy colors = getColorPolicy();
        int size = DrawUtils.RADIO_BUTTON_SIZE;
        DrawUtils.paintRadioButton(g, x, y, size, size,
                                   DrawUtils.RB_ARC_WIDTH, DrawUtils.RB_ARC_HEIGHT,
                                   colors, null, armed, enabled);
        if (checked) {
            // The blob takes the foreground for the same armed and enabled state as the ring.
            g.setColor(colors.getForeground(null, armed, enabled, false));
            // The blob is centred in the button.
            int off = (size - DrawUtils.RB_BLOB_SIZE) / 2;
            g.fillRoundRect(x + off, y + off,
                            DrawUtils.RB_BLOB_SIZE, DrawUtils.RB_BLOB_SIZE,
                            DrawUtils.RB_BLOB_ARC_SIZE, DrawUtils.RB_BLOB_ARC_SIZE);
        }
    }

    public void clear(boolean trigger) {
        CheckboxModel model = (CheckboxModel) getModel();
        // For the selected box of a group, trigger is forced false. A box that is unselected or
        // outside a group keeps the caller's trigger.
        if (model.getState() && model.getCheckboxGroup() != null) {
            trigger = false;
        }
        super.clear(trigger);
    }
}
