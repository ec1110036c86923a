/*
 * Each test logs in as the dealer and opens the attachment menu on a case's updates. It then
 * drives one capture screen through the host and reads back the path that the case-update screen
 * reports. Photos are checked for their square size, their folder and their shrinking file sizes,
 * and the audio note for its WAV header. The signature is checked for its name pattern and its
 * JPEG type. Further tests cover a cancelled camera and an empty signature pad.
 */
package com.calvarix.lubiportal.ui.attachment;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.ui.case_update.CaseUpdateActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A photo, an audio note and a signature, each started from a case's updates (their
 * caller here) and handed back to it as an attachment.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttachmentActivitiesTest extends AppTest {

    /** Logs in and opens the updates of a case from its notification, then the attachment menu. */
    private void openAttachmentMenu() {
        // Each tap opens the next screen, so the order matters: notification list, the case, its
        // updates, then the attachment menu.
        loginAsDealer();
        host.tap("toolbar_notification_view");
        host.tap("Installation support for booster pump");
        host.tap("caseUpdateView");
        host.tap("ivCommentAttachment");
    }

    /** The file the caller was handed, as it reports it ("File Selected: <path>"). */
    private File returnedFile() {
        String screen = host.screen();
        assertEquals(screen, CaseUpdateActivity.class, host.current().getClass());
        // The marker "toast: File Selected: " is 7 plus 15, that is 22 characters, so the path
        // starts right after it; trim drops the trailing line break.
        String path = screen.substring(screen.indexOf("toast: File Selected: ") + 22).trim();
        File file = new File(path);
        // The caller must also show the file's name in its attachment label, and the file must
        // exist.
        assertTrue(screen, screen.contains("#tvAttachmentName " + file.getName()));
        assertTrue(path, file.isFile());
        return file;
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the header, so the options carry the width,
     * height and MIME type without decoding any pixels.
     */
    private static BitmapFactory.Options size(File picture) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), bounds);
        return bounds;
    }

    @Test
    public void galleryPhotoComesBackCroppedAndCompressed() throws Exception {
        openAttachmentMenu();
        host.tap("Gallery");
        assertTrue(host.screen().contains("#btn_open_camera Open Gallery"));
        File picked = host.answerWithPicture(1600, 1200);
        host.tap("btn_save_image");

        File photo = returnedFile();
        BitmapFactory.Options bounds = size(photo);
        assertEquals("image/jpeg", bounds.outMimeType);
        // Cropped to the centred square; the compressor then wrote it again into its own folder.
        assertEquals(1200, bounds.outWidth);
        assertEquals(1200, bounds.outHeight);
        // The cropped copy sits at the root of the cache directory under the same name; the sizes
        // must fall at each step: picked, then cropped, then compressed.
        File cropped = new File(host.current().getCacheDir(), photo.getName());
        assertEquals(new File(host.current().getCacheDir(), "images"), photo.getParentFile());
        assertTrue(photo.length() < cropped.length());
        assertTrue(cropped.length() < picked.length());
    }

    @Test
    public void cameraPhotoComesBackCroppedAndCompressed() throws Exception {
        openAttachmentMenu();
        host.tap("Camera");
        assertTrue(host.screen().contains("#btn_open_camera Open Camera"));
        // A portrait 1200 by 1600 picture is also cut to a 1200 square.
        host.answerWithPicture(1200, 1600);
        host.tap("btn_save_image");

        File photo = returnedFile();
        BitmapFactory.Options bounds = size(photo);
        assertEquals(1200, bounds.outWidth);
        assertEquals(1200, bounds.outHeight);
        assertEquals(new File(host.current().getCacheDir(), "images"), photo.getParentFile());
    }

    @Test
    public void cancelledCameraClosesThePhotoScreenAndAttachesNothing() {
        openAttachmentMenu();
        host.tap("Camera");
        // The camera returns RESULT_CANCELED with no data, so the photo screen closes and the
        // caller gets no attachment label.
        host.answerOutside(Activity.RESULT_CANCELED, null);
        assertEquals(CaseUpdateActivity.class, host.current().getClass());
        assertFalse(host.screen().contains("#tvAttachmentName"));
    }

    @Test
    public void audioNoteReturnsTheRecordedWavWhenConversionFails() throws Exception {
        openAttachmentMenu();
        host.tap("Audio note");
        assertTrue(host.screen().contains("Stop"));
        // Lets the recorder capture some sound, so that the data size checked below is above zero.
        Thread.sleep(300);
        host.tap("Stop");

        assertTrue(ShadowToast.showedToast("Voice recording saved."));
        File note = returnedFile();
        assertTrue(note.getName().endsWith(".wav"));
        // The 44-byte WAV header holds the channel count at offset 22 (2), the sample rate at 24
        // (44100) and the data size at 40, which must equal the file length minus 44: a
        // 100044-byte file holds 100000 bytes of data.
        try (RandomAccessFile wav = new RandomAccessFile(note, "r")) {
            byte[] header = new byte[44];
            wav.readFully(header);
            ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals("RIFF", new String(header, 0, 4));
            assertEquals("WAVE", new String(header, 8, 4));
            assertEquals(2, b.getShort(22));
            assertEquals(44100, b.getInt(24));
            assertTrue(b.getInt(40) > 0);
            assertEquals(note.length() - 44, b.getInt(40));
        }
    }

    @Test
    public void signatureIsSavedAsAJpegAndReturned() {
        openAttachmentMenu();
        host.tap("Signature");
        host.stroke("signature_pad");
        host.tap("btn_save");

        File signature = returnedFile();
        // Matches the SIGN_<milliseconds>.jpg name that LocalFileUtils.getFileName builds for type
        // 11.
        assertTrue(signature.getName().matches("SIGN_\\d+\\.jpg"));
        BitmapFactory.Options bounds = size(signature);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertTrue(bounds.outWidth > 0 && bounds.outHeight > 0);
    }

    @Test
    public void emptySignaturePadIsRefused() {
        openAttachmentMenu();
        host.tap("Signature");
        // Saving with no stroke shows an alert; after OK and clear, the screen must still be the
        // signature screen.
        host.tap("btn_save");
        assertTrue(host.screen().contains("Please sign before saving."));
        host.tap("OK");
        host.tap("btn_clear");
        assertEquals(SignatureActivity.class, host.current().getClass());
    }
}
