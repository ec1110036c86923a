/*
 * Turns a picker URI into a file path, trying cheaper answers first. File URIs give their own
 * path. Document URIs are handled by provider: external storage by splitting the document id,
 * downloads by a raw path or a numeric id, media by type and id. Plain content URIs are asked for
 * their _data column through getDataColumn. Anything these steps cannot resolve falls through to
 * AppUtils.getDownloadedFile, which returns the path of a copy.
 */
package com.calvarix.lubiportal.utility;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * Finds the file-system path behind a URI returned by a picker: file URIs, documents of the
 * external-storage, downloads and media providers, and media-store content URIs. Content that
 * has no path of its own is copied into the app's folder.
 */
public class RealFilePathUtils {

    /**
     * Returns null for a null URI and when the copy fails with FileNotFoundException.
     */
    public static String getMyRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Download/a.pdf" becomes the external storage directory plus
                // "/Download/a.pdf"; ids on other volumes are not matched here and fall through to
                // the copy.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // A "raw:" id carries the path itself:
                    // "raw:/storage/emulated/0/Download/a.pdf" loses its first four characters.
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    String path = getDataColumn(context, contentUri, null, null);
                    if (path != null) return path;
                } catch (NumberFormatException ignored) {
                    // Not a numeric id: fall through to the copy below.
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42" chooses the images table and then looks up the row whose _id is "42".
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Ids without a colon, or with a type other than image, video or audio, skip the
                // lookup and go to the copy.
                if (contentUri != null && split.length > 1) {
                    String path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    if (path != null) return path;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Media-store content URIs usually have a _data column; those whose provider has none
            // return null and go to the copy.
            String path = getDataColumn(context, uri, null, null);
            if (path != null) return path;
        }
        // No path of its own: work on a copy in the app folder.
        try {
            return AppUtils.getDownloadedFile(context, uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the _data column of the first row, or null when the cursor is null or empty, the
     * column is absent or the query throws. try-with-resources accepts a null cursor and closes
     * any other.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            // Providers without a _data column.
        }
        return null;
    }
}
