/*
 * Abstract holder for a cursor image and its hot spot, set once by the constructor.
 */
package sun.porting.graphicssystem;

import java.awt.Image;

public abstract class CursorImage {
  protected Image image;
  protected int hotX, hotY;

  public CursorImage(Image image, int hotX, int hotY) {
    this.image = image;
    this.hotX = hotX;
    this.hotY = hotY;
  }
}
