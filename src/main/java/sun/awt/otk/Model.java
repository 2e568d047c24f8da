/*
 * A subject with a settable default view, enabled state, and initialization-complete and disposal
 * hooks.
 */
package sun.awt.otk;

public interface Model extends Subject {
    public View getDefaultView();
    public boolean isDefaultView(View v);
    public void setDefaultView(View v);

    public void initComplete();
    public void dispose();

    public boolean isEnabled();

}
