/*
 * Binds one address field of the record edit form: an editable text plus an optional map icon.
 * Edits are written back to the ModelAddress, and while the adapter's copy-address flag is on, the
 * new text of a billing or primary field is also pushed through the adapter to its paired shipping
 * or alternate field. Tapping the map icon while online joins the values of the related address
 * fields into one string and starts MapViewActivity for a result under REQ_MAP_VIEW. The two maps
 * here run from source field name to target field name, the reverse of the maps in
 * CheckBoxViewHolder.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.map.MapViewActivity;
import com.calvarix.lubiportal.ui.recordEdit.MyExpandableRecyclerViewAdapter;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelAddress;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.util.HashMap;
import java.util.List;

public class AddressViewHolder extends BaseViewHolder<ModelEditData>{

    @BindView(R.id.value_edt)
    CustomEditText etValue;

    @BindView(R.id.map_iv)
    ImageView mapIv;

    private Context context;
    /**
     * Keys are the fields typed into and values the fields they are copied to; a field name found
     * in neither map is never copied.
     */
    private HashMap<String,String> billToShipAddressMap =new HashMap<>();
    private HashMap<String,String> primaryToAlternateAddressMap =new HashMap<>();

    /**
     * Request code under which the hosting activity receives the map screen's result.
     */
    public static final int REQ_MAP_VIEW=798;

    public AddressViewHolder(View itemView) {
        super(itemView);
        context=itemView.getContext();

        //initialize map
        billToShipAddressMap.put("billing_address_street","shipping_address_street");
        billToShipAddressMap.put("billing_address_city","shipping_address_city");
        billToShipAddressMap.put("billing_address_state","shipping_address_state");
        billToShipAddressMap.put("billing_address_country","shipping_address_country");
        billToShipAddressMap.put("billing_address_postalcode","shipping_address_postalcode");

        primaryToAlternateAddressMap.put("primary_address_street","alt_address_street");
        primaryToAlternateAddressMap.put("primary_address_city","alt_address_city");
        primaryToAlternateAddressMap.put("primary_address_state","alt_address_state");
        primaryToAlternateAddressMap.put("primary_address_country","alt_address_country");
        primaryToAlternateAddressMap.put("primary_address_postalcode","alt_address_postalcode");
    }

    public void bindView(final ModelAddress address,final int position,final MyExpandableRecyclerViewAdapter adapter) {
        etValue.setEnabled(address.isEditable());
        etValue.setHint(address.getFieldLabel());
        etValue.setInputType(address.getInputType());
        etValue.setOnTextChangeListener(s -> {
            // Returns early when the text already matches the stored value, so applying the same
            // text again neither stores it nor copies it onward.
            if (address.getValue().equals(s)) {
                return;
            }
            address.setValue(s);
            // The flag is switched by the same-as checkboxes in CheckBoxViewHolder, and the map
            // that holds this field picks the direction; for example, typing in
            // billing_address_city updates shipping_address_city.
            if (adapter.isCopyAddressEnabled()) {
                if (billToShipAddressMap.containsKey(address.getFieldName())) {
                    copyAddress(adapter, address, false);
                } else if (primaryToAlternateAddressMap.containsKey(address.getFieldName())) {
                    copyAddress(adapter, address, true);
                }
            }

        });
        etValue.setText(address.getValue());

        mapIv.setVisibility(address.isMapIcon() ? View.VISIBLE : View.GONE);
        mapIv.setOnClickListener(view -> {
            openMapActivity(address,position,adapter,view);
        });
        etValue.setError(address.getError());
    }



    private void openMapActivity(ModelAddress address, int position, MyExpandableRecyclerViewAdapter adapter, View view) {
        if (NetworkUtils.isNetworkConnected(context))
        {
            if (mItemClickListener != null) {
                mItemClickListener.onClick(view, address, position);
            }
            StringBuilder stringBuilder = new StringBuilder();
            List<String> relatedFields =address.getRelatedAddressFields();
            for (int i = 0; i < relatedFields.size(); i++) {
                ModelAddress locationEditData= (ModelAddress) adapter.getValue(relatedFields.get(i));
                if(locationEditData!=null)
                {
                    // Values are appended with no separator, and a value whose text already
                    // appears in the string built so far is left out, so two related fields
                    // holding the same text add it only once.
                    if (!stringBuilder.toString().contains(locationEditData.getValue())){
                        stringBuilder.append(locationEditData.getValue());
                    }
                }
            }
            // Starts the map screen in edit mode with the joined address; the view's context must
            // be an AppCompatActivity, which then receives the result under REQ_MAP_VIEW.
            Intent intent = new Intent(view.getContext(), MapViewActivity.class);
            intent.putExtra("address", stringBuilder.toString());
            intent.putExtra("is_edit", true);
            ((AppCompatActivity)view.getContext()).startActivityForResult(intent,REQ_MAP_VIEW);
        }
        else {
            BaseUtils.showToast((Activity) context, Localizer.getInstance().getString("msg_cant_fetch_address_without_internet"));
        }
    }

    /**
     * Copies one field's value to its counterpart. isAlternate picks the primary-to-alternate map,
     * otherwise billing-to-shipping is used. A null value is copied as an empty string, and
     * nothing happens when the adapter has no counterpart field.
     */
    private void copyAddress(MyExpandableRecyclerViewAdapter adapter, ModelAddress variantEditData, boolean isAlternate) {
        HashMap<String,String> hashMap=primaryToAlternateAddressMap;
        if(!isAlternate)
            hashMap=billToShipAddressMap;

        if (variantEditData != null) {
            String updatedValue = variantEditData.getValue() == null ? "" : variantEditData.getValue();
            ModelAddress editData = (ModelAddress) adapter.getValue(hashMap.get(variantEditData.getFieldName()));
            if(editData!=null) {
                editData.setValue(updatedValue);
                adapter.setValueAndNotifyItem(editData);
            }

        }
    }

}
