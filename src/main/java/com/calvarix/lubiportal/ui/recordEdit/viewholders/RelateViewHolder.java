/*
 * Binds a related-record row of the edit form as a read-only text field that opens
 * RelateListActivity for the field's related module. A tap first checks in the local database that
 * the module is enabled, and otherwise shows a toast instead. Clearing the field empties both the
 * shown value and the record id. The selection returns through the host activity's result callback
 * under REQ_RELATE.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelRelate;
import com.calvarix.lubiportal.ui.relateSelection.RelateListActivity;

import java.util.StringJoiner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelateViewHolder extends BaseViewHolder<ModelRelate>{

    /**
     * Request code for related-record picks; ParentRelateViewHolder uses 323.
     */
    public static final int REQ_RELATE = 321;

    @BindView(R.id.related_record_tv)
    CustomEditText relateField;

    public RelateViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(ModelRelate item, int pos) {

        relateField.setHint(item.getFieldLabel());
        relateField.setEndIcon(R.drawable.ic_vector_arrow_right);
        relateField.setText(getValue(item));
        relateField.setEditable(false);

        relateField.setOnClickListener(view -> {

            DataBaseHandler dataBaseHandler = new DataBaseHandler(view.getContext());

            // The module checked here is fixed by the field details, unlike the parent row, where
            // the user chooses it.
            if (dataBaseHandler.isModuleEnabled(item.getFieldDetails().getRelatedModule())) {

                Intent intent = new Intent(view.getContext(), RelateListActivity.class);

                intent.putExtra("field_name", item.getFieldName());
                intent.putExtra("module_name", item.getFieldDetails().getRelatedModule());
                intent.putExtra("selected_id", item.getIdValue());

                ((AppCompatActivity) view.getContext())
                        .startActivityForResult(intent, REQ_RELATE);

                // The click listener is told only when the picker actually opens.
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(relateField, item, pos);
                }
            }else {

                Toast.makeText(view.getContext(), "You don't have an access of " + item.getFieldDetails().getRelatedModule() + " Module.", Toast.LENGTH_LONG)
                        .show();
            }
        });

        // Both the display value and the id are emptied, so the model keeps neither the name nor
        // the id of the old record.
        relateField.setOnTextClearListener(() -> {
            item.setValue("");
            item.setIdValue("");
        });

        relateField.setError(item.getError());
    }

    // Team values arrive as a JSON array; show their names comma-separated
    private String getValue(ModelRelate item) {

        // For example, [{"name":"A"},{"name":"B"}] shows as "A,B", and an empty array shows as an
        // empty string.
        if (item.getFieldName().equalsIgnoreCase("team_name")){

            try {

                StringJoiner joiner= new StringJoiner(",");

                JSONArray array= new JSONArray(item.getValue());

                for (int i=0;i<array.length();i++){

                    JSONObject obj= array.getJSONObject(i);
                    String fieldName= obj.getString("name");
                    joiner.add(fieldName);
                }
                return joiner.toString();

            } catch (JSONException e) {
                // A value that does not parse, or an item without a name, falls through to the raw
                // stored value below.
                e.printStackTrace();
            }
        }
        // Every field other than team_name shows its stored value unchanged.
        return  item.getValue();
    }
}
