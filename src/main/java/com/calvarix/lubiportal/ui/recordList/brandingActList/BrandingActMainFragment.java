/*
 * Hosts the branding-activity screen: a date filter bar above a tab strip and a pager of six
 * pages, one Request page listing types and five pages listing activities by status. init binds
 * the view holder, wires the filter bar, builds the tabs and adapter, and may then jump to a
 * status page when opened from the dashboard. The filter's range is kept in startDate and endDate.
 * Pages created later read it from their argument bundle, and on submit notifyDataSetChanged makes
 * getItemPosition push it into list pages that already exist. Listeners in both directions keep
 * tab and pager selection in step.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.FilterView;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.recordEdit.brandingAct.CreateBrandingActivity;
import com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.ActivityListFragment;
import com.calvarix.lubiportal.ui.recordList.brandingActList.baType.BATypeListFragment;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;

/**
 * Serves both as the view for its presenter and as the listener for the filter bar's callbacks.
 */
public class BrandingActMainFragment extends BaseFragment<BrandingActMainPresenter> implements BrandingActMainView,
        FilterView.filterActionListener {
    /**
     * Built in init from the bound rootView, so it is null until init has run.
     */
    public BrandingActMainFragmentViewHolder mViewHolder;
    /**
     * Each STATUS_ value is sent to a list page as its ba_status argument, and each _LBL value is
     * a tab title. The tab order in initializeTabLayout must match the cases in getItem and
     * callIfFromDashboard.
     */
    public static String STATUS_PENDING = "pending";
    public static String STATUS_PENDING_LBL = "Pending";
    public static String STATUS_APPROVED = "approved_by_ho";
    private static String STATUS_APPROVED_LBL = "Approved";
    public static String STATUS_IN_REVIEW = "in_review";
    public static String STATUS_IN_REVIEW_LBL = "In Review";
    public static String STATUS_REJECTED = "Rejected";
    public static String STATUS_REJECTED_LBL = "Rejected";
    public static String STATUS_COMPLETED = "completed";
    public static String STATUS_COMPLETED_LBL = "Completed";
    /**
     * Filled in initializeTabLayout before the adapter is attached. Its size is the adapter's page
     * count, and getTabView reads titles from it.
     */
    private ArrayList<String> tabTitles;
    @BindView(R.id.branding_act_list_root_view)
    FrameLayout rootView;
    private static final String TAG = "BrandingActListFragment";

    /**
     * Bundle keys under which every page receives the module name and label in getItem.
     */
    private static String MODULE_NAME = "moduleName";
    private static String MODULE_LABEL = "moduleLabel";
    private static String TYPE = "type";

    /**
     * Date range from the filter bar, empty until onInit or onSubmit sets it. getItem copies it
     * into each list page's arguments when that page is created.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * The bundle may carry ba_status and is_from_dashboard, which init reads to choose the
     * starting page.
     */
    public static BrandingActMainFragment getInstance(Bundle bundle) {
        BrandingActMainFragment fragment = new BrandingActMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The steps run in a fixed order. The presenter and view holder come first because later steps
     * use them, and the filter listener and activity are set before getInit. Tabs and adapter must
     * exist before the dashboard jump.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new BrandingActMainPresenterImpl<>());
        mViewHolder = new BrandingActMainFragmentViewHolder(rootView);
        mViewHolder.baFilterView.setOnFilterActionListener(this);
        mViewHolder.baFilterView.setActivity(getActivity());
        mViewHolder.baFilterView.getInit();
        mViewHolder.baFilterView.enableDownload(false);
        // If setting the toolbar title throws, the exception is printed and init continues.
        try {
            getToolbarUtils().setTitleName("Branding Activities");
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideAddFabIfNoAccess();
        initializeTabLayout();
        // A missing is_from_dashboard reads as false, so normal entry stays on page 0. When it is
        // true, ba_status chooses the page, and setCurrentItem works only because the adapter was
        // attached just above.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            String status = bundle.getString("ba_status");
            boolean isFromDashboard = bundle.getBoolean("is_from_dashboard");
            if (isFromDashboard)
                callIfFromDashboard(status);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_branding_act_list;
    }

    /**
     * Builds six tabs, gives them custom views, attaches the adapter, then links tab clicks back
     * to the pager. Tab index i and pager page i must show the same status.
     */
    private void initializeTabLayout() {
        mViewHolder.viewPager.setOffscreenPageLimit(0);
        // This listener moves the tab indicator when the user swipes the pager. handleTabEvent
        // handles the opposite direction.
        mViewHolder.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mViewHolder.tabLayout));

        tabTitles = new ArrayList<>();
        tabTitles.clear();
        tabTitles.add("Request");
        tabTitles.add(STATUS_PENDING_LBL);
        tabTitles.add(STATUS_APPROVED_LBL);
        tabTitles.add(STATUS_IN_REVIEW_LBL);
        tabTitles.add(STATUS_COMPLETED_LBL);
        tabTitles.add(STATUS_REJECTED_LBL);

        // Plain text tabs are added first, because getTabAt in the next loop needs them to exist
        // before custom views can be set.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = mViewHolder.tabLayout.newTab().setText(tabTitles.get(i));
            mViewHolder.tabLayout.addTab(tab);
        }
        BrandingActivityFragmentAdapter fragmentAdapter = new BrandingActivityFragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < tabTitles.size(); i++) {
            mViewHolder.tabLayout.getTabAt(i).setCustomView(fragmentAdapter.getTabView(i));
        }
        mViewHolder.viewPager.setAdapter(fragmentAdapter);
        handleTabEvent();
    }

    /**
     * Shows the shared no-data view with its icon and the localized "no_data_available" text.
     */
    @Override
    public void showNoDataView() {
        mViewHolder.brandingActListNoDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
        mViewHolder.brandingActListNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataView() {
        mViewHolder.brandingActListNoDataView.setVisibility(View.GONE);
    }

    /**
     * Delegates to showAddNew with false.
     */
    @Override
    public void hideAddFabIfNoAccess() {
        showAddNew(false);
    }

    /**
     * Maps a dashboard status to a pager index. For example, "approved_by_ho" selects page 2, the
     * Approved tab. Statuses not listed leave the current page, and the switch needs a non-null
     * status.
     */
    @Override
    public void callIfFromDashboard(String status) {
        switch (status) {
            case "pending":
                mViewHolder.viewPager.setCurrentItem(1);
                break;
            case "approved_by_ho":
                mViewHolder.viewPager.setCurrentItem(2);
                break;
            case "in_review":
                mViewHolder.viewPager.setCurrentItem(3);
                break;
            case "completed":
                mViewHolder.viewPager.setCurrentItem(4);
                break;
            case "rejected":
                mViewHolder.viewPager.setCurrentItem(5);
                break;
        }
    }

    /**
     * Opens the create screen for a new record linked to the current contact. It passes the
     * presenter's module model plus flags for add-new and no relationship.
     */
    @OnClick(R.id.addNewBrandingActFab)
    void onClickAddNewButton(View v) {
        Intent intent = new Intent(getActivity(), CreateBrandingActivity.class);
        intent.putExtra("module", getPresenter().getModulesModel());
        intent.putExtra("is_add_new", true);
        intent.putExtra("is_create_relationship", false);
        intent.putExtra("parent_module_name", "Contacts");
        intent.putExtra("parent_id", getPreference().getContactId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Does the same as showNoDataView, for callers that use the layout-named method.
     */
    @Override
    public void showNoDataLayout() {
        mViewHolder.brandingActListNoDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
        mViewHolder.brandingActListNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        mViewHolder.brandingActListNoDataView.setVisibility(View.GONE);
    }

    /**
     * getToolbarUtils can be null here, so the toolbar is reset only when it exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getToolbarUtils() != null)
            getToolbarUtils().setDefaultForBrandingActivityList();
    }


    /**
     * Selecting a tab moves the pager to the same index. Unselect and reselect do nothing.
     */
    private void handleTabEvent() {
        mViewHolder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Stores the filter bar's initial range without refreshing any page. Only pages created after
     * this call see it.
     */
    @Override
    public void onInit(String startDate, String endDate) {
        Log.d(TAG, "onInit: " + startDate + " " + endDate);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void startLoading() {
        showProgressDialog("Loading..");
    }

    @Override
    public void onClear() {

    }

    /**
     * Stores the new range and calls notifyDataSetChanged. That call runs getItemPosition for each
     * live page, which hands the range to every existing ActivityListFragment.
     */
    @Override
    public void onSubmit(String startDate, String endDate) {
        Log.d(TAG, "Submit: " + startDate + " " + endDate);
        this.startDate = startDate;
        this.endDate = endDate;
        mViewHolder.viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClickDownload(String startDate, String endDate) {
        Log.d(TAG, "Download: " + startDate + " " + endDate);

    }

    @Override
    public void onBackClicked() {

    }

    @Override
    public void onNotificationClick(View view) {

    }

    @Override
    public void onOptionMenuClick(View view) {

    }

    @Override
    public void showAddNew(boolean isShow) {

    }

    /**
     * Creates page fragments on demand through getItem. Each pager position maps to one tab title.
     */
    public class BrandingActivityFragmentAdapter extends FragmentStatePagerAdapter {

        BrandingActivityFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Each call builds a new bundle with the module name and label. Position 0 gets a type
         * list with no dates. Positions 1 to 5 get an activity list with a status and the current
         * dates, for example position 3 gets "in_review".
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString(MODULE_NAME, "biz_branding_activity");
            bundle.putString(MODULE_LABEL, "biz_branding_activity");
            switch (position) {
                case 0:
                    BATypeListFragment typeListFragment = new BATypeListFragment();
                    typeListFragment.setArguments(bundle);
                    return typeListFragment;
                case 1:
                    ActivityListFragment fragPending = new ActivityListFragment();
                    bundle.putString("ba_status", BrandingActMainFragment.STATUS_PENDING);
                    bundle.putString("start_date", startDate);
                    bundle.putString("end_date", endDate);
                    fragPending.setArguments(bundle);
                    return fragPending;
                case 2:
                    ActivityListFragment fragApproved = new ActivityListFragment();
                    bundle.putString("ba_status", BrandingActMainFragment.STATUS_APPROVED);
                    bundle.putString("start_date", startDate);
                    bundle.putString("end_date", endDate);
                    fragApproved.setArguments(bundle);
                    return fragApproved;
                case 3:
                    ActivityListFragment inReviewFrag = new ActivityListFragment();
                    bundle.putString("ba_status", BrandingActMainFragment.STATUS_IN_REVIEW);
                    bundle.putString("start_date", startDate);
                    bundle.putString("end_date", endDate);
                    inReviewFrag.setArguments(bundle);
                    return inReviewFrag;
                case 4:
                    ActivityListFragment completedFrag = new ActivityListFragment();
                    bundle.putString("ba_status", BrandingActMainFragment.STATUS_COMPLETED);
                    bundle.putString("start_date", startDate);
                    bundle.putString("end_date", endDate);
                    completedFrag.setArguments(bundle);
                    return completedFrag;
                case 5:
                    ActivityListFragment rejectedFrag = new ActivityListFragment();
                    bundle.putString("ba_status", BrandingActMainFragment.STATUS_REJECTED);
                    bundle.putString("start_date", startDate);
                    bundle.putString("end_date", endDate);
                    rejectedFrag.setArguments(bundle);
                    return rejectedFrag;
            }
            // Reached only for positions outside 0 to 5.
            return null;
        }

        /**
         * Equals the number of tab titles, which is six, so every position maps to a case in
         * getItem.
         */
        @Override
        public int getCount() {
            return tabTitles.size();
        }

        /**
         * Returns null instead of the pages' saved state, so the adapter gives the pager nothing
         * to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Inflates one tab label and sizes its text. On a phone, six titles are more than two, so
         * the size is 10, and two or fewer would give 16. On a tablet the size is always 18.
         */
        View getTabView(int position) {
            LayoutInflater li = LayoutInflater.from(getActivity());
            TextView tab = (TextView) li.inflate(R.layout.tab_item, null);
            tab.setText(tabTitles.get(position));
            if (!AppUtils.isTablet(getActivity())) {
                if (tabTitles.size() <= 2)
                    tab.setTextSize(16);
                else
                    tab.setTextSize(10);
            } else
                tab.setTextSize(18);
            return tab;
        }

        /**
         * Called for each live page during notifyDataSetChanged. Activity lists receive the
         * current dates through update. Returning the default result keeps the existing fragments
         * instead of recreating them.
         */
        @Override
        public int getItemPosition(Object object) {
            Log.d(TAG, "getItemPosition(" + object.getClass().getSimpleName() + ")");
            if (object instanceof ActivityListFragment) {
                ((ActivityListFragment) object).update(startDate, endDate);
            }
            return super.getItemPosition(object);
        }
    }
}
