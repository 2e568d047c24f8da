package sun.awt.otk;

import java.awt.Color;

/**
 * A instance of ColorPolicy should be associated with each
 * Views. ComponentModel will call these methods to determine
 * colors.
 */

public interface ColorPolicy  {

    public Color getForeground(Model model, boolean armed, boolean enabled,
                               boolean focus);

    public Color getBackground(Model model, boolean armed, boolean enabled,
                               boolean focus) ;

    public Color getEraseColor(Model model, boolean armed, boolean enabled,
                               boolean focus);


}
