/*
 * Stand-in for the old runtime's sun.audio.AudioPlayer: plays sample streams through
 * javax.sound.sampled, one clip a stream (8000 Hz, mono, signed 8-bit). Where the machine has
 * no mixer or line, nothing is played and nothing fails.
 */
package sun.audio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;

public class AudioPlayer {

    public static final AudioPlayer player = new AudioPlayer();

    private static final AudioFormat FORMAT = new AudioFormat(8000f, 8, 1, true, false);

    private final Map<InputStream, Clip> playing = new ConcurrentHashMap<>();

    /** Plays the rest of the stream; a stream already playing starts over from where it is. */
    public synchronized void start(final InputStream in) {
        stop(in);
        try {
            // Reads the whole stream first; the real player streams it as it plays.
            byte[] data = in.readAllBytes();
            if (data.length == 0) {
                return;
            }
            final Clip clip = AudioSystem.getClip();
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.STOP) {
                    playing.remove(in, clip);
                    clip.close();
                }
            });
            clip.open(FORMAT, data, 0, data.length);
            playing.put(in, clip);
            clip.start();
        } catch (IOException | LineUnavailableException | IllegalArgumentException
                 | SecurityException e) {
            // no mixer or no line for the format: stay silent
        }
    }

    public synchronized void stop(InputStream in) {
        Clip clip = playing.remove(in);
        if (clip != null) {
            clip.close();
        }
    }
}
