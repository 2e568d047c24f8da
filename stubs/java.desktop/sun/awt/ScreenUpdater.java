/*
 * Stand-in for the old runtime's sun.awt.ScreenUpdater: calls clients back on its own thread,
 * each request once, when its delay has passed.
 */
package sun.awt;

import java.util.Timer;
import java.util.TimerTask;

public class ScreenUpdater {

    public static final ScreenUpdater updater = new ScreenUpdater();

    private final Timer thread = new Timer("ScreenUpdater", true);

    /**
     * Calls client.updateClient(arg) on the updater thread after the given time in milliseconds.
     */
    public void notify(final UpdateClient client, long time, final Object arg) {
        thread.schedule(new TimerTask() {
            public void run() {
                try {
                    client.updateClient(arg);
                } catch (Throwable e) {
                    // keep the thread alive for the other clients
                    e.printStackTrace();
                }
            }
        }, Math.max(0, time));
    }
}
