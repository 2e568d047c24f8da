/*
 * Stand-in for the old runtime's sun.awt.UpdateClient: an object that ScreenUpdater calls back
 * to carry out an update it was asked for.
 */
package sun.awt;

public interface UpdateClient {

    void updateClient(Object arg);
}
