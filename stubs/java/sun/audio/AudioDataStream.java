/*
 * Stand-in for the old runtime's sun.audio.AudioDataStream: a stream over the samples of an
 * AudioData, which reset() rewinds to the start for AudioPlayer to play again.
 */
package sun.audio;

import java.io.ByteArrayInputStream;

public class AudioDataStream extends ByteArrayInputStream {

    public AudioDataStream(AudioData data) {
        super(data.buffer);
    }
}
