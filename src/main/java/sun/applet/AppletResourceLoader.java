/*
 * Caches the contents of applet jar archives and serves them back as images, audio clips, streams
 * or resource names. loadJar reads every entry into memory, guesses its MIME type, and then stores
 * its bytes in static tables keyed by absolute URL, wraps it as an audio clip, or hands class
 * bytes to the owning class loader. The static lookup methods first check connect permission for
 * the URL's host and port and then read the same tables. getResourceAsStream falls back to the
 * network. The tables are static, so all loader instances share them.
 */
package sun.applet;

import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.Hashtable;
import java.util.zip.ZipEntry;

import sun.misc.Ref;
import sun.tools.jar.JarImageSource;
import sun.tools.jar.JarVerifierStream;

/**
 *  Loads resources from Jar files.
 */

public class AppletResourceLoader {

    /**
     * When true, the one-argument debug prints its message and the two-argument debug also prints
     * the stack trace.
     */
    static boolean debug = false;
    AppletClassLoader loader;
    static boolean     verboseResourceLoading = false;

    public AppletResourceLoader(AppletClassLoader loader) {
        this.loader = loader;
    }

    /**
     * imgHash maps URL to AppletImageRef, audioHash maps URL to AudioClip, resourceHash maps URL
     * to entry bytes or to a String marker for class files, and mimeHash maps URL to the entry's
     * MIME type.
     */
    private static Hashtable imgHash = new Hashtable();
    private static Hashtable audioHash = new Hashtable();
    private static Hashtable resourceHash = new Hashtable();
    private static Hashtable mimeHash = new Hashtable();

    /* create an Image from the raw image bytes */
    Image createImage(byte[] body, URL codebase,
                      String filename, String content_type)
        throws MalformedURLException {

        debug("creating image: " + filename);
        /*
         * create a source from text of the image
         */
        JarImageSource src = new JarImageSource(codebase, body, content_type);
        Toolkit tk = Toolkit.getDefaultToolkit();
        Image img = tk.createImage(src);

        /*
         * put the img in a hash tab indexed by its name
         */
        URL key = new URL(codebase, filename);
        // Registering the ref under the codebase-resolved filename means a later getImageRef for
        // that URL returns this ref and not a new empty one.
        AppletImageRef ref = new AppletImageRef(key);
        ref.setThing(img);
        imgHash.put(key, ref);

        return img;
    }

    static void debug(String s) {
        if (AppletResourceLoader.debug) {
            System.out.println(s);
        }
    }

    /**
     * The message is always printed, but the stack trace only when debug is on.
     */
    static void debug(String s, Throwable e) {
        if (AppletResourceLoader.debug)
            e.printStackTrace();
        System.out.println("sun.applet.AppletResourceLoader:::" + s);
    }

    public static void flushAudioClips() {
        // This swaps in a fresh table, so every cached clip is dropped at once.
        audioHash = new Hashtable();
    }

    public static void flushImages() {
        imgHash = new Hashtable();
    }

    /*
     * should we use reference too ?
     */
    public static synchronized AudioClip getAudioClip(URL u) {
        SecurityManager security = System.getSecurityManager();
        security.checkConnect(u.getHost(), u.getPort());
        // Clips are cached per URL, so repeated requests share one clip, and loadJar fills the
        // same table with clips built from jar bytes.
        AudioClip a =(AudioClip) audioHash.get(u);
        if (a == null) {
            a = new AppletAudioClip(u);
            audioHash.put(u, a);
        }
        return a;
    }

    public static synchronized Image getImage(URL url) {
        // The cast result is whatever the cached or newly created ref currently holds.
        return (Image) getImageRef(url).get();
    }

    public static synchronized Ref getImageRef(URL url) {
        SecurityManager security = System.getSecurityManager();
        security.checkConnect(url.getHost(), url.getPort());
        AppletImageRef r = (AppletImageRef)imgHash.get(url);
        if (r == null) {
            r = new AppletImageRef(url);
            imgHash.put(url, r);
        }
        return r;
    }



    public static synchronized Object getLocalResource(URL url) {

        SecurityManager security = System.getSecurityManager();
        security.checkConnect(url.getHost(), url.getPort());
        // mimeHash is consulted first, so a URL never loaded from a jar returns null whatever the
        // other tables hold.
        Object o = mimeHash.get(url);
        if (o == null)
            return null;
        String mt = (String) o;
        // For audio types a cached clip wins, and without one the lookup falls through to the raw
        // bytes.
        if (mt.startsWith("audio") && (o = audioHash.get(url)) != null) {
            return o;
        }
        o = resourceHash.get(url);
        // markLocalClass stores a String marker in place of class bytes, so a lookup of a class
        // entry throws AppletSecurityException and the bytes are never exposed.
        if (o instanceof String)
            throw new AppletSecurityException("getresource.noclassaccess",
                                              url.toString());
        byte[] body= (byte[]) o;
        InputStream in =
            new BufferedInputStream(new ByteArrayInputStream(body));
        // this code should really be at the reflection level.
        if (mt.startsWith("image")) {
            // Images come back as a JarImageSource over the bytes, and every other type comes back
            // as a buffered stream.
            return new JarImageSource(url, body, mt);
        } else {
            return in;
        }
    }

