/*
 * Feeds a sticky-header list of outstanding bill rows and groups them under month-and-year headers
 * decoded from each model's packed getMonth number. A null entry in the backing list becomes a
 * progress-bar footer row. Selected rows are tracked by position in a SparseBooleanArray and by
 * model id in mSelectedIds; toggleSelection and clearSelections update both and redraw. getView
 * binds the bill fields with "N/A" fallbacks and sends every tap or long press to a
 * WOStickyAdapter.onItemClick callback, which decides what a tap means and can call
 * toggleSelection in turn.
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
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.OutstandingOrderModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class OutstandingStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;
    /**
     * Selected positions; because they are keyed by index, they stay valid only while rows before
     * them are not added or removed.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Selected bill ids in selection order, updated together with selectedItems.
     */
    private ArrayList<String> mSelectedIds = new ArrayList<>();
    /**
     * Grows as getView draws non-null rows, so it holds only ids of rows that have been on screen.
     */
    private ArrayList<String> mAllIds = new ArrayList<>();

    /**
     * Stores a callback of the WOStickyAdapter interface type; while it is null, taps are ignored.
     */
    public void setOnItemClickListener(WOStickyAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private WOStickyAdapter.onItemClick onItemClick;
    private Context mContext;
    private ArrayList<OutstandingOrderModel> modelArrayList;


    /**
     * Controls checkbox visibility and whether a row tap is redirected to the checkbox;
     * setSelectionMode itself does not redraw.
     */
    private boolean selectionMode;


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
     * Replaces the map without redrawing and without touching mSelectedIds.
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

    public void setSelectionMode(boolean isTrue) {
        this.selectionMode = isTrue;
    }


    /**
     * Empties both selection stores and redraws; selection mode stays as it was.
     */
    public void clearSelections() {
        selectedItems.clear();
        mSelectedIds.clear();
        notifyDataSetChanged();

    }


    /**
     * Toggles one position. For pos 0 not yet selected, its id is appended and key 0 is set to
     * true; toggling again removes the first matching id and deletes the key. A null entry at pos
     * throws on getId.
     */
    public void toggleSelection(int pos) {
        OutstandingOrderModel viewItem = modelArrayList.get(pos);
        String woID = viewItem.getId();
        if (selectedItems.get(pos, false)) {
            mSelectedIds.remove(woID);
            selectedItems.delete(pos);
        } else {
            mSelectedIds.add(woID);
            selectedItems.put(pos, true);
        }
        notifyDataSetChanged();
    }



    /**
     * Adds the new items to the end of the existing list, so repeated calls accumulate; a null
     * entry can be included to show the footer.
     */
    public void setModelArrayList(ArrayList<OutstandingOrderModel> modelArrayList) {
        this.modelArrayList.addAll(modelArrayList);
        notifyDataSetChanged();

    }


    public ArrayList<OutstandingOrderModel> getModelArrayList() {
        return modelArrayList;
    }

    /**
     * Uses the caller's list directly, so the adapter and the caller share one list.
     */
    public OutstandingStickyAdapter(Context mContext, ArrayList<OutstandingOrderModel> modelArrayList) {
        inflater = LayoutInflater.from(mContext);
        this.modelArrayList = modelArrayList;
        this.mContext = mContext;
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
     * Returns the position as the id, so ids are not stable across inserts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Inflates the row only when no recycled view is given, and keeps its child views in a
        // holder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.outstanding_list_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.textView);
            holder.billNoTv = (TextView) convertView.findViewById(R.id.billNoTv);
            holder.billDateTv = (TextView) convertView.findViewById(R.id.billDateTv);
            holder.dueDataTv = (TextView) convertView.findViewById(R.id.dueDateTv);
            holder.outAmtTv = (TextView)convertView.findViewById(R.id.outAmtTv);
            holder.woFooterView = (ProgressBar) convertView.findViewById(R.id.woFooter);
            holder.woItemView = (LinearLayout) convertView.findViewById(R.id.woItemView);
            holder.cbItemSelection = (AppCompatCheckBox) convertView.findViewById(R.id.cbItemSelection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry shows only the progress bar and hides the bill row.
        if (modelArrayList.get(position) == null) {
            holder.woFooterView.setVisibility(View.VISIBLE);
            holder.woItemView.setVisibility(View.GONE);
        } else {

            // Adds the id only once, using a linear contains check.
            if (!mAllIds.contains(modelArrayList.get(position).getId())) {
                mAllIds.add(modelArrayList.get(position).getId());
            }


            // Every field is always written, with "N/A" when the value is null, so recycled views
            // never show the previous row's text.
            if (modelArrayList.get(position).getVenderName() != null)
                holder.text.setText(modelArrayList.get(position).getVenderName());
            else
                holder.text.setText("N/A");



            if (modelArrayList.get(position).getBillNo() != null)
                holder.billNoTv.setText(modelArrayList.get(position).getBillNo());
            else
                holder.billNoTv.setText("N/A");



            if (modelArrayList.get(position).getBillDate() != null)
                holder.billDateTv.setText(modelArrayList.get(position).getBillDate());
            else
                holder.billDateTv.setText("N/A");



            if (modelArrayList.get(position).getDueDate() != null)
                holder.dueDataTv.setText(modelArrayList.get(position).getDueDate());
            else
                holder.dueDataTv.setText("N/A");



            // Appends " INR" to the amount; when the amount is null, only "N/A" is shown.
            if (modelArrayList.get(position).getOutAmt() != null)
                holder.outAmtTv.setText(modelArrayList.get(position).getOutAmt() + " INR");
            else
                holder.outAmtTv.setText("N/A");



            holder.woFooterView.setVisibility(View.GONE);
            holder.woItemView.setVisibility(View.VISIBLE);

            // Listeners are reset on each bind so the captured position is the current one. In
            // selection mode the row tap clicks the checkbox, whose own listener reports onClick
            // with the same position.
            holder.woItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selectionMode) {
                        if (onItemClick != null) {
                            onItemClick.onClick(v, position);
                        }
                    } else {
                        holder.cbItemSelection.performClick();
                    }
                }
            });
            holder.woItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onLongPress(v, position);
                    }
                    // Returns false, so the long click is reported as not consumed.
                    return false;
                }
            });
            holder.cbItemSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onClick(v, position);
                    }
                }
            });


            if (isSelectionMode()) {
                holder.cbItemSelection.setVisibility(View.VISIBLE);
            } else {
                holder.cbItemSelection.setVisibility(View.GONE);
            }

            // Each path sets both the background and the checked state, so a recycled view does
            // not keep an earlier row's highlight; positions never stored read as false.
            if (selectedItems.size() > 0) {
                if (selectedItems.get(position)) {
                    holder.woItemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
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
        // A digit string shorter than eight gets exactly one leading zero, so 32024 becomes
        // "032024".
        String headerText = String.valueOf(modelArrayList.get(position).getMonth());
        if (headerText.length() < 8) {
            headerText = "0" + headerText;
        }

        // Last four digits are the year, the rest is the month number
        String year = headerText.substring(headerText.length() - 4, headerText.length());
        // Removes every occurrence of the four year digits, not only the trailing ones. Example:
        // "032024" gives year "2024" and leaves "03", which becomes March and then "March-2024";
        // likewise "0122024" leaves "012", which parses to 12.
        headerText = headerText.replace(year, "");

        int monthS = Integer.parseInt(headerText);
        String month = getMonth(monthS);
        headerText = month+"-"+year;

        holder.text.setText(headerText);

        return convertView;
    }


    /**
     * Looks up a 1-based month in the default locale's month names; 0 gives index -1 and throws.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * For a null footer entry, returns the header id of the row above so the footer joins the last
     * section; a null at position 0 would index -1.
     */
    @Override
    public long getHeaderId(int position) {

        if (modelArrayList.get(position) == null) {
            return modelArrayList.get(position - 1).getMonth();
        } else {
            return modelArrayList.get(position).getMonth();
        }
    }

    /**
     * Caches the bill row's views to avoid repeated findViewById calls on recycled rows.
     */
    class ViewHolder {
        TextView text, billNoTv, billDateTv, dueDataTv, outAmtTv;
        ProgressBar woFooterView;
        LinearLayout woItemView;
        AppCompatCheckBox cbItemSelection;

    }

    class HeaderViewHolder {
        TextView text;
    }

    public interface onItemClick {
        void onClick(View v, int position);

        void onLongPress(View v, int position);
    }
}
