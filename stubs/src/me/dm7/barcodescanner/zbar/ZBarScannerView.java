/* Stand-in for dm7 barcodescanner's ZBarScannerView (served, but its static initializer loads the
   zbar native library, which the host lacks): the host has no camera either, so the view holds a
   field for the text in front of the "camera" and a Scan button. While the camera is started, Scan
   hands that text to the result handler as the code read, as the library does with a decoded
   frame. This class file replaces the library's in target/classes. */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ZBarScannerView extends FrameLayout {

    /** Receives each code read. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraOn;
    private final EditText cameraText;

    public ZBarScannerView(Context context) {
        this(context, null);
    }

    public ZBarScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        cameraText = new EditText(context);
        cameraText.setHint("camera");
        Button scan = new Button(context);
        scan.setText("Scan");
        scan.setOnClickListener(v -> read());
        column.addView(cameraText);
        column.addView(scan);
        addView(column);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
    }

    /** Reads the code in front of the camera: nothing is read while it is off or sees no text. */
    private void read() {
        String text = cameraText.getText().toString();
        if (!cameraOn || resultHandler == null || text.isEmpty()) {
            return;
        }
        Result result = new Result();
        result.setContents(text);
        result.setBarcodeFormat(BarcodeFormat.QRCODE);
        resultHandler.handleResult(result);
    }
}
