/*
 * Stand-in for AndroidAudioRecorder's AudioSampleRate (library not served here): samples per
 * second of the recording.
 */
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_44100(44100);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
