/*
 * Stand-in for AndroidAudioConverter (library not served here), with the members the app calls.
 * The library converts with a bundled FFmpeg; no MP3 encoder exists on this host, so convert()
 * checks the input file as the library does and then reports onFailure, leaving the file as it is.
 */
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.File;
import java.io.IOException;

public class AndroidAudioConverter {

    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    /** The context is not needed without FFmpeg. */
    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File audioFile) {
        this.audioFile = audioFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        if (audioFile == null || !audioFile.exists()) {
            callback.onFailure(new IOException("File not exists"));
        } else if (!audioFile.canRead()) {
            callback.onFailure(new IOException("Can't read the file. Missing permission?"));
        } else {
            callback.onFailure(new IOException("No " + format.getFormat() + " encoder is available on this device"));
        }
    }
}
