/*
 * Loads short built-in sound clips once, when the class is initialized, and plays them on request
 * through the audio player. The static initializer reads a system property to set muting. It
 * converts each clip held as text into bytes and strips or swaps the byte order mark. It also
 * lowers the volume of the mouse-press clip and keeps a reversed copy of the swish clip. play(int)
 * picks the prepared stream by its code, rewinds it and starts it again. Muting is shared static
 * state that setSilent may change at any time.
 */
package sun.awt.touchable;

import java.awt.Toolkit;
import java.io.UnsupportedEncodingException;
import java.security.AccessController;

import sun.audio.AudioData;
import sun.audio.AudioDataStream;
import sun.audio.AudioPlayer;
import sun.security.action.GetPropertyAction;

class Sounds {
    /**
     * When true, play does nothing except beep for OOPS. It starts true before the property is
     * read.
     */
    static boolean silent;
    /**
     * These codes are the values play accepts; any other value makes play do nothing.
     */
    public static final int KEY_CLICK = 1;
    public static final int MOUSE_PRESS = 2;
    public static final int OOPS = 3;
    public static final int SWISH = 4;
    public static final int UNSWISH = 5;
    private static String keyClickData;
    private static String mousePressData;
    private static String oopsData;
    private static String swishData;
    private static AudioDataStream keyClickSound;
    private static AudioDataStream mousePressSound;
    private static AudioDataStream oopsSound;
    private static AudioDataStream swishSound;
    private static AudioDataStream unswishSound;
    
    static {
        Sounds.silent = true;
        // Sound is on only when the property is exactly "true". An absent property yields "false",
        // so by default the class stays silent.
        setSilent(!(AccessController.doPrivileged(new GetPropertyAction("sun.awt.touchable.sound", "false"))).equals("true"));
        Sounds.keyClickData = "";
        Sounds.mousePressData = "";
        Sounds.oopsData = "";
        Sounds.swishData = "";
        try {
            // Each clip has its own try block, so if one clip fails to convert the later clips
            // still load; the failed clip's field is left unset.
            Sounds.keyClickSound = new AudioDataStream(new AudioData(trimMarker(Sounds.keyClickData.getBytes("Unicode"))));
        }
        catch (UnsupportedEncodingException e) {
            System.err.println("Couldn't convert sound data for key click");
        }
        try {
            Sounds.mousePressSound = new AudioDataStream(
                new AudioData(scale(0.85, trimMarker(Sounds.mousePressData.getBytes("Unicode")))));
        }
        catch (UnsupportedEncodingException e) {
            System.err.println("Couldn't convert sound data for mouse press");
        }
        try {
            Sounds.oopsSound = new AudioDataStream(new AudioData(trimMarker(Sounds.oopsData.getBytes("Unicode"))));
        }
        catch (UnsupportedEncodingException e) {
            System.err.println("Couldn't convert sound data for oops sound");
        }
        try {
            byte[] samples = trimMarker(Sounds.swishData.getBytes("Unicode"));
            Sounds.swishSound = new AudioDataStream(new AudioData(samples));
            // the unswish sound is the swish sound played backwards
            samples = reverse(samples);
            Sounds.unswishSound = new AudioDataStream(new AudioData(samples));
        }
        catch (UnsupportedEncodingException e) {
            System.err.println("Couldn't convert sound data for swish sound");
        }
    }
    
    public static void setSilent(final boolean silent) {
        Sounds.silent = silent;
    }
    
    public static void play(final int sound) {
        switch (sound) {
            case KEY_CLICK: {
                if (!Sounds.silent) {
                    // Stopping and rewinding before starting means a new press while the click is
                    // still playing restarts it from the beginning instead of carrying on from
                    // where the stream stopped.
                    AudioPlayer.player.stop(Sounds.keyClickSound);
                    Sounds.keyClickSound.reset();
                    AudioPlayer.player.start(Sounds.keyClickSound);
                    break;
                }
                break;
            }
            case MOUSE_PRESS: {
                if (!Sounds.silent) {
                    AudioPlayer.player.stop(Sounds.mousePressSound);
                    Sounds.mousePressSound.reset();
                    AudioPlayer.player.start(Sounds.mousePressSound);
                    break;
                }
                break;
            }
            case OOPS: {
                // OOPS is the only sound that gives feedback when muted, with the system beep in
                // place of the clip.
                if (Sounds.silent) {
                    Toolkit.getDefaultToolkit().beep();
                    break;
                }
                AudioPlayer.player.stop(Sounds.oopsSound);
                Sounds.oopsSound.reset();
                AudioPlayer.player.start(Sounds.oopsSound);
                break;
            }
            case SWISH: {
                if (!Sounds.silent) {
                    AudioPlayer.player.stop(Sounds.swishSound);
                    Sounds.swishSound.reset();
                    AudioPlayer.player.start(Sounds.swishSound);
                    break;
                }
                break;
            }
            case UNSWISH: {
                if (!Sounds.silent) {
                    AudioPlayer.player.stop(Sounds.unswishSound);
                    Sounds.unswishSound.reset();
                    AudioPlayer.player.start(Sounds.unswishSound);
                    break;
                }
                break;
            }
        }
    }
    
    // Strips a leading UTF-16 byte order mark; little-endian data is byte-swapped.
    private static byte[] trimMarker(final byte[] data) {
        // The bytes -2 and -1 are 0xFE 0xFF, the big-endian mark that the "Unicode" charset
        // writes. After that mark the rest is copied unchanged.
        if (data.length >= 2 && data[0] == -2 && data[1] == -1) {
            final byte[] result = new byte[data.length - 2];
            System.arraycopy(data, 2, result, 0, result.length);
            return result;
        }
        if (data.length >= 2 && data[0] == -1 && data[1] == -2) {
            final byte[] result = new byte[data.length - 2];
            // Each byte pair after the mark is swapped, so FF FE 34 12 becomes 12 34. With an odd
            // number of data bytes the final result byte stays zero.
            for (int i = 0; i + 1 < result.length; i += 2) {
                result[i] = data[i + 3];
                result[i + 1] = data[i + 2];
            }
            return result;
        }
        return data;
    }
    
    /**
     * Builds a new array with the bytes in reverse order and leaves the input unchanged.
     */
    private static byte[] reverse(final byte[] data) {
        final byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; ++i) {
            result[i] = data[data.length - i - 1];
        }
        return result;
    }
    
    private static byte[] scale(final double factor, final byte[] data) {
        final byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; ++i) {
            // The product is truncated toward zero, so with 0.85 a byte of 100 becomes 85 and a
            // byte of -100 becomes -85.
            result[i] = (byte)(factor * data[i]);
        }
        return result;
    }
}
