/*
 * Stand-in for the old runtime's com.sun.util.PTimerSpec: when a PTimer goes off (after the
 * delay, once or repeating at that rate) and whom it tells.
 */
package com.sun.util;

import java.util.Vector;

public class PTimerSpec {

    long delayTime;
    boolean repeat;
    private final Vector<PTimerWentOffListener> listeners = new Vector<>();

    public void setDelayTime(long milliseconds) {
        delayTime = milliseconds;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void addPTimerWentOffListener(PTimerWentOffListener l) {
        listeners.addElement(l);
    }

    void notifyListeners() {
        PTimerWentOffEvent e = new PTimerWentOffEvent(this);
        for (Object l : listeners.toArray()) {
            ((PTimerWentOffListener) l).timerWentOff(e);
        }
    }
}
