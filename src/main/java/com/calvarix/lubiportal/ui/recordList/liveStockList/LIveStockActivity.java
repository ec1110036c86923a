/*
 * Lets the user search live stock by item code, typed into a styled search bar or read from a
 * scanned QR code. init wraps the bound root view in a LiveStockViewHolder, styles the search bar
 * and has the presenter attach the list adapter. Searches go to the presenter's doSearchLiveStock,
 * which reports back through the LiveStockView methods here: getViewHolder, showError,
 * showNoDataLayout and hideNoDataLayout. A scan result is cut to the text before its first comma
 * and submitted as a query, so it takes the same search path as typed text.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.qrscanner.SimpleScannerActivity;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class LIveStockActivity extends BaseActivity<LiveStockPresenter> implements LiveStockView,
        SearchView.OnQueryTextListener {

    /**
     * Request code for the scanner activity; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int RQ_QR_CODE = 2593;
    private LiveStockViewHolder mViewHolder;


    @BindView(R.id.liveStockRootView)
    FrameLayout mRootView;

    @Override
    protected void init(Bundle savedInstanceState) {

        // Order matters here: the presenter must exist before the view holder's listeners call it.
        // setListAdapter must run before any search, because the keyboard search handler and the
        // presenter's result handling both use the adapter it creates.
        setPresenter(new LIveStockPresenterImpl<>());
        mViewHolder = new LiveStockViewHolder(mRootView);
        mViewHolder.liveStockSearchView.setOnQueryTextListener(this);
        mViewHolder.noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("msg_no_item_available"));
        setUpSearchBar();
        getPresenter().setListAdapter();
    }

    @Override
    public LiveStockViewHolder getViewHolder() {
        return mViewHolder;
    }

    @Override
    public void showError(String error) {
        DialogUtils.showErrorDialog(LIveStockActivity.this, "Alert", error);
    }

    @Override
    public void showNoDataLayout() {
        mViewHolder.noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("msg_no_item_available"));
        mViewHolder.noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        mViewHolder.noDataView.setVisibility(View.GONE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_live_stock;
    }

    /**
     * Returning true marks the submit as handled. This path also runs when a scanned code is set
     * with setQuery(..., true).
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        getPresenter().doSearchLiveStock(s);
        return true;
    }

    /**
     * Typing alone never starts a search; returning false leaves the change to SearchView's
     * default handling.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }


    @OnClick(R.id.ivBack)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.ivQRCode)
    void onClickQRCode() {
        Intent intent = new Intent(this, SimpleScannerActivity.class);
        startActivityForResult(intent, RQ_QR_CODE);
    }


    /**
     * Most of this styling reaches SearchView's inner views by their framework ids, and two
     * private fields by reflection. Each reflective step only logs on failure, so the bar still
     * works without that styling.
     */
    private void setUpSearchBar() {

        mViewHolder.liveStockSearchView.setMaxWidth(Integer.MAX_VALUE);
        mViewHolder.liveStockSearchView.setBackground(ContextCompat.getDrawable(LIveStockActivity.this, R.drawable.blue_search_rect));
        mViewHolder.liveStockSearchView.setOnQueryTextListener(this);
        mViewHolder.liveStockSearchView.setQueryHint(getLocalizer().getString("lbl_search_live_stock"));
        mViewHolder.liveStockSearchView.setIconified(false);
        mViewHolder.liveStockSearchView.setIconifiedByDefault(false);

        EditText searchEditText = mViewHolder.liveStockSearchView.findViewById(R.id.search_src_text);

        //set cursor color
        try {
            // Swaps the text cursor drawable by writing TextView's private cursor resource field.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, R.drawable.custom_edit_text_cursor); //This sets the cursor resource ID to the custom cursor drawable
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }


        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white_trans));
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_search), null, null, null);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        // To Hide the hint icon between search icon and hint text
        try {
            // Reads SearchView's private hint-icon drawable and makes it fully transparent. Any
            // exception, including a missing field or a null drawable, is only logged.
            Field field = SearchView.class.getDeclaredField("mSearchHintIcon");
            field.setAccessible(true);
            Drawable mSearchHintIcon = (Drawable) field.get(mViewHolder.liveStockSearchView);
            mSearchHintIcon.setAlpha(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes the magnifier image from its parent layout; the search icon shown instead is the
        // compound drawable set on the edit text above.
        ImageView imageView = mViewHolder.liveStockSearchView.findViewById(R.id.search_mag_icon);
        ViewGroup linearLayoutSearchView = (ViewGroup) imageView.getParent();
        linearLayoutSearchView.removeView(imageView);

        ImageView closeIcon = mViewHolder.liveStockSearchView.findViewById(R.id.search_close_btn);
        AppUtils.changeImageColor(closeIcon, getResources().getColor(R.color.white));

        //To expand SearchView
        mViewHolder.liveStockSearchView.onActionViewExpanded();
        // Handles the keyboard's search key on the inner edit text. An empty query shows a toast,
        // empties the list, shows the no-data view and returns false. Otherwise the list is
        // cleared before the new search starts, so old results don't stay on screen while it runs.
        // Other IME actions return false and are left unhandled.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(LIveStockActivity.this);
                if (mViewHolder.liveStockSearchView.getQuery().toString().isEmpty()) {
                    BaseUtils.showToast(LIveStockActivity.this, getLocalizer().getString("msg_search_empty_keyword"));
                    getPresenter().getLiveStockListAdapter().setArrayList(new ArrayList<>());
                    showNoDataLayout();
                    return false;
                }
                getPresenter().getLiveStockListAdapter().setArrayList(new ArrayList<>());
                getPresenter().doSearchLiveStock(mViewHolder.liveStockSearchView.getQuery().toString());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Only a successful result for the QR request is handled; cancelled or other results are
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case RQ_QR_CODE:
                        // get the result from the QR-code scanner activity
                        String modelImeiNo = resultIntent.getStringExtra("vCARD");
                        if (modelImeiNo != null) {
                            String modelNo = getModelNo(modelImeiNo);
                            // The second argument true submits the query, which fires
                            // onQueryTextSubmit, so the trimmed code is searched at once.
                            mViewHolder.liveStockSearchView.setQuery(modelNo, true);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Returns the text before the first comma, so "AB12,3456" gives "AB12". With no comma, indexOf
     * returns -1 and substring throws; that exception is caught, so the whole input is returned
     * unchanged.
     */
    String getModelNo(String modelImeiNo) {
        String str = modelImeiNo;
        try {
            str = modelImeiNo.substring(0, modelImeiNo.indexOf(","));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
