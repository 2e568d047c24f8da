package sun.awt.otk;

/**
 * Something that dependents can watch: each change is handed to every dependent's
 * updateDependent.
 */
public interface Subject {

    /**
     * Whether adding a dependent twice has any effect is left to the implementation.
     */
    void addDependent(Dependent d);

    void removeDependent(Dependent d);

    /**
     * Hands what to each dependent.
     */
    void notifyDependents(Object what);
}
