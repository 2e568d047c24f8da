/*
 * Stand-in for the old runtime's com.sun.util.PTimer: a timer thread that makes scheduled
 * PTimerSpecs go off after their delay, again and again for repeating ones, until descheduled.
 */
package com.sun.util;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class PTimer {

    private static PTimer timer;

    private final Timer thread = new Timer("PTimer", true);
    private final Hashtable<PTimerSpec, TimerTask> tasks = new Hashtable<>();

    public static synchronized PTimer getTimer() {
        if (timer == null) {
            timer = new PTimer();
        }
        return timer;
    }

    /** Schedules the spec afresh; one already scheduled is descheduled first. */
    public synchronized void schedule(final PTimerSpec spec) {
        deschedule(spec);
        TimerTask task = new TimerTask() {
            public void run() {
                if (!spec.repeat) {
                    tasks.remove(spec, this);
                }
                try {
                    spec.notifyListeners();
                } catch (Throwable t) {
                    // keep the timer thread alive for the other specs
                    t.printStackTrace();
                }
            }
        };
        tasks.put(spec, task);
        long delay = Math.max(1, spec.delayTime);
        if (spec.repeat) {
            thread.schedule(task, delay, delay);
        } else {
            thread.schedule(task, delay);
        }
    }

    public synchronized void deschedule(PTimerSpec spec) {
        TimerTask task = tasks.remove(spec);
        if (task != null) {
            task.cancel();
        }
    }
}
