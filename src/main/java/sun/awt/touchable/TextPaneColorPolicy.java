/*
 * Adds underline and affordance colors to BasicColorPolicy, each chosen from touch and focus
 * state. When checkModel is false, it passes null in place of the model to the base color lookups.
 */
package sun.awt.touchable;

import java.awt.Color;

import sun.awt.otk.Model;

class TextPaneColorPolicy
    extends BasicColorPolicy
{
     TextPaneColorPolicy(
        Color foreground,
        Color background,
        Color eraseColor,
        Color upperBevelColor,
        Color lowerBevelColor,
        Color focusColor,
        Color underline,
        Color hiliteUnderline,
        Color inactiveUnderline,
        Color affordance,
        Color hiliteAffordance,
        Color inactiveAffordance,
        Color wheelColor,
        boolean checkModel,
        boolean drawMask
    ) {
        // Colors other than underline and affordance go to the base policy.
        super(foreground, background, eraseColor, upperBevelColor, lowerBevelColor, focusColor, wheelColor, drawMask);
        this.underline = underline;
        this.hiliteUnderline =  hiliteUnderline;
        this.inactiveUnderline = inactiveUnderline;
        this.affordance = affordance;
        this.hiliteAffordance = hiliteAffordance;
        this.inactiveAffordance = inactiveAffordance;
        this.checkModel = checkModel;
    }

    public Color getForeground(Model source, boolean touched, boolean focusGained, boolean popupShowing) {
        // When checkModel is false, the base lookup gets null in place of the model.
        if (!checkModel) {
            source = null;
        }
        return super.getForeground(source, touched, focusGained, popupShowing);
    }

    public Color getBackground(Model source, boolean touched, boolean focusGained, boolean popupShowing) {
        if (!checkModel) {
            source = null;
        }
        return super.getBackground(source, touched, focusGained, popupShowing);
    }

    public Color getEraseColor(Model source, boolean touched, boolean focusGained, boolean popupShowing) {
        if (!checkModel) {
            source = null;
        }
        return super.getEraseColor(source, touched, focusGained, popupShowing);
    }

    public Color getUnderline(boolean touched, boolean focusGained) {
        // Touch wins over focus: touched with no focus still gives hiliteUnderline. With no touch,
        // the inactive color is used unless focus was gained.
        if (touched) {
            return hiliteUnderline;
        } else if (!focusGained) {
            return inactiveUnderline;
        } else {
            return underline;
        }
    }

    public Color getAffordance(boolean touched, boolean focusGained) {
        // Same priority as getUnderline: touched, then unfocused, then focused.
        if (touched) {
            return hiliteAffordance;
        } else if (!focusGained) {
            return inactiveAffordance;
        } else {
            return affordance;
        }
    }

    /**
     * The constructor always overwrites this initial value.
     */
    boolean checkModel = true;

    Color underline;
    Color hiliteUnderline;
    Color inactiveUnderline;
    Color affordance;
    Color hiliteAffordance;
    Color inactiveAffordance;

}
