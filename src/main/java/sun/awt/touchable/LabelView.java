/*
 * Paints a Label by filling its whole bounds with the erase colour and then drawing the label text
 * over it with the model's own alignment, never in the armed state. Its preferred size comes from
 * the text alone.
 */
package sun.awt.touchable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ContainerView;
import sun.awt.otk.LabelledComponentModel;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;

/**
 * View of a Label: its text on the erase colour, with the label's alignment.
 */
class LabelView extends TouchableView {

    public LabelView(LabelledComponentModel model, ObjectToolkit toolkit,
                     ContainerView parent, ColorPolicy colors) {
        super(model, toolkit, parent, colors);
    }

    protected void paintView(Model m, Graphics g) {
        LabelledComponentModel model = (LabelledComponentModel) getModel();
        Rectangle r = getBounds();
        boolean enabled = model.isEnabled();
        ColorPolicy colors = getColorPolicy();
        // With BasicColorPolicy this is the component's own background when the application set
        // one, else the policy's erase colour.
        g.setColor(colors.getEraseColor(model, false, enabled, false));
        g.fillRect(0, 0, r.width, r.height);
        // Unlike the button views, no focus is drawn after the text.
        DrawUtils.drawLabel(g, 0, 0, r.width, r.height, model.getLabel(),
                getFont(), getMetrics(), colors, model, false, enabled,
                model.getAlignment());
    }

    /**
     * The text with its padding, at least one element high.
     */
    public Dimension getPreferredSize(int hints, int which) {
        // The hints and which arguments are ignored.
        return DrawUtils.getTextMinimumSize(
                ((LabelledComponentModel) getModel()).getLabel(), getMetrics());
    }
}
