package com.calvarix.lubiportal.ui.userprofile;

import android.app.Application;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** My profile: the contact and its company from the server, the company's KYC file, a rejected KYC. */
public class UserProfileFragmentTest extends AppTest {

    @Test
    public void theProfileShowsTheServersContactAndAccountAndDownloadsTheKycFile() throws Exception {
        serverSql("UPDATE accounts SET kyc_document_c = 'gst-certificate.pdf' WHERE id = 'acc-dealer1'");
        serverSql("INSERT INTO crm_files (id, owner_module, owner_id, field_name, filename, mime_type, content,"
                + " date_entered, deleted) VALUES ('file-kyc-gst', 'Accounts', 'acc-dealer1', 'kyc_document_c',"
                + " 'gst-certificate.pdf', 'application/pdf', X'255044462d312e340a', '2026-12-01 10:00:00', 0)");
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tap("header_view");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#tvTitle Profile"));
        assertTrue(screen, screen.contains("#label_tv First Name\n  #value_tv Arjun\n  #label_tv Last Name\n  #value_tv Mehta"));
        assertTrue(screen, screen.contains("#label_tv Account Name\n  #value_tv Mehta Pump House"));
        assertTrue(screen, screen.contains("#label_tv Dealer Code\n  #value_tv DLR-1001"));

        host.tap("Company Profile");
        screen = host.screen();
        assertTrue(screen, screen.contains("#label_tv Company Name\n  #value_tv Mehta Pump House"));
        assertTrue(screen, screen.contains("#label_tv Email Address\n  #value_tv - accounts@mehtapumps.example"));
        assertTrue(screen, screen.contains("#label_tv GST Number\n  #value_tv 27AABCM1234F1Z5"));
        assertTrue(screen, screen.contains("#label_tv KYC Document\n  #value_tv gst-certificate.pdf"));
        host.tap("download_iv");
        assertTrue(host.screen(), host.screen().contains("#view_note_tv Open File"));
        assertTrue(host.screen(), host.screen().contains("toast: The file has been downloaded."));
        Application app = RuntimeEnvironment.getApplication();
        File kyc = new File(LocalFileUtils.getAppDirectory(app) + "/" + app.getString(R.string.app_name) + "/Accounts/gst-certificate.pdf");
        assertArrayEquals("%PDF-1.4\n".getBytes("US-ASCII"), Files.readAllBytes(kyc.toPath()));
    }

    @Test
    public void aRejectedKycIsReportedWithItsReasonWhenTheProfileOpens() {
        serverSql("UPDATE accounts SET kyc_status = 'rejected', kyc_reject_description = 'The GST certificate is unreadable.'"
                + " WHERE id = 'acc-dealer1'");
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tap("header_view");
        assertTrue(host.screen(), host.screen().contains("dialog:\n  #alertTitle KYC Rejected\n  The GST certificate is unreadable."));
    }
}
