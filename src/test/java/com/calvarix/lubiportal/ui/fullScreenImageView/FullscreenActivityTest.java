/*
 * Robolectric tests of the full-screen image viewer, driven through the shared host from AppTest.
 * One test reaches the viewer the way a dealer does, by clicking a reward image on the dashboard.
 * It then checks the single-URL intent, the reward's caption and the page count, and that back
 * returns to MainActivity. The other test launches the viewer directly with three URLs and a start
 * position.
 */
package com.calvarix.lubiportal.ui.fullScreenImageView;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FullscreenActivityTest extends AppTest {

    @Test
    public void aRewardImageOnTheDashboardOpensFullScreenWithItsName() {
        loginAsDealer();
        RecyclerView rewards = host.current().findViewById(R.id.graphRv);
        // The third row of the rewards list is clicked, and settle lets the started viewer come up
        // before host.current() is read.
        rewards.getChildAt(2).findViewById(R.id.graphIv).performClick();
        host.settle();

        FullscreenActivity viewer = (FullscreenActivity) host.current();
        ArrayList<String> images = viewer.getIntent().getStringArrayListExtra("image_url");
        assertEquals(1, images.size());
        // The URL is passed as the failure message, so a wrong prefix shows which image was handed
        // over.
        assertTrue(images.get(0), images.get(0).startsWith(Host.server().baseUrl() + "files/file-reward-phone/"));
        assertEquals("Smartphone", ((TextView) viewer.findViewById(R.id.tvLblText)).getText().toString());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());

        host.tap("backButton");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void theViewerOpensOnTheGivenPosition() {
        String files = Host.server().baseUrl() + "files/";
        FullscreenActivity viewer = (FullscreenActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class)
                .putStringArrayListExtra("image_url", new ArrayList<>(Arrays.asList(files + "file-reward-jacket/a.png",
                        files + "file-reward-toolkit/b.png", files + "file-reward-phone/c.png")))
                .putExtra("position", 2));

        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Position 2 selects the third URL, the phone image, as the page shown first.
        assertEquals(2, pager.getCurrentItem());
        // With no caption given in the intent, the label stays empty, unlike the dashboard path
        // where the reward's name appears.
        assertEquals("", ((TextView) viewer.findViewById(R.id.tvLblText)).getText().toString());
    }
}
