/*
 * Wraps the activity's toolbar: it finds the child views once, offers preset methods that restyle
 * the toolbar for each screen, and forwards icon taps to an OnToolbarClickListener. The presets
 * work only on colours, icons and visibility. Each one sets only the views it names, so any other
 * view keeps whatever state the previous preset or caller left. Titles for the list presets are
 * expected to come from setTitleName. A listener has to be set before a registered icon is tapped,
 * because onClick calls it directly.
 */
package com.calvarix.lubiportal.utility;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.listener.OnToolbarClickListener;
import com.calvarix.lubiportal.resources.Localizer;

public class ToolbarUtils implements View.OnClickListener {
    private AppCompatActivity mActivity;
    private Toolbar mToolbar;
    private ImageView ivHome, ivFilter, ivBack, ivTick, ivSearch, ivImage, ivOptionMenu;
    private RelativeLayout toolbarNotificationView;
    private TextView tvTitle, notificationCountTv;
    private Fragment mCurrentFrg;
    private OnToolbarClickListener mToolbarClickListener;
    private Localizer localizer;

    /**
     * With a null activity the constructor returns at once and leaves every field null, so no
     * other method can be used on that instance. Otherwise the layout must contain the toolbar and
     * all of the looked-up children.
     */
    public ToolbarUtils(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        mActivity = activity;
        localizer = Localizer.getInstance();
        // Find Views
        mToolbar = activity.findViewById(R.id.toolbar);
        ivHome = mToolbar.findViewById(R.id.toolbar_iv_home);
        ivFilter = mToolbar.findViewById(R.id.toolbar_iv_filter);
        ivBack = mToolbar.findViewById(R.id.toolbar_iv_back);
        ivTick = mToolbar.findViewById(R.id.toolbar_iv_tick);
        ivSearch = mToolbar.findViewById(R.id.toolbar_iv_search);
        ivImage = mToolbar.findViewById(R.id.ivImage);
        tvTitle = mToolbar.findViewById(R.id.tvTitle);
        ivOptionMenu = mToolbar.findViewById(R.id.toolbar_iv_menu);
        toolbarNotificationView = mToolbar.findViewById(R.id.toolbar_notification_view);
        notificationCountTv = mToolbar.findViewById(R.id.notification_count_tv);

        // Captures the fragment shown at construction time. It is not updated when fragments
        // change afterwards.
        mCurrentFrg = FragmentUtil.getCurrentFragment(mActivity);
        // Only these five icons route taps to onClick. The search icon and the notification view
        // get no listener here.
        ivHome.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivTick.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
        ivOptionMenu.setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener. Only one receiver gets toolbar taps at a time.
     */
    public void setToolbarClickListener(OnToolbarClickListener toolbarClickListener) {
        mToolbarClickListener = toolbarClickListener;

    }

    /**
     * GONE rather than INVISIBLE, so the hidden toolbar also gives up its layout space.
     */
    public void showToolbar(boolean bool) {
        if (bool)
            mToolbar.setVisibility(View.VISIBLE);
        else
            mToolbar.setVisibility(View.GONE);
    }

    public void setTitleName(String titleName) {
        tvTitle.setText(titleName);
    }


    /**
     * Primary-coloured bar with a white menu icon and title, showing the localised settings label
     * and a visible check icon.
     */
    public void setupSettingsToolBar() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.colorPrimary));
        ivHome.setImageResource(R.drawable.ic_menu);
        AppUtils.changeImageColor(ivHome, mActivity.getColor(R.color.white));
        ivSearch.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);
        tvTitle.setTextColor(mActivity.getColor(R.color.white));
        tvTitle.setVisibility(View.VISIBLE);
        ivTick.setImageResource(R.drawable.ic_check);
        ivTick.setVisibility(View.VISIBLE);
        ivOptionMenu.setVisibility(View.GONE);
        tvTitle.setText(localizer.getString("lbl_settings"));
        toolbarNotificationView.setVisibility(View.GONE);
    }

    /**
     * Same styling as the settings preset, but with the calendar label and no action icon.
     */
    public void setupCalenderToolBar() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.colorPrimary));
        ivHome.setImageResource(R.drawable.ic_menu);
        AppUtils.changeImageColor(ivHome, mActivity.getColor(R.color.white));
        ivSearch.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);
        tvTitle.setTextColor(mActivity.getColor(R.color.white));
        tvTitle.setVisibility(View.VISIBLE);
        ivTick.setVisibility(View.GONE);
        ivOptionMenu.setVisibility(View.GONE);
        tvTitle.setText(localizer.getString("lbl_calendar"));
        toolbarNotificationView.setVisibility(View.GONE);
    }

    /**
     * Turns the action icon into a white edit icon. onClick still reports it as onTickClicked,
     * because the view id stays the same.
     */
    public void setupUserProfileToolBar() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.colorPrimary));
        ivHome.setImageResource(R.drawable.ic_menu);
        AppUtils.changeImageColor(ivHome, mActivity.getColor(R.color.white));
        ivSearch.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);
        tvTitle.setTextColor(mActivity.getColor(R.color.white));
        tvTitle.setVisibility(View.VISIBLE);
        ivTick.setVisibility(View.VISIBLE);
        ivTick.setImageResource(R.drawable.ic_edit);
        AppUtils.changeImageColor(ivTick, mActivity.getColor(R.color.white));
        ivOptionMenu.setVisibility(View.GONE);
        tvTitle.setText(localizer.getString("lbl_profile"));
        toolbarNotificationView.setVisibility(View.GONE);
    }

    /**
     * White bar with a primary-tinted menu icon and with the search, image and notification views
     * shown. The title and action icon are hidden. ivHome and ivBack visibility are left as they
     * were.
     */
    public void setupDashboardToolBar() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.white));
        ivHome.setImageResource(R.drawable.ic_menu);
        AppUtils.changeImageColor(ivHome, mActivity.getColor(R.color.colorPrimary));
        ivSearch.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.VISIBLE);
        ivTick.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        ivOptionMenu.setVisibility(View.GONE);
        toolbarNotificationView.setVisibility(View.VISIBLE);
    }


    /**
     * Swaps the menu icon for the back icon and shows a primary-tinted action icon. The title
     * colour and the action icon's image are left from whatever was set before.
     */
    public void setupRecordListOptionMenuToolBar() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.white));
        ivImage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        ivOptionMenu.setVisibility(View.GONE);
        ivHome.setVisibility(View.GONE);
        AppUtils.changeImageColor(ivTick, mActivity.getColor(R.color.colorPrimary));
        ivTick.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
        toolbarNotificationView.setVisibility(View.GONE);
    }

    /**
     * Primary-coloured title on a white bar, with the menu, search and home icons shown.
     */
    public void setDefaultForList() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.white));
        ivImage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(mActivity.getColor(R.color.colorPrimary));
        ivOptionMenu.setVisibility(View.VISIBLE);
        ivHome.setVisibility(View.VISIBLE);
        AppUtils.changeImageColor(ivHome, mActivity.getColor(R.color.colorPrimary));
        ivTick.setVisibility(View.GONE);
        // The check image is restored while the icon is hidden, so the next preset that only makes
        // ivTick visible shows a check instead of an edit icon left over from the profile preset.
        ivTick.setImageResource(R.drawable.ic_check);
        ivBack.setVisibility(View.GONE);
        ivSearch.setVisibility(View.VISIBLE);
        toolbarNotificationView.setVisibility(View.GONE);
    }

    /**
     * The branding activity, KB, WO and PO presets below set identical state. They differ from
     * setDefaultForList only in hiding the option menu and search icons.
     */
    public void setDefaultForBrandingActivityList() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.white));
        ivImage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(mActivity.getColor(R.color.colorPrimary));
        ivOptionMenu.setVisibility(View.GONE);
        ivHome.setVisibility(View.VISIBLE);
        AppUtils.changeImageColor(ivHome, mActivity.getColor(R.color.colorPrimary));
        ivTick.setVisibility(View.GONE);
        ivTick.setImageResource(R.drawable.ic_check);
        ivBack.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        toolbarNotificationView.setVisibility(View.GONE);
    }

    public void setDefaultForKBList() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.white));
        ivImage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(mActivity.getColor(R.color.colorPrimary));
        ivOptionMenu.setVisibility(View.GONE);
        ivHome.setVisibility(View.VISIBLE);
        AppUtils.changeImageColor(ivHome, mActivity.getColor(R.color.colorPrimary));
        ivTick.setVisibility(View.GONE);
        ivTick.setImageResource(R.drawable.ic_check);
        ivBack.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        toolbarNotificationView.setVisibility(View.GONE);
    }


    public void setDefaultForWOList() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.white));
        ivImage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(mActivity.getColor(R.color.colorPrimary));
        ivOptionMenu.setVisibility(View.GONE);
        ivHome.setVisibility(View.VISIBLE);
        AppUtils.changeImageColor(ivHome, mActivity.getColor(R.color.colorPrimary));
        ivTick.setVisibility(View.GONE);
        ivTick.setImageResource(R.drawable.ic_check);
        ivBack.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        toolbarNotificationView.setVisibility(View.GONE);
    }

    public void setDefaultForPOList() {
        mToolbar.setBackgroundColor(mActivity.getColor(R.color.white));
        ivImage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(mActivity.getColor(R.color.colorPrimary));
        ivOptionMenu.setVisibility(View.GONE);
        ivHome.setVisibility(View.VISIBLE);
        AppUtils.changeImageColor(ivHome, mActivity.getColor(R.color.colorPrimary));
        ivTick.setVisibility(View.GONE);
        ivTick.setImageResource(R.drawable.ic_check);
        ivBack.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        toolbarNotificationView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. The option menu and notification callbacks also
        // receive the tapped view. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                mToolbarClickListener.onBackClicked();
                break;
            case R.id.toolbar_iv_filter:
                mToolbarClickListener.onFilterClicked();
                break;
            case R.id.toolbar_iv_home:
                mToolbarClickListener.onHomeClicked();
                break;
            case R.id.toolbar_iv_menu:
                mToolbarClickListener.onOptionMenuClick(v);
                break;
            case R.id.toolbar_iv_search:
                mToolbarClickListener.onSearchClicked();
                break;
            case R.id.toolbar_iv_tick:
                mToolbarClickListener.onTickClicked();
                break;
            case R.id.toolbar_notification_view:
                mToolbarClickListener.onNotificationClick(v);
                break;
        }
    }
}
