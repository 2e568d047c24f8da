/*
 * Region operations keep the rectangles disjoint: subtract splits each overlapping rectangle into
 * at most four pieces, union subtracts the new rectangle before appending it, and intersect clips
 * each rectangle and drops what comes out empty. Point, rectangle and equality queries scan the
 * list or build a temporary region and subtract from it. The java.awt.Shape methods answer from
 * the same list, building a Path2D of the rectangles and, for rectangle containment, an Area from
 * it.
 */
package sun.porting.utils;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

import sun.porting.graphicssystem.Region;

/**
 * A region kept as a list of disjoint, non-empty rectangles.
 */
public class RegionImpl implements Region
{
	/**
	 * Each element is a Rectangle owned by this region; translate and defragment change them in
	 * place, so getRectangles and copy hand out new Rectangle objects.
	 */
	private Vector rects = new Vector();

	public RegionImpl(int x, int y, int w, int h) {
		// A zero or negative width or height gives the empty region, so no empty rectangle ever
		// enters the list.
		if (w > 0 && h > 0)
			rects.addElement(new Rectangle(x, y, w, h));
	}

	/**
	 * Starts empty, for copy to fill.
	 */
	private RegionImpl() {
	}

	private Rectangle rect(int i) {
		return (Rectangle)rects.elementAt(i);
	}

	public boolean contains(int x, int y) {
		for (int i = 0; i < rects.size(); i++)
			if (rect(i).contains(x, y))
				return true;
		return false;
	}

