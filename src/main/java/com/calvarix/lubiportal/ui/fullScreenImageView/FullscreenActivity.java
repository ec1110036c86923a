/*
 * Shows a full-screen, swipeable gallery of the images passed in the launching intent, with a dot
 * indicator and an optional HTML caption. onCreate binds views and reads the extras "image_url",
 * "lblText" and "position", then schemeViewSetup builds the pager. The back button runs the normal
 * back behavior.
 */
package com.calvarix.lubiportal.ui.fullScreenImageView;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class FullscreenActivity extends AppCompatActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.circle)
    CircleIndicator circleIndicator;
    @BindView(R.id.tvLblText)
    TextView tvLblText;
    @BindView(R.id.backButton)
    ImageView backButton;
    private FullScreenPager myPager;
    private ArrayList<String> images = new ArrayList<>();
    private int currentPos = 0;
    private String lblText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        ButterKnife.bind(this);

        images = getIntent().getStringArrayListExtra("image_url");
        lblText = getIntent().getStringExtra("lblText");
        // The starting page defaults to 0 when the caller passes no position.
        currentPos = getIntent().getIntExtra("position", 0);

        schemeViewSetup();

    }

    private void schemeViewSetup() {
        myPager = new FullScreenPager(this, images);
        viewPager.setAdapter(myPager);
        // The page is chosen after the adapter is attached, because ViewPager clamps the index to
        // the adapter's count. For example, position 7 with 3 images opens page 2.
        viewPager.setCurrentItem(currentPos);
        // The indicator is attached after the pager has its adapter and page, so it draws one dot
        // per image with the starting dot selected.
        circleIndicator.setViewPager(viewPager);
        // When no caption was passed, the label keeps whatever text the layout gives it.
        if (lblText != null)
            tvLblText.setText(Html.fromHtml(lblText));
    }

    @OnClick(R.id.backButton)
    void onClickBackButton() {
        onBackPressed();
    }
}