    /**
     * Unlike getLocalResource, this ignores mimeHash and returns null when no entry is cached,
     * which lets getResourceAsStream fall back to the network.
     */
    public static InputStream getLocalResourceStream(URL url) {

        SecurityManager security = System.getSecurityManager();
        security.checkConnect(url.getHost(), url.getPort());

        Object o = null;
        if ((o = resourceHash.get(url)) != null) {
            if (o instanceof String)
                throw new AppletSecurityException("getresource.noclassaccess",
                                                  url.toString());
            byte[] body= (byte[]) o;
            return new BufferedInputStream(new ByteArrayInputStream(body));
        } else { // returning null as the stream
            return null;
        }
    }

    public String getResourceAsName(String name) {

        verbose("AppletResourceLoader.getResourceAsName " + "for name: " + name);

        URL codebase = loader.getCodeBase();

        URL url = null;
        try {
            // A name that cannot be resolved against the codebase yields null and not an
            // exception.
            url = new URL(codebase, name);
        } catch (Exception e) {
            return null;
        }

        Object result = resourceHash.get(url);
        boolean found = (result != null);

        // A resource held in a jar gets an "appletresource" URL; otherwise the plain resolved URL
        // is returned.
        if (found) {
            // must be in some jar archive.
            verbose("Found resource: " + name + " in some jar archive "
                    + "for base: " + codebase);
            try {
                return new URL("appletresource",
                               codebase.getHost(),
                               codebase.getPort(),
                               "/" + codebase.toExternalForm() + "/+/" + name).toExternalForm();
            } catch (Exception e) {
                verbose("Exception " + e + " while building a resource URL");
                return null;
            }
        } else
            return url.toExternalForm();
    }

    public InputStream getResourceAsStream(String name) {

        verbose("AppletResourceLoader.getResourceAsStream for name: " + name);

        URL codebase = loader.getCodeBase();

        URL url = null;
        try {
            url = new URL(codebase, name);
        } catch (Exception e) {
            return null;
        }

        // The jar cache is tried first, and the network is used only when nothing is cached for
        // the URL.
        InputStream in = getLocalResourceStream(url);

        if (in != null) {  // must be in some jar archive.
            verbose("Found resource: " + name + " in jar archive file");
            return in;
        } else {
            verbose("Opening stream to: " + url + " to get resource " + name);
            try {
                URLConnection urlc = url.openConnection();
		// For HTTP, the body stream is taken only on a 200 response; any other code disconnects
		// and leaves the result null. Other protocols use openStream, and any exception yields
		// null.
		if (urlc instanceof HttpURLConnection) {
		    int responseCode = ((HttpURLConnection)urlc).getResponseCode();
		    if (responseCode == HttpURLConnection.HTTP_OK) {
			in = urlc.getInputStream();
		    } else {
			((HttpURLConnection)urlc).disconnect();
		    }
		    if (responseCode >= 400) {
			in = null;
		    }
		}
		else {
                    in = url.openStream();
		}
            } catch (Exception e) {
                return null;
            }
            return in;
        }
    }

    /**
     * Try and guess what kind of file the manifest entry refers to....
     */
    String guessManifestType(String name) {
        // Uppercasing makes the prefix and suffix checks case-insensitive; for example,
        // "/meta-inf/Foo.sf" becomes "META-INF/FOO.SF" and maps to "manifest/signature-asc".
        String upName = name.toUpperCase();

        if (upName.startsWith("/")) {
            upName = upName.substring(1);
        }

        if (!upName.startsWith("META-INF/")) {
            return null;
        }

        if (upName.equalsIgnoreCase("META-INF/MANIFEST.MF")) {
            return "manifest/manifest";
        }

        // The binary signature suffixes are tested before "SF".
        if (upName.endsWith("DSA") || upName.endsWith("PK7") ||
            upName.endsWith("PGP"))
        {
            // signature file...
            return "manifest/signature-bin";
        }

        if (upName.endsWith("SF")) {
            return "manifest/signature-asc";
        }

        // Other names under META-INF return null, so loadJar falls back to sniffing the content.
        return null;
    }

