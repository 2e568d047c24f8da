/*
 * Checks that a viewer from StdAppletViewerFactory sits at the given x and y and is titled with
 * the document URL.
 */
package sun.applet;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.net.URL;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;

/** Job 19: the factory makes the applet viewer window at a place for a document. */
class StdAppletViewerFactoryTest {

    @Test
    void makesViewer() throws Exception {
        StdAppletViewerFactory f = new StdAppletViewerFactory();
        URL doc = new URL("file:/tmp/page.html");
        Hashtable<String, String> atts = new Hashtable<>();
        atts.put("code", "Hello.class");
        // The window is disposed in finally, so a failed check still leaves no window open.
        AppletViewer v = f.createAppletViewer(40, 30, doc, atts);
        try {
            assertEquals(new Point(40, 30), v.getLocation());
            assertEquals(doc.toExternalForm(), v.getTitle());
        } finally {
            v.dispose();
        }
    }
}
