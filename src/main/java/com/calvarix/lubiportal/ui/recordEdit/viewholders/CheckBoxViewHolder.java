/*
 * Binds a checkbox field and stores its state in the field as text produced by
 * AppUtils.changeBoolean. For the same_as_billing and same_as_primary fields, checking the box
 * turns on the adapter's copy-address flag and copies each billing or primary address value into
 * the matching shipping or alternate field; after that, AddressViewHolder keeps copying single
 * edits. Unchecking turns the flag off and copies nothing.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.MyExpandableRecyclerViewAdapter;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelAddress;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.HashMap;

public class CheckBoxViewHolder extends BaseViewHolder<ModelEditData> {

    @BindView(R.id.checkbox)
    CheckBox checkBox;


    /**
     * Keys are the target fields and values the source fields they are filled from, the reverse of
     * the maps in AddressViewHolder.
     */
    private HashMap<String,String> billShipAddressMap =new HashMap<>();
    private HashMap<String,String> primaryAltAddressMap =new HashMap<>();

    public CheckBoxViewHolder(View itemView) {
        super(itemView);

        //initialize maps
        billShipAddressMap.put("shipping_address_street","billing_address_street");
        billShipAddressMap.put("shipping_address_city","billing_address_city");
        billShipAddressMap.put("shipping_address_state","billing_address_state");
        billShipAddressMap.put("shipping_address_country","billing_address_country");
        billShipAddressMap.put("shipping_address_postalcode","billing_address_postalcode");

        primaryAltAddressMap.put("alt_address_street","primary_address_street");
        primaryAltAddressMap.put("alt_address_city","primary_address_city");
        primaryAltAddressMap.put("alt_address_state","primary_address_state");
        primaryAltAddressMap.put("alt_address_country","primary_address_country");
        primaryAltAddressMap.put("alt_address_postalcode","primary_address_postalcode");
    }

    public void bindView(final ModelEditData editData, final MyExpandableRecyclerViewAdapter adapter) {
        checkBox.setText(AppUtils.toHtml(editData.getFieldLabel()));
        checkBox.setTag(editData.getFieldName());
        // The old listener is removed before setChecked, so restoring the state on a reused holder
        // does not run the previous item's handler.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(AppUtils.isTrue(editData.getValue()));
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            editData.setValue(AppUtils.changeBoolean(String.valueOf(b)));

            if (editData.getFieldName().equalsIgnoreCase("same_as_billing") ||
                    editData.getFieldName().equalsIgnoreCase("same_as_primary")) {
                adapter.setCopyAddressEnabled(b);
                // The map is chosen by field name: same_as_primary copies primary to alternate,
                // and same_as_billing copies billing to shipping.
                copyAddress(adapter, b, editData.getFieldName().equalsIgnoreCase("same_as_primary"));
            }
        });
    }


    // bill to ship , primary to alternate
    private void copyAddress(MyExpandableRecyclerViewAdapter adapter, boolean copyAddressEnabled, boolean isAlternate) {
        if(!copyAddressEnabled)
            return ;
        HashMap<String,String> hashMap=primaryAltAddressMap;
        if(!isAlternate)
            hashMap=billShipAddressMap;

        // Each target is filled from its source. A pair is skipped when its source or target field
        // is missing, and a null source value becomes an empty string.
        for (String field : hashMap.keySet()) {

            ModelAddress baseEditData = (ModelAddress) adapter.getValue(hashMap.get(field));
            if (baseEditData != null) {
                String copiedValue = baseEditData.getValue() == null ? "" : baseEditData.getValue();
                ModelAddress editData = (ModelAddress) adapter.getValue(field);
                if(editData!=null) {
                    editData.setValue(copiedValue);
                    adapter.setValue(editData,false);
                }
            }

        }
        // One full refresh after the loop updates all the copied rows at once.
        adapter.notifyDataSetChanged();
    }

}
