/*
 * Stand-in for AndroidAudioRecorder's AudioSource (library not served here): the recording input,
 * mapped to android.media.MediaRecorder.AudioSource.
 */
package cafe.adriel.androidaudiorecorder.model;

import android.media.MediaRecorder;

public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC);

    private final int source;

    AudioSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
