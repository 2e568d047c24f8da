/*
 * A stand-in for the old runtime's handler of appletresource: URLs, the URLs
 * that AppletResourceLoader.getResourceAsName gives for an entry of an
 * applet's jar files. Its connection reads the entry's bytes from the jars
 * the loader has read. JDK 17 finds it through java.protocol.handler.pkgs.
 */
package sun.net.www.protocol.appletresource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import sun.applet.AppletResourceLoader;

public class Handler extends URLStreamHandler {

    protected URLConnection openConnection(URL u) {
        return new URLConnection(u) {
            public void connect() {}

            /** The file is "/" CODEBASE "/+/" NAME; an entry no jar holds gives null. */
            public InputStream getInputStream() throws IOException {
                String file = url.getFile();
                int i = file.indexOf("/+/");
                return AppletResourceLoader.getLocalResourceStream(
                    new URL(new URL(file.substring(1, i)), file.substring(i + 3)));
            }
        };
    }
}
