/*
 * A stand-in for sun.misc.Ref (patched into jdk.unsupported): holds a thing
 * softly and makes it again with reconstitute() once it is gone.
 */
package sun.misc;

import java.lang.ref.SoftReference;

public abstract class Ref {

    private SoftReference<Object> soft = null;

    /* make the thing again; null if it cannot be had */
    public abstract Object reconstitute();

    public synchronized Object get() {
        Object thing = (soft == null) ? null : soft.get();
        if (thing == null) {
            thing = reconstitute();
            setThing(thing);
        }
        return thing;
    }

    public synchronized void setThing(Object thing) {
        soft = (thing == null) ? null : new SoftReference<Object>(thing);
    }
}
