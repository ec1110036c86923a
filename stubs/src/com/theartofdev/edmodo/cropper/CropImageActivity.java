/*
 * Stand-in for Android-Image-Cropper's CropImageActivity (library not served here). It has no
 * interactive crop frame: it decodes the given picture with BitmapFactory (scaled down to at most
 * MAX_SIDE pixels a side), cuts out the centred square, saves it as a JPEG in the cache folder and
 * returns RESULT_OK with its file:// URI under CropImage's result extra. A picture that cannot be
 * read gives RESULT_CANCELED.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        try {
            Bitmap picture = decode(source);
            int side = Math.min(picture.getWidth(), picture.getHeight());
            Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                    (picture.getHeight() - side) / 2, side, side);
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            Intent result = new Intent();
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(out));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            Log.w("CropImageActivity", "Cannot crop " + source, e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        if (source == null) {
            throw new IOException("No picture given");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in, null, options);
        }
        if (picture == null) {
            throw new IOException("Not a picture: " + source);
        }
        return picture;
    }
}
