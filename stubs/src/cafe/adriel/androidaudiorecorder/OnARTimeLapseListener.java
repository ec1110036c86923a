/*
 * Stand-in for the AndroidAudioRecorder fork's OnARTimeLapseListener (library not served here):
 * told once a second, on the main thread, how many seconds have been recorded.
 */
package cafe.adriel.androidaudiorecorder;

public interface OnARTimeLapseListener {
    void onSetDuration(long seconds);
}
