/*
 * A stand-in for the applet viewer's AppletSecurityException: an access an
 * applet may not have, named by a message key and the thing refused.
 */
package sun.applet;

public class AppletSecurityException extends SecurityException {

    public AppletSecurityException(String key, String arg) {
        super(key + ": " + arg);
    }
}
