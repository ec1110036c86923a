/*
 * Adapts a list of ModelPhoneView entries to RecyclerView rows of two kinds: entries with view
 * type 2 become header rows showing only the name, all others become country rows with flag, name
 * and dial code. mCountryList is the list being displayed and is the caller's own list object,
 * while mTempCountryList is the source that filter copies from. Tapping a country row passes its
 * entry to the OnItemClickListener, if one is set.
 */
package com.calvarix.lubiportal.ui.country_list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;

import java.util.ArrayList;

public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Displayed rows; the same object the activity passes in, so the activity's edits to it appear
     * here after a notify.
     */
    private ArrayList<ModelPhoneView> mCountryList;
    /**
     * Unfiltered source for filter; this adapter only reads it.
     */
    private ArrayList<ModelPhoneView> mTempCountryList;
    private Context mContext;
    private ModelPhoneView mSelectedCountry;

    public OnItemClickListener onItemClickListener;

    public CountryListAdapter(Context context, ArrayList<ModelPhoneView> countryList, ArrayList<ModelPhoneView> tempCountryList, ModelPhoneView selectedCountry) {
        mTempCountryList = tempCountryList;
        mContext = context;
        mCountryList = countryList;
        mSelectedCountry = selectedCountry;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 2 marks a header row; any other value inflates a country row.
        if(viewType == 2) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.country_list_header_layout, parent, false));
        }
        return new CountryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.country_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder class chosen in onCreateViewHolder, so each position gets the
        // bindView matching its view type.
        if(holder instanceof CountryViewHolder) {
            ((CountryViewHolder) holder).bindView(mCountryList.get(position));
        }
        else if(holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindView(mCountryList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return mCountryList.size();
    }

    /**
     * Refills mCountryList from mTempCountryList: empty text copies every entry, otherwise only
     * entries whose lowercased name starts with the lowercased text, e.g. "ger" keeps Germany but
     * not Algeria. Header entries are matched by their names like any other, and the listener runs
     * before notifyDataSetChanged.
     */
    public void filter(String text, OnCountryFilterList listener) {
        mCountryList.clear();
        if (text.isEmpty()) {
            mCountryList.addAll(mTempCountryList);
        } else {
            text = text.toLowerCase();
            for (ModelPhoneView item : mTempCountryList) {
                if (item.getName().toLowerCase().startsWith(text)) {
                    mCountryList.add(item);
                }
            }
        }
        listener.onFilter(mCountryList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads each entry's stored view type, which onCreateViewHolder compares with 2.
        return mCountryList.get(position).getViewType();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivFlag)
        ImageView ivFlag;
        @BindView(R.id.tvCountryName)
        TextView tvCountryName;
        @BindView(R.id.tvDialCode)
        TextView tvDialCode;
        /**
         * Shadows RecyclerView.ViewHolder's own itemView field and is set to the same view in the
         * constructor.
         */
        View itemView;

        CountryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(CountryViewHolder.this, itemView);
            CountryViewHolder.this.itemView = itemView;
        }

        public void bindView(ModelPhoneView country) {
            // Casting the context to Activity requires the adapter to be built with an Activity;
            // the placeholder drawable shows while loading and after a failed load.
            Glide.with((Activity)mContext).load(country.getFlagUrl())
                    .placeholder(R.drawable.tour_image_not_selected)
                    .error(R.drawable.tour_image_not_selected)
                    .into(ivFlag);
            tvCountryName.setText(country.getName());
            // Uses the first calling code with a plus sign, e.g. ["44"] gives +44, while an empty
            // list or an empty first code gives N/A.
            String dialCode = (country.getCallingCodes().size() > 0) && !TextUtils.isEmpty(country.getCallingCodes().get(0)) ? "+" + country.getCallingCodes().get(0) : "N/A";
            tvDialCode.setText(dialCode);

            // The listener is set on every bind so a recycled row reports the entry it currently
            // shows; with no listener set the tap does nothing.
            itemView.setOnClickListener(view -> {
                if(onItemClickListener != null) onItemClickListener.onClick(country);
            });

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvHeader)
        TextView tvHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Header entries carry their label in the name field.
         */
        public void bindView(ModelPhoneView country) {
            tvHeader.setText(country.getName());
        }
    }

    public interface OnItemClickListener {
        void onClick(ModelPhoneView country);
    }
}
