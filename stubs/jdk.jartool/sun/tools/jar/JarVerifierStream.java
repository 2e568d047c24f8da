/*
 * A stand-in for sun.tools.jar.JarVerifierStream (patched into jdk.jartool):
 * reads the entries of a jar file, one after another, with
 * java.util.jar.JarInputStream (which checks signed entries as they are read).
 */
package sun.tools.jar;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarInputStream;

public class JarVerifierStream extends JarInputStream {

    public JarVerifierStream(InputStream in) throws IOException {
        super(in);
    }
}