	/**
	 * True when the whole rectangle is covered; an empty rectangle is never contained.
	 */
	public boolean contains(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0)
			return false;
		// The rectangle is covered exactly when nothing of it is left after cutting this region
		// away.
		RegionImpl rest = new RegionImpl(x, y, w, h);
		rest.subtract(this);
		return rest.isEmpty();
	}

	/**
	 * Merges rectangles that share a whole edge until none do; with onlyExpensive, short lists
	 * are left as they are.
	 */
	public void defragment(boolean onlyExpensive) {
		// Under eight rectangles the merge pass is skipped when onlyExpensive is set.
		if (onlyExpensive && rects.size() < 8)
			return;
		// Each merge changes the list, so both loops stop and the scan starts again from the first
		// pair until a whole pass merges nothing.
		boolean merged = true;
		while (merged) {
			merged = false;
			for (int i = 0; i < rects.size() && !merged; i++) {
				for (int j = i + 1; j < rects.size() && !merged; j++) {
					Rectangle a = rect(i), b = rect(j);
					// Stacked with the same x and width, or side by side with the same y and
					// height: (0,0,10,5) and (0,5,10,5) share the edge y=5 and become (0,0,10,10).
					if ((a.x == b.x && a.width == b.width
						 && (a.y + a.height == b.y || b.y + b.height == a.y))
						|| (a.y == b.y && a.height == b.height
						 && (a.x + a.width == b.x || b.x + b.width == a.x))) {
						a.add(b);
						rects.removeElementAt(j);
						merged = true;
					}
				}
			}
		}
	}

	public Rectangle getBounds() {
		if (rects.isEmpty())
			return new Rectangle(0, 0, 0, 0);
		Rectangle r = new Rectangle(rect(0));
		for (int i = 1; i < rects.size(); i++)
			r.add(rect(i));
		return r;
	}

	/**
	 * The rectangles of a copy (an empty region gives one empty rectangle); past the last one,
	 * nextElement() answers null.
	 */
	public Enumeration getRectangles() {
		// Works on a copy, so callers may change the returned rectangles without touching this
		// region.
		final Vector list = ((RegionImpl)copy()).rects;
		if (list.isEmpty())
			list.addElement(new Rectangle());
		return new Enumeration() {
			int next = 0;
			public boolean hasMoreElements() {
				return next < list.size();
			}
			public Object nextElement() {
				return next < list.size() ? list.elementAt(next++) : null;
			}
		};
	}

	public void intersect(int x, int y, int w, int h) {
		Rectangle cut = new Rectangle(x, y, w, h);
		Vector result = new Vector();
		for (int i = 0; i < rects.size(); i++) {
			Rectangle r = rect(i).intersection(cut);
			if (!r.isEmpty())
				result.addElement(r);
		}
		rects = result;
	}

	public void intersect(Rectangle bounds) {
		intersect(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/** A null region (an unmapped window's clip) leaves nothing. */
	public void intersect(Region r) {
		Vector result = new Vector();
		// With a null region the loop runs over the empty result, leaving no rectangles.
		for (Enumeration e = r == null ? result.elements() : r.getRectangles(); e.hasMoreElements(); ) {
			Rectangle cut = (Rectangle)e.nextElement();
			for (int i = 0; i < rects.size(); i++) {
				Rectangle part = rect(i).intersection(cut);
				if (!part.isEmpty())
					result.addElement(part);
			}
		}
		rects = result;
	}

	public boolean isEmpty() {
		return rects.isEmpty();
	}

	/**
	 * True when the rectangles fill their bounds exactly (also for the empty region).
	 */
	public boolean isRectangle() {
		// The sum of areas equals the bounds' area only if the disjoint rectangles leave no gap;
		// long products keep large sizes from overflowing int.
		long area = 0;
		for (int i = 0; i < rects.size(); i++)
			area += (long)rect(i).width * rect(i).height;
		Rectangle b = getBounds();
		return area == (long)b.width * b.height;
	}

	public boolean mayIntersect(int x, int y, int w, int h) {
		Rectangle r = new Rectangle(x, y, w, h);
		for (int i = 0; i < rects.size(); i++)
			if (rect(i).intersects(r))
				return true;
		return false;
	}

	public boolean mayIntersect(Rectangle bounds) {
		return mayIntersect(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public boolean mayIntersect(Region r) {
		for (Enumeration e = r.getRectangles(); e.hasMoreElements(); )
			if (mayIntersect((Rectangle)e.nextElement()))
				return true;
		return false;
	}

	public void setEmpty() {
		rects.removeAllElements();
	}

	/**
	 * Cuts the rectangle out of each overlapping rectangle, leaving up to four pieces of it:
	 * the bands above and below, and the parts left and right between them.
	 */
	public void subtract(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0)
			return;
		Rectangle cut = new Rectangle(x, y, w, h);
		Vector result = new Vector();
		for (int i = 0; i < rects.size(); i++) {
			Rectangle r = rect(i);
			if (!r.intersects(cut)) {
				result.addElement(r);
				continue;
			}
			// The left and right pieces span only the rows shared by r and the cut, so they never
			// overlap the bands above and below.
			int top = Math.max(r.y, y);
			int bottom = Math.min(r.y + r.height, y + h);
			// For r=(0,0,10,10) and cut (3,3,4,4): above (0,0,10,3), below (0,7,10,3), left
			// (0,3,3,4), right (7,3,3,4); top=3 and bottom=7.
			if (r.y < y)
				result.addElement(new Rectangle(r.x, r.y, r.width, y - r.y));
			if (r.y + r.height > y + h)
				result.addElement(new Rectangle(r.x, y + h, r.width, r.y + r.height - (y + h)));
			if (r.x < x)
				result.addElement(new Rectangle(r.x, top, x - r.x, bottom - top));
			if (r.x + r.width > x + w)
				result.addElement(new Rectangle(x + w, top, r.x + r.width - (x + w), bottom - top));
		}
		rects = result;
	}

	public void subtract(Rectangle bounds) {
		subtract(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public void subtract(Region r) {
		for (Enumeration e = r.getRectangles(); e.hasMoreElements(); )
			subtract((Rectangle)e.nextElement());
	}

	public void translate(int x, int y) {
		for (int i = 0; i < rects.size(); i++)
			rect(i).translate(x, y);
	}

	public void union(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0)
			return;
		// Removing the overlap first keeps the rectangles disjoint before the whole new rectangle
		// is added.
		subtract(x, y, w, h);
		rects.addElement(new Rectangle(x, y, w, h));
	}

	public void union(Rectangle bounds) {
		union(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/**
	 * An empty r yields one empty rectangle, which union(int,int,int,int) ignores because its
	 * width is not positive.
	 */
	public void union(Region r) {
		for (Enumeration e = r.getRectangles(); e.hasMoreElements(); )
			union((Rectangle)e.nextElement());
	}

	public Region copy() {
		RegionImpl r = new RegionImpl();
		for (int i = 0; i < rects.size(); i++)
			r.rects.addElement(new Rectangle(rect(i)));
		return r;
	}

	/**
	 * Equal when both cover the same points, however they are cut into rectangles.
	 */
	public boolean equals(Region r) {
		// The regions cover the same points when each minus the other leaves nothing.
		Region a = copy();
		a.subtract(r);
		Region b = r.copy();
		b.subtract(this);
		return a.isEmpty() && b.isEmpty();
	}

	// java.awt.Shape

	public Rectangle2D getBounds2D() {
		return getBounds();
	}

	public boolean contains(double x, double y) {
		for (int i = 0; i < rects.size(); i++)
			if (rect(i).contains(x, y))
				return true;
		return false;
	}

	public boolean contains(Point2D p) {
		return contains(p.getX(), p.getY());
	}

	public boolean intersects(double x, double y, double w, double h) {
		for (int i = 0; i < rects.size(); i++)
			if (rect(i).intersects(x, y, w, h))
				return true;
		return false;
	}

	public boolean intersects(Rectangle2D r) {
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public boolean contains(double x, double y, double w, double h) {
		// The Area is built from the path of the rectangles, so a rectangle spanning several of
		// them still counts as contained.
		return new Area(this).contains(x, y, w, h);
	}

	public boolean contains(Rectangle2D r) {
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public PathIterator getPathIterator(AffineTransform at) {
		Path2D.Double path = new Path2D.Double();
		for (int i = 0; i < rects.size(); i++)
			path.append(rect(i), false);
		return path.getPathIterator(at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		// Rectangles have no curves, so flatness changes nothing.
		return getPathIterator(at);
	}
}
