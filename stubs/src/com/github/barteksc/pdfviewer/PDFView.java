/* Stand-in for barteksc android-pdf-viewer's PDFView (served, but it renders through the pdfium
   native library, which the host lacks, so load() never calls back): it reads the bytes as far as
   the host can - a PDF document and its page count - shows that count, and calls the load listener
   with it, or the error listener when the bytes are not a PDF document. This class file (and its
   Configurator) replace the library's in target/classes. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final TextView pageText;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pageText = new TextView(context);
        pageText.setTextColor(Color.DKGRAY);
        addView(pageText);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    /** The page count of a PDF document, or -1 when the bytes are not one. */
    static int countPages(byte[] bytes) {
        if (bytes == null) {
            return -1;
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-") || !text.contains("%%EOF")) {
            return -1;
        }
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            // pages kept in compressed object streams: the page tree's count is the largest
            Matcher count = COUNT.matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        return pages;
    }

    /** The settings of one load, as the library's builder takes them. */
    public class Configurator {

        private final byte[] bytes;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        /** Reads the document and reports on the main thread, after the caller's code has run. */
        public void load() {
            int pages = countPages(bytes);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (pages < 0) {
                    pageText.setText("");
                    if (onErrorListener != null) {
                        onErrorListener.onError(new IOException("not a PDF document"));
                    }
                } else {
                    pageText.setText(pages == 1 ? "PDF document, 1 page" : "PDF document, " + pages + " pages");
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pages);
                    }
                }
            });
        }
    }
}
