/*
 * Feeds scheme product records to a RecyclerView, drawing each non-null record as a row with its
 * name and item code and each null entry as a footer. getItemViewType picks the layout from
 * whether the entry is null, onCreateViewHolder inflates that layout, and onBindViewHolder fills
 * only real rows. The register button on a row is shown only to sub dealers and forwards the
 * displayed name and item code to the listener set through setOnListItemClickListener.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.product;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;

public class SchemeProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; a null entry
     * in list maps to FOOTER_VIEW.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;

    private LayoutInflater inflater;
    private Activity mContext;
    private ArrayList<ModuleRecordData> list;
    private Modules mModules;
    private DataBaseHandler mDataBaseHandler;
    private String schemeId;
    private UserPreference userPreference;

    SchemeProductListAdapter(Activity mContext, String schemeId) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
        mDataBaseHandler = new DataBaseHandler(mContext);
        this.schemeId = schemeId;
        this.userPreference = UserPreference.getInstance(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == FOOTER_VIEW) {
            View view = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.scheme__product_list_item_view, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        //returning item view type
        if (list.get(position) == null) {
            return FOOTER_VIEW;
        } else {
            return LIST_ITEM_VIEW;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer holders carry no data, so only row holders are bound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindView(list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<ModuleRecordData> getList() {
        return list;
    }

    /**
     * Copies the given records into the adapter's own list, so later changes to the caller's list
     * don't reach the adapter until it is set again.
     */
    public void setList(ArrayList<ModuleRecordData> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Unlike setList, this adopts the caller's list object itself, so the adapter then reads
     * whatever that list later holds.
     */
    public void updateList(ArrayList<ModuleRecordData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvModelName)
        TextView tvModelName;
        @BindView(R.id.btnRegisterProduct)
        TextView btnRegisterProduct;
        @BindView(R.id.tvModelDec)
        TextView tvModelDec;

        View mView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }

        /**
         * Reads fields from the record's data maps by key: "name" for the title, rendered as HTML,
         * and "item_code_c" for the second line. An empty value falls back to a placeholder text,
         * and a null item leaves the row unchanged.
         */
        void bindView(ModuleRecordData item, int position) {

            if (item != null) {
                String productName = AppUtils.getNameValueFromKey(item.getDataMaps(), "name").getValue();
                if (productName.isEmpty()) productName = "N/a";

                tvModelName.setText(Html.fromHtml(productName));
                tvModelName.setSelected(true);
                String itemDesc = AppUtils.getNameValueFromKey(item.getDataMaps(), "description").getValue();

                String serialNo = AppUtils.getNameValueFromKey(item.getDataMaps(), "item_code_c").getValue();
                if (serialNo.isEmpty()) serialNo = "N/A";
                tvModelDec.setText(serialNo);

                // this is done to show register button only to sub dealer
                if (userPreference.isSubDealer()) {
                    btnRegisterProduct.setVisibility(View.VISIBLE);
                } else {
                    btnRegisterProduct.setVisibility(View.GONE);
                }

                // serialNo is reassigned above, so the lambda needs this final copy to capture it.
                final String finalSerilaNo = serialNo;
                // The click sends the rendered name text, so HTML tags in the stored name are not
                // passed on. If no listener has been set, the click does nothing.
                btnRegisterProduct.setOnClickListener(v -> {
                    if (onItemClick != null)
                        onItemClick.onClick(tvModelName.getText().toString(), finalSerilaNo);
                });
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Callback for the register button; the fragment sets one that opens the purchase dialog.
     */
    interface onListItemClick {
        void onClick(String name, String itemCode);
    }

    private onListItemClick onItemClick;

    public void setOnListItemClickListener(onListItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
