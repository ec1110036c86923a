/*
 * Binds a free-text row of the record edit form and, for the serial number field sr_no_c, fills
 * other rows from a product lookup. bindView configures the CustomEditText from the ModelEditData,
 * writes user edits back into the model, and starts the lookup when the field loses focus.
 * getModelName sends a get_entry_list request built by getProductListParams and parses the first
 * matching product. On the UI thread it copies that product's part number and description into
 * matching rows across all adapter groups. The activity must be set through setActivity before a
 * lookup, since the request, the parser and the UI update all use it.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.app.Activity;
import android.text.InputType;
import android.view.View;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.ui.recordEdit.MyExpandableRecyclerViewAdapter;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditHeader;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.ui.recordList.parser.ParseRecordListResponse;
import com.calvarix.lubiportal.utility.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class TextViewHolder extends BaseViewHolder<ModelEditData> {

    /**
     * Serves as the enqueue context, the parser context, the preference source and the UI thread
     * for lookup results.
     */
    public Activity activity;
    @BindView(R.id.value_edt)
    CustomEditText etValue;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public TextViewHolder(View itemView) {
        super(itemView);

    }

    public void bindView(MyExpandableRecyclerViewAdapter mMyExpandableRecyclerViewAdapter, ModelEditData item, int pos) {
        // Cleared first, so reconfiguring this recycled row cannot write text into the item it was
        // bound to before.
        etValue.setOnTextChangeListener(null);

        etValue.setEnabled(item.isEditable());
        etValue.setEditable(item.isEditable());
        etValue.setHint(item.getFieldLabel());
        etValue.setTag(pos);

        // The serial number field always gets a numeric keyboard, whatever input type its model
        // declares.
        if (item.getFieldName().equals("sr_no_c"))
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        else
            etValue.setInputType(item.getInputType());

        // A length of zero or less sets no limit here.
        if (item.getMaxLength() > 0)
            etValue.setMaxLength(item.getMaxLength());

        // The listener is set before setText below, so text from the model matches
        // exactly and is not written back.
        etValue.setOnTextChangeListener(s -> {

            if (s.equals(item.getValue()))
                return;

            item.setValue(s);
        });

        // Leaving the field starts the product lookup; getModelName ignores every field except
        // sr_no_c.
        etValue.setOnFocusChangeListener(((view, b) -> {

            if (!b) {
                getModelName(mMyExpandableRecyclerViewAdapter, item);
            }
        }));

        etValue.setText(item.getValue());

        etValue.setError(item.getError());
    }

    // Looks up the product by serial number and fills the model name and description fields
    private void getModelName(MyExpandableRecyclerViewAdapter mMyExpandableRecyclerViewAdapter, ModelEditData modelEditData) {

        if (modelEditData.getFieldName().equalsIgnoreCase("sr_no_c")) {

            String serialNumber = modelEditData.getValue();

            // A null serial skips the request, while an empty one is still sent.
            if (serialNumber != null) {

                new ApiCall().performApiCallToGetResponseBody("get_entry_list",
                        getProductListParams(serialNumber))
                        .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {

                            @Override
                            public void success(Response<ResponseBody> response) {

                                // Unsuccessful responses, like onError below, change nothing on
                                // the form.
                                if (response.isSuccessful()) {

                                    try {

                                        if (response.body() != null) {
                                            // An OkHttp body can be read only once, so it is
                                            // turned into a string a single time here.
                                            JSONObject object = new JSONObject(response.body().string());

                                            ParseRecordListResponse parseRecordListResponse = new ParseRecordListResponse(getActivity());

                                            ArrayList<ModuleRecordData> modelRecordLists = parseRecordListResponse.parseRecordList(object.toString());

                                            // Row updates run on the UI thread, since adapter
                                            // notifications must happen there.
                                            getActivity().runOnUiThread(() -> {

                                                if (modelRecordLists != null) {
                                                    // Every group is cast to ModelEditHeader, and every
                                                    // ModelEditData row inside it is checked.
                                                    for (int i = 0; i < mMyExpandableRecyclerViewAdapter.getGroups().size(); i++) {
                                                        ModelEditHeader header = (ModelEditHeader) mMyExpandableRecyclerViewAdapter.getGroups().get(i);

                                                        for (int j = 0; j < header.getItems().size(); j++) {
                                                            if (header.getItems().get(j) instanceof ModelEditData) {

                                                                // Only the first returned product is used; an empty
                                                                // result leaves every row as it was.
                                                                if (!modelRecordLists.isEmpty()) {
                                                                    ModelEditData rowData = (ModelEditData) header.getItems().get(j);
                                                                    ModelNameValue nameValue = AppUtils.getNameValueFromKey(modelRecordLists.get(0).getDataMaps(), "part_number");
                                                                    // Which row gets the part number depends on the
                                                                    // module: name in biz_purchase_request, and
                                                                    // cst_model_name_c in biz_warranty_registration.
                                                                    if (modelEditData.getModuleName().equalsIgnoreCase("biz_purchase_request") && rowData.getFieldName().equalsIgnoreCase("name")) {

                                                                        rowData.setValue(nameValue.getValue());
                                                                        // Only the changed row is redrawn, at the position
                                                                        // stored in its model.
                                                                        mMyExpandableRecyclerViewAdapter.notifyItemChanged(rowData.getPosition());
                                                                    }
                                                                    if (modelEditData.getModuleName().equalsIgnoreCase("biz_warranty_registration") && rowData.getFieldName().equalsIgnoreCase("cst_model_name_c")) {
                                                                        rowData.setValue(nameValue.getValue());
                                                                        mMyExpandableRecyclerViewAdapter.notifyItemChanged(rowData.getPosition());
                                                                    }

                                                                    // A description row is filled in any module.
                                                                    if (rowData.getFieldName().equalsIgnoreCase("description")) {
                                                                        ModelNameValue value = AppUtils.getNameValueFromKey(modelRecordLists.get(0).getDataMaps(), "description");
                                                                        rowData.setValue(value.getValue());
                                                                        mMyExpandableRecyclerViewAdapter.notifyItemChanged(rowData.getPosition());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    } catch (JSONException | IOException e) {

                                        // Bodies that cannot be read or parsed are only logged.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(ModelError error) {

                            }
                        });
            }
        }
    }

    /**
     * Builds the JSON parameters for a get_entry_list query on AOS_Products that matches the
     * serial number against item_code_c among products with visible_portal = 1. The select fields
     * include part_number and description, which the lookup result reads.
     */
    private String getProductListParams(String serialNumber) {

        JSONObject object = new JSONObject();
        String[] fieldNameArray = {"name", "motor_type_c", "motor_type_plant_c",
                "item_code_c", "id", "currency_id", "part_number", "description"};

        // Escape the user-entered value before embedding it in the query literal
        String escapedSerialNumber = serialNumber.replace("\\", "\\\\").replace("'", "''");

        try {

            // The session comes from UserPreference, read through the activity.
            object.put("session", UserPreference.getInstance(getActivity()).getSession());
            object.put("module_name", "AOS_Products");
            // The escaped serial sits inside single quotes; for example, ab'c\d becomes ab''c\\d,
            // so the value cannot end the literal early.
            object.put("query", "visible_portal = 1 AND aos_products_cstm.item_code_c = '" + escapedSerialNumber + "'");
            // Newest products come first, and the lookup reads only the first one, so this order
            // decides which product is used.
            object.put("order_by", "date_entered desc");
            // Offset 0 starts at the first match, and max_results is sent empty.
            object.put("offset", "0");
            JSONArray jArray = new JSONArray();
            for (String aFieldNameArray : fieldNameArray) {
                jArray.put(aFieldNameArray);
            }
            object.put("select_fields", jArray);
            object.put("link_name_to_fields_array", "");
            object.put("max_results", "");
            object.put("deleted", "0");

        } catch (JSONException e) {

            // On a JSON error, the fields put so far are still returned.
            e.printStackTrace();
        }

        return object.toString();
    }

}
