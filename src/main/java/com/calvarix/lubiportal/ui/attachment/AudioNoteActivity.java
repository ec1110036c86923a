/*
 * Records a voice note from the microphone, converts it to MP3 and returns the resulting file path
 * to the calling activity as the "data" extra. Recording starts only after microphone permission
 * is granted; the recorder screen auto-starts and reports elapsed time back here, where the
 * growing file is checked against a size limit. When recording returns OK, a timed percentage
 * indicator runs while AndroidAudioConverter works. On conversion success the original recording
 * is deleted and the MP3 path is returned; on failure the original path is returned instead.
 */
package com.calvarix.lubiportal.ui.attachment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.OnARTimeLapseListener;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class AudioNoteActivity extends AppCompatActivity implements IConvertCallback, OnARTimeLapseListener {

    private static final int MAX_RECORDING_LENGTH = 60;
    private static final int RC_AUDIO_RECORD = 911;
    private static final String FILE_NAME = "/" + System.currentTimeMillis();
    @BindView(R.id.tv_audio_convert_process)
    TextView tvAudioConvertProcess;
    @BindView(R.id.tv_audio_convert_success)
    TextView tvAudioConvertSuccess;

    private Localizer localizer;
    private AndroidAudioRecorder mAudioRecorder;
    private String mFilePath = "";
    /**
     * Size limit in kilobytes, compared with FileSize(), which divides the byte length by 1024;
     * 7900 KB is 8,089,600 bytes.
     */
    private double maxSize = 7900;
    private boolean isForEmail = false;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        ButterKnife.bind(this);
        localizer = Localizer.getInstance();
        // The recorder writes to this path and both conversion callbacks read it, so it must be
        // set before initAudioRecorder runs.
        mFilePath = LocalFileUtils.getFileName(this, 0);
        tvAudioConvertSuccess.setText(localizer.getString("msg_please_wait"));
        setMaxSize();
        // Recording starts only from the permission-granted callback; a denial leaves the activity
        // open without a recorder.
        requestMicPermission();
    }

    private void requestMicPermission() {
        TedPermission.with(getApplicationContext())
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        initAudioRecorder();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {

                    }
                })
                .setRationaleMessage(getResources().getString(R.string.write_storage_per_msg))
                .setDeniedMessage(getResources().getString(R.string.write_storage_per_denied_msg))
                .setGotoSettingButtonText(getResources().getString(R.string.settings))
                .setPermissions(Manifest.permission.RECORD_AUDIO).check();
    }

    private void initAudioRecorder() {
        // With auto-start, recording begins as soon as the recorder screen opens, and its outcome
        // comes back through onActivityResult under RC_AUDIO_RECORD.
        mAudioRecorder = AndroidAudioRecorder.with(this)
                .setFilePath(mFilePath)
                .setColor(getColor(R.color.colorAccent))
                .setRequestCode(RC_AUDIO_RECORD)
                .setSource(AudioSource.MIC)
                .setChannel(AudioChannel.STEREO)
                .setSampleRate(AudioSampleRate.HZ_44100)
                .setAutoStart(true)
                .setKeepDisplayOn(true);
        // Registered before record() so that duration updates reach onSetDuration from the start.
        mAudioRecorder.setOnARTimeLapseListener(this);
        mAudioRecorder.record();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_AUDIO_RECORD:
                if (resultCode == RESULT_OK) {
                    showLoadingDialog();
                    // Started before convert() so the estimated progress shows during conversion;
                    // it depends on the duration that onSetDuration stored.
                    startCountDownTimer();
                    File file = new File(mFilePath);
                    AndroidAudioConverter
                            .with(getApplicationContext())
                            .setFile(file)
                            .setFormat(AudioFormat.MP3)
                            .setCallback(this)
                            .convert();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(File callback) {
        hideLoadingDialog();
        File file = new File(mFilePath);
        if (file.exists()) {
            // The source recording is removed once the MP3 exists, so only the converted file
            // remains.
            file.delete();
        }
        mFilePath = callback.getAbsolutePath();
        showToastMsg(localizer.getString("msg_voice_recording_saved"));
        Log.v("rv911", mFilePath);
        Intent intent = new Intent();
        intent.putExtra("data", mFilePath);
        setResult(RESULT_OK, intent);

        // Measured only for the log; the result has already been set.
        double avlSize = FileSize(mFilePath);

        Log.v("Final Size", String.valueOf(avlSize));

        finish();
    }

    @Override
    public void onFailure(Exception error) {
        hideLoadingDialog();
        showLog("Audio Convert Error : " + error.getLocalizedMessage());
        // A conversion failure still finishes with RESULT_OK and returns the original, unconverted
        // recording path.
        sendWavFile();
    }

    private void sendWavFile() {
        showToastMsg(localizer.getString("msg_voice_recording_saved"));
        Log.v("rv911", mFilePath);
        Intent intent = new Intent();
        intent.putExtra("data", mFilePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showLog(String localizedMessage) {
        Log.v("rv911", localizedMessage);
    }

    /**
     * Reads the optional isForEmail extra into the flag; maxSize is left at its initial value.
     */
    public void setMaxSize() {
        Intent i = getIntent();

        if (i.hasExtra("isForEmail")) {
            isForEmail = i.getBooleanExtra("isForEmail", false);
        }
    }

    @Override
    public void onSetDuration(long val) {
        // Stored boxed as a Long so startCountDownTimer can later read the latest duration back
        // from the view tag.
        tvAudioConvertProcess.setTag(val);
        double avlSize = FileSize(mFilePath);
        Log.v("MV-File size", String.valueOf(avlSize));
        // Once the file on disk reaches maxSize kilobytes, recording stops and the limit message
        // is shown both as a non-cancelable dialog and as a toast.
        if (avlSize >= maxSize) {
            mAudioRecorder.stop();
            // runOnUiThread makes sure the dialog is built and shown on the main thread, whichever
            // thread delivers this callback.
            runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(AudioNoteActivity.this);
                builder.setTitle(Localizer.getInstance().getString("lbl_alert"));
                builder.setMessage(localizer.getString("msg_reached_max_file_size"));

                builder.setCancelable(false);

                builder.setPositiveButton(Localizer.getInstance().getString("lbl_ok"), (dialog, which) -> {
                    dialog.dismiss();
                });

                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getColor(R.color.colorAccent));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getColor(R.color.colorAccent));
            });
            showToastMsg(localizer.getString("msg_reached_max_file_size"));
        }
        showLog("AR Duration : " + val);
    }

    public void hideLoadingDialog() {

    }

    public void showLoadingDialog() {

    }

    public double FileSize(String filePath) {
        File file = new File(filePath);
        // Returns kilobytes; a missing file has length 0, so the result is 0.0.
        return file.length() / 1024.0;

    }

    /**
     * Picks the 1024-based unit from the ratio of base-10 logs. For example, 1536 gives
     * digitGroups 1 and prints "1.5 KB"; zero or negative sizes print "0".
     */
    public String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Shows an estimated, time-based percentage rather than real conversion progress; if no
     * duration was recorded, the view is shown but no timer runs.
     */
    private void startCountDownTimer() {
        tvAudioConvertProcess.setVisibility(View.VISIBLE);
        if (tvAudioConvertProcess.getTag() == null) {
            return;
        }
        long val = (Long) tvAudioConvertProcess.getTag();
        // The timer length is half the last reported duration times 1000 ms, using integer
        // division: a value of 10 gives 5000 ms, and 7 gives 3000 ms.
        val = val / 2 * 1000;
        final long total = val;
        countDownTimer = new CountDownTimer(val, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed share of the total; for example, a total of 5000 with 3000 ms remaining
                // gives 40%.
                long progress = (total - millisUntilFinished) * 100L / total;
                String msg = (int) progress + "%";
                tvAudioConvertProcess.setText(msg);
            }

            @Override
            public void onFinish() {
                tvAudioConvertProcess.setText("");
                tvAudioConvertProcess.setVisibility(View.GONE);
                // When the timer ends, the percentage view is hidden and the success text is
                // shown, whether or not conversion has finished.
                tvAudioConvertSuccess.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    private void showToastMsg(String msg) {
        BaseUtils.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so pending ticks do not update views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
