/*
 * Stand-in for the old runtime's com.sun.util.PTimerWentOffEvent: the event a PTimerSpec hands
 * its listeners when it goes off; its source is the spec.
 */
package com.sun.util;

import java.util.EventObject;

public class PTimerWentOffEvent extends EventObject {

    public PTimerWentOffEvent(PTimerSpec source) {
        super(source);
    }
}
