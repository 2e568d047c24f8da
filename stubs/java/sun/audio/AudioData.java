/*
 * Stand-in for the old runtime's sun.audio.AudioData: a sound held in memory as its samples,
 * one signed 8-bit linear sample a byte (touchable.Sounds scales and reverses them so).
 */
package sun.audio;

public class AudioData {

    final byte[] buffer;

    public AudioData(byte[] buffer) {
        this.buffer = buffer;
    }
}
