/*
 * Receives a change notification from a Subject with an object describing the change.
 */
package sun.awt.otk;

public interface Dependent {

    void updateDependent(Subject who, Object what);
}
