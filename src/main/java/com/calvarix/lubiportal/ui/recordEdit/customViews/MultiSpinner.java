/*
 * A spinner that shows one summary line and, when clicked, opens a multi-choice dialog over the
 * texts in items, with matching ids in itemIds and check states in selected. One of the setItems
 * overloads must run first, since it sizes selected and creates selectedItems. Closing the dialog
 * through OK, Clear or back goes through onCancel, which rebuilds selectedItems and
 * selectedItemIds from the checks, sets the summary text and passes the ids and check array to the
 * MultiSpinnerListener. updateValues sets checks from ids and refreshes the summary without
 * notifying.
 */
package com.calvarix.lubiportal.ui.recordEdit.customViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

    private List<String> items;
    private boolean[] selected;
    private String defaultText;
    private MultiSpinnerListener listener;
    private Localizer localizer;
    StringBuilder spinnerBuffer;
    AlertDialog alertDialog;
    private ArrayList<String> selectedItems;
    private ArrayList<String> selectedItemIds;
    private List<String> itemIds;

    public MultiSpinner(Context context) {
        super(context);
        init(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {

        localizer = Localizer.getInstance();
        itemIds = new ArrayList<>();
        items = new ArrayList<>();
        selectedItemIds = new ArrayList<>();

    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Copies each tick into selected by row index; rows match items because the dialog is built
     * from items in order.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
    }

    /**
     * The listener gets a copy of the id list but the same selected array that later dialogs keep
     * changing.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        onCancel();
        if (dialog != null && listener != null) {
            // notify the listener:
            listener.onItemsSelected(new ArrayList<>(selectedItemIds), selected);
        }
    }

    /**
     * Closes any dialog still showing and builds a new one from the current items and checks.
     */
    @Override
    public boolean performClick() {
        if (items == null || items.isEmpty()) {
            BaseUtils.showToast(getContext(), localizer.getString("lbl_no_options"));
            return false;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (items != null) {
            builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this);
        }
        builder.setPositiveButton(localizer.getString("lbl_ok"), (dialog, which) -> dialog.cancel());
        // Clear replaces the array with all-false checks, then cancels so the empty selection is
        // reported.
        builder.setNegativeButton(localizer.getString("lbl_clear"), (dialog, which) -> {
            selected = new boolean[items.size()];
            dialog.cancel();
        });
        builder.setNeutralButton(localizer.getString("lbl_select_all"), null);
        builder.setOnCancelListener(this);

        alertDialog = builder.create();
        alertDialog.show();
        // replace the neutral button's default dismiss with "select all"
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
            // Checks every option by passing all ids; the rows are ticked one by one because
            // changing selected does not redraw the list. Nothing is reported until the dialog
            // closes.
            changeSelectedValues(itemIds);
            for (int i = 0; i < itemIds.size(); i++) {
                alertDialog.getListView().setItemChecked(i, true);
            }
        });
        return true;
    }

    /**
     * Texts also serve as ids here. All checks are reset, and allText is the spinner's only entry
     * until the first close.
     */
    public void setItems(List<String> items, String allText,
                         MultiSpinnerListener listener) {
        this.items = items;
        this.itemIds = new ArrayList<>(items);
        this.defaultText = allText;
        this.listener = listener;

        this.selected = new boolean[this.items.size()];
        selectedItems = new ArrayList<>();
        for (int i = 0; i < selected.length; i++)
            selected[i] = false;

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{allText});
        setAdapter(spinnerAdapter);
    }

    /**
     * Values become texts and keys become ids; both come from the same HashMap, whose values and
     * keySet iterate in the same order, so they pair up by index.
     */
    public void setItems(HashMap<String, String> listItems, String allText,
                         MultiSpinnerListener listener) {
        this.items.clear();
        this.items.addAll(listItems.values());
        this.itemIds.clear();
        this.itemIds.addAll(listItems.keySet());
        this.defaultText = allText;
        this.listener = listener;

        this.selected = new boolean[this.items.size()];
        selectedItems = new ArrayList<>();
        for (int i = 0; i < selected.length; i++)
            selected[i] = false;

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{allText});
        setAdapter(spinnerAdapter);
    }

    /**
     * Each pair's value and key go into items and itemIds at the same index.
     */
    public void setItems(ArrayList<ModelNameValue> moduleRecordList, String allText,
                         MultiSpinnerListener listener) {
        items.clear();
        itemIds.clear();
        for (int i = 0; i < moduleRecordList.size(); i++) {
            items.add(moduleRecordList.get(i).getValue());
            itemIds.add(moduleRecordList.get(i).getKey());
        }
        this.defaultText = allText;
        this.listener = listener;

        this.selected = new boolean[this.items.size()];
        selectedItems = new ArrayList<>();
        for (int i = 0; i < selected.length; i++)
            selected[i] = false;

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{allText});
        setAdapter(spinnerAdapter);
    }

    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    public ArrayList<String> getSelectedItemIds() {
        return selectedItemIds;
    }

    public void updateValues(List<String> selectedIds) {
        changeSelectedValues(selectedIds);
        onCancel(null);
    }

    /**
     * Maps ids to positions, then sets each check to whether its position was found; an id not in
     * itemIds adds -1, which matches nothing. An empty id is skipped, and a list holding only one
     * empty id clears all checks. Example: itemIds [a, b, c] and ids [c, a] give [true, false,
     * true].
     */
    private void changeSelectedValues(List<String> selectedIds) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < selectedIds.size(); i++) {
            String selectedId = selectedIds.get(i);
            if (!selectedId.isEmpty()) {
                indexes.add(itemIds.indexOf(selectedId));
            } else {
                if (selectedIds.size() == 1)
                    this.selected = new boolean[this.items.size()];
            }
        }
        for (int i = 0; i < this.selected.length; i++) {
            this.selected[i] = indexes.contains(i);
        }
    }

    /**
     * Collects the checked texts and ids in item order and sets a summary of the localized
     * selected label, a colon and the count, e.g. 2 checked gives "label: 2", as the spinner's
     * single adapter entry.
     */
    private void onCancel() {
        spinnerBuffer = new StringBuilder();
        selectedItemIds.clear();
        selectedItems.clear();
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                count++;
                selectedItems.add(items.get(i));
                selectedItemIds.add(itemIds.get(i));
            }
        }
        spinnerBuffer.append(localizer.getString("lbl_selected"));
        spinnerBuffer.append(": ")
                .append(String.valueOf(count));
        String spinnerText = "";
        if (!spinnerBuffer.toString().isEmpty()) {
            spinnerText = spinnerBuffer.toString();
        } else {
            spinnerText = defaultText;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item,
                new String[]{spinnerText});
        setAdapter(adapter);
    }


    /**
     * onItemsSelected receives the chosen ids and the check array in item order.
     */
    public interface MultiSpinnerListener {
        void onItemsSelected(ArrayList<String> selectedId, boolean[] selected);

        void onClearAll();
    }
}
