/*
 * Stand-in for AndroidAudioConverter's AudioFormat (library not served here): the target format
 * of a conversion, with its file extension.
 */
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3;

    public String getFormat() {
        return name().toLowerCase();
    }
}
