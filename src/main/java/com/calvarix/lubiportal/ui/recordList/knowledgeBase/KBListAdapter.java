/*
 * Shows knowledge base records in a RecyclerView, one expandable row per ModuleRecordData, with
 * its name, entry date and an HTML description. The caller replaces the whole list through
 * setModelArrayList. getItemViewType treats any null entry as a loading footer and every other
 * entry as a record row; onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills only record rows. Each row starts collapsed on every bind and toggles its description
 * panel when tapped.
 */
package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.listener.OnListItemActionListener;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.util.ArrayList;

public class KBListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These two values are the view-type codes that getItemViewType returns and onCreateViewHolder
     * tests; any type other than FOOTER_VIEW gets a record row.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ModuleRecordData> modelArrayList;
    private OnListItemActionListener onListItemActionListener;
    private DataBaseHandler mDataBaseHandler;
    private Modules mModules;

    KBListAdapter(Context mContext, Modules mModules) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        modelArrayList = new ArrayList<>();
        mDataBaseHandler = new DataBaseHandler(mContext);
        this.mModules = mModules;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == FOOTER_VIEW) {
            View itemFooterView = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            viewHolder = new FooterViewHolder(itemFooterView);
        } else {
            View itemRecyclerView = inflater.inflate(R.layout.kb_list_item_view, parent, false);
            viewHolder = new ViewHolder(itemRecyclerView);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks the loading footer
        if (modelArrayList.get(position) == null) {
            return FOOTER_VIEW;
        } else {
            return LIST_ITEM_VIEW;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemFooterView) {
            super(itemFooterView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer holders need no data, so a null footer entry is never passed to bindView here.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindView(modelArrayList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    /**
     * Returns the live backing list, so a caller that adds or removes entries, such as appending a
     * null footer, must notify the adapter itself.
     */
    public ArrayList<ModuleRecordData> getModelArrayList() {
        return modelArrayList;
    }

    /**
     * Copies the given elements into the adapter's own list, then redraws everything. Passing the
     * list from getModelArrayList leaves the adapter empty, because clear empties it before addAll
     * reads it.
     */
    void setModelArrayList(ArrayList<ModuleRecordData> modelArrayList) {
        this.modelArrayList.clear();
        this.modelArrayList.addAll(modelArrayList);
        this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.kb_name_tv)
        TextView tvHeader;
        @BindView(R.id.kb_date_cat_tv)
        TextView tvValue;
        @BindView(R.id.kb_expand_iv)
        ImageView kbExpandeIv;
        @BindView(R.id.kb_desc_view)
        LinearLayout kbDescView;
        @BindView(R.id.kv_desc_tv)
        WebView kbDescTv;
        @BindView(R.id.kb_record_list_item_container)
        LinearLayout mainLayout;

        View mView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
        }

        void bindView(ModuleRecordData mModuleRecordData, int position) {

            // Holders are recycled, so the texts, description page, panel visibility and icon are
            // reset first; otherwise a row could show an earlier record's values or stay expanded
            // after scrolling.
            tvHeader.setText("");
            tvValue.setText("");
            kbDescTv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            kbDescView.setVisibility(View.GONE);
            kbExpandeIv.setImageResource(R.drawable.ic_add);

            if (mModuleRecordData != null) {

                // Name and date show N/A when their value is an empty string, and a non-empty date
                // is shown as DateUtils.getDate formats it; if a key lookup yields null, that
                // field stays blank from the reset above.
                ModelNameValue nameValue = AppUtils.getNameValueFromKey(mModuleRecordData.getDataMaps(), "name");
                if (nameValue != null) {
                    tvHeader.setText(nameValue.getValue().isEmpty() ? "N/A" : nameValue.getValue());
                }
                nameValue = AppUtils.getNameValueFromKey(mModuleRecordData.getDataMaps(), "date_entered");

                if (nameValue != null) {
                    tvValue.setText(nameValue.getValue().isEmpty() ? "N/A" : DateUtils.getDate(nameValue.getValue()));
                }

                nameValue = AppUtils.getNameValueFromKey(mModuleRecordData.getDataMaps(), "description");

                if (nameValue != null) {

                    // JavaScript is switched on so the script run after each page load can start
                    // playback.
                    kbDescTv.getSettings().setJavaScriptEnabled(true);
                    kbDescTv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                    // Start the first embedded video once the page has loaded
                    kbDescTv.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // After each page load, this calls play on the first video element of
                            // the description.
                            kbDescTv.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");
                        }
                    });

                    kbDescTv.setWebChromeClient(new WebChromeClient());
                    // The description is converted by AppUtils.toHtml and wrapped in a
                    // left-aligned body before it is loaded with no base URL.
                    kbDescTv.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:left\"> %s </body></Html>", AppUtils.toHtml(nameValue.getValue(), true)), "text/html", "utf-8", null);
                }
            }

            // A tap toggles only this holder's views: a visible panel is hidden and gets the add
            // icon, otherwise it is shown with the remove icon. The state is not stored, so it is
            // lost when the holder is rebound.
            mView.setOnClickListener(view -> {
                if (kbDescView.getVisibility() == View.VISIBLE) {
                    kbDescView.setVisibility(View.GONE);
                    kbExpandeIv.setImageResource(R.drawable.ic_add);
                } else {
                    kbDescView.setVisibility(View.VISIBLE);
                    kbExpandeIv.setImageResource(R.drawable.ic_remove);
                }
            });
        }
    }

    public void setOnListItemActionListener(OnListItemActionListener onListItemActionListener) {
        this.onListItemActionListener = onListItemActionListener;
    }
}
