/*
 * A stand-in for sun.tools.jar.JarImageSource (patched into jdk.jartool; it
 * needs --add-reads jdk.jartool=java.desktop and --add-exports
 * java.desktop/sun.awt.image=jdk.jartool): the image producer for an image
 * read from a jar file. The JDK's image decoders decode the bytes.
 */
package sun.tools.jar;

import java.net.URL;

import sun.awt.image.ByteArrayImageSource;

public class JarImageSource extends ByteArrayImageSource {

    public JarImageSource(URL url, byte[] body, String contentType) {
        super(body);
    }
}
