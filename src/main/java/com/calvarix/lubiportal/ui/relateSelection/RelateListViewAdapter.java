/*
 * Feeds a RecyclerView of module records for the relate-selection screen, turning each record's
 * list-layout fields into header and value text and tracking which rows are selected. A null entry
 * in the record list is drawn as a footer row, and every other entry becomes a ViewHolder whose
 * bindView reads the module's list layout from the local database and formats each field by its
 * type. Selection is held twice, as position flags and as record id strings, which toggleSelection
 * and clearSelections change together. Taps on a row or on its radio button are reported to the
 * registered listener with the record and its position.
 */
package com.calvarix.lubiportal.ui.relateSelection;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.listener.OnListItemActionListener;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class RelateListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; a null entry placed in the record list renders
     * with the footer layout.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ModuleRecordData> modelArrayList;
    private DataBaseHandler mDataBaseHandler;
    private Modules mModules;
    private OnListItemActionListener onListItemActionListener;
    /**
     * Only stored and read back through its getter and setter; binding never reads it.
     */
    private boolean selectionMode;
    /**
     * Selected positions mapped to true; deselected positions are deleted rather than stored as
     * false, so size() is the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Id values of the selected records, kept in step with selectedItems; as a list it stores a
     * repeated id twice, and remove takes out one occurrence.
     */
    private ArrayList<String> mSelectedIds = new ArrayList<>();

    /**
     * Starts with an empty record list; the DataBaseHandler made here is queried on every bind for
     * layout fields, currencies and option labels.
     */
    RelateListViewAdapter(Context context, Modules modules) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.modelArrayList = new ArrayList<>();
        this.mDataBaseHandler = new DataBaseHandler(context);
        this.mModules = modules;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        if (viewType == FOOTER_VIEW) {
            v = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            holder = new FooterViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.relate_list_item_view, parent, false);
            holder = new ViewHolder(v);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Null is the footer marker, so the record list is allowed to hold null entries.
        if (modelArrayList.get(position) == null) {
            return FOOTER_VIEW;
        }
        return LIST_ITEM_VIEW;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, int position) {
        // Footer holders carry no data and are left as inflated.
        if (mHolder instanceof ViewHolder) {
            ((ViewHolder) mHolder).bindView(modelArrayList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public ArrayList<ModuleRecordData> getModelArrayList() {
        return modelArrayList;
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list;
     * selectedItems and mSelectedIds are kept as they are.
     */
    void setModelArrayList(ArrayList<ModuleRecordData> modelArrayList) {
        this.modelArrayList.clear();
        this.modelArrayList.addAll(modelArrayList);
        notifyDataSetChanged();
    }

    public void setOnListItemActionListener(OnListItemActionListener onListItemActionListener) {
        this.onListItemActionListener = onListItemActionListener;
    }

    /**
     * Reads the row's "id" field; if the position is flagged, that id and the flag are removed,
     * otherwise both are added, and only this row is rebound to repaint it. Toggling position 3
     * twice leaves both structures as they were.
     */
    public void toggleSelection(int position) {
        ModelNameValue nameValue = AppUtils.getNameValueFromKey(modelArrayList.get(position).getDataMaps(), "id");
        if (selectedItems.get(position, false)) {
            mSelectedIds.remove(nameValue.getValue());
            selectedItems.delete(position);
        } else {
            mSelectedIds.add(nameValue.getValue());
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Empties both selection structures and rebinds every row, so all rows return to a white
     * background and an unchecked button.
     */
    public void clearSelections() {
        selectedItems.clear();
        mSelectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Counts flagged positions; this equals the number of stored ids as long as both are only
     * changed through toggleSelection and clearSelections.
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Positions come out in ascending order because SparseBooleanArray keeps its keys sorted;
     * every stored value is true, so no filtering is done.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Holds the footer layout; it has no fields and onBindViewHolder never binds it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row holder whose annotated fields are filled by ButterKnife; bindView rewrites the row's
     * text and selection look for each record.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The selection control, set checked or unchecked from selectedItems on every bind.
         */
        @BindView(R.id.cb_list_item_selection)
        AppCompatRadioButton compatCheckBox;
        @BindView(R.id.record_list_item_container)
        LinearLayout mainLayout;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tv_value)
        TextView tvValue;
        View mView;


        ViewHolder(View itemView) {
            super(itemView);
            // Must run before any annotated field is used; it fills all four of them.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }

        void bindView(@NonNull final ModuleRecordData baseModel, final int position) {
            // The list layout for this module is read from the database on every bind; field order
            // decides which field is the header and how the others are paired into lines.
            ArrayList<LayoutFieldsModel> layoutFieldsModelAl = mDataBaseHandler.getLayoutFieldsModelAl("list", "", mModules.getModuleKey());
            compatCheckBox.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // With a null layout list no text is set, so the header and value lines keep what the
            // holder showed before.
            if (layoutFieldsModelAl != null) {
                for (int j = 0; j < layoutFieldsModelAl.size(); j++) {
                    LayoutFieldsModel fieldsModel = layoutFieldsModelAl.get(j);
                    // Each field is first rendered into its own builder so blank or "null" results
                    // can be swapped for N/A after the switch.
                    StringBuilder tempBuilder = new StringBuilder();
                    switch (fieldsModel.getType()) {
                        case "parent":
                            // Other parent fields leave the builder empty and so end up as N/A.
                            if (fieldsModel.getName().equals("parent_name")) {
                                ModelNameValue nameValue = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), "parent_type");
                                ModelNameValue nameValue1 = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), "parent_name");
                                tempBuilder.append(nameValue.getValue()).append(" : ").append(nameValue1.getValue());


                                // A length of at most one catches a result with both parts empty:
                                // two empty values give " : ", which trims to ":", length 1.
                                if (tempBuilder.toString().trim().length() <= 1) {
                                    tempBuilder = new StringBuilder("N/A");
                                }

                            }
                            break;
                        case "id":
                            // Only currency_id is shown, as the currency's name; other id fields
                            // stay empty and become N/A.
                            if (fieldsModel.getName().equals("currency_id")) {

                                String currency_id = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), fieldsModel.getName()).getValue();
                                Currency currency = mDataBaseHandler.getCurrency(currency_id);
                                tempBuilder.append(currency.getName());

                            }
                            break;
                        case "currency":
                            // The raw amount goes in first, and a currency symbol is looked up
                            // only when that amount is not blank.
                            tempBuilder.append(AppUtils.getNameValueFromKey(baseModel.getDataMaps(), fieldsModel.getName()).getValue());
                            if (!tempBuilder.toString().trim().isEmpty()) {
                                ModelNameValue currencyId = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), "currency_id");
                                Currency currency;
                                // Fields ending in _usdollar always take the US dollar currency
                                // from the database; others take the record's own currency_id.
                                if (fieldsModel.getName().endsWith("_usdollar")) {
                                    currency = mDataBaseHandler.getUsDollarCurrency();

                                } else {
                                    currency = mDataBaseHandler.getCurrency(currencyId.getValue());
                                }
                                // The symbol passes through toHtml and is put before the formatted
                                // amount; the whole text passes through toHtml again after the
                                // switch.
                                tempBuilder = new StringBuilder(AppUtils.toHtml(currency.getSymbol()) + AppUtils.formatNumber(tempBuilder.toString(), mContext));
                            }
                            break;
                        case "radioenum":
                        case "dynamicenum":
                        case "enum":
                            ModelNameValue nameValue = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), fieldsModel.getName());
                            // Turns the stored option key into its display label, looked up by
                            // module and field name.
                            tempBuilder = new StringBuilder(mDataBaseHandler.fetchFieldValue(nameValue.getValue(), mModules.getModuleKey(), fieldsModel.getName()).trim());
                            break;
                        case "multienum":
                            String values = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), fieldsModel.getName()).getValue();

                            // A null, blank or "^^" value counts as empty and is shown as N/A.
                            if (!(values == null || values.trim().isEmpty() || values.equals("^^"))) {

                                try {
                                    // The first parsed value picks the format: a JSON array is
                                    // read as a list of keys, anything else as the caret-delimited
                                    // form.
                                    Object json = new JSONTokener(values).nextValue();
                                    if (json instanceof JSONArray) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<List<String>>() {
                                        }.getType();
                                        List<String> list;
                                        list = gson.fromJson(values, type);
                                        ArrayList<String> fetchFieldValues = mDataBaseHandler.fetchFieldValues(list, mModules.getModuleKey(), fieldsModel.getName());
                                        tempBuilder = new StringBuilder(TextUtils.join(", ", fetchFieldValues));
                                    } else {
                                        // Caret-delimited form: strip the outer carets, then split on "^,^"
                                        StringBuilder regBuilder = new StringBuilder(values);
                                        // Deletes the first caret, then the last caret of the
                                        // shortened text: "^a^,^b^" becomes "a^,^b".
                                        regBuilder.deleteCharAt(regBuilder.toString().indexOf("^"))
                                                .deleteCharAt(regBuilder.toString().lastIndexOf("^"));
                                        values = regBuilder.toString();
                                        if (values.contains("^,^")) {
                                            // Carets are escaped in the regex because ^ is an
                                            // anchor; "a^,^b" splits into "a" and "b", and their
                                            // labels are joined with ", ".
                                            List<String> list = Arrays.asList(values.split("\\^,\\^"));
                                            ArrayList<String> fetchFieldValues = mDataBaseHandler.fetchFieldValues(list, mModules.getModuleKey(), fieldsModel.getName());
                                            tempBuilder = new StringBuilder(TextUtils.join(", ", fetchFieldValues));
                                        } else {
                                            // A value with no separator is looked up as a one-key
                                            // list.
                                            List<String> list = Collections.singletonList(values);
                                            ArrayList<String> fetchFieldValues = mDataBaseHandler.fetchFieldValues(list, mModules.getModuleKey(), fieldsModel.getName());
                                            tempBuilder = new StringBuilder(TextUtils.join(", ", fetchFieldValues));
                                        }
                                    }
                                } catch (JSONException ex) {
                                    // If parsing fails here, the builder is still empty, so the
                                    // field shows N/A.
                                    ex.printStackTrace();
                                }
                            } else {
                                tempBuilder = new StringBuilder("N/A");
                            }

                            break;
                        case "name":
                            ModelNameValue modelNameValue = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), fieldsModel.getName());
                            tempBuilder = new StringBuilder(modelNameValue.getValue());
                            break;
                        case "date":
                            ModelNameValue dateNameValue = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), fieldsModel.getName());
                            // Only the date part of the stored value is shown.
                            tempBuilder = new StringBuilder(DateUtils.getDate(dateNameValue.getValue()));
                            break;
                        case "datetime":
                        case "datetimecombo":
                            ModelNameValue dateTimeNameValue = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), fieldsModel.getName());
                            // Date and time are both read from the same stored value and joined
                            // with one space.
                            String date = DateUtils.getDate(dateTimeNameValue.getValue());
                            String time = DateUtils.getTime(dateTimeNameValue.getValue());
                            tempBuilder = new StringBuilder(date + " " + time);
                            break;
                        case "discount":
                        case "float":
                        case "decimal":
                            tempBuilder = new StringBuilder(AppUtils.formatNumber(AppUtils.getNameValueFromKey(baseModel.getDataMaps(), fieldsModel.getName()).getValue(), mContext));
                            break;
                        default:
                            ModelNameValue defaultNameValue = AppUtils.getNameValueFromKey(baseModel.getDataMaps(), fieldsModel.getName());
                            // A null value goes straight to N/A; otherwise the trimmed text is
                            // used.
                            tempBuilder = new StringBuilder(defaultNameValue.getValue() != null ? defaultNameValue.getValue().trim() : "N/A");
                            break;
                    }


                    StringBuilder stringBuilder;

                    // The literal "null" is caught as well, since appending a null String to a
                    // StringBuilder writes that text.
                    if (tempBuilder.toString().trim().isEmpty() || tempBuilder.toString().equals("null")) {
                        stringBuilder = new StringBuilder("N/A");
                    } else {
                        stringBuilder = new StringBuilder(AppUtils.toHtml(tempBuilder.toString()));
                    }

                    // The first layout field becomes the header; the value container is emptied at
                    // this point of every bind so a recycled row drops its old lines, and tvValue
                    // is hidden because value lines are added as separate views.
                    if (j == 0) {
                        mainLayout.removeAllViews();
                        tvValue.setVisibility(View.GONE);
                        tvHeader.setText(stringBuilder.toString());
                        continue;
                    }
                    builder = builder.append(stringBuilder);

                    // From the second field on, fields are paired: an odd j waits in builder
                    // followed by " | ", and an even j or the last field emits a line. With five
                    // fields, j=1,2 give "A | B" and j=3,4 give "C | D"; with four fields j=3 is
                    // last and goes out alone as "C".
                    int p = j % 2;
                    if (p == 0 || j >= layoutFieldsModelAl.size() - 1) {
                        LayoutInflater vi = LayoutInflater.from(mContext);
                        // Each line is a fresh TextView inflated with mainLayout as parent but not
                        // attached, then added explicitly.
                        View v = vi.inflate(R.layout.record_list_value_textview, mainLayout, false);

                        TextView txtView = (TextView) v;

                        txtView.setText(builder);
                        mainLayout.addView(txtView);
                        // The next line starts empty.
                        builder = new StringBuilder();
                    }

                    // No separator follows the last field, so no line ends with " | ".
                    if (j != layoutFieldsModelAl.size() - 1) {
                        if (p > 0) {
                            builder.append(" | ");
                        }
                    }
                }
            }

            // Background and check state are set on every bind because a recycled view may still
            // carry another row's look; an unflagged position reads as false.
            if (selectedItems.size() > 0) {
                if (selectedItems.get(position)) {
                    itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
                    compatCheckBox.setChecked(true);
                } else {
                    itemView.setBackgroundColor(Color.WHITE);
                    compatCheckBox.setChecked(false);
                }
            } else {
                itemView.setBackgroundColor(Color.WHITE);
                compatCheckBox.setChecked(false);

            }

            // The radio button and the whole row report the same record and position; the adapter
            // does not change the selection itself on a tap.
            compatCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemActionListener != null)
                        onListItemActionListener.onItemClick(v, baseModel, position);
                }
            });
            itemView.setOnClickListener(v -> {
                if (onListItemActionListener != null)
                    onListItemActionListener.onItemClick(v, baseModel, position);
            });
        }


    }
}
