/*
 * A stand-in for the applet viewer's AppletClassLoader: the class loader of
 * an applet. It knows the applet's code base, defines the classes read from
 * the applet's jar files and resolves names against a base URL.
 */
package sun.applet;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;

public class AppletClassLoader extends ClassLoader {

    private URL codebase;

    public AppletClassLoader(URL codebase) {
        this.codebase = codebase;
    }

    public URL getCodeBase() {
        return codebase;
    }

    Class defineClassFromBytes(String name, byte[] b, int off, int len, CodeSource cs) {
        return defineClass(name, b, off, len, new ProtectionDomain(cs, null));
    }

    static URL makeRelativeURLWithSecurity(URL base, String name) throws MalformedURLException {
        return new URL(base, name);
    }
}
