/*
 * Stand-in for the old runtime's sun.awt.DrawingSurfaceInfo: what drawing code asks of a
 * surface's geometry, its bounds and its clip.
 */
package sun.awt;

import java.awt.Rectangle;
import java.awt.Shape;

public interface DrawingSurfaceInfo {

    Rectangle getBounds();

    Shape getClip();
}
