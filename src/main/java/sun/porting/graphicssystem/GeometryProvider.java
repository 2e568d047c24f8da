/*
 * Drawing-surface info extended with a lock object, a validation id and a background color.
 */
package sun.porting.graphicssystem;

import java.awt.Color;

import sun.awt.DrawingSurfaceInfo;

public interface GeometryProvider extends DrawingSurfaceInfo {

  public Object getLock();
  public int getValidationID();

  public Color getBackgroundColor();

}
