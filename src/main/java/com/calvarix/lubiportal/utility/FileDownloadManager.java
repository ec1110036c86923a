/*
 * Saves the body of an HTTP(S) URL as a file in the app-named folder under the app directory, then
 * reports the result on the activity. downloadFile checks the URL, makes the folder, picks a file
 * name and starts a new thread that runs download. The outcome comes back through runOnUiThread: a
 * dialog to open the file on success, a toast on failure.
 */
package com.calvarix.lubiportal.utility;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.calvarix.lubiportal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to "&lt;app dir&gt;/&lt;app name&gt;/&lt;file name&gt;" on a background thread,
 * then offers to open the file (or reports the failure) on the UI thread.
 */
public class FileDownloadManager {

    /**
     * Used only to find the app directory and read the app name; toasts and dialogs go to the
     * activity passed with each call.
     */
    private final Context mContext;

    public FileDownloadManager(Context context) {
        mContext = context;
    }

    /**
     * Returns at once; the transfer runs on its own thread, because Android refuses network calls
     * on the main thread.
     */
    public void downloadFile(Activity activity, String url, String fileName) {
        if (url == null || url.isEmpty()) {
            Toast.makeText(activity, "Nothing to download.", Toast.LENGTH_SHORT).show();
            return;
        }
        // If mkdirs fails, opening the target in download throws an IOException and the user sees
        // "Download failed.".
        File folder = new File(LocalFileUtils.getAppDirectory(mContext) + "/" + mContext.getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // getName keeps only the last part of a given name, so "a/b/report.pdf" becomes
        // "report.pdf" and the file stays in the folder.
        String name = fileName == null || fileName.isEmpty()
                ? lastSegment(url) : new File(fileName).getName();
        // A file already there with this name is overwritten when download opens it.
        File target = new File(folder, name);
        Toast.makeText(activity, "Downloading " + name, Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            boolean done = download(url, target);
            activity.runOnUiThread(() -> {
                // Nothing is shown once the activity is closing.
                if (activity.isFinishing()) return;
                if (done) {
                    AppUtils.openFileDialog(activity, "Downloaded", target.getAbsolutePath());
                } else {
                    Toast.makeText(activity, "Download failed.", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    private static boolean download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // 200 or 204 divided by 100 gives 2 and goes on; 404 gives 4 and returns false before
            // any file is opened.
            if (connection.getResponseCode() / 100 != 2) return false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file so that a failed transfer leaves nothing behind.
            target.delete();
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String lastSegment(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        String segment = path.substring(path.lastIndexOf('/') + 1);
        return segment.isEmpty() ? "download" : segment;
    }
}
