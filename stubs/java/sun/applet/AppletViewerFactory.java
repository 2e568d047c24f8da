/*
 * A stand-in for the applet viewer's AppletViewerFactory: makes the viewer
 * window for a document.
 */
package sun.applet;

import java.net.URL;
import java.util.Hashtable;

public interface AppletViewerFactory {

    AppletViewer createAppletViewer(int x, int y, URL doc, Hashtable atts);
}
