/*
 * An area made of rectangles that can be combined with rectangles or other regions by union,
 * intersection and subtraction. It can be translated, copied, tested for containment, and
 * enumerated as its rectangles.
 */
package sun.porting.graphicssystem;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;

public interface Region extends Shape {
  public boolean contains(int x, int y, int w, int h);
  public boolean contains(int x, int y);
  public void defragment(boolean onlyExpensive);
  public Rectangle getBounds();
  public Enumeration getRectangles();
  public void intersect(int x, int y, int w, int h);
  public void intersect(Rectangle bounds);
  public void intersect(Region r);
  public boolean isEmpty();
  public boolean isRectangle();
  public boolean mayIntersect(int x, int y, int w, int h);
  public boolean mayIntersect(Rectangle bounds);
  public boolean mayIntersect(Region r);
  public void setEmpty();
  public void subtract(int x, int y, int w, int h);
  public void subtract(Rectangle bounds);
  public void subtract(Region r);
  public void translate(int x, int y);
  public void union(int x, int y, int w, int h);
  public void union(Rectangle bounds);
  public void union(Region r);
  public Region copy();
  /**
   * This overload takes a Region rather than an Object, so it replaces Object.equals only where
   * the argument's static type is Region.
   */
  public boolean equals(Region r);
}
