/*
 * A stand-in for the applet viewer's AppletImageRef: the image at a URL,
 * made by the toolkit from the bytes read (from the applet's jar files when
 * they hold it, else from the URL).
 */
package sun.applet;

import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import sun.misc.Ref;

class AppletImageRef extends Ref {

    URL url;

    AppletImageRef(URL url) {
        this.url = url;
    }

    public Object reconstitute() {
        InputStream local = AppletResourceLoader.getLocalResourceStream(url);
        try (InputStream in = (local != null) ? local : url.openStream()) {
            return Toolkit.getDefaultToolkit().createImage(in.readAllBytes());
        } catch (IOException e) {
            return null;
        }
    }
}
