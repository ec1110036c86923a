/*
 * Screen that shows the notification list. Setup creates the presenter, builds the view holder
 * from the root view, and asks the presenter to attach the list adapter and scroll listener before
 * it loads the first page. The presenter reports back through the view methods here to show error
 * dialogs or the empty-state layout. A submitted search query starts another load with the
 * presenter's current parameters.
 */
package com.calvarix.lubiportal.ui.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.utility.DialogUtils;

public class NotificationListActivity extends BaseActivity<NotificationPresenter> implements NotificationView, SearchView.OnQueryTextListener {

    @BindView(R.id.liveStockRootView)
    FrameLayout mRootView;
    private NotificationViewHolder mViewHolder;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notifications;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new NotificationPresenterImpl<>());
        // The view holder must exist before setListAdapter, which reaches the RecyclerView through
        // getViewHolder.
        mViewHolder = new NotificationViewHolder(mRootView);
        getPresenter().setListAdapter();
        getPresenter().doGetNotificationList();
    }

    @Override
    public NotificationViewHolder getViewHolder() {
        return mViewHolder;
    }

    @Override
    public void showError(String errorMessage) {
        DialogUtils.showErrorDialog(NotificationListActivity.this, getLocalizer().getString("lbl_alert"), errorMessage);
    }

    @Override
    public void onError(String errorMessage) {
        DialogUtils.showErrorDialog(this, getLocalizer().getString("lbl_alert"), errorMessage);
        // Unlike showError, this also makes the no-data layout visible.
        showNoDataLayout();
    }

    @Override
    public void showNoDataLayout() {
        mViewHolder.noDataView.setVisibility(View.VISIBLE);
        mViewHolder.noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
    }

    @Override
    public void hideNoDataLayout() {
        mViewHolder.noDataView.setVisibility(View.GONE);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // The query text is not passed on, so the request reuses the presenter's parameters,
        // including its current offset.
        getPresenter().doGetNotificationList();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves text changes to the SearchView itself, so nothing reloads while
        // the user types.
        return false;
    }

    @OnClick(R.id.ivBack)
    void onBackClick() {
        onBackPressed();
    }
}
