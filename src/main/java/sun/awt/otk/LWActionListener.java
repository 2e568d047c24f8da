/*
 * Receives an action identified by an integer index.
 */
package sun.awt.otk;

public interface LWActionListener {

    public void actionPerformed(int index);
}
