/*
 * Covers the profile edit screen reached from the navigation drawer: a new contact photo, the
 * company's logo, KYC document and GST number, the password change, and the form checks. Each test
 * drives the UI through host and answers picker requests with generated pictures or with files
 * written to the cache directory. It then checks the stub server's contacts, accounts and
 * crm_files tables and what the app shows afterwards. openEditProfile enters through the drawer
 * header's profile view and its edit tick; the photo and KYC-only tests use the header's settings
 * icon instead.
 */
package com.calvarix.lubiportal.ui.edituser;

import android.graphics.BitmapFactory;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Edit my profile (photo) and company (logo, KYC document), change password, and the checks the forms make. */
public class EditUserProfileActivityTest extends AppTest {

    @Test
    public void aNewPhotoIsSavedOnTheServerAndShownInTheDrawer() throws Exception {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tap("nav_header_setting_iv");
        // The profile's fields are shown but not editable here; the photo is.
        assertFalse(host.find("Arjun").isEnabled());
        // An 800 by 600 gallery picture is picked here, and the server copy checked below is 600
        // by 600.
        host.tap("ivImageOption");
        host.tap("Gallery");
        host.answerWithPicture(800, 600);
        host.tap("btn_save_image");
        host.tap("ivTick");

        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("toast: Profile Update"));
        // Ordering by date_entered means the newest photo record is read if the contact already
        // had one.
        String fileId = serverValue("SELECT id FROM crm_files WHERE owner_module = 'Contacts'"
                + " AND owner_id = 'contact-dealer1' AND field_name = 'contact_photo' ORDER BY date_entered DESC");
        byte[] photo = serverBytes("SELECT content FROM crm_files WHERE id = '" + fileId + "'");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image header, filling outWidth and outHeight without
        // allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(photo, 0, photo.length, bounds);
        assertEquals(600, bounds.outWidth);
        assertEquals(600, bounds.outHeight);
        // The stored image path points at the new file id, which is what the drawer loads.
        assertTrue(preference().getImagePath(), preference().getImagePath().contains("/files/" + fileId + "/"));
        // The first name is unchanged, since the profile fields were not editable.
        assertEquals("Arjun", serverValue("SELECT first_name FROM contacts WHERE id = 'contact-dealer1'"));
        host.tap("toolbar_iv_home");
        assertTrue(host.screen(), host.screen().contains("#nav_header_user_name_tv Arjun Mehta"));
    }

    @Test
    public void theCompanyIsSavedWithItsLogoItsKycDocumentAndItsEmails() throws Exception {
        openEditProfile();
        host.tap("Company Profile");
        // Picks the file from kycPdf, and the form shows its name before saving.
        host.tap("KYC Document");
        host.tap("File");
        File pdf = kycPdf();
        host.answerWithFile(pdf.getPath());
        assertTrue(host.screen(), host.screen().contains("#etText gst-certificate.pdf"));
        host.tap("selected_image_item_iv");
        host.tap("Gallery");
        // A 400 by 300 picture becomes the logo, and the server copy keeps its height of 300.
        host.answerWithPicture(400, 300);
        host.tap("btn_save_image");
        host.tap("ivTick");

        assertEquals(MainActivity.class, host.current().getClass());
        // No dialog on the main screen means that saving both uploads raised no error.
        assertFalse(host.screen(), host.screen().contains("dialog:"));
        assertEquals("gst-certificate.pdf", serverValue("SELECT kyc_document_c FROM accounts WHERE id = 'acc-dealer1'"));
        // After saving, the account's KYC status reads pending approval and its e-mail field holds
        // the company address.
        assertEquals("Pending for approval", serverValue("SELECT kyc_status FROM accounts WHERE id = 'acc-dealer1'"));
        assertEquals("accounts@mehtapumps.example", serverValue("SELECT email1 FROM accounts WHERE id = 'acc-dealer1'"));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), serverBytes("SELECT content FROM crm_files WHERE"
                + " owner_id = 'acc-dealer1' AND field_name = 'kyc_document_c' ORDER BY date_entered DESC"));
        String logo = serverValue("SELECT attachment_c FROM accounts WHERE id = 'acc-dealer1'");
        // The logo row is read without ordering, so it expects the single logo file this test
        // uploaded.
        byte[] image = serverBytes("SELECT content FROM crm_files WHERE owner_id = 'acc-dealer1' AND field_name = 'attachment_c'");
        assertEquals(300, BitmapFactory.decodeByteArray(image, 0, image.length).getHeight());
        host.tap("Company Profile");
        assertTrue(host.screen(), host.screen().contains("#label_tv KYC Document\n  #value_tv gst-certificate.pdf"));
        assertTrue(host.screen(), host.screen().contains("#label_tv Company Logo\n  #value_tv " + logo));
        // Opened again, the edit screen fetches the logo from the server to show it.
        host.tap("toolbar_iv_tick");
        // The fetched logo is stored under the app directory in a Lubi Portal/Accounts folder,
        // named by the account's attachment value, and must match the server copy byte for byte.
        File shown = new File(LocalFileUtils.getAppDirectory(RuntimeEnvironment.getApplication()) + "/Lubi Portal/Accounts/" + logo);
        assertArrayEquals(image, Files.readAllBytes(shown.toPath()));
    }

    @Test
    public void aKycDocumentSavedAloneReturnsToTheMainScreenAndTheProfileShowsIt() throws Exception {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tap("nav_header_setting_iv");
        host.tap("Company Profile");
        // The GST field is located by the number it shows and rewritten with its last character
        // changed.
        host.type("27AABCM1234F1Z5", "27AABCM1234F1Z9");
        host.tap("KYC Document");
        host.tap("File");
        host.answerWithFile(kycPdf().getPath());
        // Saving only a document and a changed GST number also returns to MainActivity, and
        // reopening the profile from the drawer header shows both values.
        host.tap("ivTick");

        assertEquals(MainActivity.class, host.current().getClass());
        assertFalse(host.screen(), host.screen().contains("dialog:"));
        assertEquals("gst-certificate.pdf", serverValue("SELECT kyc_document_c FROM accounts WHERE id = 'acc-dealer1'"));
        host.tap("toolbar_iv_home");
        host.tap("header_view");
        host.tap("Company Profile");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#label_tv GST Number\n  #value_tv 27AABCM1234F1Z9"));
        assertTrue(screen, screen.contains("#label_tv KYC Document\n  #value_tv gst-certificate.pdf"));
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneIsRefused() {
        openEditProfile();
        host.tap("Change Password");
        // Changing the password returns to LoginActivity with a toast, and logInHere then uses
        // that same screen without restarting the app.
        host.type("Old Password", "Dealer@123");
        host.type("New Password", "Dealer@456");
        host.type("Confirm Password", "Dealer@456");
        host.tap("ivTick");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("toast: Your password has been updated."));
        logInHere("dealer1", "Dealer@123");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("toast: Invalid username or password."));
        logInHere("dealer1", "Dealer@456");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void theFormsRefuseABadEmailAnEmptyRequiredFieldAndAFileThatIsNotAPdf() throws Exception {
        // Seeds an invalid contact e-mail and an empty company name so that both forms fail their
        // checks.
        serverSql("UPDATE contacts SET email1 = 'arjun-at-mehtapumps' WHERE id = 'contact-dealer1'");
        serverSql("UPDATE accounts SET name = '' WHERE id = 'acc-dealer1'");
        openEditProfile();
        // The first tick stops on the e-mail error on the personal form.
        host.tap("ivTick");
        assertTrue(host.screen(), host.screen().contains("#etText arjun-at-mehtapumps\n  #textinput_error Please enter a valid email address."));

        host.tap("Company Profile");
        host.tap("KYC Document");
        host.tap("File");
        // A .txt file is refused when it is picked, so no KYC document reaches the server.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gst-certificate.txt");
        Files.write(text.toPath(), "GST".getBytes(StandardCharsets.US_ASCII));
        host.answerWithFile(text.getPath());
        assertTrue(host.screen(), host.screen().contains("#textinput_error Only image and PDF files can be uploaded."));
        host.tap("ivTick");
        // The empty company name then blocks saving with the required-field error.
        assertTrue(host.screen(), host.screen().contains("#etText (Company Name*)\n  #textinput_placeholder \n  #textinput_error This field is required."));

        assertEquals(EditUserProfileActivity.class, host.current().getClass());
        // Both server rows keep their seeded state: the bad e-mail remains and no KYC document is
        // set.
        assertEquals("arjun-at-mehtapumps", serverValue("SELECT email1 FROM contacts WHERE id = 'contact-dealer1'"));
        assertNull(serverValue("SELECT kyc_document_c FROM accounts WHERE id = 'acc-dealer1'"));
    }

    @Test
    public void theNewPasswordMustFollowTheRulesAndTheOldOneMustBeRight() {
        openEditProfile();
        host.tap("Change Password");
        // Each tick corrects one field and exposes the next check: a wrong old password first,
        // then a weak new password, then a confirmation that does not match.
        host.type("Old Password", "Dealer@999");
        host.tap("ivTick");
        assertTrue(host.screen(), host.screen().contains("#etText Dealer@999\n  #textinput_error The old password is not correct."));
        // Fields are found by the text they currently hold, so the wrong old password is replaced
        // where it was typed.
        host.type("Dealer@999", "Dealer@123");
        host.type("New Password", "dealer456");
        host.tap("ivTick");
        assertTrue(host.screen(), host.screen().contains("#etText dealer456\n  #textinput_error The password needs an upper-case letter"));
        host.type("dealer456", "Dealer@456");
        host.type("Confirm Password", "Dealer@789");
        host.tap("ivTick");
        assertTrue(host.screen(), host.screen().contains("#etText Dealer@789\n  #textinput_error Confirm password must match the new password."));

        assertEquals(EditUserProfileActivity.class, host.current().getClass());
        // The stored password still holds its seeded value after all three refusals.
        assertEquals("MzIxQHJlbGFlRA==", serverValue("SELECT password_c FROM contacts WHERE id = 'contact-dealer1'"));
    }

    /**
     * Writes a tiny file that starts with the PDF header into the cache directory; its name is
     * what the KYC field and the server show.
     */
    private static File kycPdf() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gst-certificate.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        return pdf;
    }

    /** Logs in and opens the edit screen from the drawer header's profile, as a user would. */
    private void openEditProfile() {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tap("header_view");
        host.tap("toolbar_iv_tick");
        // Confirms the path ended on the editor before any test goes on to use it.
        assertEquals(EditUserProfileActivity.class, host.current().getClass());
    }

    /**
     * Fills in and submits the login screen already showing, which is where the password change
     * leaves the app.
     */
    private void logInHere(String userName, String password) {
        host.type("etUserName", userName);
        host.type("etPass", password);
        host.tap("btnLogin");
    }
}
