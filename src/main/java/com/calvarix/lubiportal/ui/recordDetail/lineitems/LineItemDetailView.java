/*
 * A LinearLayout that inflates a layout holding one RecyclerView and shows ProductBundle groups in
 * it through a LineItemAdapter. The constructors only inflate and bind. The adapter exists only
 * after setupLineItemDetails, which must run before setProductBundle; otherwise setProductBundle
 * throws NullPointerException. setProductBundle keeps the caller's list for getProductBundle and
 * hands the adapter a copy of its elements.
 */
package com.calvarix.lubiportal.ui.recordDetail.lineitems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordDetail.lineitems.model.ProductBundle;

import java.util.ArrayList;

public class LineItemDetailView extends LinearLayout {

    private UserPreference mUserPreference;
    private Localizer mLocalizer;
    private DataBaseHandler mDataBaseHandler;
    private Context mContext;
    private LineItemAdapter lineItemAdapter;
    @BindView(R.id.rv_line_item_group)
    RecyclerView mRecyclerView;
    private ArrayList<ProductBundle> productBundle;


    public LineItemDetailView(Context context) {
        super(context);
        init(context, null);
    }


    public LineItemDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * attrs is accepted for the XML constructor but not read here.
     */
    private void init(Context context, AttributeSet attrs) {

        mContext = context;
        mDataBaseHandler = new DataBaseHandler(context);
        mUserPreference = UserPreference.getInstance(context);
        mLocalizer = Localizer.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.custom_line_item_detai_view, this);
        // inflate returns this view when it is the root, so bind(view) fills this view's
        // mRecyclerView.
        ButterKnife.bind(view);

    }

    /**
     * Each call replaces the adapter, which drops any bundles already shown until setProductBundle
     * runs again.
     */
    public void setupLineItemDetails() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        lineItemAdapter = new LineItemAdapter(mContext);
        mRecyclerView.setAdapter(lineItemAdapter);
    }

    public ArrayList<ProductBundle> getProductBundle() {
        return productBundle;
    }

    /**
     * The field keeps the caller's list object, while the adapter keeps its own copy. Later edits
     * to the caller's list show in getProductBundle but not on screen.
     */
    public void setProductBundle(ArrayList<ProductBundle> productBundle) {
        this.productBundle = productBundle;
        lineItemAdapter.setModelArrayList(productBundle);
    }
}
