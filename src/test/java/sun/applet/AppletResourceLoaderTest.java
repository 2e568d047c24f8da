/*
 * Exercises AppletResourceLoader on images, audio clips and raw resources from a file code base,
 * from a jar loaded under that base, and from an HTTP code base. setUp writes the files and jar
 * into a shared temporary directory, installs a security manager and builds the shared loader rl,
 * which every test uses; the test that resets local resources rebuilds rl so the others still find
 * the jar whatever the order. Repeated lookups are checked with assertSame to show that images and
 * clips are kept per URL.
 */
package sun.applet;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketPermission;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;
import sun.tools.jar.JarImageSource;

/** Job 18: an applet's images and audio clips, from its code base and from a jar file. */
class AppletResourceLoaderTest {

    /**
     * The jar path of the nested class's bytes, used to show that class files are refused as
     * resources.
     */
    static final String CLASS_ENTRY = "sun/applet/AppletResourceLoaderTest$Hello.class";

    /**
     * Only its compiled bytes are used, as the class entry put in the jar.
     */
    static class Hello {
    }

    @TempDir
    static Path dir;
    static URL base;
    static AppletResourceLoader rl;

    /* An applet viewer runs under a security manager: this one refuses connections to refused.invalid only. */
    @BeforeAll
    static void setUp() throws Exception {
        // Every permission passes except a socket permission to refused.invalid, so only loads
        // from that host fail with SecurityException.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
                if (p instanceof SocketPermission && p.getName().startsWith("refused.invalid")) {
                    throw new SecurityException("refused: " + p);
                }
            }
        });
        // The 3x2 image in the code base and the 5x4 one in the jar let the tests tell by size
        // where an image came from.
        Files.write(dir.resolve("img.png"), png(3, 2));
        Files.write(dir.resolve("sound.wav"), sound(AudioFileFormat.Type.WAVE));
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("res.jar")), new Manifest())) {
            put(jar, "pics/jarimg.png", png(5, 4));
            put(jar, "snd/jar.au", sound(AudioFileFormat.Type.AU));
            put(jar, "text/note.txt", "a note".getBytes());
            // The class's bytes are read back from the test classpath to be copied into the jar.
            try (InputStream in = AppletResourceLoaderTest.class.getResourceAsStream("AppletResourceLoaderTest$Hello.class")) {
                put(jar, CLASS_ENTRY, in.readAllBytes());
            }
        }
        base = dir.toUri().toURL();
        // Jar entries become reachable as URLs relative to base once loadJar has read the jar.
        rl = new AppletResourceLoader(new AppletClassLoader(base));
        rl.loadJar(base, "res.jar");
    }

    @AfterAll
    static void tearDown() {
        // Uninstalls the manager once all tests of this class have run.
        System.setSecurityManager(null);
    }

    static byte[] png(int w, int h) throws Exception {
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        bi.setRGB(0, 0, 0xff0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(bi, "png", out);
        return out.toByteArray();
    }

    /**
     * 800 signed 8-bit mono samples at 8000 Hz, a tenth of a second of a ramp from 0 to 120 in
     * steps of 8; the output is the same for each call, so fromJar can compare bytes.
     */
    static byte[] sound(AudioFileFormat.Type type) throws Exception {
        byte[] pcm = new byte[800];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) ((i % 16) * 8);
        }
        AudioFormat f = new AudioFormat(8000f, 8, 1, true, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), f, pcm.length), type, out);
        return out.toByteArray();
    }

    static void put(JarOutputStream jar, String name, byte[] data) throws Exception {
        jar.putNextEntry(new JarEntry(name));
        jar.write(data);
        jar.closeEntry();
    }

    /**
     * Waits up to ten seconds for the image to load and fails on a load error before checking its
     * size.
     */
    static void assertSize(Image img, int w, int h) throws Exception {
        MediaTracker mt = new MediaTracker(new Canvas());
        mt.addImage(img, 0);
        mt.waitForAll(10000);
        assertFalse(mt.isErrorAny());
        assertEquals(w, img.getWidth(null));
        assertEquals(h, img.getHeight(null));
    }

    @Test
    void fromCodeBase() throws Exception {
        URL u = new URL(base, "img.png");
        Image img = AppletResourceLoader.getImage(u);
        assertSize(img, 3, 2);
        // A second lookup of the same URL returns the very same Image.
        assertSame(img, AppletResourceLoader.getImage(u));

        AudioClip a = AppletResourceLoader.getAudioClip(new URL(base, "sound.wav"));
        assertTrue(a instanceof AppletAudioClip);
        assertSame(a, AppletResourceLoader.getAudioClip(new URL(base, "sound.wav")));

        try (InputStream in = rl.getResourceAsStream("img.png")) {
            assertArrayEquals(Files.readAllBytes(dir.resolve("img.png")), in.readAllBytes());
        }
        // A resource's name is its full URL under the code base.
        assertEquals(u.toExternalForm(), rl.getResourceAsName("img.png"));
        assertNull(rl.getResourceAsStream("missing.png"));
    }

    @Test
    void fromJar() throws Exception {
        URL u = new URL(base, "pics/jarimg.png");
        assertSize(AppletResourceLoader.getImage(u), 5, 4);
        // An image from the jar is kept as a JarImageSource, from which the toolkit can make the
        // image again.
        Object src = AppletResourceLoader.getLocalResource(u);
        assertTrue(src instanceof JarImageSource);
        assertSize(Toolkit.getDefaultToolkit().createImage((JarImageSource) src), 5, 4);

        // The made image is filed under base plus the given name, so getImage on that URL returns
        // it.
        Image made = rl.createImage(png(7, 6), base, "made.png", "image/png");
        assertSize(made, 7, 6);
        assertSame(made, AppletResourceLoader.getImage(new URL(base, "made.png")));

        URL au = new URL(base, "snd/jar.au");
        AudioClip a = AppletResourceLoader.getAudioClip(au);
        assertTrue(a instanceof AppletAudioClip);
        // For a jar clip the local resource is the clip itself.
        assertSame(a, AppletResourceLoader.getLocalResource(au));
        try (InputStream in = rl.getResourceAsStream("snd/jar.au")) {
            assertArrayEquals(sound(AudioFileFormat.Type.AU), in.readAllBytes());
        }
        try (InputStream in = new URL(rl.getResourceAsName("text/note.txt")).openStream()) {
            assertEquals("a note", new String(in.readAllBytes()));
        }
    }

    @Test
    void fromHttpCodeBaseInOneRequest() throws Exception {
        // Counts the server's requests; the handler answers 200 for /page.txt and 404 for all
        // other paths.
        AtomicInteger requests = new AtomicInteger();
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", x -> {
            requests.incrementAndGet();
            byte[] b = "a page".getBytes();
            x.sendResponseHeaders(x.getRequestURI().getPath().equals("/page.txt") ? 200 : 404, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        http.start();
        try {
            URL web = new URL("http://localhost:" + http.getAddress().getPort() + "/");
            AppletResourceLoader wl = new AppletResourceLoader(new AppletClassLoader(web));
            try (InputStream in = wl.getResourceAsStream("page.txt")) {
                assertEquals("a page", new String(in.readAllBytes()));
            }
            assertNull(wl.getResourceAsStream("missing.txt"));
            // One request for the found page and one for the missing one: each lookup makes a
            // single request.
            assertEquals(2, requests.get());
        } finally {
            http.stop(0);
        }
    }

    @Test
    void resetDropsTheJarsResources() throws Exception {
        rl.resetLocalResources();
        try {
            assertNull(AppletResourceLoader.getLocalResource(new URL(base, "pics/jarimg.png")));
        } finally {
            // The finally block restores the jar's resources even when the assertion fails.
            rl = new AppletResourceLoader(new AppletClassLoader(base));
            rl.loadJar(base, "res.jar");
        }
    }

    @Test
    void refuses() throws Exception {
        URL cls = new URL(base, CLASS_ENTRY);
        // Class files are refused with AppletSecurityException both as a resource and through the
        // URL lookups.
        assertThrows(AppletSecurityException.class, () -> rl.getResourceAsStream(CLASS_ENTRY));
        assertThrows(AppletSecurityException.class, () -> AppletResourceLoader.getLocalResource(cls));
        assertThrows(AppletSecurityException.class, () -> AppletResourceLoader.getImage(cls));
        // The host refused by the security manager fails with SecurityException for images and for
        // audio clips.
        assertThrows(SecurityException.class,
                     () -> AppletResourceLoader.getImage(new URL("http://refused.invalid/x.png")));
        assertThrows(SecurityException.class,
                     () -> AppletResourceLoader.getAudioClip(new URL("http://refused.invalid/x.au")));
    }
}
