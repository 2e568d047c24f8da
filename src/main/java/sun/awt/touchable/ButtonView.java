package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;

import sun.awt.otk.Armable;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.LabelledComponentModel;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;

/**
 * View of a Button: a face with the label centred on it, drawn in the armed colours while
 * pressed. ArmOnPress arms it and TriggerOnRelease clears it, which fires the action.
 */
class ButtonView extends TouchableView implements Armable {

    private boolean armed;

    public ButtonView(LabelledComponentModel model, ObjectToolkit toolkit,
                      ContainerView parent, ColorPolicy colors) {
        super(model, toolkit, parent, colors);
    }

    protected void paintView(Model m, Graphics g) {
        LabelledComponentModel model = (LabelledComponentModel) getModel();
        Rectangle r = getBounds();
        boolean enabled = model.isEnabled();
        ColorPolicy colors = getColorPolicy();
        // Only a BasicColorPolicy can ask for round ends; any other policy gets square ones.
        boolean round = (colors instanceof BasicColorPolicy)
                && ((BasicColorPolicy) colors).isRound();
        // The erase colour shows around round ends.
        g.setColor(colors.getEraseColor(model, false, enabled, false));
        g.fillRect(0, 0, r.width, r.height);
        DrawUtils.drawButton(g, 0, 0, r.width, r.height, model.getLabel(),
                getFont(), getMetrics(), colors, model, armed, enabled,
                round, Label.CENTER);
        drawFocus();
    }

    public Dimension getPreferredSize(int hints, int which) {
        return DrawUtils.getButtonMinimumSize(
                ((LabelledComponentModel) getModel()).getLabel(), getMetrics());
    }

    public boolean isArmed() {
        return armed;
    }

    public void setArmed(boolean armed) {
        // Repainting only on a real change lets controllers arm an armed button again at no cost.
        if (this.armed != armed) {
            this.armed = armed;
            repaintAll(getModel(), getBounds());
        }
    }

    /**
     * Disarms the button; with trigger an enabled button posts its ActionEvent.
     */
    public void clear(boolean trigger) {
        // The button is disarmed in every case, even when it is disabled or trigger is false.
        setArmed(false);
        LabelledComponentModel model = (LabelledComponentModel) getModel();
        // A disabled button is still drawn released but posts nothing.
        if (trigger && model.isEnabled()) {
            model.postActionPerformed();
        }
    }
}
