/* Stand-in for nguyenhoanglam ImagePicker's Image model (library not served here): one picked
 * image, as a local file path and a display name. */
package com.nguyenhoanglam.imagepicker.model;

public class Image {

    private final String name;
    private final String path;

    public Image(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
