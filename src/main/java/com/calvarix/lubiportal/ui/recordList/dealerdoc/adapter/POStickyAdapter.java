/*
 * Binds a list of pending orders to a sticky-header list grouped by a numeric month key, where a
 * null entry in the list stands for a loading-footer row. getHeaderId and getHeaderView turn each
 * item's month key into a group id and a "Month-Year" caption. getView fills the row texts, shows
 * "N/A" for missing fields and swaps in a progress bar for null entries. Selection state lives in
 * two parallel structures, a position-keyed SparseBooleanArray and a list of order ids, which
 * toggleSelection and clearSelections change together before refreshing the list. Taps and long
 * presses go to a WOStickyAdapter.onItemClick listener, and in selection mode a row tap is routed
 * through the row's checkbox.
 */
package com.calvarix.lubiportal.ui.recordList.dealerdoc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.PendingOrderModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class POStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;
    private ArrayList<PendingOrderModel> modelArrayList;
    private WOStickyAdapter.onItemClick onItemClick;
    private Context mContext;
    /**
     * Keyed by adapter position and holding only true entries, so a stored position refers to
     * whatever item sits there if the list order changes.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private boolean selectionMode;
    /**
     * Ids of the selected orders in the order they were picked; it stays in step with
     * selectedItems only while both are changed through toggleSelection and clearSelections.
     */
    private ArrayList<String> mSelectedIds = new ArrayList<String>();
    /**
     * Filled lazily by getView, so it holds the ids of non-null rows that have been bound at least
     * once, each id once, not every id in the list.
     */
    private ArrayList<String> mAllIds = new ArrayList<String>();

    /**
     * Keeps the caller's list itself, so later appends through setModelArrayList also grow that
     * list.
     */
    public POStickyAdapter(Context context, ArrayList<PendingOrderModel> modelObj) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.modelArrayList = modelObj;
    }

    /**
     * Returns the live list rather than a copy, so changes by the caller are seen by getView.
     */
    public ArrayList<String> getAllIds() {
        return mAllIds;
    }

    public void setAllIds(ArrayList<String> mAllIds) {
        this.mAllIds = mAllIds;
    }

    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the map that toggleSelection and getView use, so the caller's object is changed by
     * later toggles.
     */
    public void setSelectedItems(SparseBooleanArray selectedItems) {
        this.selectedItems = selectedItems;
    }

    public ArrayList<String> getmSelectedIds() {
        return mSelectedIds;
    }

    public void setmSelectedIds(ArrayList<String> mSelectedIds) {
        this.mSelectedIds = mSelectedIds;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void clearSelections() {
        selectedItems.clear();
        mSelectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * The item at position must be non-null, because getId is called before any check. Calling
     * this twice on position 3 with id "A7" first adds "A7" and marks 3 true, then removes "A7"
     * and deletes key 3.
     */
    public void toggleSelection(int position) {
        String id = modelArrayList.get(position).getId();
        if (selectedItems.get(position, false)) {
            mSelectedIds.remove(id);
            selectedItems.delete(position);
        } else {
            mSelectedIds.add(id);
            selectedItems.put(position, true);
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(WOStickyAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Appends to the current list instead of replacing it, so calling it with an empty list only
     * triggers a redraw.
     */
    public void setModelArrayList(ArrayList<PendingOrderModel> modelArrayList) {

        this.modelArrayList.addAll(modelArrayList);
        notifyDataSetChanged();
    }

    public ArrayList<PendingOrderModel> getModelArrayList() {
        return modelArrayList;
    }

    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelArrayList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when items are inserted ahead of a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so views are looked up only
        // once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.po_list_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.textView);
            holder.orderDateTv = (TextView) convertView.findViewById(R.id.orderDateTv);
            holder.orderNoTv = (TextView) convertView.findViewById(R.id.orderNoTv);
            holder.remarkTv = (TextView) convertView.findViewById(R.id.specialRemarkTv);
            holder.woFooterView = convertView.findViewById(R.id.woFooter);
            holder.woItemView = convertView.findViewById(R.id.woItemView);
            holder.cbItemSelection = convertView.findViewById(R.id.cbItemSelection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry is rendered as the footer: the progress bar is shown and the item layout is
        // hidden, and no listeners or texts are set for it.
        if (modelArrayList.get(position) == null) {
            holder.woFooterView.setVisibility(View.VISIBLE);
            holder.woItemView.setVisibility(View.GONE);
        } else {
            if (!mAllIds.contains(modelArrayList.get(position).getId())) {
                mAllIds.add(modelArrayList.get(position).getId());
            }
            holder.text.setText(modelArrayList.get(position).getName() != null ? modelArrayList.get(position).getName() : "N/A");
            holder.orderDateTv.setText(modelArrayList.get(position).getOrderDate() != null ? modelArrayList.get(position).getOrderDate() : "N/A");
            holder.orderNoTv.setText(modelArrayList.get(position).getOrderNoteNo() != null ? modelArrayList.get(position).getOrderNoteNo() : "N/A");
            // The field named as a remark shows the order quantity for pending orders.
            holder.remarkTv.setText(modelArrayList.get(position).getOrderQty() != null ? modelArrayList.get(position).getOrderQty() : "N/A");
            holder.woFooterView.setVisibility(View.GONE);
            holder.woItemView.setVisibility(View.VISIBLE);


            // Listeners are set again on every bind because a recycled row would otherwise keep
            // lambdas that capture an earlier position.
            final ViewHolder finalHolder1 = holder;
            holder.woItemView.setOnClickListener(view -> {
                if (!selectionMode) {
                    if (onItemClick != null) {
                        onItemClick.onClick(view, position);
                    }
                } else {
                    // performClick toggles the checkbox and runs its click listener, so in
                    // selection mode the callback receives the checkbox view, not the row.
                    finalHolder1.cbItemSelection.performClick();
                }
            });


            holder.woItemView.setOnLongClickListener(view -> {
                if (onItemClick != null) {
                    onItemClick.onLongPress(view, position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            });
            holder.cbItemSelection.setOnClickListener(view -> {
                if (onItemClick != null) {
                    onItemClick.onClick(view, position);
                }
            });

            if (isSelectionMode()) {
                holder.cbItemSelection.setVisibility(View.VISIBLE);
            } else {
                holder.cbItemSelection.setVisibility(View.GONE);
            }
            // Both background and checkbox are reset on every bind, since a recycled row may still
            // show the highlight of the row it displayed before.
            if (selectedItems.size() > 0) {
                if (selectedItems.get(position)) {
                    holder.woItemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
                    // setChecked does not fire the OnClickListener set above, so rebinding never
                    // reports a click.
                    holder.cbItemSelection.setChecked(true);
                } else {
                    holder.woItemView.setBackgroundColor(Color.WHITE);
                    holder.cbItemSelection.setChecked(false);
                }
            } else {
                holder.woItemView.setBackgroundColor(Color.WHITE);
                holder.cbItemSelection.setChecked(false);
            }
        }
        return convertView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.list_item_selectable_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // header text is the month name and year taken from the month key (month digits followed by a 4-digit year)
        String headerText = String.valueOf(modelArrayList.get(position).getMonth());
        if (headerText.length() < 8) {
            headerText = "0" + headerText;
        }
        String year = headerText.substring(headerText.length() - 4, headerText.length());
        String month = headerText.replace(year, "");
        int monthO = Integer.parseInt(month);
        String monthName = getMonth(monthO);
        holder.text.setText(monthName + "-" + year);

        return convertView;
    }

    public String getMonth(int month) {
        // DateFormatSymbols uses the default locale, so month names follow the device language;
        // month must be 1 to 12, and 0 throws an index error.
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    @Override
    public long getHeaderId(int position) {
        // the loading footer (null item) shares the header of the item before it
        if (modelArrayList.get(position) == null) {

            return modelArrayList.get(position - 1).getMonth();
        } else {
            return modelArrayList.get(position).getMonth();

        }
    }

    class HeaderViewHolder {
        TextView text;
    }


    class ViewHolder {
        TextView text;
        TextView orderNoTv;
        TextView orderDateTv;
        TextView remarkTv;
        LinearLayout woItemView;
        ProgressBar woFooterView;
        AppCompatCheckBox cbItemSelection;
    }

    public interface onItemClick {
        public void onClick(View view, int position);

        public void onLongPress(View view, int position);
    }
}
