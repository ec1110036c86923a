/*
 * Stand-in for AndroidAudioRecorder's recorder screen (library not served here). It records from
 * the device microphone with android.media.AudioRecord as 16-bit PCM and writes a WAV file to the
 * path it was given; where no microphone can be opened it records silence for the same time. A
 * timer shows the seconds recorded and is passed to the OnARTimeLapseListener once a second. Stop
 * finishes the file and answers RESULT_OK; Back answers RESULT_CANCELED.
 */
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Locale;

public class AudioRecorderActivity extends Activity {

    private static final String TAG = "AudioRecorderActivity";
    private static final int WAV_HEADER_SIZE = 44;

    /** Set by AndroidAudioRecorder.record() for the screen it opens. */
    static OnARTimeLapseListener timeLapseListener;
    /** The screen that is recording now, for AndroidAudioRecorder.stop(). */
    static AudioRecorderActivity running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String filePath;
    private AudioSource source;
    private AudioChannel channel;
    private AudioSampleRate sampleRate;
    private TextView timerView;
    private Button actionButton;
    private Thread worker;
    private volatile boolean recording;
    private boolean finished;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            timerView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            if (timeLapseListener != null) {
                timeLapseListener.onSetDuration(seconds);
            }
            if (recording) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        filePath = intent.getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH);
        source = (AudioSource) intent.getSerializableExtra(AndroidAudioRecorder.EXTRA_SOURCE);
        channel = (AudioChannel) intent.getSerializableExtra(AndroidAudioRecorder.EXTRA_CHANNEL);
        sampleRate = (AudioSampleRate) intent.getSerializableExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE);
        int color = intent.getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, Color.DKGRAY);
        if (intent.getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        timerView = new TextView(this);
        timerView.setTextSize(48);
        timerView.setTextColor(color);
        timerView.setText("00:00");
        actionButton = new Button(this);
        actionButton.setText("Record");
        actionButton.setOnClickListener(v -> {
            if (recording) {
                finishRecording();
            } else {
                startRecording();
            }
        });
        root.addView(timerView);
        root.addView(actionButton);
        setContentView(root);

        running = this;
        if (intent.getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) {
            startRecording();
        }
    }

    private void startRecording() {
        RandomAccessFile out;
        try {
            out = new RandomAccessFile(filePath, "rw");
            out.setLength(0);
            out.write(new byte[WAV_HEADER_SIZE]);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot write " + filePath, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        recording = true;
        worker = new Thread(() -> record(out), "AudioRecorder");
        worker.start();
        startedAt = SystemClock.elapsedRealtime();
        actionButton.setText("Stop");
        handler.postDelayed(tick, 1000);
    }

    /** Stops recording, completes the WAV header and answers RESULT_OK. */
    void finishRecording() {
        if (finished) {
            return;
        }
        finished = true;
        stopWorker();
        try (RandomAccessFile out = new RandomAccessFile(filePath, "rw")) {
            if (out.length() < WAV_HEADER_SIZE) {
                out.setLength(WAV_HEADER_SIZE);
            }
            out.seek(0);
            out.write(wavHeader(out.length() - WAV_HEADER_SIZE));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot complete " + filePath, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        finished = true;
        stopWorker();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        stopWorker();
        if (running == this) {
            running = null;
            timeLapseListener = null;
        }
        super.onDestroy();
    }

    private void stopWorker() {
        recording = false;
        handler.removeCallbacks(tick);
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
    }

    /** Runs on the worker thread until recording turns false; closes the file at the end. */
    private void record(RandomAccessFile out) {
        int rate = sampleRate.getSampleRate();
        int frameSize = channel.getChannelCount() * 2;
        long bytesPerSecond = (long) rate * frameSize;
        AudioRecord microphone = openMicrophone(rate);
        int bufferSize = microphone != null
                ? AudioRecord.getMinBufferSize(rate, channel.getChannelConfig(), AudioFormat.ENCODING_PCM_16BIT)
                : (int) (bytesPerSecond / 10);
        byte[] buffer = new byte[bufferSize / frameSize * frameSize];
        long begin = System.nanoTime();
        long written = 0;
        try {
            while (recording) {
                int count = buffer.length;
                if (microphone != null) {
                    count = microphone.read(buffer, 0, buffer.length);
                    if (count < 0) {
                        Log.w(TAG, "Microphone read failed (" + count + "), recording silence");
                        microphone.release();
                        microphone = null;
                        Arrays.fill(buffer, (byte) 0);
                        continue;
                    }
                }
                out.write(buffer, 0, count);
                written += count;
                // Silence, or a source that answers at once, must not run ahead of the clock.
                long due = (System.nanoTime() - begin) / 1000 * bytesPerSecond / 1000000;
                if (written > due) {
                    Thread.sleep((written - due) * 1000 / bytesPerSecond);
                }
            }
        } catch (IOException | InterruptedException e) {
            Log.w(TAG, "Recording stopped", e);
        } finally {
            if (microphone != null) {
                microphone.stop();
                microphone.release();
            }
            try {
                out.close();
            } catch (IOException e) {
                Log.w(TAG, "Cannot close " + filePath, e);
            }
        }
    }

    /** The started AudioRecord, or null when this device has no usable microphone. */
    private AudioRecord openMicrophone(int rate) {
        try {
            int minBuffer = AudioRecord.getMinBufferSize(rate, channel.getChannelConfig(), AudioFormat.ENCODING_PCM_16BIT);
            if (minBuffer <= 0) {
                return null;
            }
            AudioRecord microphone = new AudioRecord(source.getSource(), rate, channel.getChannelConfig(),
                    AudioFormat.ENCODING_PCM_16BIT, minBuffer * 2);
            if (microphone.getState() != AudioRecord.STATE_INITIALIZED) {
                microphone.release();
                return null;
            }
            microphone.startRecording();
            return microphone;
        } catch (RuntimeException | LinkageError e) {
            Log.w(TAG, "No microphone, recording silence", e);
            return null;
        }
    }

    private byte[] wavHeader(long dataLength) {
        int channels = channel.getChannelCount();
        int rate = sampleRate.getSampleRate();
        ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'});
        header.putInt((int) (36 + dataLength));
        header.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        header.putInt(16);
        header.putShort((short) 1);
        header.putShort((short) channels);
        header.putInt(rate);
        header.putInt(rate * channels * 2);
        header.putShort((short) (channels * 2));
        header.putShort((short) 16);
        header.put(new byte[]{'d', 'a', 't', 'a'});
        header.putInt((int) dataLength);
        return header.array();
    }
}
