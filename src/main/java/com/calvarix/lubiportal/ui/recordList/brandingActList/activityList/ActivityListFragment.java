/*
 * Shows branding activity records for one status and date range in a sticky-header list, with
 * pull-to-refresh and a no-data view. init reads the status and dates from the arguments, installs
 * an ActivityPresenterImpl and a BAStickyAdapter, and then asks the presenter to fetch. The
 * presenter answers through onFetchBAList, which either fills the adapter or shows the empty view.
 * The same fetch is repeated on swipe, when update changes the dates, and whenever the fragment's
 * menu becomes visible, each time using the fields as they stand at that moment.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.BADetailActivity;
import com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.model.BAMainModel;
import com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.model.BAModel;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ActivityListFragment extends BaseFragment<ActivityPresenter> implements ActivityView {

    /**
     * Holds the most recent instance made by getInstance and is shared by all instances.
     */
    public static ActivityListFragment fragment;

    @BindView(R.id.brandingActListRv)
    StickyListHeadersListView recyclerView;
    @BindView(R.id.brandingActListNoDataView)
    NoDataFoundView noDataView;
    @BindView(R.id.brandingActListSwipeLayout)
    SwipeRefreshLayout brandingActListSwipeLayout;


    private ActListViewAdapter listAdapter;
    private BAStickyAdapter baStickyAdapter;
    private String status = "";
    private String startDate = "";
    private String endDate = "";
    private ArrayList<BAModel> baList;

    public static ActivityListFragment getInstance(Bundle bundle) {
        fragment = new ActivityListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_item_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new ActivityPresenterImpl<>());

        if (getArguments() != null) {
            // Bundle.getString returns null for an absent key, which replaces the empty-string
            // default, and the presenter then leaves that field out of its request.
            status = getArguments().getString("ba_status");
            startDate = getArguments().getString("start_date");
            endDate = getArguments().getString("end_date");
        }

        baList = new ArrayList<>();
        baStickyAdapter = new BAStickyAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(baStickyAdapter);
        // A tap opens BADetailActivity with the record id under the "baId" extra, while a long
        // press does nothing.
        baStickyAdapter.setOnItemClickListener(new BAStickyAdapter.onItemClick() {
            @Override
            public void onClick(View view, String baId) {
                Intent intent = new Intent(getActivity(), BADetailActivity.class);
                intent.putExtra("baId", baId);
                startActivity(intent);
            }

            @Override
            public void onLongPress(View view, int pos) {

            }
        });

        setRefreshLayout();
        getPresenter().fetchActivityList(status, startDate, endDate);

    }

    /**
     * Keeps the current status, stores the new range and refetches, and the results arrive later
     * in onFetchBAList.
     */
    public void update(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        getPresenter().fetchActivityList(status, startDate, endDate);
    }

    @Override
    public void showNoDataLayout() {
        brandingActListSwipeLayout.setRefreshing(false);

        noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, "No Activity Found");
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRefreshLayout() {
        brandingActListSwipeLayout.setOnRefreshListener(() -> {
            getPresenter().fetchActivityList(status, startDate, endDate);
        });
    }

    @Override
    public void hideNoDataLayout() {
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onNotificationClick(View view) {

    }


    @Override
    public void onFetchBAList(BAMainModel baMainModel) {
        brandingActListSwipeLayout.setRefreshing(false);
        // Only a non-empty list replaces the adapter contents. Otherwise the adapter keeps its
        // previous rows and the no-data view is made visible.
        if (baMainModel.getNameValueList() != null) {
            if (!baMainModel.getNameValueList().isEmpty()) {
                baStickyAdapter.setModelArrayList((ArrayList) baMainModel.getNameValueList());
                hideNoDataLayout();
            } else
                showNoDataLayout();
        } else
            showNoDataLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Each time the fragment becomes visible the list is fetched again. This callback may
        // arrive before init has run, so any exception from the fetch is printed and not rethrown.
        if (visible) {
            try {
                getPresenter().fetchActivityList(status, startDate, endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
