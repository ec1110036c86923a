/*
 * Stand-in for AndroidAudioRecorder's AudioChannel (library not served here): the channel layout,
 * mapped to android.media.AudioFormat's input channel mask.
 */
package cafe.adriel.androidaudiorecorder.model;

import android.media.AudioFormat;

public enum AudioChannel {
    STEREO(AudioFormat.CHANNEL_IN_STEREO, 2);

    private final int channelConfig;
    private final int channelCount;

    AudioChannel(int channelConfig, int channelCount) {
        this.channelConfig = channelConfig;
        this.channelCount = channelCount;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getChannelCount() {
        return channelCount;
    }
}
