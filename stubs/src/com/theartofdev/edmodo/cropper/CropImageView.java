/*
 * Stand-in for Android-Image-Cropper's CropImageView (library not served here): the app only uses
 * its Guidelines enum, passed to CropImage.ActivityBuilder.setGuidelines.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
