/*
 * Feeds a sticky-header list of dispatch order rows and groups them under headers built from each
 * model's packed getMonth number. A null entry in the backing list is drawn as a progress-bar
 * footer instead of an order row. Selection is stored twice: by list position in a
 * SparseBooleanArray and by model id in mSelectedIds. toggleSelection and clearSelections keep the
 * two stores in step and then redraw. Taps are not acted on here; getView passes row taps,
 * checkbox taps and long presses to the WOStickyAdapter.onItemClick callback, which can call back
 * into toggleSelection or setSelectionMode.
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
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.DispatchOrderModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DispatchStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;
    /**
     * Selected positions, keyed by index, so they point at different rows if items are inserted or
     * removed before them.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Ids of selected rows in the order they were selected, kept in step with selectedItems by
     * toggleSelection.
     */
    private ArrayList<String> mSelectedIds = new ArrayList<>();
    /**
     * Ids of every non-null row that getView has drawn so far; rows never scrolled into view are
     * not in it.
     */
    private ArrayList<String> mAllIds = new ArrayList<>();

    /**
     * The listener type is WOStickyAdapter.onItemClick, not the interface declared at the end of
     * this class; while it is null, taps and long presses do nothing.
     */
    public void setOnItemClickListener(WOStickyAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private WOStickyAdapter.onItemClick onItemClick;
    private Context mContext;
    private ArrayList<DispatchOrderModel> modelArrayList;


    /**
     * When true, checkboxes are shown and a row tap goes to its checkbox; setSelectionMode does
     * not redraw, so the caller must call notifyDataSetChanged.
     */
    private boolean selectionMode;


    public ArrayList<String> getAllIds() {
        return mAllIds;
    }

    /**
     * Replaces the list reference, and later getView calls add ids to the list passed in.
     */
    public void setAllIds(ArrayList<String> mAllIds) {
        this.mAllIds = mAllIds;
    }


    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the map without redrawing, and mSelectedIds is not updated to match.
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
     * Empties both selection stores and redraws, so every row goes back to white and unchecked;
     * selectionMode is left unchanged.
     */
    public void clearSelections() {
        selectedItems.clear();
        mSelectedIds.clear();
        notifyDataSetChanged();

    }


    /**
     * Flips one row. With pos 3 unselected, its id is added and key 3 is set to true; a second
     * call removes the first equal id and deletes key 3. The entry at pos must not be null,
     * because getId is called on it.
     */
    public void toggleSelection(int pos) {
        DispatchOrderModel viewItem = modelArrayList.get(pos);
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
     * Appends rather than replaces, so the list given to the constructor grows; passing the old
     * contents again duplicates them.
     */
    public void setModelArrayList(ArrayList<DispatchOrderModel> modelArrayList) {
        this.modelArrayList.addAll(modelArrayList);
        notifyDataSetChanged();

    }


    public ArrayList<DispatchOrderModel> getModelArrayList() {
        return modelArrayList;
    }

    /**
     * Keeps the caller's list object itself, so the caller's later changes to it show after the
     * next notifyDataSetChanged.
     */
    public DispatchStickyAdapter(Context mContext, ArrayList<DispatchOrderModel> modelArrayList) {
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
     * Uses the position as the id, so ids shift when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Looks up the child views once per inflated row view; a recycled view gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dispatch_list_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.textView);
            holder.orderDateTv = (TextView) convertView.findViewById(R.id.orderDateTv);
            holder.orderNoTv = (TextView) convertView.findViewById(R.id.orderNoTv);
            holder.transNameTv = (TextView) convertView.findViewById(R.id.transNameTv);
            holder.transNoTv = (TextView)convertView.findViewById(R.id.transNoTv);
            holder.woFooterView = (ProgressBar) convertView.findViewById(R.id.woFooter);
            holder.woItemView = (LinearLayout) convertView.findViewById(R.id.woItemView);
            holder.cbItemSelection = (AppCompatCheckBox) convertView.findViewById(R.id.cbItemSelection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry is the loading placeholder, so only the progress bar is shown.
        if (modelArrayList.get(position) == null) {
            holder.woFooterView.setVisibility(View.VISIBLE);
            holder.woItemView.setVisibility(View.GONE);
        } else {

            // Records the id the first time the row is drawn; contains scans every id seen so far.
            if (!mAllIds.contains(modelArrayList.get(position).getId())) {
                mAllIds.add(modelArrayList.get(position).getId());
            }


            // Each field falls back to "N/A" when the value is null. The fallback must be set
            // explicitly, because a recycled view still holds the previous row's text.
            if (modelArrayList.get(position).getName() != null)
                holder.text.setText(modelArrayList.get(position).getName());
            else
                holder.text.setText("N/A");



            if (modelArrayList.get(position).getInvoiceDate() != null)
                holder.orderDateTv.setText(modelArrayList.get(position).getInvoiceDate());
            else
                holder.orderDateTv.setText("N/A");



            if (modelArrayList.get(position).getInvoiceNo() != null)
                holder.orderNoTv.setText(modelArrayList.get(position).getInvoiceNo());
            else
                holder.orderNoTv.setText("N/A");



            if (modelArrayList.get(position).getTransName() != null)
                holder.transNameTv.setText(modelArrayList.get(position).getTransName());
            else
                holder.transNameTv.setText("N/A");



            if (modelArrayList.get(position).getTransNo() != null)
                holder.transNoTv.setText(modelArrayList.get(position).getTransNo());
            else
                holder.transNoTv.setText("N/A");



            holder.woFooterView.setVisibility(View.GONE);
            holder.woItemView.setVisibility(View.VISIBLE);

            // Listeners are attached again on every bind so the captured position matches the row
            // now shown. In selection mode the tap goes to the checkbox, which flips its checked
            // state and then reports onClick with the same position, so the callback gets onClick
            // in both modes.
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
                    // Returning false reports the long click as not consumed.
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

            // Every branch sets the background and check state, so a recycled view does not keep
            // the highlight of an earlier row; selectedItems.get gives false for positions never
            // stored.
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
        // When the digit string is shorter than eight, exactly one zero is prefixed, so a value of
        // six digits or fewer stays shorter than eight.
        String headerText = String.valueOf(modelArrayList.get(position).getMonth());
        if (headerText.length() < 8) {
            headerText = "0" + headerText;
        }

        // Splits the packed digits into leading part, two-digit month and trailing part
        String year = headerText.substring(0, headerText.length() - 6);
        // Example: 1032024 pads to "01032024", so year is "01", day is "2024", and the middle "03"
        // becomes March, giving "01-March,2024".
        String day = headerText.substring(4, headerText.length());
        headerText = headerText.substring(2, headerText.length() - 4);


        // parseInt accepts the leading zero, so "03" gives 3.
        int monthS = Integer.parseInt(headerText);
        String month = getMonth(monthS);

        headerText = year + "-" + month + "," + day;

        holder.text.setText(headerText);

        return convertView;
    }


    /**
     * month is 1-based against getMonths(), which names months in the default locale; 0 gives
     * index -1 and throws.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    /**
     * A null footer row takes the previous row's header id so it stays in the last section; this
     * requires the footer never to be at position 0.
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
     * Holds the row's child views so findViewById runs only when a row view is first inflated.
     */
    class ViewHolder {
        TextView text;
        TextView orderDateTv;
        TextView orderNoTv;
        TextView transNameTv;
        TextView transNoTv;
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
