/*
 * Binds a multi-select field to a MultiSpinner, converting between the spinner's selected ids and
 * one stored string. Selections are saved in a caret format. A stored value read back may be in
 * that format or be a JSON array of strings.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.customViews.MultiSpinner;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class MultiSpinnerViewHolder extends BaseViewHolder<ModelEditData> {
    @BindView(R.id.multi_select_spinner)
    MultiSpinner multiSpinner;
    @BindView(R.id.label_tv)
    TextView label;

    public MultiSpinnerViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(ModelEditData editData) {
        label.setText(editData.getFieldLabel());
        multiSpinner.setItems(editData.getListValues(), "", new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(ArrayList<String> selectedItems, boolean[] selected) {
                // Selected ids are joined as caret-wrapped items: ids [a, b] become "^a^,^b^". No
                // selection yields "", with no carets added.
                StringBuilder builder = new StringBuilder(TextUtils.join("^,^", multiSpinner.getSelectedItemIds()));
                if (builder.length() != 0) {
                    builder.insert(0, "^");
                    builder.append("^");
                }
                editData.setValue(builder.toString());
            }

            @Override
            public void onClearAll() {
                editData.setValue("");
            }
        });
        // Restores the saved selection into the spinner once its items and listener are set.
        multiSpinner.updateValues(getMultiEnumValue(editData.getValue()));
    }


    private List<String> getMultiEnumValue(String val) {
        List<String> ids = new ArrayList<>();
        // A null or blank value gives an empty list.
        if (val == null || val.trim().isEmpty()) return ids;
        try {
            JSONTokener tokener = new JSONTokener(val);
            Object object = tokener.nextValue();
            // JSON array input is read with Gson, for example ["a","b"] becomes [a, b].
            if (object instanceof JSONArray) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                ids = gson.fromJson(val, type);
            } else {
                // Other input has its first and last carets cut and is split on "^,^". For
                // example, "^a^,^b^" becomes "a^,^b", then [a, b].
                StringBuilder value = new StringBuilder(val);
                value.deleteCharAt(val.indexOf("^"));
                value.deleteCharAt(value.toString().lastIndexOf("^"));
                ids = Arrays.asList(value.toString().split("\\^,\\^"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ids;
    }
}
