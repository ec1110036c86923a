/*
 * Shows one RecyclerView row per ProductBundle, with each row carrying the bundle's amounts and a
 * nested list of its products. setModelArrayList copies the given bundles into the adapter's own
 * list and triggers a full rebind. getItemViewType marks null entries as footers, which
 * onCreateViewHolder inflates from the footer layout and onBindViewHolder leaves unbound. For
 * every non-null entry, ViewHolder.bindView formats the amounts, installs a tap handler that
 * expands or collapses the product panel, and gives the row a new ProductItemAdapter built on the
 * same Context.
 */
package com.calvarix.lubiportal.ui.recordDetail.lineitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.listener.OnListItemActionListener;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordDetail.lineitems.model.Product;
import com.calvarix.lubiportal.ui.recordDetail.lineitems.model.ProductBundle;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;

public class LineItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder compares only against
     * FOOTER_VIEW, so any other code gets the group layout.
     */
    private final int FOOTER_VIEW = 0;
    private Context mContext;
    private final int LIST_ITEM_VIEW = 1;
    private DataBaseHandler mDataBaseHandler;
    /**
     * The adapter owns this list and never replaces it; it is only cleared and refilled. Indexes
     * into it are the RecyclerView positions.
     */
    private ArrayList<ProductBundle> modelArrayList;
    private OnListItemActionListener onListItemActionListener;
    private LayoutInflater inflater;
    private Localizer mLocalizer;

    LineItemAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mLocalizer = Localizer.getInstance();
        modelArrayList = new ArrayList<>();
        mDataBaseHandler = new DataBaseHandler(mContext);

    }


    /**
     * The holder type follows getItemViewType. Code 0 inflates the footer layout and any other
     * code inflates detail_group_item_view with a ViewHolder.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == FOOTER_VIEW) {
            View v = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            viewHolder = new FooterViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.detail_group_item_view, parent, false);
            viewHolder = new ViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a footer, so a list ending in null shows a footer after the
        // bundles. A position outside the list throws, as ArrayList.get does.
        return (modelArrayList.get(position) == null) ? FOOTER_VIEW : LIST_ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind. Because every ViewHolder comes from a non-null
        // entry, bindView never receives null.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindView(modelArrayList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    /**
     * Returns the internal list itself, so edits made through it are not announced to the
     * RecyclerView.
     */
    public ArrayList<ProductBundle> getModelArrayList() {

        return modelArrayList;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter. The
     * list is cleared before addAll, so a null argument throws NullPointerException and leaves the
     * adapter empty.
     */
    void setModelArrayList(ArrayList<ProductBundle> modelArrayList) {

        this.modelArrayList.clear();
        this.modelArrayList.addAll(modelArrayList);
        notifyDataSetChanged();
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row holder for one bundle. Its annotated fields are filled by
     * LineItemAdapter$ViewHolder_ViewBinding through ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGroupName)
        AppCompatTextView tvGroupName;
        @BindView(R.id.tvGroupTotal)
        AppCompatTextView tvGroupTotal;
        @BindView(R.id.tvProductCount)
        AppCompatTextView tvProductCount;
        @BindView(R.id.viewProductRoot)
        LinearLayout viewProductRoot;
        @BindView(R.id.ivViewProduct)
        AppCompatImageView ivViewProduct;
        @BindView(R.id.productItemListView)
        LinearLayout productItemListView;
        @BindView(R.id.rvProductItem)
        RecyclerView rvProductItem;
        @BindView(R.id.tvGroupTotalAmt)
        AppCompatTextView tvGroupTotalAmt;
        @BindView(R.id.tvGroupDiscount)
        AppCompatTextView tvGroupDiscount;
        @BindView(R.id.tvGroupSubtotal)
        AppCompatTextView tvGroupSubtotal;
        @BindView(R.id.tvGroupTax)
        AppCompatTextView tvGroupTax;
        @BindView(R.id.tvGroupGrandTotal)
        AppCompatTextView tvGroupGrandTotal;
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must finish before bindView touches any widget field, and it must precede
            // the first bind of this holder.
            ButterKnife.bind(this, itemView);
            mView = itemView;

        }


        /**
         * Called for every (re)bind, including recycled holders, so every widget, listener and
         * nested adapter is set again from the current model.
         */
        void bindView(final ProductBundle model, final int position) {

            final String stVal = mLocalizer.getString("lbl_not_applicable");
            // stZeroVal is the localized form of "00" and is shown for any empty amount.
            final String stZeroVal = AppUtils.formatNumber("00", mContext);
            // A null product list counts as zero. With three products this reads the label
            // followed by "(3)".
            final String stOfferCount = mLocalizer.getString("lbl_products") + "(" + (model.getProduct() == null ? 0 : model.getProduct().size()) + ")";


            // These checks call isEmpty directly, so the name and amount getters must not return
            // null. Empty values fall back to the not-applicable label or zero.
            String lineItemName = model.getName().isEmpty() ? stVal : model.getName();
            String lineItemAmt = model.getTotalAmount().isEmpty() ? stZeroVal : AppUtils.formatNumber(model.getTotalAmount(), mContext);

            tvGroupName.setText(lineItemName);
            tvGroupTotal.setText(lineItemAmt);
            tvProductCount.setText(stOfferCount);

            // The first breakdown line reads getTotalAmt, while tvGroupTotal and the grand total
            // read getTotalAmount, which is a different getter.
            String stGroupTotal = model.getTotalAmt().isEmpty() ? stZeroVal : AppUtils.formatNumber(model.getTotalAmt(), mContext);
            String stGroupDiscount = model.getDiscountAmount().isEmpty() ? stZeroVal : AppUtils.formatNumber(model.getDiscountAmount(), mContext);
            String stGroupSubtotal = model.getSubtotalAmount().isEmpty() ? stZeroVal : AppUtils.formatNumber(model.getSubtotalAmount(), mContext);
            String stGroupTaxAmt = model.getTaxAmount().isEmpty() ? stZeroVal : AppUtils.formatNumber(model.getTaxAmount(), mContext);
            // The grand total formats "00" when the amount is empty, which gives the same text as
            // stZeroVal.
            String stGroupGrandTotal = AppUtils.formatNumber(!model.getTotalAmount().isEmpty()?model.getTotalAmount():"00",mContext);

            tvGroupTotalAmt.setText(stGroupTotal);
            tvGroupDiscount.setText(stGroupDiscount);
            tvGroupSubtotal.setText(stGroupSubtotal);
            tvGroupTax.setText(stGroupTaxAmt);
            tvGroupGrandTotal.setText(stGroupGrandTotal);


            // The listener is replaced on each bind so a recycled row toggles its current bundle.
            // With a null or empty product list, a tap does nothing.
            viewProductRoot.setOnClickListener(view -> {

                if (!(model.getProduct() == null || model.getProduct().isEmpty())) {
                    // A visible panel collapses and shows the up arrow; otherwise it expands and
                    // shows the down arrow. The arrow icon is never reset on bind.
                    if (productItemListView.getVisibility() == View.VISIBLE) {
                        AppUtils.collapse(productItemListView);
                        ivViewProduct.setImageResource(R.drawable.ic_vector_arrow_up);
                    } else {
                        AppUtils.expand(productItemListView);
                        ivViewProduct.setImageResource(R.drawable.ic_vector_arrow_down);
                    }
                }

            });

            // A new layout manager and adapter are created on every bind. When the product list is
            // null, this block is skipped and rvProductItem is left as it was.
            if (model.getProduct() != null) {
                ProductItemAdapter productItemAdapter = new ProductItemAdapter(mContext);
                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                rvProductItem.setLayoutManager(mLayoutManager);
                rvProductItem.setAdapter(productItemAdapter);
                // The cast requires getProduct to return an ArrayList, otherwise it throws
                // ClassCastException. setModelArrayList then copies the products into the nested
                // adapter.
                productItemAdapter.setModelArrayList((ArrayList<Product>) model.getProduct());
            }
        }
    }

    public void setOnListItemActionListener(OnListItemActionListener onListItemActionListener) {
        this.onListItemActionListener = onListItemActionListener;
    }

    /**
     * Prefixes the value with the preference currency name and a space, and shows the value with
     * two decimals in the default locale. For example, "12.5" becomes the currency name followed
     * by "12.50". A non-numeric value throws NumberFormatException.
     */
    private String getFormatString(String currencyValue) {
        return UserPreference.getInstance(mContext).getCurrencyName() + " " + String.format("%.2f", Float.valueOf(currencyValue));
    }
}
