/*
 * Stand-in for the old runtime's sun.awt.PhysicalDrawingSurface: the type of a surface that
 * drawing goes into (windows and drawable images); nothing is called on it here.
 */
package sun.awt;

public interface PhysicalDrawingSurface {
}
