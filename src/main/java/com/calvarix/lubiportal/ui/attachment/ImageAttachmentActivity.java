/*
 * Lets the user take a photo or pick one from the gallery, crop it, and return the compressed
 * image's path together with the caller's fieldName when Save is pressed. The "camera" extra
 * chooses the source: the camera path is checked for permission and captures into a FileProvider
 * URI, while the gallery path uses an ACTION_PICK intent. Both results go to the cropper. Its
 * output, or the original image if cropping is abandoned, is previewed with Glide and then
 * compressed, and mImagePath tracks the file that Save will return.
 */
package com.calvarix.lubiportal.ui.attachment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.LocalFileUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ImageAttachmentActivity extends AppCompatActivity {

    private static final int RC_CAPTURE_IMAGE = 911;
    @BindView(R.id.iv_preview)
    ImageView mImagePreview;
    /**
     * Bound to the open-camera button; its label switches between the camera text and the gallery
     * text depending on the source.
     */
    @BindView(R.id.btn_open_camera)
    Button btnClear;
    @BindView(R.id.btn_save_image)
    Button btnSave;

    /**
     * Overwritten at several steps (getOutputMediaFile, the crop result, the gallery fallback and
     * compression), and OnSaveImage returns whatever value it last held.
     */
    private String mImagePath = "";
    private String fieldName = "";
    private Bitmap mImageBitmap = null;
    AppCompatActivity mActivity;
    private boolean isCameraRequest;
    private Localizer localizer;
    /**
     * Holds the captured or picked URI, then the cropped URI; the crop-cancel branch previews
     * whatever it last held.
     */
    private Uri tempUri;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_attachment);
        ButterKnife.bind(this);
        mActivity = this;
        localizer = Localizer.getInstance();
        // Only the presence of the extra matters, not its value.
        isCameraRequest = getIntent().hasExtra("camera");
        fieldName = getIntent().getStringExtra("fieldName");
        btnSave.setText(localizer.getString("lbl_save_image"));

        if (isCameraRequest) {
            requestCameraPermission();
        } else {
            // Gallery picking asks for no permission here.
            startCameraOrGallery();
        }
    }

    private void requestCameraPermission() {
        // Skips the permission dialog when CAMERA is already granted.
        if (TedPermission.isGranted(mActivity, Manifest.permission.CAMERA)) {
            startCameraOrGallery();
        } else {
            TedPermission.with(getApplicationContext())
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            startCameraOrGallery();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {

                        }
                    })
                    .setRationaleMessage(getResources().getString(R.string.write_storage_per_msg))
                    .setDeniedMessage(getResources().getString(R.string.write_storage_per_denied_msg))
                    .setGotoSettingButtonText(getResources().getString(R.string.settings))
                    .setPermissions(Manifest.permission.CAMERA).check();
        }
    }

    @OnClick(R.id.btn_open_camera)
    void OnClickOpenCamera() {
        requestCameraPermission();
    }

    @OnClick(R.id.btn_save_image)
    void OnSaveImage() {
        Intent intent = new Intent();
        intent.putExtra("data", mImagePath);
        intent.putExtra("fieldName", fieldName);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void startCameraOrGallery() {
        if (isCameraRequest) {
            btnClear.setText(localizer.getString("lbl_open_camera"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getOutputMediaFile also points mImagePath at this new file, so the capture location
            // is recorded before the camera returns.
            tempUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", getOutputMediaFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            startActivityForResult(intent, RC_CAPTURE_IMAGE);
        } else {
            btnClear.setText(localizer.getString("lbl_open_gallery"));
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, RC_CAPTURE_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    // For camera captures, the image is in the file behind tempUri; for gallery
                    // picks, the chosen content URI comes from the result intent.
                    if (isCameraRequest) {
                        CropImage.activity(tempUri).setGuidelines(CropImageView.Guidelines.ON).start(mActivity);
                    } else {
                        tempUri = data.getData();
                        CropImage.activity(tempUri).setGuidelines(CropImageView.Guidelines.ON).start(mActivity);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling the camera or picker closes this screen without a result.
                    finish();
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    tempUri = result.getUri();
                    mImagePath = tempUri.getPath();
                    // thumbnail(0.1f) shows a tenth-size version first while the full image loads.
                    Glide.with(this).load(tempUri).thumbnail(0.1f).into(mImagePreview);
                } else {
                    // If cropping was cancelled or failed, the uncropped image is kept. For
                    // gallery picks the content URI is resolved to a file path, and Google Photos
                    // URIs are decoded into a bitmap and copied into a local JPEG whose path
                    // replaces it.
                    if (tempUri != null) {
                        Glide.with(this).load(tempUri).thumbnail(0.1f).into(mImagePreview);
                        if (!isCameraRequest) {
                            mImagePath = LocalFileUtils.getPath(this, tempUri);
                            try {
                                if (LocalFileUtils.isGooglePhotosUri(tempUri)) {
                                    mImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
                                    mImagePath = saveImageInFile();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.v("rv911", "Gallery Image : " + mImagePath);
                        }
                    }
                }

                // Runs after both crop branches. Compressor writes a smaller copy whose path
                // replaces mImagePath, while any exception leaves the previous path unchanged.
                try {
                    File fileResc = new File(mImagePath);
                    File compressedFile = new Compressor(this).compressToFile(fileResc);
                    mImagePath = compressedFile.getPath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private String saveImageInFile() {
        // Reuses getOutputMediaFile, so mImagePath is set to this file as a side effect; an
        // existing file with the same name is deleted before writing.
        File finaleFile = getOutputMediaFile();
        Log.i("rv911", "" + finaleFile);
        if (finaleFile.exists()) {
            if (finaleFile.delete()) Log.i("rv911", "File deleted!");
        }

        try (FileOutputStream fos = new FileOutputStream(finaleFile)) {
            // Writes JPEG at quality 90; try-with-resources closes the stream even if compression
            // throws.
            mImageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finaleFile.getAbsolutePath();
    }

    private File getOutputMediaFile() {
        // Returns null when the image directory is missing and cannot be created.
        File mediaStorageDir = new File(LocalFileUtils.getImageDirectory(this));
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        File mediaFile = new File(LocalFileUtils.getFileName(this, 9));
        mImagePath = mediaFile.getAbsolutePath();
        return mediaFile;
    }
}
