/*
 * Shows the dealer dashboard: counter tiles, recent-record cards, pie charts, today's schedule,
 * branding-activity counts, a loyalty scheme panel and a Live Stock shortcut. init sets the
 * presenter, reads the module argument and requests the main dashboard data. It requests branding
 * counts and scheme data only when the database handler reports those modules as enabled. The
 * DashBoardView callbacks (setupDashboard, setupBrandingActivityCounter, setUpSchemeDashboard,
 * onSchemeDataFailure) then fill the views held by mViewHolder. Taps on tiles, recent items, "view
 * more" links and branding counters look up a Modules entry through the database handler, then
 * replace the current fragment or start an activity.
 */
package com.calvarix.lubiportal.ui.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.DashletView;
import com.calvarix.lubiportal.customviews.RecentModuleItemLayout;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelBACount;
import com.calvarix.lubiportal.data.model.ModelChart;
import com.calvarix.lubiportal.data.model.ModelChartStatus;
import com.calvarix.lubiportal.data.model.ModelDashboard;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.model.globalsearch.ModelModuleData;
import com.calvarix.lubiportal.data.model.globalsearch.ModelSearchModules;
import com.calvarix.lubiportal.data.model.scheme.SchemeDetail;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.loyalti.schemeDetail.SchemeDetailActivity;
import com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.gallary.GalleryPagerAdapter;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.ui.recordList.RecordListFragment;
import com.calvarix.lubiportal.ui.recordList.brandingActList.BrandingActMainFragment;
import com.calvarix.lubiportal.ui.recordList.knowledgeBase.KBListFragment;
import com.calvarix.lubiportal.ui.recordList.liveStockList.LIveStockActivity;
import com.calvarix.lubiportal.ui.recordList.productList.ProductListFragment;
import com.calvarix.lubiportal.ui.recordList.purchaseReq.PurchaseListFragment;
import com.calvarix.lubiportal.ui.search.GlobalSearchAdapter;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.Constants;
import com.calvarix.lubiportal.utility.FileDownloadManager;
import com.calvarix.lubiportal.utility.FragmentUtil;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class DashBoardFragment extends BaseFragment<DashBoardPresenterImpl> implements DashBoardView {

    /**
     * Set in init from getActivity() and used as the context for inflating cards, building
     * adapters and showing toasts.
     */
    Activity mActivity;

    /**
     * Built in init from the bound root view. Every callback and helper below reads its child
     * views through it, so none of them may run before init.
     */
    private DashBoardViewHolder mViewHolder;
    /**
     * The four counter tiles in screen order, filled by initDashletBlocks. setupCounterLayout puts
     * counter block i into tile i.
     */
    private DashletView[] dashletBlocks;
    /**
     * Recreated on every scheme callback for the horizontal rewards list.
     */
    private GraphListAdapter mGraphAdapter;



    @BindView(R.id.dashboardRootView)
    FrameLayout dashboardRootView;
    /**
     * Starts as an empty Modules in init and is replaced only when the arguments carry a "module"
     * entry.
     */
    private Modules modules;
    private GalleryPagerAdapter galleryPagerAdapter;


    /**
     * Stores the module under the "module" key that init reads back. putSerializable needs Modules
     * to be Serializable.
     */
    public static DashBoardFragment getInstance(Modules module) {
        Bundle args = new Bundle();
        args.putSerializable("module", module);
        DashBoardFragment fragment = new DashBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_dash_board;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set before any getPresenter() call below, because every data request goes through it.
        setPresenter(new DashBoardPresenterImpl());
        mActivity = getActivity();
        mViewHolder = new DashBoardViewHolder(dashboardRootView);

        // The no-data view is configured once here and only shown or hidden later by
        // showNoDataLayout and hideNoDataLayout.
        mViewHolder.noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data
                , getLocalizer().getString("No Dashboard data found"));
        // Keeps modules non-null when the fragment was created without arguments or without the
        // "module" key.
        modules = new Modules();

        Bundle arg = getArguments();
        if (arg != null && arg.containsKey("module")) {
            modules = (Modules) arg.getSerializable("module");
        }

        // The main dashboard request always runs. The branding and scheme requests below depend on
        // module and user checks.
        getPresenter().getDashboardData();

        // Branding counts need the branding module enabled and a user who is not a sub-dealer.
        // Otherwise the section is hidden and no request is made.
        if (getDataBaseHandler().isModuleEnabled("biz_branding_activity") && !getPreference().isSubDealer()) {
            mViewHolder.baCountLayout.setVisibility(View.VISIBLE);
            getPresenter().getBADashboardData();
        } else {
            mViewHolder.baCountLayout.setVisibility(View.GONE);
        }

        // The scheme section depends only on whether the module is enabled. Unlike branding, it
        // has no sub-dealer check.
        if (getDataBaseHandler().isModuleEnabled("biz_Scheme")) {
            mViewHolder.schemeLayout.setVisibility(View.VISIBLE);
            getPresenter().getSchemeData();
        } else {
            mViewHolder.schemeLayout.setVisibility(View.GONE);
        }


        // The Live Stock tile is decided locally from the stored module list, with no presenter
        // call.
        showLiveStockIfDealer();

    }

    /**
     * The adapter is set before the indicator is linked to the pager, so the indicator is attached
     * to a pager that already has its pages.
     */
    private void schemeViewSetup(ArrayList<String> data, String id) {
        galleryPagerAdapter = new GalleryPagerAdapter(getActivity(), data, id);
        mViewHolder.viewPager.setAdapter(galleryPagerAdapter);
        mViewHolder.circleIndicator.setViewPager(mViewHolder.viewPager);
    }

    /**
     * Fills the tile array and attaches one click listener per tile. Each listener reads the
     * ModelNameValue that setupCounterBlockData stored in the tile's tag, so a tile is only meant
     * to be tapped after its data has been set.
     */
    private void initDashletBlocks() {
        dashletBlocks = new DashletView[4];
        dashletBlocks[0] = mViewHolder.counterBlock1;
        dashletBlocks[1] = mViewHolder.counterBlock2;
        dashletBlocks[2] = mViewHolder.counterBlock3;
        dashletBlocks[3] = mViewHolder.counterBlock4;

        for (int i = 0; i < dashletBlocks.length; i++) {
            dashletBlocks[i].setOnClickListener(view -> {
                ModelNameValue counterData = (ModelNameValue) view.getTag();
                Modules module = null;

                // Module lookup has two steps. It maps the counter's label to a module key and
                // loads that module's actions; if the key or module is missing, it tries loading
                // by label. If both fail, the user gets a no-permission toast and nothing opens.
                if (getDataBaseHandler().getModuleKeyFromLabel(counterData.getKey()) != null) {
                    module = getDataBaseHandler().getModulesActions(
                            getDataBaseHandler().getModuleKeyFromLabel(counterData.getKey()));
                }

                if (module == null) {
                    module = getDataBaseHandler().getModulesActionsFromLabel(counterData.getKey());
                }
                if (module == null) {
                    showToast(Localizer.getInstance().getString("msg_no_permission_data"));
                    return;
                }

                // The target list gets the module plus "Contacts" as parent module, with the
                // contact id from preferences as parent id.
                Bundle args = new Bundle();
                ((MainActivity) getActivity()).updateTitle(module);
                args.putSerializable("module", module);
                args.putString("parent_module", "Contacts");

                args.putString("parent_module_id", getPreference().getContactId());

                // Routing compares module keys case-insensitively. The knowledge base, products
                // and purchase requests have their own list fragments; every other module opens
                // the generic record list.
                if (module.getModuleKey().equalsIgnoreCase("AOK_KnowledgeBase")) {
                    FragmentUtil.replaceFragment((AppCompatActivity) getActivity(), KBListFragment.getInstance(args));
                } else if (module.getModuleKey().equalsIgnoreCase("AOS_Products")) {
                    FragmentUtil.replaceFragment((AppCompatActivity) getActivity(), ProductListFragment.getInstance(args));

                } else if (module.getModuleKey().equalsIgnoreCase("biz_purchase_request")) {
                    // The purchase-request list also receives a userType of "sub_dealer" or
                    // "dealer", taken from the stored preference.
                    if (getPreference().isSubDealer()) {
                        args.putSerializable("userType", "sub_dealer");
                    } else {
                        args.putSerializable("userType", "dealer");
                    }
                    FragmentUtil.replaceFragment((AppCompatActivity) getActivity(), PurchaseListFragment.getInstance(args));

                } else {
                    FragmentUtil.replaceFragment((AppCompatActivity) getActivity(), RecordListFragment.getInstance(args));
                }
            });
        }


    }

    @Override
    public void setupDashboard(ModelDashboard modelDashboard) {
        // Re-run on every dashboard callback. It has to come before setupCounterLayout, which
        // indexes dashletBlocks. The four list getters must return non-null lists, because isEmpty
        // is called on each.
        initDashletBlocks();
        // The no-data view appears only when all four lists are empty. If any one has content,
        // every section is built, each handling its own empty list.
        if (modelDashboard.getCounterBlocks().isEmpty()
                && modelDashboard.getRecentBlocks().isEmpty()
                && modelDashboard.getScheduledData().isEmpty()
                && modelDashboard.getChartAl().isEmpty()) {
            showNoDataLayout();
        } else {
            hideNoDataLayout();
            setupCounterLayout(modelDashboard.getCounterBlocks());
            setUpRecentData(modelDashboard.getRecentBlocks());
            setupPieChart(modelDashboard.getChartAl());

            // Today's schedule needs the preference flag set and a user who is not a sub-dealer.
            // Otherwise the container stays hidden, even when scheduled data arrived.
            if (getPreference().isTodaySchedulesDisplay() && !getPreference().isSubDealer()) {
                mViewHolder.todayScheduleContainer.setVisibility(View.VISIBLE);
                setupTodaySchedule(modelDashboard.getScheduledData());
            } else {
                mViewHolder.todayScheduleContainer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setupBrandingActivityCounter(ModelBACount modelBACount) {
        // The section is made visible even for a null result, which shows four zeros instead of
        // hiding it.
        mViewHolder.baCountLayout.setVisibility(View.VISIBLE);
        if (modelBACount != null) {
            // Concatenating with "" turns each count into a String before setText.
            mViewHolder.baCompletedTv.setText("" + modelBACount.getCompleted());
            mViewHolder.baPendingTv.setText("" + modelBACount.getPending());
            mViewHolder.baInReviewTv.setText("" + modelBACount.getInReview());
            mViewHolder.baApprovedTv.setText("" + modelBACount.getApproved());
        } else {
            mViewHolder.baCompletedTv.setText("0");
            mViewHolder.baPendingTv.setText("0");
            mViewHolder.baInReviewTv.setText("0");
            mViewHolder.baApprovedTv.setText("0");
        }

    }


    @Override
    public void setUpSchemeDashboard(SchemeDetail modelScheme) {
        // A response without a scheme shows the "no scheme" text instead of the panel, the same
        // pair of views that onSchemeDataFailure toggles.
        if (modelScheme.getScheme() != null) {

            // The gallery gets a one-item list holding only the scheme image.
            ArrayList<String> list = new ArrayList<>();
            list.add(modelScheme.getScheme().getSchemeImage());
            schemeViewSetup(list, modelScheme.getScheme().getId());
            mViewHolder.memberIdTv.setText(modelScheme.getScheme().getSchemeCode());
            mViewHolder.pointsTv.setText("" + modelScheme.getScheme().getPurchaseEntryCount());
            mViewHolder.pendingReqTV.setText("" + modelScheme.getScheme().getPendingCount());
            mViewHolder.completedReqTv.setText("" + modelScheme.getScheme().getApprovedCount());
            mViewHolder.onHandStockTV.setText("" + modelScheme.getScheme().getOnHandQty());
            mViewHolder.soldQtyTv.setText("" + modelScheme.getScheme().getSoldQty());
            // Opens SchemeDetailActivity, passing the scheme id as the "scheme_id" extra.
            mViewHolder.buttonMakePurchase.setOnClickListener(view -> {
                Intent in = new Intent(getActivity(), SchemeDetailActivity.class);
                in.putExtra("scheme_id", modelScheme.getScheme().getId());
                Objects.requireNonNull(getActivity()).startActivity(in);
            });


            // If the scheme has attachment data, the app folder is created when absent and the
            // file is downloaded under the scheme's filename. An empty or null value shows a toast
            // instead.
            mViewHolder.ivConditions.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(modelScheme.getScheme().getAttachmentData())) {
                    String path = LocalFileUtils.getAppDirectory(mActivity);

                    // The folder is the app directory plus the app_name string as a subfolder.
                    File mFileFolder = new File(path + "/" + getString(R.string.app_name));
                    if (!mFileFolder.exists()) {
                        mFileFolder.mkdirs();
                    }
                    new FileDownloadManager(getActivity()).downloadFile
                            (getActivity(), modelScheme.getScheme().getAttachmentData(), modelScheme.getScheme().getFilename());
                } else {
                    showToast("No Attachments Yet.");
                }

            });

            // Rewards scroll sideways. The layout manager is rebuilt on each scheme callback,
            // along with the adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mViewHolder.graphRv.setLayoutManager(layoutManager);


            // The adapter is built with the approved count, and the rewards list is passed through
            // a raw ArrayList cast.
            mGraphAdapter = new GraphListAdapter(getActivity(), modelScheme.getScheme().getApprovedCount());
            mViewHolder.graphRv.setAdapter(mGraphAdapter);
            mGraphAdapter.setList((ArrayList) modelScheme.getScheme().getRewardsData());
            // The panel and the "no scheme" text are always toggled as a pair, so exactly one of
            // them is visible.
            mViewHolder.schemeViewDashboard.setVisibility(View.VISIBLE);
            mViewHolder.tvNoSchemeDashboard.setVisibility(View.GONE);
        } else {
            mViewHolder.schemeViewDashboard.setVisibility(View.GONE);
            mViewHolder.tvNoSchemeDashboard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The four branding counters share one handler. Each opens BrandingActMainFragment with
     * is_from_dashboard set to true and the status constant of the tapped counter, for example the
     * approved counter passes STATUS_APPROVED.
     */
    @OnClick({R.id.baReviewCounterView, R.id.baApprovedCounterView
            , R.id.baCompletedCounterView, R.id.baPendingCounterView})
    void onClickCompleted(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.baApprovedCounterView:
                bundle.putBoolean("is_from_dashboard", true);
                bundle.putString("ba_status", BrandingActMainFragment.STATUS_APPROVED);
                FragmentUtil.replaceFragment((AppCompatActivity) getActivity(),
                        BrandingActMainFragment.getInstance(bundle));
                break;
            case R.id.baReviewCounterView:
                bundle.putBoolean("is_from_dashboard", true);
                bundle.putString("ba_status", BrandingActMainFragment.STATUS_IN_REVIEW);
                FragmentUtil.replaceFragment((AppCompatActivity) getActivity(),
                        BrandingActMainFragment.getInstance(bundle));
                break;
            case R.id.baCompletedCounterView:
                bundle.putBoolean("is_from_dashboard", true);
                bundle.putString("ba_status", BrandingActMainFragment.STATUS_COMPLETED);
                FragmentUtil.replaceFragment((AppCompatActivity) getActivity(),
                        BrandingActMainFragment.getInstance(bundle));
                break;
            case R.id.baPendingCounterView:
                bundle.putBoolean("is_from_dashboard", true);
                bundle.putString("ba_status", BrandingActMainFragment.STATUS_PENDING);
                FragmentUtil.replaceFragment((AppCompatActivity) getActivity(),
                        BrandingActMainFragment.getInstance(bundle));
                break;
        }
    }

    /**
     * Required by the view interface and has no effect on this screen.
     */
    @Override
    public void onNotificationClick(View view) {

    }

    /**
     * Uses the same two-step module lookup as the tiles, with a no-permission toast when both
     * steps fail. Knowledge-base records return without opening anything. Other records open
     * DetailsActivity with the module, record id and record name, and isFromRelatedRecordList set
     * to false.
     */
    @Override
    public void goToDetailActivity(ModelModuleData moduleData) {
        Intent intent;
        Modules module = getDataBaseHandler().
                getModulesActions(getDataBaseHandler().getModuleKeyFromLabel(moduleData.getModuleName()));
        if (module == null) {
            module = getDataBaseHandler().getModulesActionsFromLabel(moduleData.getModuleName());
        }
        if (module == null) {
            showToast(Localizer.getInstance().getString("msg_no_permission_data"));
            return;
        }
        if (module.getModuleKey().equalsIgnoreCase("AOK_KnowledgeBase")) {
            return;
        }

        intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("module", module);
        intent.putExtra("isFromRelatedRecordList", false);
        intent.putExtra("record_id", moduleData.getId());
        intent.putExtra("record_name", moduleData.getName());
        startActivity(intent);
    }

    /**
     * The Live Stock tile delegates to the same method the view interface exposes.
     */
    @OnClick(R.id.liveStockView)
    void onClickLiveStockView() {
        goToLiveStockActivity();
    }

    @Override
    public void goToLiveStockActivity() {
        Intent intent = new Intent(getActivity(), LIveStockActivity.class);
        startActivity(intent);
    }

    @OnClick(2131297534)
    void goToCalender() {

    }

    /**
     * Same visibility pair as a scheme-less response: the panel is hidden and the "no scheme" text
     * is shown.
     */
    @Override
    public void onSchemeDataFailure() {
        mViewHolder.schemeViewDashboard.setVisibility(View.GONE);
        mViewHolder.tvNoSchemeDashboard.setVisibility(View.VISIBLE);
    }


    /**
     * Visibility depends on an exact, case-sensitive match of "Live Stock" among the stored module
     * names.
     */
    private void showLiveStockIfDealer() {
        ArrayList<String> moduleNames = getDataBaseHandler().getAllModuleListAsStringList();
        if (moduleNames.contains("Live Stock")) {
            mViewHolder.liveStockView.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.liveStockView.setVisibility(View.GONE);
        }
    }


    /**
     * Drops module groups that have no records before building the list. For example, if three
     * groups arrive and only one has records, only that one reaches the adapter, and none leads to
     * the "no schedule" message. The view-more link is hidden in both branches.
     */
    private void setupTodaySchedule(ArrayList<ModelSearchModules> modelSearchModules) {
        ArrayList<ModelSearchModules> removeEmptyRecords = new ArrayList<>();

        for (int i = 0; i < modelSearchModules.size(); i++) {
            if (!modelSearchModules.get(i).getModuleData().isEmpty()) {
                removeEmptyRecords.add(modelSearchModules.get(i));
            }
        }

        // Both texts are set on every call, whichever branch shows them.
        mViewHolder.tvTodayTitle.setText(getLocalizer().getString("lbl_todays_schedule"));
        mViewHolder.tvScheduleNoData.setText(getLocalizer().getString("msg_no_schedule_today"));

        if (removeEmptyRecords.isEmpty()) {
            mViewHolder.viewMoreToday.setVisibility(View.GONE);
            mViewHolder.noScheduleDataContainer.setVisibility(View.VISIBLE);
            mViewHolder.rvScheduledTasks.setVisibility(View.GONE);
        } else {

            mViewHolder.viewMoreToday.setVisibility(View.GONE);
            mViewHolder.rvScheduledTasks.setVisibility(View.VISIBLE);
            mViewHolder.noScheduleDataContainer.setVisibility(View.GONE);

            // The list is vertical. A new adapter is created for the filtered groups on each call.
            mViewHolder.rvScheduledTasks.setLayoutManager(new LinearLayoutManager(mActivity));

            GlobalSearchAdapter globalSearchAdapter = new GlobalSearchAdapter(removeEmptyRecords
                    , mActivity, true);
            mViewHolder.rvScheduledTasks.setAdapter(globalSearchAdapter);
        }

    }

    /**
     * The container is cleared first, so a repeated dashboard callback replaces the cards rather
     * than adding to them. Each recent module gets one card, with a 25-pixel bottom margin on
     * every card except the last.
     */
    private void setUpRecentData(ArrayList<ModelSearchModules> recentBlocks) {
        mViewHolder.recentDataContainer.removeAllViews();

        for (int i = 0; i < recentBlocks.size(); i++) {
            ModelSearchModules recentItem = recentBlocks.get(i);

            // Inflated without a parent, so the layout params have to be set explicitly on the
            // next lines.
            View inflatedView = LayoutInflater.from(mActivity).inflate(R.layout.recent_item_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != recentBlocks.size() - 1) {
                params.setMargins(0, 0, 0, 25);
            }
            inflatedView.setLayoutParams(params);

            TextView tvRecentModuleName = (TextView) inflatedView.findViewById(R.id.tvRecentModuleName);
            TextView tvViewMore = (TextView) inflatedView.findViewById(R.id.tvViewMore);
            LinearLayout recentDataLayout = inflatedView.findViewById(R.id.recentDataContainer);
            LinearLayout noDataContainer = inflatedView.findViewById(R.id.noDataContainer);
            TextView tvNoData = inflatedView.findViewById(R.id.tvNoData);

            String localizerString = getLocalizer().getString("lbl_recent");
            // Builds a short label: the first letter in upper case followed by characters one to
            // five in lower case, for example "RECENT" becomes "Recent". The localized string
            // needs at least six characters for substring(1, 6).
            localizerString = localizerString.substring(0, 1).toUpperCase() + localizerString.substring(1, 6).toLowerCase();

            // The Contacts module is shown with the sub-dealers title, not its module name, in
            // both the empty message and the header.
            if (recentItem.getModuleName().equalsIgnoreCase("Contacts")) {
                tvNoData.setText(getLocalizer().getString("lbl_no") + " " + localizerString + " "
                        + getLocalizer().getString("title_sub_dealers"));
            } else {
                tvNoData.setText(getLocalizer().getString("lbl_no") + " " + localizerString + " "
                        + recentItem.getModuleName());
            }


            // A module with no records shows only its no-data message, and its view-more link is
            // hidden.
            if (recentItem.getModuleData().isEmpty()) {
                noDataContainer.setVisibility(View.VISIBLE);
                recentDataLayout.setVisibility(View.GONE);
                tvViewMore.setVisibility(View.GONE);

            } else {
                noDataContainer.setVisibility(View.GONE);
                recentDataLayout.setVisibility(View.VISIBLE);
                tvViewMore.setVisibility(View.VISIBLE);

                // Cleared before adding items, because the inflated layout may already contain
                // children.
                recentDataLayout.removeAllViews();

                for (int j = 0; j < recentItem.getModuleData().size(); j++) {
                    ModelModuleData moduleData = recentItem.getModuleData().get(j);
                    // Each record's row keeps its ModelModuleData in the tag. The click listener
                    // reads it back and passes it to goToDetailActivity.
                    RecentModuleItemLayout itemProviderView = new RecentModuleItemLayout(mActivity);
                    itemProviderView.setTag(moduleData);
                    itemProviderView.setupData(moduleData.getName(), moduleData.getDateEntered());
                    itemProviderView.setOnClickListener(view -> {
                        ModelModuleData moduleDatadata = (ModelModuleData) view.getTag();
                        goToDetailActivity(moduleDatadata);
                    });
                    // the last item of the list gets no separator
                    if (j == recentItem.getModuleData().size() - 1) {
                        itemProviderView.toggleVisibility(false);
                    } else {
                        itemProviderView.toggleVisibility(true);
                    }


                    recentDataLayout.addView(itemProviderView);

                }


            }

            // Set even when the link is hidden, so it has the right text if shown.
            tvViewMore.setText(getLocalizer().getString("lbl_viewmore"));


            if (recentItem.getModuleName().equalsIgnoreCase("Contacts")) {
                tvRecentModuleName.setText(getLocalizer().getString("lbl_recent") + " "
                        + getLocalizer().getString("title_sub_dealers"));
            } else {
                tvRecentModuleName.setText(getLocalizer().getString("lbl_recent") + " "
                        + recentItem.getModuleName());
            }

            // Uses the same module lookup and parent-contact arguments as the counter tiles. Here
            // only the knowledge base and products have special list fragments; there is no
            // purchase-request branch or userType, so every other module opens the generic record
            // list.
            tvViewMore.setOnClickListener(view -> {

                Modules module = getDataBaseHandler()
                        .getModulesActions(getDataBaseHandler().getModuleKeyFromLabel(recentItem.getModuleName()));
                if (module == null) {
                    module = getDataBaseHandler().getModulesActionsFromLabel(recentItem.getModuleName());
                }
                if (module == null) {
                    showToast(Localizer.getInstance().getString("msg_no_permission_data"));
                    return;
                }
                Bundle args = new Bundle();
                args.putSerializable("module", module);
                args.putString("parent_module", "Contacts");

                args.putString("parent_module_id", getPreference().getContactId());

                if (module.getModuleKey().equalsIgnoreCase("AOK_KnowledgeBase")) {
                    FragmentUtil.replaceFragment((AppCompatActivity) getActivity(), KBListFragment.getInstance(args));
                } else if (module.getModuleKey().equalsIgnoreCase("AOS_Products")) {
                    FragmentUtil.replaceFragment((AppCompatActivity) getActivity(), ProductListFragment.getInstance(args));

                } else {
                    FragmentUtil.replaceFragment((AppCompatActivity) getActivity(), RecordListFragment.getInstance(args));
                }
            });

            // Each card is appended in the order the recent blocks arrived.
            mViewHolder.recentDataContainer.addView(inflatedView);

        }
    }

    /**
     * Both rows are hidden first, then shown by count. One or two blocks show only the first row;
     * three or four show both rows. A count of zero or more than four matches no case, so both
     * rows stay hidden. For example, three blocks fill tiles 0 to 2, show both rows and hide tile
     * 3.
     */
    private void setupCounterLayout(ArrayList<ModelNameValue> counterblocks) {

        mViewHolder.counterBlockRow1.setVisibility(View.GONE);
        mViewHolder.counterBlockRow2.setVisibility(View.GONE);

        switch (counterblocks.size()) {
            case 1:
                mViewHolder.counterBlockRow1.setVisibility(View.VISIBLE);
                setupCounterBlockData(dashletBlocks[0], counterblocks.get(0));
                dashletBlocks[1].setVisibility(View.GONE);
                break;
            case 2:
                mViewHolder.counterBlockRow1.setVisibility(View.VISIBLE);
                setupCounterBlockData(dashletBlocks[0], counterblocks.get(0));
                setupCounterBlockData(dashletBlocks[1], counterblocks.get(1));
                break;
            case 3:
                mViewHolder.counterBlockRow1.setVisibility(View.VISIBLE);
                mViewHolder.counterBlockRow2.setVisibility(View.VISIBLE);
                setupCounterBlockData(dashletBlocks[0], counterblocks.get(0));
                setupCounterBlockData(dashletBlocks[1], counterblocks.get(1));
                setupCounterBlockData(dashletBlocks[2], counterblocks.get(2));
                dashletBlocks[3].setVisibility(View.GONE);
                break;
            case 4:
                mViewHolder.counterBlockRow1.setVisibility(View.VISIBLE);
                mViewHolder.counterBlockRow2.setVisibility(View.VISIBLE);
                setupCounterBlockData(dashletBlocks[0], counterblocks.get(0));
                setupCounterBlockData(dashletBlocks[1], counterblocks.get(1));
                setupCounterBlockData(dashletBlocks[2], counterblocks.get(2));
                setupCounterBlockData(dashletBlocks[3], counterblocks.get(3));
                break;
        }
    }

    /**
     * The tag holds the block for the tile's click listener. The tile shows the value with the key
     * as its label.
     */
    private void setupCounterBlockData(DashletView dashletView, ModelNameValue counterBlock) {
        dashletView.setTag(counterBlock);
        dashletView.setupModuleData(counterBlock.getValue(), counterBlock.getKey());
    }

    /**
     * Clears the container, then adds one chart card per ModelChart, with a 45-pixel bottom margin
     * on every card except the last.
     */
    private void setupPieChart(ArrayList<ModelChart> chartAl) {
        mViewHolder.chartContainer.removeAllViews();

        for (int i = 0; i < chartAl.size(); i++) {
            ModelChart chartData = chartAl.get(i);
            View view = View.inflate(mActivity, R.layout.chart_item_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            if (i != chartAl.size() - 1) {
                params.setMargins(0, 0, 0, 45);
            }
            view.setLayoutParams(params);

            TextView tvChartName = view.findViewById(R.id.tvChartName);
            PieChart mChart = view.findViewById(R.id.pieChart);


            // The title uses the module's label from the database, not the raw module name,
            // followed by the localized summary word.
            tvChartName.setText(getDataBaseHandler().getModuleLabel(chartData.getModuleName())
                    + " " + getLocalizer().getString("lbl_summary"));


            // Slices show percentages of the total, and the hole is turned off so the chart draws
            // as a full pie.
            mChart.setUsePercentValues(true);
            mChart.setDrawHoleEnabled(false);
            // Tapping a slice shows a toast with its status label and raw count, not the
            // percentage.
            mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    PieEntry pe = (PieEntry) e;
                    BaseUtils.showToast(mActivity, pe.getLabel() + " : " + pe.getValue());
                }

                @Override
                public void onNothingSelected() {

                }
            });
            mChart.getLegend().setEnabled(true);
            // A disabled description with empty text keeps the chart's default description text
            // from being drawn.
            Description d = new Description();
            d.setEnabled(false);
            d.setText("");
            mChart.setDescription(d);
            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<LegendEntry> legendEntries = new ArrayList<>();

            // Each status becomes one slice, with its count string parsed as a float, so a count
            // that is not numeric throws NumberFormatException. Legend entry j takes
            // Constants.colors[j], so the number of statuses must not exceed the length of that
            // array.
            for (int j = 0; j < chartData.getChartStatusAl().size(); j++) {
                entries.add(new PieEntry(Float.parseFloat(chartData.getChartStatusAl().get(j).getCount()),
                        chartData.getChartStatusAl().get(j).getStatus()));

                LegendEntry entry = new LegendEntry();
                entry.label = chartData.getChartStatusAl().get(j).getStatus();
                entry.formColor = Constants.colors[j];
                legendEntries.add(j, entry);
            }

            // A custom legend replaces the generated one, so it shows one entry per status with
            // matching colors.
            mChart.getLegend().setCustom(new ArrayList<>(legendEntries));

            PieDataSet dataSet = new PieDataSet(entries, chartData.getModuleName());
            dataSet.setDrawIcons(false);
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            // The same colors array that colors the legend, so slice j and legend entry j match.
            dataSet.setColors(Constants.colors);

            PieData data = new PieData(dataSet);
            // Combined with percent values, counts of 3 and 1 are labelled 75 % and 25 %.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(10f);
            data.setValueTextColor(Color.WHITE);

            // Slice labels are turned off, which leaves the legend to name the statuses.
            mChart.setDrawSliceText(false);
            mChart.setEntryLabelColor(Color.WHITE);
            mChart.setEntryLabelTextSize(12f);
            mChart.setData(data);
            // Animates both axes over 1000 ms. invalidate then requests a redraw with the new
            // data.
            mChart.animateXY(1000, 1000);

            mChart.invalidate();

            mViewHolder.chartContainer.addView(view);
        }

    }

    @Override
    public void showNoDataLayout() {
        mViewHolder.noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        mViewHolder.noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dashboard toolbar is set up again each time the fragment resumes.
        getToolbarUtils().setupDashboardToolBar();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // Only forwards to the superclass.
        super.setMenuVisibility(visible);
    }

}
