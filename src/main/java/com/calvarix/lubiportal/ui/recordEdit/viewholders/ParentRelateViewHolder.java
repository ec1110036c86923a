/*
 * Binds one parent-record row of the record edit form: a spinner picks the parent's module, and a
 * read-only text field opens RelateListActivity to pick the parent record itself. bindView filters
 * the model's module options and writes a default module into the ModelRelate when none is set. It
 * also installs listeners that keep the model in step with spinner picks and with clears of either
 * control. The holder only starts the selection with REQ_PARENT_RELATE; the picked record returns
 * through the host activity's result callback.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.recordEdit.customViews.CustomSpinner;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelRelate;
import com.calvarix.lubiportal.ui.relateSelection.RelateListActivity;

import java.util.ArrayList;

public class ParentRelateViewHolder extends BaseViewHolder<ModelRelate>{

    /**
     * Request code for the parent picker; RelateViewHolder uses 321, so results from the two kinds
     * of rows can be told apart.
     */
    public static final int REQ_PARENT_RELATE = 323;

    @BindView(R.id.parent_type_tv)
    CustomSpinner parentTypeSpinner;

    @BindView(R.id.parent_name_tv)
    CustomEditText parentNameTv;

    /**
     * Taken from the item view once and used by getOptionsList to open the local database.
     */
    Context context;

    public ParentRelateViewHolder(View itemView) {
        super(itemView);
        this.context=itemView.getContext();
    }

    @Override
    public void bindView(ModelRelate item, int pos) {

        parentTypeSpinner.setHint(item.getFieldLabel());

        parentNameTv.setEndIcon(R.drawable.ic_vector_arrow_right);
        parentNameTv.setTintColor(R.color.colorPrimary);
        parentNameTv.setText(item.getParentName());
        parentNameTv.setEditable(false);

        ArrayList<ModelNameValue> options = getOptionsList(item.getListValues());
        parentTypeSpinner.setOptions(options);

        // The default uses the filtered options and runs before the spinner selection below.
        if (TextUtils.isEmpty(item.getParentType()) && !options.isEmpty()){
            // For list keys Contacts and Leads, with both known locally, the options are [Leads],
            // so an empty parent type becomes Leads.
            item.setParentType(options.get(0).getKey());
        }

        // Once a parent record is set, both controls are disabled, so the parent cannot be changed
        // from this row.
        if (!item.getParentType().isEmpty() && !TextUtils.isEmpty(item.getParentId())){
            parentTypeSpinner.setEnabled(false);
            parentNameTv.setEnabled(false);
        }
        parentTypeSpinner.setSelectedValueWithKey(item.getParentType());

        parentNameTv.setOnClickListener(view -> {

            Intent intent= new Intent(view.getContext(), RelateListActivity.class);

            intent.putExtra("field_name",item.getFieldName());
            // The module comes from the model, which the spinner listener below keeps current, so
            // the picker opens on the module now chosen.
            intent.putExtra("module_name",item.getParentType());
            intent.putExtra("selected_id",item.getParentId());

            ((AppCompatActivity)view.getContext())
                    .startActivityForResult(intent, REQ_PARENT_RELATE);

            if(mItemClickListener!=null){
                mItemClickListener.onClick(parentNameTv,item,pos);
            }
        });

        // Clearing the name drops the chosen record but keeps the chosen module.
        parentNameTv.setOnTextClearListener(() -> {

            item.setParentId("");
            item.setParentName("");
        });

        // Clearing the module resets every relate value of the row and also blanks the name field.
        parentTypeSpinner.getEditTextView().setOnTextClearListener(() -> {
            item.setValue("");
            item.setIdValue("");
            item.setParentId("");
            item.setParentName("");
            item.setParentType("");
            parentNameTv.setText("");
        });

        parentTypeSpinner.setOnItemClickListener((view, selectedPosition) -> item.setParentType(parentTypeSpinner.getSelectedKey()));

        parentTypeSpinner.setError(item.getError());
    }

    // Keeps only options for modules known locally, excluding Contacts
    private ArrayList<ModelNameValue> getOptionsList(ArrayList<ModelNameValue> listValues) {

        // A null option list yields an empty result, so bindView sets no default type.
        ArrayList<ModelNameValue> filteredList= new ArrayList<>();

        if(listValues!=null) {

            DataBaseHandler dataBaseHandler= new DataBaseHandler(context);

            ArrayList<String> moduleKeyList= dataBaseHandler.getAllModuleKeyListAsStringList();

            for(int i=0; i<listValues.size();i++){

                // Module keys are matched case-sensitively, while Contacts is dropped whatever its
                // case.
                if(moduleKeyList.contains(listValues.get(i).getKey())){

                    if (!listValues.get(i).getKey().equalsIgnoreCase("Contacts"))

                        filteredList.add(listValues.get(i));
                }
            }
        }

        return filteredList;
    }
}
