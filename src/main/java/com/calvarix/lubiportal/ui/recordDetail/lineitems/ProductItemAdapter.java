/*
 * Shows the products of one bundle as RecyclerView rows. LineItemAdapter creates one of these per
 * group row. setModelArrayList copies the products into the adapter's own list and triggers a full
 * rebind. Null entries are typed as footers and left unbound. For every other entry,
 * ViewHolder.bindView writes the name, quantity and formatted prices and tax, and uses
 * TextUtils.isEmpty so that null or empty values fall back to defaults.
 */
package com.calvarix.lubiportal.ui.recordDetail.lineitems;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.listener.OnListItemActionListener;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordDetail.lineitems.model.Product;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;

public class ProductItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. onCreateViewHolder checks only FOOTER_VIEW, so any other code inflates
     * detail_product_item_view.
     */
    private final int FOOTER_VIEW = 0;
    private Context mContext;
    private final int LIST_ITEM_VIEW = 1;
    private DataBaseHandler mDataBaseHandler;
    /**
     * Owned by the adapter and only cleared and refilled. getModelArrayList exposes this same
     * list.
     */
    private ArrayList<Product> modelArrayList;
    private OnListItemActionListener onListItemActionListener;
    private LayoutInflater inflater;
    private Localizer mLocalizer;

    ProductItemAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mLocalizer = Localizer.getInstance();
        modelArrayList = new ArrayList<>();
        mDataBaseHandler = new DataBaseHandler(mContext);

    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == FOOTER_VIEW) {
            View v = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            viewHolder = new FooterViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.detail_product_item_view, parent, false);
            viewHolder = new ViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null product becomes a footer row. Out-of-range positions throw as ArrayList.get does.
        return (modelArrayList.get(position) == null) ? FOOTER_VIEW : LIST_ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only non-null entries produce a ViewHolder, so bindView always gets a model.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindView(modelArrayList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public ArrayList<Product> getModelArrayList() {

        return modelArrayList;
    }

    /**
     * The list is cleared before the copy, so a null argument throws NullPointerException and
     * leaves the adapter empty.
     */
    void setModelArrayList(ArrayList<Product> modelArrayList) {

        this.modelArrayList.clear();
        this.modelArrayList.addAll(modelArrayList);
        notifyDataSetChanged();
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProductName)
        AppCompatTextView tvProductName;
        @BindView(R.id.tvProductQty)
        AppCompatTextView tvProductQty;
        @BindView(R.id.tvProductTotal)
        AppCompatTextView tvProductTotal;
        @BindView(R.id.tvListPrice)
        AppCompatTextView tvListPrice;
        @BindView(R.id.tvSalePrice)
        AppCompatTextView tvSalePrice;
        @BindView(R.id.tvTax)
        AppCompatTextView tvTax;
        @BindView(R.id.tvTaxAmt)
        AppCompatTextView tvTaxAmt;
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound before bindView uses them.
            ButterKnife.bind(this, itemView);
            mView = itemView;

        }


        /**
         * Getters read here may return null. Null or empty values fall back to the
         * not-applicable label or a zero.
         */
        void bindView(final Product model, final int position) {

            final String stNotAppicable = mLocalizer.getString("lbl_not_applicable");
            final String strZeroVal = AppUtils.formatNumber("00", mContext);;
            String productName = TextUtils.isEmpty(model.getName()) ? stNotAppicable : model.getName();
            // Quantity is shown as given, without number formatting, and its fallback is a plain
            // "0" rather than the localized zero.
            String productQty = TextUtils.isEmpty(model.getProductQty()) ? "0" : model.getProductQty();
            String productTotal = TextUtils.isEmpty(model.getProductTotalPrice()) ? strZeroVal : AppUtils.formatNumber(model.getProductTotalPrice(), mContext);

            tvProductName.setText(productName);
            tvProductQty.setText(productQty);
            tvProductTotal.setText(productTotal);

            String listPrice = TextUtils.isEmpty(model.getProductListPrice()) ? strZeroVal : AppUtils.formatNumber(model.getProductListPrice(), mContext);
            // The sale-price widget shows getProductCostPrice.
            String salePrice = TextUtils.isEmpty(model.getProductCostPrice()) ? strZeroVal : AppUtils.formatNumber(model.getProductCostPrice(), mContext);
            String taxAmt = TextUtils.isEmpty(model.getVatAmt()) ? strZeroVal : AppUtils.formatNumber(model.getVatAmt(), mContext);
            // A non-empty VAT gets " %" appended, so "5" shows as the formatted number followed by
            // " %". An empty VAT shows the zero without the sign.
            String tax = TextUtils.isEmpty(model.getVat()) ? strZeroVal : AppUtils.formatNumber(model.getVat(), mContext) + " %";

            tvListPrice.setText(listPrice);
            tvSalePrice.setText(salePrice);
            tvTaxAmt.setText(taxAmt);
            tvTax.setText(tax);


        }
    }

    public void setOnListItemActionListener(OnListItemActionListener onListItemActionListener) {
        this.onListItemActionListener = onListItemActionListener;
    }

    /**
     * Builds the currency name, a space and the value parsed as a float with two decimals in the
     * default locale. For example, "3" becomes the currency name followed by "3.00". Non-numeric
     * input throws NumberFormatException.
     */
    private String getFormatString(String currencyValue) {
        return UserPreference.getInstance(mContext).getCurrencyName() + " " + String.format("%.2f", Float.valueOf(currencyValue));
    }
}
