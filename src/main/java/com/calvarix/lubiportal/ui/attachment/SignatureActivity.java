/*
 * Captures a handwritten signature on a SignaturePad and returns the saved JPEG's path as the
 * "data" extra. The pad's signed and cleared callbacks enable and disable both buttons. Saving
 * flattens the drawing onto white, writes it to a file named by LocalFileUtils and asks the media
 * scanner to index it. It then reports through a listener that either finishes with RESULT_OK or
 * shows the error in a toast.
 */
package com.calvarix.lubiportal.ui.attachment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SignatureActivity extends AppCompatActivity implements SignaturePad.OnSignedListener {

    @BindView(R.id.signature_pad)
    SignaturePad mSignaturePad;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_save)
    Button btnSave;

    private Localizer localizer;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
        mSignaturePad.setOnSignedListener(this);
        localizer = Localizer.getInstance();
        btnClear.setText(localizer.getString("lbl_clear"));
        btnSave.setText(localizer.getString("lbl_save"));
    }

    @OnClick(R.id.btn_clear)
    void onClearClick() {
        mSignaturePad.clear();
    }

    @OnClick(R.id.btn_save)
    void onSaveClick() {
        // An empty pad shows an alert instead of saving, so no blank image is written.
        if (mSignaturePad.isEmpty()) {
            DialogUtils.showAlertDialog(this, null, localizer.getString("msg_signature_pad_empty"));
        } else {
            showLoadingDialog();
            // The listener is called synchronously inside saveSignature, on this same thread.
            saveSignature(mSignaturePad.getSignatureBitmap(), new OnFileSelectListener() {
                @Override
                public void onSuccess(String path) {
                    hideLoadingDialog();
                    Intent intent = new Intent();
                    intent.putExtra("data", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(String message) {
                    hideLoadingDialog();
                    Toast.makeText(SignatureActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onStartSigning() {
    }

    @Override
    public void onSigned() {
        // The buttons follow the pad state: drawing enables Save and Clear, and clearing disables
        // them.
        btnSave.setEnabled(true);
        btnClear.setEnabled(true);
    }

    @Override
    public void onClear() {
        btnSave.setEnabled(false);
        btnClear.setEnabled(false);
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // Draws the signature onto an opaque white ARGB_8888 copy; JPEG stores no alpha, so the
        // white fill sets the background colour.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        OutputStream stream = new FileOutputStream(photo);
        try {
            // If compress returns false, an IOException is thrown with the localized unknown-error
            // text; the finally block closes the stream either way.
            if (!newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                throw new IOException(localizer.getString("msg_unknown_error"));
            }
        } finally {
            stream.close();
        }
    }

    interface OnFileSelectListener {
        void onSuccess(String filePath);

        void onError(String errorMsg);
    }

    public void saveSignature(Bitmap signature, OnFileSelectListener selectListener) {
        try {
            // The path comes from LocalFileUtils.getFileName with argument 11. Only IOException
            // reaches onError; other exceptions propagate to the caller.
            String path = LocalFileUtils.getFileName(this, 11);
            File photo = new File(path);
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            selectListener.onSuccess(photo.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            selectListener.onError(e.getLocalizedMessage());
        }
    }

    private void scanMediaFile(File photo) {
        // Broadcasts the file's URI so the system media scanner can add it to the media index.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    public void hideLoadingDialog() {

    }

    public void showLoadingDialog() {

    }
}
