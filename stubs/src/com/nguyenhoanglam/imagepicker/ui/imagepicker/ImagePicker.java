/* Stand-in for nguyenhoanglam ImagePicker (library not served here): instead of the library's own
 * gallery screen, start() opens the system image picker (ACTION_GET_CONTENT for images, or
 * ACTION_PICK from the media store when nothing handles that) for the builder's request code.
 * getImages(Intent) turns the picked content into Image objects, each backed by a local file so
 * callers can read it by path. */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePicker {

    private static final String TAG = "ImagePicker";

    /**
     * Application context of the last activity that started a pick; getImages copies picked
     * content through it.
     */
    private static Context appContext;

    public static Builder with(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Builder(activity);
    }

    public static boolean shouldHandleResult(int requestCode, int resultCode, Intent data, int expectedCode) {
        return requestCode == expectedCode && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The images in a picker result: every entry of the clip data, or else the single data Uri.
     * Content that cannot be read is left out.
     */
    public static ArrayList<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        if (data == null) return images;
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            Image image = toImage(uri);
            if (image != null) images.add(image);
        }
        return images;
    }

    private static Image toImage(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return new Image(file.getName(), file.getAbsolutePath());
        }
        if (appContext == null) return null;
        ContentResolver resolver = appContext.getContentResolver();
        String name = queryName(resolver, uri);
        // Picked content is copied into the cache, so the result is always a readable local file.
        File dir = new File(appContext.getCacheDir(), "image_picker");
        if (!dir.exists() && !dir.mkdirs()) return null;
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "Cannot read " + uri, e);
            return null;
        }
        return new Image(name, target.getAbsolutePath());
    }

    /**
     * The content's display name, or the last path segment when the provider gives none.
     */
    private static String queryName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (RuntimeException e) {
            Log.w(TAG, "No display name for " + uri, e);
        }
        if (TextUtils.isEmpty(name)) name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) name = "image.jpg";
        return name.replace('/', '_');
    }

    /**
     * Settings of one pick. The folder, title, indicator and limit settings belong to the
     * library's own gallery screen, which the system picker used here does not have; they are
     * kept but not shown.
     */
    public static class Builder {
        private final Activity activity;
        private boolean folderMode;
        private String folderTitle;
        private String directoryName;
        private boolean multipleMode;
        private boolean showNumberIndicator;
        private int maxSize;
        private String limitMessage;
        private int requestCode;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setFolderMode(boolean folderMode) {
            this.folderMode = folderMode;
            return this;
        }

        public Builder setFolderTitle(String folderTitle) {
            this.folderTitle = folderTitle;
            return this;
        }

        public Builder setDirectoryName(String directoryName) {
            this.directoryName = directoryName;
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            this.multipleMode = multipleMode;
            return this;
        }

        public Builder setShowNumberIndicator(boolean showNumberIndicator) {
            this.showNumberIndicator = showNumberIndicator;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setLimitMessage(String limitMessage) {
            this.limitMessage = limitMessage;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Opens the system image picker; the result comes back to the activity's
         * onActivityResult under the request code.
         */
        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleMode);
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleMode);
                activity.startActivityForResult(pick, requestCode);
            }
        }
    }
}
