package com.calvarix.lubiportal.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.calvarix.lubiportal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Where the app keeps its files and the helpers around them. Everything lives under the app
 * directory: "&lt;app dir&gt;/&lt;app name&gt;/" with Images, Audio, Others, Profile and Reports
 * folders, each created on first use.
 */
public class LocalFileUtils {

    private static final List<String> DOCUMENT_TYPES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx",
            "ppt", "pptx", "txt", "csv", "rtf", "odt", "ods");

    /**
     * A writable directory of the app: its external files directory, or its internal files
     * directory when there is no external storage.
     */
    public static String getAppDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static String getSubDirectory(Context context, String name) {
        File dir = new File(getAppDirectory(context) + "/" + context.getString(R.string.app_name) + "/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getImageDirectory(Context context) {
        return getSubDirectory(context, "Images");
    }

    public static String getOtherDirectory(Context context) {
        return getSubDirectory(context, "Others");
    }

    public static String getProfilrDirectory(Context context) {
        return getSubDirectory(context, "Profile");
    }

    public static String getReportDirectory(Context context) {
        return getSubDirectory(context, "Reports");
    }

    /**
     * A new file path for the given kind of file: 0 an audio note (.wav, which the recorder
     * writes), 9 a camera image (.jpg), 11 a signature (.jpg); anything else an untyped file in
     * the Others folder.
     */
    public static String getFileName(Context context, int type) {
        String stamp = String.valueOf(System.currentTimeMillis());
        switch (type) {
            case 0:
                return getSubDirectory(context, "Audio") + "/AUD_" + stamp + ".wav";
            case 9:
                return getImageDirectory(context) + "/IMG_" + stamp + ".jpg";
            case 11:
                return getImageDirectory(context) + "/SIGN_" + stamp + ".jpg";
            default:
                return getOtherDirectory(context) + "/FILE_" + stamp;
        }
    }

    /**
     * The last segment of a path.
     */
    public static String getFileName(String path) {
        if (path == null) return "";
        return new File(path).getName();
    }

    public static String getMimeType(String path) {
        return AppUtils.getMimeType(path);
    }

    /**
     * File contents as Base64 text; "" when the file cannot be read.
     */
    public static String getBytesFromFile(String path) {
        return AppUtils.convertFileToBase64(path);
    }

    /**
     * Writes Base64 content to the given path and returns that path; "" when it cannot be
     * written.
     */
    public static String base64StringToFile(String base64, String path) {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The file-system path behind a picker URI; see RealFilePathUtils.
     */
    public static String getPath(Context context, Uri uri) {
        return RealFilePathUtils.getMyRealPath(context, uri);
    }

    /**
     * Documents that can be attached: PDF, office and text files, judged by extension.
     */
    public static boolean isDocument(String path) {
        if (path == null || !path.contains(".")) return false;
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return DOCUMENT_TYPES.contains(extension);
    }

    /**
     * Content served by a Google app (Drive, Docs, Photos), which has no local file.
     */
    public static boolean isGoogleContentUri(Uri uri) {
        return uri != null && uri.getAuthority() != null && uri.getAuthority().startsWith("com.google.android.apps");
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return uri != null && "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Picker for any openable file.
     */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
