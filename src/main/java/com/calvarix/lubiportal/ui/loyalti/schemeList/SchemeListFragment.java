/*
 * Hosts the scheme list screen. init installs SchemeListPresenterImpl, sets up the RecyclerView
 * with its adapter and hooks up pull-to-refresh. It then asks the presenter for schemes filtered
 * by the "status" argument. The presenter answers through onLoadSchemeList, which stops the
 * refresh spinner, hands the rows to the adapter and toggles the no-data view. The adapter and
 * refresh listener have to exist before the first load, because the result callback uses both.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.loyalti.schemeList.model.SchemeModel;

import java.util.ArrayList;

public class SchemeListFragment extends BaseFragment<SchemeListPresenter> implements SchemeListView {
    /**
     * init reads a "status" string from this bundle and passes it unchanged to every load request.
     */
    public static SchemeListFragment getInstance(Bundle bundle) {
        SchemeListFragment fragment = new SchemeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.schemeListSwipeView)
    SwipeRefreshLayout schemeListSwipeView;
    @BindView(R.id.schemeListRv)
    RecyclerView schemeListRv;
    @BindView(R.id.schemeListNoDataView)
    RelativeLayout schemeListNoDataView;
    private SchemeListAdapter schemeListAdapter;
    private String status;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_scheme_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.setPresenter(new SchemeListPresenterImpl());
        schemeRecyclerViewSetup();

        setRefreshLayout();

        // status is kept in a field so that later swipe refreshes repeat the same filtered
        // request.
        status = getArguments().getString("status");
        getPresenter().loadSchemeList(true, status);
    }

    @Override
    public void onNotificationClick(View view) {

    }

    @Override
    public void schemeRecyclerViewSetup() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        schemeListRv.setLayoutManager(layoutManager);
        schemeListAdapter = new SchemeListAdapter(getActivity());
        schemeListRv.setAdapter(schemeListAdapter);
    }

    @Override
    public void setRefreshLayout() {
        // Each swipe runs the full load again; the spinner it shows is stopped in onLoadSchemeList
        // when results arrive.
        schemeListSwipeView.setOnRefreshListener(() -> getPresenter().loadSchemeList(true, status));
    }

    @Override
    public void onLoadSchemeList(ArrayList<SchemeModel> list) {

        if (schemeListSwipeView.isRefreshing()) {
            schemeListSwipeView.setRefreshing(false);
        }
        // An empty result clears the adapter's previous rows and makes the no-data view visible.
        schemeListAdapter.setList(list);
        schemeListAdapter.notifyDataSetChanged();
        if (!list.isEmpty()) {
            hideNoDataLayout();
        } else {
            showNoDataLayout();
        }

    }

    @Override
    public void showNoDataLayout() {
        schemeListNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        schemeListNoDataView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the list-style toolbar each time the fragment resumes.
        getToolbarUtils().setDefaultForList();
    }
}
