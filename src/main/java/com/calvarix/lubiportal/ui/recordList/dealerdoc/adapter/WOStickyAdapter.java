/*
 * Binds work orders to a sticky-header list grouped by a numeric month key, with null entries
 * acting as loading-footer rows that show a progress bar. getView fills name, order date, order
 * number and schedule date, using "N/A" for nulls, while getHeaderId and getHeaderView derive the
 * group id and a "Month-Year" caption from the same key. Selection is tracked twice, by position
 * in a SparseBooleanArray and by order id in a list, and toggleSelection and clearSelections
 * update both and then redraw. It declares the onItemClick callback interface, which receives
 * taps, long presses and checkbox clicks.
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
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.WorkOrderModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class WOStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private ArrayList<WorkOrderModel> modelArrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    private onItemClick onItemClick;
    /**
     * Holds only selected positions mapped to true; entries are removed, not set false, when a row
     * is deselected.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private boolean selectionMode;
    /**
     * Selected work-order ids in selection order, kept in step with selectedItems by
     * toggleSelection.
     */
    private ArrayList<String> mSelectedIds = new ArrayList<String>();
    /**
     * Grows as getView binds non-null rows, so rows never scrolled into view are missing from it.
     */
    private ArrayList<String> mAllIds = new ArrayList<String>();

    /**
     * Stores the given list reference, replacing the empty list the field starts with.
     */
    public WOStickyAdapter(Context context, ArrayList<WorkOrderModel> modelObj) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.modelArrayList = modelObj;
    }

    public ArrayList<String> getAllIds() {
        return mAllIds;
    }

    public void setAllIds(ArrayList<String> mAllIds) {
        this.mAllIds = mAllIds;
    }

    /**
     * Returns the live array, not a copy.
     */
    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(SparseBooleanArray selectedItems) {
        this.selectedItems = selectedItems;
    }

    public ArrayList<String> getmSelectedIds() {
        return mSelectedIds;
    }

    /**
     * Swaps in the caller's list, which toggleSelection will then add to and remove from.
     */
    public void setmSelectedIds(ArrayList<String> mSelectedIds) {
        this.mSelectedIds = mSelectedIds;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setOnItemClickListener(WOStickyAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void clearSelections() {
        selectedItems.clear();
        mSelectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * getId is called first, so the position must not hold the null footer. For position 0 with id
     * "W1": if unselected, "W1" is added and 0 is put as true; if selected, both are removed.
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

    /**
     * Adds the given items to the end of the existing list, the one passed to the constructor,
     * then redraws.
     */
    public void setModelArrayList(ArrayList<WorkOrderModel> modelArrayList) {

        this.modelArrayList.addAll(modelArrayList);
        notifyDataSetChanged();
    }

    public ArrayList<WorkOrderModel> getModelArrayList() {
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

    @Override
    public long getItemId(int position) {
        // Uses the position as the item id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.wo_list_item, parent, false);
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

        // A null item is the loading footer: only the progress bar is shown, and the rest of the
        // binding is skipped.
        if (modelArrayList.get(position) == null) {
            holder.woFooterView.setVisibility(View.VISIBLE);
            holder.woItemView.setVisibility(View.GONE);
        } else {
            // contains scans the whole list, so each bind costs time that grows with the number of
            // ids seen.
            if (!mAllIds.contains(modelArrayList.get(position).getId())) {
                mAllIds.add(modelArrayList.get(position).getId());
            }
            holder.text.setText(modelArrayList.get(position).getName() != null ? modelArrayList.get(position).getName() : "N/A");
            holder.orderDateTv.setText(modelArrayList.get(position).getOrderDate() != null ? modelArrayList.get(position).getOrderDate() : "N/A");
            holder.orderNoTv.setText(modelArrayList.get(position).getOrderNo() != null ? modelArrayList.get(position).getOrderNo() : "N/A");
            // The remark field shows the schedule date for work orders.
            holder.remarkTv.setText(modelArrayList.get(position).getScheduleDate() != null ? modelArrayList.get(position).getScheduleDate() : "N/A");
            holder.woFooterView.setVisibility(View.GONE);
            holder.woItemView.setVisibility(View.VISIBLE);


            // New listeners are attached on each bind so that the captured position matches the
            // row currently shown in a recycled view.
            final ViewHolder finalHolder1 = holder;
            holder.woItemView.setOnClickListener(view -> {
                if (!selectionMode) {
                    if (onItemClick != null) {
                        onItemClick.onClick(view, position);
                    }
                } else {
                    // In selection mode the tap is forwarded to the checkbox, which flips its
                    // check state and calls onClick with the checkbox as the view.
                    finalHolder1.cbItemSelection.performClick();
                }
            });


            holder.woItemView.setOnLongClickListener(view -> {
                if (onItemClick != null) {
                    onItemClick.onLongPress(view, position);
                }
                // The long press is reported as not consumed.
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
            // The colour and check state are always written, so a reused row never keeps the
            // highlight of another position.
            if (selectedItems.size() > 0) {
                if (selectedItems.get(position)) {
                    holder.woItemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
                    // Setting the check state programmatically does not invoke the checkbox
                    // OnClickListener.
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
        // A month key of 112023 gives "112023", which has six characters and so gets one leading
        // zero, "0112023"; the last four characters give "2023", removing them leaves "011", which
        // parses to 11, so the caption is the eleventh month name and "-2023".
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
        // Looks up the locale's full month name at index month minus one, so valid input is 1 to
        // 12.
        return new DateFormatSymbols().getMonths()[month - 1];
    }


    @Override
    public long getHeaderId(int position) {
        // the loading footer (null item) shares the header of the item before it
        if (modelArrayList.get(position) == null) {

            // Position 0 must not be null here, because it would read index -1.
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

    /**
     * Used by both adapters in this package; the view argument is the row for plain taps and long
     * presses, and the checkbox for clicks in selection mode.
     */
    public interface onItemClick {
        public void onClick(View view, int position);

        public void onLongPress(View view, int position);
    }
}