    /**
     * Load the resources from a jar file loading a JarInputStream
     */
    public void loadJar(URL baseUrl, InputStream inStream, URL baseCodeBase)
        throws IOException
    {
        int len;
        JarVerifierStream jarStream = null;

        Hashtable loadedClasses = new Hashtable();
        // Each entry is read in 8 KB chunks into one output buffer, which is reset per entry.
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream os = new ByteArrayOutputStream(2048);

        try {
            jarStream  = new JarVerifierStream(inStream);
            ZipEntry jarEntry = null;

            while ((jarEntry = jarStream.getNextEntry()) != null) {
                String currentEntryName = jarEntry.getName();
                String mimeType = null;
                Object result = null;

                os.reset();

                // read file into memory
                while ((len = jarStream.read(buffer, 0, buffer.length)) != -1) {
                    os.write(buffer, 0, len);
                }

                byte[] resourceData = os.toByteArray();

                // mimeType is always null here, so the order is the manifest guess, then content
                // sniffing, then a generic type.
                if (mimeType == null) {
                    mimeType = guessManifestType(currentEntryName);
                }

                // if we don't already specify it.
                // guess the mime type by using java.net.URLConnection.
                if (mimeType == null) {
                    mimeType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(resourceData));
                }

                // If that fails then assume it's a "common" file
                if (mimeType == null) {
                    mimeType = "input-stream/input-stream";
                }

		debug("loading " + currentEntryName + " (most likely guessed mime-type: " + mimeType + ")");

		// Put the sucker in the cache.
		if (mimeType.startsWith("image")) {
                    // Images are cached only as bytes; getLocalResource builds the image source on
                    // lookup.
                    putLocalResource(new URL(baseUrl, currentEntryName), resourceData, mimeType);
		}
                else
		    if (mimeType.startsWith("audio")) {
                        // Audio is stored both as raw bytes and as a ready clip under the same
                        // URL, so getLocalResource can return the clip.
                        putLocalResource(new URL(baseUrl, currentEntryName), resourceData, mimeType);
                        AppletAudioClip a = new AppletAudioClip(resourceData);
                        audioHash.put(new URL(baseUrl, currentEntryName), a);
                        result = a;
		}
                else if (mimeType.startsWith("application/java-vm") || mimeType.startsWith("application/x-java-vm")) { // it should be a .class file
                    // The marker makes any later resource lookup of this class URL fail instead of
                    // returning its bytes.
                    markLocalClass(new URL(baseUrl, currentEntryName));

                    // This drops the last six characters (the ".class" suffix) and turns slashes
                    // into dots; for example, "pkg/Foo.class" becomes "pkg.Foo".
                    String className = currentEntryName.substring(0, currentEntryName.length() - 6).replace('/', '.');

                    // Create a code source for this
                    CodeSource cs = new CodeSource(baseCodeBase, (Certificate[])null);

                    // The code source carries the jar URL and no certificates.
                    result = loader.defineClassFromBytes(className, resourceData,
                                                         0,
                                                         resourceData.length, cs);
                } else
		    if (!(mimeType.equals("manifest/manifest") ||
                          mimeType.equals("manifest/signature-bin")))
                        {
                            // The manifest and binary signature entries are skipped, and every
                            // other type, including "manifest/signature-asc" and the generic type,
                            // is cached.
                            putLocalResource(new URL(baseUrl, currentEntryName), resourceData, mimeType);
                        }

                // The table records each defined class or audio clip by entry name, and result is
                // cleared for the next entry.
                if (result != null) {
                    loadedClasses.put(currentEntryName, result);
                    result = null;
                }
            }
        } catch(IOException e) {
            debug("IOException loading archive: " + e);
            e.printStackTrace();
            // The exception is logged and rethrown, and the finally block closes the jar stream on
            // every path.
            throw e;
        } finally {
            debug("Closing jar input stream");
            if (jarStream != null) {
                jarStream.close();
            }
        }
    }

    /**
     * Loads resources - if needed. Starts building up cache of resources in
     * other jar files (resourceHash).
     */
    void loadJar(URL baseUrl, String jar) throws IOException
    {
        InputStream inStream = null;

        // The jar name is resolved through the class loader's security-checked helper, and the
        // connection is opened through the redirect-checking HTTP helper.
        URL jarURL = AppletClassLoader.makeRelativeURLWithSecurity(baseUrl, jar);
        inStream = sun.net.www.protocol.http.HttpURLConnection.openConnectionCheckRedirects(jarURL.openConnection());
        // Entry URLs resolve against baseUrl, while jarURL becomes the code source for defined
        // classes.
        loadJar(baseUrl, inStream, jarURL);
    }

    private void markLocalClass(URL url) {
        // This String in place of bytes is what getLocalResource and getLocalResourceStream
        // reject.
        resourceHash.put(url, "A CLASS FILE");
        mimeHash.put(url, "application/java-vm");
    }

    private void putLocalResource(URL url, byte[] data, String mimeType) {
        resourceHash.put(url, data);
        mimeHash.put(url, mimeType);
    }

    /**
     * Only the resource and MIME tables are cleared; the image and audio caches survive, and since
     * the tables are static this clears them for every loader.
     */
    void resetLocalResources() {
        resourceHash.clear();
        mimeHash.clear();
    }

    private void verbose(String msg) {
        if (verboseResourceLoading) {
            System.out.println(msg);
        }
    }
}
