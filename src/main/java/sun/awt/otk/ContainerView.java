/*
 * Container view that exposes the native window its children live in.
 */
package sun.awt.otk;

import sun.porting.windowsystem.Window;

public interface ContainerView extends View {

    Window getContainerWindow();
}
