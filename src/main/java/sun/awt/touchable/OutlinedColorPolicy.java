package sun.awt.touchable;

import java.awt.Color;

import sun.awt.otk.ColorPolicy;
import sun.awt.otk.Model;

/**
 * Colour policy of a bevelled control such as a scroll button or an arrow: a face and a
 * wedge (the arrow or mark drawn on it) for the normal, armed and inactive states, and two
 * outline colours, the first for the top and left edges and the second for the bottom and
 * right ones. With switchColors the outlines swap while armed, so the control looks pressed in.
 */
class OutlinedColorPolicy implements ColorPolicy {

    /**
     * Public setters do not exist; a policy's colours are fixed after construction.
     */
    Color background, erase, hiliteBackground, hiliteEdge, hiliteWedge;
    Color inactiveBackground, edge, dark, darkEdge, shadow, wedge;
    boolean switchColors;

    OutlinedColorPolicy(Color background,
                        Color erase,
                        Color hiliteBackground,
                        Color hiliteEdge,
                        Color hiliteWedge,
                        Color inactiveBackground,
                        Color edge,
                        Color dark,
                        Color darkEdge,
                        Color shadow,
                        Color wedge,
                        boolean switchColors) {
        this.background = background;
        this.erase = erase;
        this.hiliteBackground = hiliteBackground;
        this.hiliteEdge = hiliteEdge;
        this.hiliteWedge = hiliteWedge;
        this.inactiveBackground = inactiveBackground;
        this.edge = edge;
        this.dark = dark;
        this.darkEdge = darkEdge;
        this.shadow = shadow;
        this.wedge = wedge;
        this.switchColors = switchColors;
    }

    /**
     * The wedge colour; an inactive control draws its wedge dark.
     */
    public Color getForeground(Model model, boolean armed, boolean enabled,
                               boolean focused) {
        if (!enabled) {
            return dark;
        }
        return armed ? hiliteWedge : wedge;
    }

    public Color getBackground(Model model, boolean armed, boolean enabled,
                               boolean focused) {
        if (!enabled) {
            return inactiveBackground;
        }
        return armed ? hiliteBackground : background;
    }

    /**
     * The erase colour is the same in every state.
     */
    public Color getEraseColor(Model model, boolean armed, boolean enabled,
                               boolean focused) {
        return erase;
    }

    /**
     * Top and left edges.
     */
    Color getOutline1(boolean armed, boolean enabled) {
        // Disabled: both outlines are the shadow colour, so the control draws flat.
        if (!enabled) {
            return shadow;
        }
        if (armed) {
            // Armed with switchColors, top-left takes darkEdge and bottom-right takes edge,
            // inverting the bevel. Without it, top-left takes hiliteEdge and bottom-right keeps
            // darkEdge.
            return switchColors ? darkEdge : hiliteEdge;
        }
        return edge;
    }

    /**
     * Bottom and right edges.
     */
    Color getOutline2(boolean armed, boolean enabled) {
        if (!enabled) {
            return shadow;
        }
        return (armed && switchColors) ? edge : darkEdge;
    }
}
