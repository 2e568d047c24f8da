/*
 * A stand-in for the applet viewer (a host program): the viewer's window,
 * at the given place, titled with the given document. It shows no applet.
 */
package sun.applet;

import java.awt.Frame;
import java.io.PrintStream;
import java.net.URL;
import java.util.Hashtable;

public class AppletViewer extends Frame {

    public AppletViewer(int x, int y, URL doc, Hashtable atts,
                        PrintStream statusMsgStream, AppletViewerFactory factory) {
        // Unlike the real viewer, atts, statusMsgStream and factory go unused.
        super(doc.toExternalForm());
        setLocation(x, y);
    }
}
