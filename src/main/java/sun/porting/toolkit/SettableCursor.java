package sun.porting.toolkit;

/**
 * A cursor image that carries its own hot spot.
 */
public interface SettableCursor
{
}
