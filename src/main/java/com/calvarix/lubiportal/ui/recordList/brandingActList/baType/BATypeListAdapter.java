/*
 * Shows branding-type options as a RecyclerView list in which each row has a name, a quantity box
 * and +/- buttons, and writes every quantity change straight back into that row's OptionField. The
 * fragment fills the list with setList and later reads the same OptionField objects back through
 * getList, so the quantities entered in the rows are what it submits. A null entry is drawn as a
 * footer row that binds nothing. The buttons keep the counter between 0 and 100, and typed values
 * above 100 are reset to 100.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.baType;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.calvarix.lubiportal.data.database.models.moduleFields.OptionField;

import java.util.ArrayList;

public class BATypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list: setList copies into it instead of keeping the caller's list, and
     * getList returns this same instance.
     */
    private ArrayList<OptionField> list = new ArrayList<>();
    /**
     * These view type codes come from getItemViewType: 0 marks the footer shown for a null entry,
     * and 1 marks a normal quantity row.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;
    private onItemClick onItemClick;
    private DataBaseHandler mDataBaseHandler;
    private Modules mModules;

    BATypeListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
        this.mDataBaseHandler = new DataBaseHandler(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Chooses the layout from the type set in getItemViewType: the footer layout for null
        // entries and the quantity row for everything else.
        if (viewType == FOOTER_VIEW) {
            View itemView = inflater.inflate(R.layout.list_item_footer_view, viewGroup, false);
            viewHolder = new FooterViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.ba_type_list_item_view, viewGroup, false);
            viewHolder = new BATypeListAdapter.ViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element stands for a footer, so the list may hold nulls mixed in with options.
        if (list.get(position) == null) {
            return FOOTER_VIEW;
        } else {
            return LIST_ITEM_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Footer holders are skipped because they have nothing to bind.
        if (viewHolder instanceof BATypeListAdapter.ViewHolder) {
            ((BATypeListAdapter.ViewHolder) viewHolder).bindView(list.get(i), i);
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Maps a status name to a colour resource, ignoring case: null and Rejected give red,
     * Completed gives green, In Review gives colorAccent, and Pending or any other name gives
     * gray_dark. For example, "completed" returns R.color.green.
     */
    private int getTextColor(String statusName) {
        if (statusName == null) {
            return R.color.red;
        }
        if (statusName.equalsIgnoreCase("Completed")) {
            return R.color.green;
        } else if (statusName.equalsIgnoreCase("Pending")) {
            return R.color.gray_dark;
        } else if (statusName.equalsIgnoreCase("Rejected")) {
            return R.color.red;
        } else if (statusName.equalsIgnoreCase("In Review")) {
            return R.color.colorAccent;
        } else {
            return R.color.gray_dark;
        }
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it are not announced
     * to the RecyclerView until setList or another notify call runs.
     */
    public ArrayList<OptionField> getList() {
        return list;
    }

    /**
     * Clears the list, copies in the given items and redraws every row. Passing getList() itself
     * would leave the list empty, because both refer to the same object and it is cleared before
     * the copy.
     */
    public void setList(ArrayList<OptionField> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    void setOnListItemClickListener(BATypeListAdapter.onItemClick listener) {
        this.onItemClick = listener;
    }

    /**
     * Callback for a row tap, which receives an id and the adapter position.
     */
    public interface onItemClick {
        void onClick(String id, int pos);
    }

    /**
     * Holder for null entries; it binds nothing.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View view) {
            super(view);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.baTypeItemView)
        LinearLayout mainLayout;
        @BindView(R.id.baTypeTv)
        TextView baTypeTv;
        @BindView(R.id.increase)
        ImageView increase;
        @BindView(R.id.decrease)
        ImageView decrease;
        @BindView(R.id.qtyEdt)
        EditText qtyEdt;

        View mView;
        /**
         * The watcher last added to qtyEdt, kept so that the next bind can remove it before adding
         * a new one.
         */
        TextWatcher qtyWatcher;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }

        void bindView(OptionField optionField, int pos) {
            // Counter for the +/- buttons, held in an array so the anonymous listeners can change
            // it; it starts at the shown quantity and takes the typed value in afterTextChanged.
            int[] minteger={0};
            // The old watcher must be removed first. Otherwise the setText below would fire it and
            // write this option's quantity into the option that the recycled holder showed before.
            if (qtyWatcher != null) {
                qtyEdt.removeTextChangedListener(qtyWatcher);
            }
            if (optionField != null) {
                baTypeTv.setText(optionField.getValue());
                // The text is set before the new watcher is added, so loading the displayed value
                // does not write back to the option.
                qtyEdt.setText(optionField.getQty() +"");
                minteger[0] = optionField.getQty();
                decrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At 0 the tap is ignored. For example, a counter at 1 becomes 0, and both
                        // the text and the option become 0.
                        if (minteger[0]<=0) return;
                        minteger[0]--;
                        // setText also fires the watcher, which parses the same value into the
                        // counter and the option.
                        qtyEdt.setText(minteger[0]+"");
                        optionField.setQty(Integer.parseInt(qtyEdt.getText().toString()));
                    }
                });
                increase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops at 100, the same cap the watcher applies to typed text; for
                        // example, 99 becomes 100 and a further tap does nothing.
                        if (minteger[0]>=100) return;
                        minteger[0]++;
                        qtyEdt.setText(minteger[0]+"");
                        optionField.setQty(Integer.parseInt(qtyEdt.getText().toString()));
                    }
                });
                // The assignment inside the call keeps the reference so the next bind can remove
                // this watcher.
                qtyEdt.addTextChangedListener(qtyWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try
                        {
                            // Empty or non-numeric text throws here and is ignored, so clearing
                            // the box is allowed.
                            int i=Integer.parseInt(qtyEdt.getText().toString()); // get the current value in integer.
                            if(i>100) // if the value is bigger than the maximum
                            {

                                int selectionstart=qtyEdt.getSelectionStart() ; // get the current position of the cursor

                                // This setText re-enters the watcher, but the new text, 100, is
                                // not above 100, so the nesting ends after one level.
                                qtyEdt.setText(String.valueOf(100)); // Set text to the maximum value, in string.

                                // The cursor is clamped to the new text length because
                                // setSelection past the end throws; for example, typing 1000 with
                                // the cursor at 4 puts it at 3.
                                if (selectionstart>=qtyEdt.getText().toString().length()) { // check if the cursor position is bigger then
                                    // the current number of characters.
                                    selectionstart=qtyEdt.getText().toString().length(); //  then set the cursor to the latest position it can be.
                                }
                                qtyEdt.setSelection(selectionstart);

                            }
                        }
                        catch (NumberFormatException e)
                        {
                            // the value must be an integer.
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty or unparseable text leaves the counter and the stored quantity as they were.
                        if (!s.toString().isEmpty()) {
                            try {
                                // Keeps the counter in step with typed text so the next +/- tap
                                // starts from it; for example, typing 40 and then tapping + gives
                                // 41.
                                minteger[0] = Integer.parseInt(s.toString());
                                optionField.setQty(minteger[0]);
                            } catch (NumberFormatException e) {
                                // the value must be an integer.
                            }
                        }
                    }
                });
            }
        }
    }
}
