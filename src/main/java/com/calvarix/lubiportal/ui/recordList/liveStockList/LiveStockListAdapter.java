/*
 * Feeds a RecyclerView with live stock rows: each non-null list entry becomes a row showing item
 * name, codes, quantity, modification date and description, and each null entry becomes a footer
 * row with nothing bound. getItemViewType picks the layout per position, onCreateViewHolder
 * inflates it, and onBindViewHolder fills only item rows. The whole list is replaced through
 * setArrayList, which redraws every row.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordList.liveStockList.model.LiveStock;
import com.calvarix.lubiportal.ui.recordList.liveStockList.model.ModelLiveStock;
import com.calvarix.lubiportal.ui.recordList.liveStockList.model.ProductDetails;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;

import java.util.ArrayList;

public class LiveStockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;
    /**
     * Backing list read by every adapter callback; null entries are allowed and mark footer
     * positions. It starts empty, so getItemCount returns 0 before any data is set.
     */
    private ArrayList<ModelLiveStock> arrayList;
    private Context mContext;

    LiveStockListAdapter(Context context) {
        this.mContext = context;
        arrayList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent still supplies the layout params.
        if (viewType == FOOTER_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_footer_view, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.live_stock_list_item_view, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have no widgets, so they are skipped; a position holding null always gets
        // a footer holder because getItemViewType maps null to FOOTER_VIEW.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindView(arrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Stores the caller's list reference itself, so the caller and the adapter share one list; it
     * must be non-null because getItemCount calls size() on it.
     */
    void setArrayList(ArrayList<ModelLiveStock> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for a list [stock, stock, null], positions 0 and 1 use the row layout and
        // position 2 the footer.
        if (arrayList.get(position) == null) {
            return FOOTER_VIEW;
        }
        return LIST_ITEM_VIEW;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvItemName)
        AppCompatTextView tvItemName;
        @BindView(R.id.tvItemCode)
        AppCompatTextView tvItemCode;
        @BindView(R.id.tvBranchCode)
        AppCompatTextView tvBranchCode;
        @BindView(R.id.tvItemQty)
        AppCompatTextView tvItemQty;
        @BindView(R.id.tvDateModified)
        AppCompatTextView tvDateModified;
        @BindView(R.id.tvModelDescription)
        AppCompatTextView tvModelDescription;
        @BindView(R.id.tvMsgNoLiveStock)
        AppCompatTextView tvMsgNoLiveStock;
        @BindView(R.id.liveStockItemRootView)
        LinearLayout liveStockItemRootView;

        /**
         * ButterKnife.bind fills the annotated fields by resource id and throws if the row layout
         * lacks any of them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Chooses each shown value from two optional sources: the name prefers product details,
         * while code, branch, quantity, date and description prefer the live stock record. A
         * present source with a null or empty value shows the localized not-applicable label,
         * except that a null-checked-only live stock name can stay empty; with both sources null
         * every value is empty.
         */
        public void bindView(ModelLiveStock liveStock) {
            // Values not reached before an exception stay empty
            String itemName, itemCode = "", branchCode = "", itemQuantity = "", dateModified = "", modelDescription = "";
            LiveStock liveStock1 = liveStock.getLiveStock();
            ProductDetails productDetails = liveStock.getProductDetails();
            if (productDetails != null) {
                itemName = productDetails.getName() != null &&
                        !productDetails.getName().isEmpty()
                        ? productDetails.getName() : Localizer.getInstance().getString("lbl_not_applicable");
            } else {
                if (liveStock1 != null) {
                    itemName = liveStock1.getName() != null ? liveStock1.getName() :
                            Localizer.getInstance().getString("lbl_not_applicable");
                } else {
                    itemName = "";
                }
            }
            // The no-stock message is made visible whenever the live stock record is missing and
            // hidden when it is present, so a recycled row does not keep its previous visibility.
            try {
                if (liveStock1 != null) {
                    itemCode = liveStock1.getItemCodeC() != null &&
                            !liveStock1.getItemCodeC().isEmpty()
                            ? liveStock1.getItemCodeC() : Localizer.getInstance().getString("lbl_not_applicable");
                } else {

                    if (productDetails != null) {
                        itemCode = productDetails.getItemCodeC() != null &&
                                !productDetails.getItemCodeC().isEmpty()
                                ? productDetails.getItemCodeC() : Localizer.getInstance().getString("lbl_not_applicable");
                    } else {
                        itemCode = "";
                        tvMsgNoLiveStock.setVisibility(View.VISIBLE);
                    }
                }
                if (liveStock1 != null) {
                    branchCode = liveStock1.getBranchCodeC() != null &&
                            !liveStock1.getBranchCodeC().isEmpty()
                            ? liveStock1.getBranchCodeC() : Localizer.getInstance().getString("lbl_not_applicable");
                } else {
                    if (productDetails != null) {
                        branchCode = productDetails.getBranchCodeC() != null &&
                                !productDetails.getBranchCodeC().isEmpty()
                                ? productDetails.getBranchCodeC() : Localizer.getInstance().getString("lbl_not_applicable");
                    } else {
                        branchCode = "";
                    }
                }
                if (liveStock1 != null) {
                    itemQuantity = liveStock1.getQuantityC() != null &&
                            !liveStock1.getQuantityC().isEmpty()
                            ? liveStock1.getQuantityC() : Localizer.getInstance().getString("lbl_not_applicable");
                } else {
                    // Without a live stock record, product details alone give a quantity of "0",
                    // which later paints the row red; with neither source the quantity stays
                    // empty.
                    itemQuantity = productDetails != null ? "0" : "";
                }

                if (liveStock1 != null) {
                    dateModified = liveStock1.getDateModified() != null &&
                            !liveStock1.getDateModified().isEmpty()
                            ? liveStock1.getDateModified() : Localizer.getInstance().getString("lbl_not_applicable");
                } else {

                    if (productDetails != null) {
                        dateModified = productDetails.getDateModified() != null &&
                                !productDetails.getDateModified().isEmpty()
                                ? productDetails.getDateModified() : Localizer.getInstance().getString("lbl_not_applicable");
                    } else {
                        dateModified = "";
                    }
                }
                if (liveStock1 != null) {
                    modelDescription = liveStock1.getDescription() != null &&
                            !liveStock1.getDescription().isEmpty()
                            ? liveStock1.getDescription() : Localizer.getInstance().getString("lbl_not_applicable");
                    tvMsgNoLiveStock.setVisibility(View.GONE);
                } else {

                    if (productDetails != null) {
                        modelDescription = productDetails.getDescription() != null &&
                                !productDetails.getDescription().isEmpty()
                                ? productDetails.getDescription() : Localizer.getInstance().getString("lbl_not_applicable");
                                tvMsgNoLiveStock.setVisibility(View.VISIBLE);
                    } else {
                        modelDescription = "";
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Quantity decides the background: "12" parses to 12 and gives green, while "0", an
            // empty string, the not-applicable label or any non-integer text leaves quantity at 0
            // and gives red.
            int quantity=0;
            try {
                quantity=Integer.parseInt(itemQuantity);
            }catch (NumberFormatException nbe){
                nbe.printStackTrace();
            }
            if(quantity>0){
                liveStockItemRootView.setBackgroundResource(R.color.light_green);
            }else{
                liveStockItemRootView.setBackgroundResource(R.color.light_red);
            }
            // Texts are set outside the try block, so values assigned before an exception are
            // still shown.
            tvItemName.setText(itemName);
            tvItemCode.setText(itemCode);
            tvBranchCode.setText(branchCode);
            tvItemQty.setText(itemQuantity);
            // The raw date string, which may be the not-applicable label or empty, goes through
            // the date helper for display.
            tvDateModified.setText(DateTimeUtils.toFullNormalDateTime(dateModified));
            tvModelDescription.setText(modelDescription);
            // The message text is set on every bind, while its visibility was decided above.
            tvMsgNoLiveStock.setText(Localizer.getInstance().getString("no_live_stock_found"));
        }
    }

    /**
     * Holder for footer rows; it binds nothing and only carries the inflated footer view.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
