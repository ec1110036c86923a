/*
 * Stand-in for AndroidAudioConverter's IConvertCallback (library not served here): the outcome of
 * AndroidAudioConverter.convert().
 */
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
