/*
 * Stand-in for TedPermission 2.x (library not served here): the screen that shows the rationale,
 * asks Android for the permissions, and on denial shows the denied message with a button to the
 * app's settings, then reports the result to the pending listener.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rationale dialog only when a rationale is set, then requests the permissions; a
 * permission with no grant result counts as denied. With a denied message, both the settings
 * button and cancel finish and report the denied list. The pending listener is cleared before it
 * is called, so it is called at most once per request.
 */
public class TedPermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale_message";
    static final String EXTRA_DENIED = "denied_message";
    static final String EXTRA_SETTINGS = "setting_button_text";
    private static final int REQUEST_CODE = 10;

    static PermissionListener pendingListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String rationale = getIntent().getStringExtra(EXTRA_RATIONALE);
        if (rationale != null && !rationale.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request())
                    .show();
        } else {
            request();
        }
    }

    private void request() {
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            finishWith(null);
            return;
        }
        String deniedMessage = getIntent().getStringExtra(EXTRA_DENIED);
        if (deniedMessage == null || deniedMessage.isEmpty()) {
            finishWith(denied);
            return;
        }
        String settings = getIntent().getStringExtra(EXTRA_SETTINGS);
        new AlertDialog.Builder(this)
                .setMessage(deniedMessage)
                .setCancelable(false)
                .setPositiveButton(settings != null ? settings : "Settings", (dialog, which) -> {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null)));
                    finishWith(denied);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finishWith(denied))
                .show();
    }

    private void finishWith(List<String> denied) {
        PermissionListener listener = pendingListener;
        pendingListener = null;
        finish();
        if (listener == null) return;
        if (denied == null) listener.onPermissionGranted();
        else listener.onPermissionDenied(denied);
    }
}
