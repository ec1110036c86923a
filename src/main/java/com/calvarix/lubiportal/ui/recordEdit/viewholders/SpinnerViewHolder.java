/*
 * Binds a drop-down row of the record edit form and drives dependent fields through the adapter
 * that holds all rows. On bind, Cases status options are rebuilt from the current state value,
 * then the model's value is set to the spinner's selected key. Each pick updates the model and,
 * for sales_stage, fills probability from the local database. It then loads new options into
 * whichever field the dynamic options name as target and refreshes the whole adapter.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.ui.recordEdit.MyExpandableRecyclerViewAdapter;
import com.calvarix.lubiportal.ui.recordEdit.customViews.CustomSpinner;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelDynamicOptions;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * It extends ChildViewHolder directly, so it binds its own views in the constructor.
 */
public class SpinnerViewHolder extends ChildViewHolder {

    @BindView(R.id.custSpinner)
    CustomSpinner spinner;

    private DataBaseHandler mDataBaseHandler;

    private Context context;

    public SpinnerViewHolder(View itemView) {
        super(itemView);

        // Must run before bindView, which uses the spinner.
        ButterKnife.bind(this, itemView);

        mDataBaseHandler = new DataBaseHandler(itemView.getContext());

        this.context=itemView.getContext();
    }

    public void bindView(ModelEditData item, MyExpandableRecyclerViewAdapter mMyExpandableRecyclerViewAdapter) {

        spinner.setHint(item.getFieldLabel());

        // Case status options depend on the selected state
        if (item.getFieldName().equalsIgnoreCase("status")&& item.getModuleName().equalsIgnoreCase("Cases")) {

            // The adapter row named state supplies the value that selects the status options;
            // without that row the stored list stays.
            ModelEditData eventType = mMyExpandableRecyclerViewAdapter.getValue("state");

            if (eventType != null) {
                item.setListValues(
                        AppUtils
                                ._getDynamicOptions(eventType.getFieldName(),
                                        eventType.getValue(),
                                        eventType.getModuleName(), context)
                                .getKeyValues());
            }
        }

        spinner.setOptions(item.getListValues());

        spinner.setSelectedValueWithKey(item.getValue());

        // Writes back whatever key the spinner ended up selecting, so the model matches what is
        // shown.
        item.setValue(spinner.getSelectedKey());

        spinner.setOnItemClickListener((view, selectedPosition) -> {

            item.setValue(spinner.getSelectedKey());

            if (item.getFieldName().equals("sales_stage")) {

                ModelEditData dependingData =
                        mMyExpandableRecyclerViewAdapter.getValue("probability");

                String optionValue = item.getValue();
                String moduleName = item.getModuleName();
                String targetField = "probability";
                // Probability is looked up in the local database by the selected stage key.
                String value = mDataBaseHandler.fetchFieldValue(optionValue, moduleName, targetField);

                if (dependingData != null) {
                    dependingData.setValue(value);
                    mMyExpandableRecyclerViewAdapter.setValue(dependingData);
                }
            }

            // Runs on every pick, not only for sales_stage.
            ModelDynamicOptions options = AppUtils
                    ._getDynamicOptions(item.getFieldName(),
                            spinner.getSelectedKey(), item.getModuleName(), context);

            ModelEditData dependingData =
                    mMyExpandableRecyclerViewAdapter.getValue(options.getTargetField());

            if (dependingData != null) {
                dependingData.setListValues(options.getKeyValues());
                // The dependent field is reset to key "1", and the full adapter is refreshed so
                // its new options show.
                dependingData.setValue("1");
                mMyExpandableRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        spinner.getEditTextView().setOnTextClearListener(() -> item.setValue(""));

        spinner.setError(item.getError());
    }
}
