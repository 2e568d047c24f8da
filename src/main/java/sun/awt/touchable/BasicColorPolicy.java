package sun.awt.touchable;

import java.awt.Color;
import java.awt.Component;

import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.Model;

/**
 * Colour policy of a flat touchable element: an erase colour behind it, a face and a
 * foreground, each with an armed variant, a foreground for the disabled state and a focus
 * colour. Colours the application set on the component itself take the place of the face,
 * erase and foreground colours of the normal state.
 */
class BasicColorPolicy implements ColorPolicy {

    Color erase;
    Color foreground;
    Color armedBackground;
    Color background;
    Color armedForeground;
    Color disabled;
    Color focus;
    boolean round;

    BasicColorPolicy(Color erase, Color foreground, Color armedBackground,
                     Color background, Color armedForeground, Color disabled,
                     Color focus, boolean round) {
        this.erase = erase;
        this.foreground = foreground;
        this.armedBackground = armedBackground;
        this.background = background;
        this.armedForeground = armedForeground;
        this.disabled = disabled;
        this.focus = focus;
        this.round = round;
    }

    /**
     * Whether elements drawn with this policy get round ends.
     */
    boolean isRound() {
        return round;
    }

    public Color getForeground(Model model, boolean armed, boolean enabled,
                               boolean focused) {
        // A disabled element always takes the disabled colour, ahead of the armed colour and of a
        // foreground set on the component.
        if (!enabled) {
            return disabled;
        }
        if (armed) {
            return armedForeground;
        }
        // Only a foreground set on the component itself counts, so an inherited one leaves the
        // policy's colour in place.
        Component c = getTarget(model);
        return (c != null && c.isForegroundSet()) ? c.getForeground() : foreground;
    }

    public Color getBackground(Model model, boolean armed, boolean enabled,
                               boolean focused) {
        // The face ignores enabled: armed comes first, then focus, and only then a background set
        // on the component.
        if (armed) {
            return armedBackground;
        }
        if (focused) {
            return focus;
        }
        Component c = getTarget(model);
        return (c != null && c.isBackgroundSet()) ? c.getBackground() : background;
    }

    public Color getEraseColor(Model model, boolean armed, boolean enabled,
                               boolean focused) {
        // With a background set on the component, erase and face take the same colour, so round
        // ends show no contrast.
        Component c = getTarget(model);
        return (c != null && c.isBackgroundSet()) ? c.getBackground() : erase;
    }

    /**
     * The component whose own colours count, or null for no model or a disposed one.
     */
    private static Component getTarget(Model model) {
        return (model instanceof ComponentModel) ?
            ((ComponentModel) model).getTarget() : null;
    }
}
