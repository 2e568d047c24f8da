/*
 * Stand-in for the old runtime's com.sun.util.PTimerWentOffListener: told each time a
 * PTimerSpec it listens to goes off.
 */
package com.sun.util;

import java.util.EventListener;

public interface PTimerWentOffListener extends EventListener {

    void timerWentOff(PTimerWentOffEvent e);
}
