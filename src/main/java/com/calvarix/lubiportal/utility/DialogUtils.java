/*
 * Shows and hides dialogs for activities, keeping at most one tracked progress dialog and one
 * tracked custom alert in static fields. Every alert helper except the custom-button one first
 * hides the progress dialog. Those helpers build the dialog on the calling thread and post only
 * the show to the UI thread. The custom-button path instead shows directly through the private
 * showAlertDialog, which first dismisses the previously tracked alert. Button choices reach
 * OnDialogListener as true for positive and false for negative, and the session and error dialogs
 * can also finish the activity.
 */
package com.calvarix.lubiportal.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.listener.OnDialogListener;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.splash.SplashActivity;

public class DialogUtils {

    /**
     * Shared progress dialog, reused across calls from the same activity and cleared when it is
     * dismissed or replaced.
     */
    private static ProgressDialog progressDialog;
    /**
     * Alert last shown through the private showAlertDialog, kept so the next one can dismiss it;
     * the public helpers do not store their dialogs here.
     */
    private static AlertDialog sAlertDialog;

    /**
     * Reuses the existing dialog only if this activity created it. Unlike the alert helpers,
     * this does not post to the UI thread, so callers must already be on it.
     */
    public static synchronized void showProgressDialog(Activity activity, String message) {
        if (progressDialog != null && !isOwnedBy(progressDialog, activity)) {
            try {
                // A dialog left from another activity is dismissed and dropped so the new one
                // attaches to the current window. dismiss can throw if that activity's window is
                // already gone, and that is logged and ignored.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }

        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private static boolean isOwnedBy(ProgressDialog dialog, Activity activity) {
        Context context = dialog.getContext();
        // Walks the wrapper chain from the dialog's context, because a dialog wraps its activity
        // in a themed context. The identity check succeeds only when this exact activity instance
        // appears in the chain.
        while (context instanceof ContextWrapper) {
            if (context == activity) return true;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    public static synchronized void hideProgressDialog() {
        try {
            if (progressDialog == null) return;
            // The field is cleared only when the dialog was showing. A created but hidden dialog
            // stays stored and can be reused by showProgressDialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlertDialog(Activity activity, String title, String message) {
        hideProgressDialog();
        // Returns silently once the activity is finishing or destroyed; the progress dialog has
        // still been hidden first.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        // A null or empty title falls back to the generic alert title resource.
        if (title == null || title.isEmpty()) {
            alertDialog.setTitle(R.string.titleAlert);
        } else {
            alertDialog.setTitle(title);
        }

        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.textOk, (dialogInterface, i) -> dialogInterface.dismiss());

        activity.runOnUiThread(() -> alertDialog.create().show());
    }

    public static void showCallBackAlertDialog(Activity activity, String title, String message, final OnDialogListener onDialogListener) {
        hideProgressDialog();
        // A null activity shows nothing, but by then the progress dialog has already been hidden.
        if (activity == null) return;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        title = AppUtils.isNullOrEmpty(title) ? activity.getResources().getString(R.string.titleAlert) : title;

        alertDialog.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(R.string.textYes, (dialog, id) -> {
            dialog.dismiss();
            // Both buttons report through the same callback, true for Yes and false for No. The
            // listener must be non-null, or the click throws.
            onDialogListener.OnPositiveClick(true);
        }).setNegativeButton(R.string.textNo, (dialog, id) -> {
            dialog.dismiss();
            onDialogListener.OnPositiveClick(false);
        });

        activity.runOnUiThread(() -> alertDialog.create().show());
    }

    public static void showSingleCallBackAlertDialog(Activity activity, String title, String message, final OnDialogListener onDialogListener) {
        hideProgressDialog();
        if (activity == null) return;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        title = AppUtils.isNullOrEmpty(title) ? activity.getResources().getString(R.string.titleAlert) : title;

        alertDialog.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(R.string.textOk, (dialog, id) -> {
            dialog.dismiss();
            // There is only an OK button, so the callback can only ever receive true.
            onDialogListener.OnPositiveClick(true);
        });

        activity.runOnUiThread(() -> alertDialog.create().show());
    }


    public static void showSessionExpireDialog(Activity activity) {
        hideProgressDialog();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Session Expire").setMessage("Session is expired.").setCancelable(false).setPositiveButton("Re-Login", (dialog, id) -> {
            // Re-Login opens the login screen flagged as a session expiry and finishes the current
            // activity.
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("is_session_expire", true);
            activity.startActivity(intent);
            activity.finish();
            dialog.dismiss();
        });

        activity.runOnUiThread(() -> alertDialog.create().show());
    }

    public static void showErrorDialog(Activity activity, String title, String message) {
        hideProgressDialog();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.textOk), (dialog, id) -> {
            dialog.dismiss();

            // Only the splash and login screens close after an error; other activities stay open
            // once the dialog is dismissed.
            if (activity instanceof SplashActivity || activity instanceof LoginActivity) {
                activity.finish();
            }

        });

        activity.runOnUiThread(() -> alertDialog.create().show());
    }

    public static void showCallBackAlertDialogWithCustomButton(Activity activity, String mCustomPositiveBtnTxt, String mCustomNegativeBtnTxt, String aTitle, String aMsg, OnDialogListener onDialogListener) {

        if (activity == null) {
            return;
        }

        Localizer.getInstance();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // Unlike the other helpers, no default title is set: a null or empty title shows the
        // dialog without one.
        if (aTitle != null && !aTitle.isEmpty()) {
            alertDialog.setTitle(aTitle);
        }

        alertDialog.setMessage(AppUtils.toHtml(aMsg));

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(mCustomPositiveBtnTxt, (dialog, which) -> {
            dialog.dismiss();
            onDialogListener.OnPositiveClick(true);
        });

        // A null negative label leaves the dialog with only the positive button.
        if (mCustomNegativeBtnTxt != null) {
            alertDialog.setNegativeButton(mCustomNegativeBtnTxt, (dialog, which) -> {
                dialog.dismiss();
                onDialogListener.OnPositiveClick(false);
            });
        }

        // The dialog is shown directly on the calling thread rather than posted, so this method
        // must be called from the UI thread.
        showAlertDialog(activity, alertDialog);
    }

    private static void showAlertDialog(Activity activity, AlertDialog.Builder dialog) {
        if (activity == null) return;

        try {
            // The previously tracked custom alert is dismissed first, so at most one of these is
            // open at a time.
            dismissAlertDialog(activity);
            sAlertDialog = dialog.create();
            sAlertDialog.show();
            // Buttons are coloured only after show(), because AlertDialog creates its button views
            // while showing. Any exception here is caught and logged.
            sAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.colorAccent));
            sAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.colorAccent));
            // The neutral button is null-checked; the only caller in this class never sets one.
            if (sAlertDialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null)
                sAlertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(activity.getColor(R.color.colorAccent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissAlertDialog(Activity activity) {

        if (activity == null) return;
        try {
            if (sAlertDialog != null)
                sAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
