/*
 * Builds standalone applet viewers that print to System.out, receive this factory, and get no base
 * menu bar.
 */
package sun.applet;

import java.awt.MenuBar;
import java.net.URL;
import java.util.Hashtable;

class StdAppletViewerFactory implements AppletViewerFactory {

    @Override
    public AppletViewer createAppletViewer(int x, int y, URL doc, Hashtable atts) {
        return new AppletViewer(x, y, doc, atts, System.out, this);
    }

    public MenuBar getBaseMenuBar() {
        return null;		// no menu bar.
    }

    public boolean isStandalone() {
        return true;
    }
}
