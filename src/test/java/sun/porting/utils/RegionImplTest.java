/*
 * Checks RegionImpl's union, subtract, intersect, translate and copy through the Region interface
 * and its Shape methods, testing containment, bounds, equality and emptiness; each test builds its
 * own regions.
 */
package sun.porting.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.geom.Area;
import org.junit.jupiter.api.Test;

import sun.porting.graphicssystem.Region;

/** The region operations the window clipping rests on. */
class RegionImplTest {

    @Test
    void unionCoversBothAndEqualsAnyCutOfTheSameArea() {
        Region r = new RegionImpl(0, 0, 10, 10);
        r.union(5, 5, 10, 10);
        assertTrue(r.contains(0, 0) && r.contains(14, 14) && r.contains(7, 7));
        // (12, 2) lies right of the first square (x 0..9) and above the second (y from 5), so it
        // is inside the bounds but not the union.
        assertFalse(r.contains(12, 2));
        assertFalse(r.contains(0, 0, 15, 15));
        assertEquals(new Rectangle(0, 0, 15, 15), r.getBounds());

        Region halves = new RegionImpl(0, 0, 10, 5);
        halves.union(new RegionImpl(0, 5, 10, 5));
        // Two 10x5 strips cover the same area as one 10x10 square.
        assertTrue(halves.equals(new RegionImpl(0, 0, 10, 10)));
        assertTrue(halves.contains(0, 0, 10, 10));
        halves.defragment(false);
        // defragment merges the strips into one rectangle; the L-shaped union r stays several.
        assertTrue(halves.isRectangle());
        assertFalse(r.isRectangle());
    }

    @Test
    void subtractLeavesAHoleAndCanEmpty() {
        Region r = new RegionImpl(0, 0, 30, 30);
        r.subtract(10, 10, 10, 10);
        assertFalse(r.contains(15, 15));
        assertTrue(r.contains(5, 15) && r.contains(25, 15) && r.contains(15, 5) && r.contains(15, 25));
        assertTrue(r.contains(0, 0, 30, 10));
        assertFalse(r.contains(0, 0, 30, 30));
        // The rectangle 11..15 lies wholly inside the hole 10..19.
        assertFalse(r.mayIntersect(11, 11, 5, 5));
        assertEquals(new Rectangle(0, 0, 30, 30), r.getBounds());

        r.subtract(new RegionImpl(-5, -5, 40, 40));
        assertTrue(r.isEmpty());
        assertEquals(0, r.getBounds().width);
    }

    @Test
    void intersectKeepsOnlyTheCommonPart() {
        Region r = new RegionImpl(0, 0, 20, 20);
        r.subtract(0, 0, 10, 10);
        Region other = new RegionImpl(5, 5, 10, 10);
        r.intersect(other);
        assertFalse(r.equals(new RegionImpl(5, 5, 10, 10)));
        assertTrue(r.contains(12, 12) && r.contains(6, 12) && r.contains(12, 6));
        // (6, 6) sits in the corner removed earlier; the other points still reach 14, so the
        // bounds stay 5..14.
        assertFalse(r.contains(6, 6));
        assertEquals(new Rectangle(5, 5, 10, 10), r.getBounds());

        r.intersect(new Rectangle(100, 100, 5, 5));
        assertTrue(r.isEmpty());
    }

    @Test
    void translateMovesAndCopyIsIndependent() {
        Region r = new RegionImpl(0, 0, 10, 10);
        Region c = r.copy();
        c.translate(20, 5);
        c.union(0, 0, 1, 1);
        assertEquals(new Rectangle(0, 0, 10, 10), r.getBounds());
        assertTrue(c.contains(20, 5, 10, 10));
        // Translated by (20, 5), the square covers 20..29 by 5..14; the 1x1 cell adds only (0, 0).
        assertFalse(c.contains(5, 5));

        r.setEmpty();
        assertFalse(c.isEmpty());
    }

    @Test
    void isAShapeOfItsRectangles() {
        Region r = new RegionImpl(0, 0, 10, 10);
        r.union(20, 0, 10, 10);
        Area a = new Area(r);
        assertTrue(a.contains(25, 5) && !a.contains(15, 5));
        assertTrue(r.contains(5.5, 5.5) && !r.contains(15.0, 5.0));
        // Span 9..20 touches column 9 of the first square and column 20 of the second; 11..18
        // below falls in the gap.
        assertTrue(r.intersects(9, 0, 12, 1));
        assertFalse(r.intersects(11, 0, 8, 10));
        assertFalse(r.contains(0.0, 0.0, 30.0, 10.0));
    }
}
