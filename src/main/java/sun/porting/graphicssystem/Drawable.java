/*
 * Declares what a native window surface offers the porting graphics layer. This covers window
 * bounds, moving, visibility, title, disposal, immediate versus metafile drawing flags, the color
 * model, and Graphics creation tied to a GeometryProvider.
 */
package sun.porting.graphicssystem;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.ColorModel;

import sun.awt.PhysicalDrawingSurface;

public interface Drawable extends PhysicalDrawingSurface {

  // flags used for drawing
  public final static int DRAW_IMMEDIATE  = 1;
  public final static int DRAW_METAFILE   = 0;

  // window styles
  public final static int FRAME_STYLE = 0;
  public final static int DIALOG_STYLE = 1;
  public final static int MENU_STYLE = 2;
  public final static int WINDOW_STYLE = 3;
  public final static int CHOICE_STYLE = 4;
  /**
   * The style that VirtualKeyboardPopupView assigns to itself.
   */
  public final static int VIRTKB_STYLE = 5;
  public final static int PRINT_STYLE = 6;
  /**
   * The bit 0x100 lies above every style value 0 to 6, so it can be OR'ed with a style without
   * overlapping it.
   */
  public final static int RESIZE_FLAG = 0x100;

  public Dimension getSize();
  public void setBoundsWindow(Rectangle r, int mode, int animation);
  public void disposeWindow();
  public Rectangle getBoundsWindow();
  public void moveScreen(int x, int y);
  public void setVisible(boolean b);
  public void setTitle(String title);
  public void setImmediateDraw(int flags);
  public void dispose();
  public ColorModel getColorModel();
  /**
   * The GeometryProvider supplies the lock, validation id and background color this Graphics draws
   * against.
   */
  public Graphics getGraphics(GeometryProvider gp);
}
