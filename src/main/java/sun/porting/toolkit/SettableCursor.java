package sun.porting.toolkit;

import java.awt.Point;

/**
 * A cursor image that carries its own hot spot.
 */
public interface SettableCursor
{
	public Point getHotSpot();
}
