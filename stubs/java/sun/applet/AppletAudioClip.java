/*
 * A stand-in for the applet viewer's AppletAudioClip: a sound (.au, .wav,
 * ...) read from a URL or given as bytes, played with javax.sound. A clip
 * that cannot be decoded, or that finds no sound device, stays silent.
 */
package sun.applet;

import java.applet.AudioClip;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class AppletAudioClip implements AudioClip {

    private Clip clip;

    public AppletAudioClip(URL url) {
        try (InputStream in = url.openStream()) {
            open(in.readAllBytes());
        } catch (Exception e) {
            clip = null;
        }
    }

    public AppletAudioClip(byte[] data) {
        open(data);
    }

    private void open(byte[] data) {
        try {
            Clip c = AudioSystem.getClip();
            c.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
            clip = c;
        } catch (Exception e) {
            clip = null;
        }
    }

    public synchronized void play() {
        if (clip != null) {
            clip.stop();
            clip.setFramePosition(0);
            clip.start();
        }
    }

    public synchronized void loop() {
        if (clip != null) {
            clip.loop(Clip.LOOP_CONTINUOUSLY);
        }
    }

    public synchronized void stop() {
        if (clip != null) {
            clip.stop();
        }
    }
}
