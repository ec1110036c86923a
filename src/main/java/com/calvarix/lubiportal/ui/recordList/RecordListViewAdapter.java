/*
 * Feeds a RecyclerView with module records. A null entry in the list becomes a footer row, and
 * every other entry becomes a record row built from the module's "list" layout fields read from
 * the database. A record row puts the first layout field's formatted value in the header and joins
 * the remaining fields two per line, separated by " | ", into text views added to the row's
 * container. The adapter also tracks multi-selection by position and by record id, and row binding
 * reads that state to shade rows and tick checkboxes. Row clicks, checkbox clicks and menu taps go
 * to the registered OnListItemActionListener or to QuickActions.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordList.listMenu.QuickActions;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * this adapter contains list of existing module's records
 * this class provides a view for every single record item on the list
 */

public class RecordListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and read by onCreateViewHolder; a null list
     * entry maps to FOOTER_VIEW.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The one list instance shown by the adapter; setModelArrayList copies into it, so the
     * reference returned by getModelArrayList keeps pointing at the live data.
     */
    private ArrayList<ModuleRecordData> modelArrayList;
    private DataBaseHandler mDataBaseHandler;
    private OnListItemActionListener onListItemActionListener;
    /**
     * Selection keyed by adapter position; only true entries are stored, because toggleSelection
     * deletes the key on deselect, so size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Record ids of selected rows, kept in step with selectedItems by toggleSelection and
     * clearSelections; getSelectedItemIds does not read this list.
     */
    private ArrayList<String> mSelectedIds = new ArrayList<>();
    private Modules mModules;
    /**
     * When true, rows show the checkbox instead of the menu icon; setSelectionMode does not
     * notify, so rows change only when they are next bound.
     */
    private boolean selectionMode;

    /**
     * Constructor of the class
     * methods is used to set variables and objects etc. when the object of the class is created
     *
     * @param context application context
     * @param modules module model
     */
    RecordListViewAdapter(Context context, Modules modules) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.modelArrayList = new ArrayList<>();
        // This handler is queried on every row bind for layout fields, option labels and
        // currencies.
        this.mDataBaseHandler = new DataBaseHandler(context);
        this.mModules = modules;

    }

    /**
     * Method to return a view
     * Return an instance of ViewHolder that holds the View for each item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view;
        // Any viewType other than FOOTER_VIEW inflates a record row.
        if (viewType == FOOTER_VIEW) {
            view = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.list_item_view, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Method that is used to interpret an existing view of item
     *
     * @param position of the item
     * @return footer view or list item view
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = LIST_ITEM_VIEW;
        // A null entry marks the footer position; onBindViewHolder binds nothing for it.
        if (modelArrayList.get(position) == null) {

            viewType = FOOTER_VIEW;
        }
        return viewType;
    }

    /**
     * Method that is to bind views and holders with the data
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fail this check and keep their inflated layout unchanged.
        if (holder instanceof ViewHolder) {
            final ViewHolder mViewHolder = (ViewHolder) holder;
            mViewHolder.bindView(modelArrayList.get(position), position);

        }

    }

    /**
     * Method to return the number of existing items in the list
     */
    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public ArrayList<ModuleRecordData> getModelArrayList() {
        return modelArrayList;
    }

    /**
     * Clears first and then copies, so dataModels must not be the adapter's own list, or the list
     * ends up empty; the whole list is then redrawn.
     */
    void setModelArrayList(ArrayList<ModuleRecordData> dataModels) {
        modelArrayList.clear();
        modelArrayList.addAll(dataModels);
        notifyDataSetChanged();
    }

    public void setOnListItemActionListener(OnListItemActionListener onListItemActionListener) {
        this.onListItemActionListener = onListItemActionListener;
    }

    /**
     * Getting the hold of the RecyclerView item
     * Connecting variables to widget identifiers using butter knife
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View mView;


        /**
         * Container that receives one added TextView per body line of the row.
         */
        @BindView(R.id.record_list_item_container)
        LinearLayout mainLayout;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.iv_list_item_menu)
        ImageView ivMenu;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.cb_list_item_selection)
        AppCompatCheckBox compatCheckBox;
        @BindView(R.id.tv_header_status)
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }

        void bindView(ModuleRecordData data, int position) {
            // The layout comes from the adapter's module, not the record's own module, and is
            // re-read from the database on every bind.
            ArrayList<LayoutFieldsModel> layoutList = mDataBaseHandler.getLayoutFieldsModelAl("list", "", mModules.getModuleKey());
            // dealer purchase entries fall back to the purchase request list layout
            if (layoutList.isEmpty() && mModules.getModuleKey().equalsIgnoreCase("biz_Dealer_sub_purchase_entry")) {
                layoutList = mDataBaseHandler.getLayoutFieldsModelAl("list", "", "biz_purchase_request");
            }

            // Rows are recycled, so both branches set visibility explicitly, and the menu icon and
            // the checkbox are never shown together.
            if (isSelectionMode()) {
                ivMenu.setVisibility(View.GONE);
                compatCheckBox.setVisibility(View.VISIBLE);
            } else {
                ivMenu.setVisibility(View.VISIBLE);
                compatCheckBox.setVisibility(View.GONE);
            }
            // Visibility follows the record's module, but the status text and color are set only
            // if the layout contains approval_status_c.
            if (data.getModule().equalsIgnoreCase("biz_Dealer_sub_purchase_entry")) {
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setVisibility(View.GONE);
            }


            if (layoutList != null) {

                // Collects up to two formatted values for one body line before they are flushed
                // into a new TextView.
                StringBuilder dyniField = new StringBuilder();
                for (int i = 0; i < layoutList.size(); i++) {
                    LayoutFieldsModel model = layoutList.get(i);

                    StringBuilder value = new StringBuilder();
                    // Each case turns the raw field value into display text; anything still blank
                    // or equal to "null" after the switch becomes the not-applicable label.
                    switch (model.getType()) {
                        case "multienum":
                            String sourceValue = AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName()).getValue();
                            // Blank values and the literal "^^" skip parsing and show the
                            // not-applicable label.
                            if (sourceValue == null || sourceValue.trim().isEmpty() || sourceValue.equals("^^")) {
                                value = new StringBuilder(Localizer.getInstance().getString("lbl_not_applicable"));
                                break;
                            }
                            try {
                                // Two encodings are accepted: a JSON array of option keys, or keys
                                // wrapped in carets and joined by ^,^.
                                Object json = new JSONTokener(sourceValue).nextValue();
                                if (json instanceof JSONArray) {
                                    List<String> values = new Gson().fromJson(sourceValue, new TypeToken<List<String>>() {
                                    }.getType());
                                    // Option keys are mapped to labels through the database for
                                    // this module and field, then joined with ", ".
                                    ArrayList<String> multiList = mDataBaseHandler.fetchFieldValues(values, mModules.getModuleKey(), model.getName());

                                    value = new StringBuilder(TextUtils.join(", ", multiList));
                                } else {
                                    StringBuilder startIndex = new StringBuilder(sourceValue);
                                    // Removes the first caret, then the last caret of the
                                    // shortened text; for example, ^a^,^b^ becomes a^,^b^ and then
                                    // a^,^b, which the split turns into [a, b].
                                    startIndex.deleteCharAt(startIndex.deleteCharAt(sourceValue.indexOf("^")).toString().lastIndexOf("^"));

                                    String[] multiValue = startIndex.toString().split("\\^,\\^");

                                    ArrayList<String> multiList = mDataBaseHandler.fetchFieldValues(Arrays.asList(multiValue), mModules.getModuleKey(), model.getName());
                                    value = new StringBuilder(TextUtils.join(", ", multiList));
                                }
                            } catch (JSONException e) {
                                // On a parse failure value stays empty, so the row shows the
                                // not-applicable label.
                                e.printStackTrace();
                            }
                            break;
                        case "datetimecombo":
                        case "datetime":
                            ModelNameValue nameValue = AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName());
                            // Both datetime types are shown as the date, a space, then the time,
                            // all parsed from the same raw value.
                            value = new StringBuilder(DateUtils.getDate(nameValue.getValue()) + " " + DateUtils.getTime(nameValue.getValue()));
                            break;
                        case "name":
                            ModelNameValue name = AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName());
                            value = new StringBuilder(name.getValue());
                            break;
                        case "date":
                            ModelNameValue date = AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName());
                            value = new StringBuilder(DateUtils.getDate(date.getValue()));
                            break;
                        case "decimal":
                        case "float":
                        case "discount":
                            value.append(AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName()).getValue());
                            // append turns a null raw value into the text "null", and that text is
                            // what formatNumber receives.
                            value = new StringBuilder(AppUtils.formatNumber(value.toString(), mContext));
                            break;
                        case "dynamicenum":
                        case "radioenum":
                        case "enum":
                            ModelNameValue nameValue3 = AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName());
                            String fieldValue = mDataBaseHandler.fetchFieldValue(nameValue3.getValue(), mModules.getModuleKey(), model.getName());
                            value = new StringBuilder(fieldValue.trim());
                            break;
                        case "parent":
                            // Only parent_name is rendered, as "type : name" using the sibling
                            // parent_type value; other parent fields stay empty and become
                            // not-applicable.
                            if (model.getName().equals("parent_name")) {
                                ModelNameValue type = AppUtils.getNameValueFromKey(data.getDataMaps(), "parent_type");
                                ModelNameValue name1 = AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName());
                                value = new StringBuilder(type.getValue() + " : " + name1.getValue());
                                // With both parts empty the text trims to ":" (length 1), so it is
                                // replaced by the not-applicable label.
                                if (value.toString().trim().length() <= 1) {
                                    value = new StringBuilder(Localizer.getInstance().getString("lbl_not_applicable"));
                                }
                            }
                            break;
                        case "id":
                            // Only currency_id is resolved, to the currency's name; other id
                            // fields stay empty.
                            if (model.getName().equals("currency_id")) {
                                String id = AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName()).getValue();
                                Currency currency = mDataBaseHandler.getCurrency(id);
                                value = new StringBuilder(currency.getName());
                            }
                            break;
                        case "currency":
                            value.append(AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName()).getValue());
                            // Blank amounts skip the currency lookup and become not-applicable
                            // after the switch.
                            if (!value.toString().trim().isEmpty()) {
                                ModelNameValue currencyName = AppUtils.getNameValueFromKey(data.getDataMaps(), "currency_id");
                                // Fields whose names end in _usdollar use the US dollar currency,
                                // and other fields use the record's currency_id; the symbol goes
                                // before the formatted amount.
                                Currency currency = model.getName().endsWith("_usdollar") ? mDataBaseHandler.getUsDollarCurrency() : mDataBaseHandler.getCurrency(currencyName.getValue());
                                value = new StringBuilder(AppUtils.toHtml(currency.getSymbol()) + AppUtils.formatNumber(value.toString(), mContext));
                            }
                            break;
                        default:
                            ModelNameValue nameUnknownValue = AppUtils.getNameValueFromKey(data.getDataMaps(), model.getName());
                            // Unknown types show the trimmed raw value, or the not-applicable
                            // label when it is null.
                            value = new StringBuilder(nameUnknownValue.getValue() != null ? nameUnknownValue.getValue().trim() : Localizer.getInstance().getString("lbl_not_applicable"));
                    }

                    // Blank text and the literal "null" both become the not-applicable label;
                    // every other value goes through AppUtils.toHtml.
                    if (value.toString().trim().isEmpty() || value.toString().equals("null")) {
                        value = new StringBuilder(Localizer.getInstance().getString("lbl_not_applicable"));
                    } else {
                        value = new StringBuilder(AppUtils.toHtml(value.toString()));
                    }
                    // approval_status_c also drives the status view: green for approved, red for
                    // rejected, grey otherwise, compared case-insensitively with the text after
                    // toHtml. If its index is not 0, it still appears in a body line.
                    if (model.getName().equalsIgnoreCase("approval_status_c")) {
                        if (value.toString().equalsIgnoreCase("approved")) {
                            tvStatus.setTextColor(Color.GREEN);
                        } else if (value.toString().equalsIgnoreCase("rejected")) {
                            tvStatus.setTextColor(Color.RED);
                        } else {
                            tvStatus.setTextColor(Color.GRAY);
                        }
                        tvStatus.setText(value);
                    }

                    // Field 0 becomes the header, and fields from index 1 on are paired into body
                    // lines.
                    if (i != 0) {
                        dyniField = dyniField.append(value);
                        // A line is flushed at each even index and at the last field. With five
                        // fields (0 to 4), the lines are "1 | 2" and "3 | 4"; with four fields,
                        // field 3 gets a line of its own.
                        if (i % 2 == 0 || i >= layoutList.size() - 1) {

                            LayoutInflater infalInflater = LayoutInflater.from(mContext);
                            TextView mBodyView = (TextView) infalInflater.inflate(R.layout.record_list_value_textview, mainLayout, false);
                            mBodyView.setText(dyniField);

                            mainLayout.addView(mBodyView);
                            dyniField = new StringBuilder();

                        }
                        // The separator follows odd-indexed fields only when another field comes
                        // after them, so no line ends with " | ".
                        if (i != layoutList.size() - 1 && (i % 2) > 0) {
                            dyniField.append(" | ");
                        }

                    } else {
                        // Removes body lines left over from an earlier bind of this recycled row
                        // before new ones are added.
                        mainLayout.removeAllViews();
                        // Hidden whenever a header is set; body text goes into the added views
                        // instead.
                        tvValue.setVisibility(View.GONE);
                        tvHeader.setText(value.toString());
                    }

                }
            }

            // Highlight the item if it's selected
            if (selectedItems.size() > 0) {
                // Shading and check state follow positions, not records, so they stay with the
                // position if the list changes underneath.
                if (selectedItems.get(position)) {
                    itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
                    compatCheckBox.setChecked(true);
                } else {
                    itemView.setBackgroundColor(Color.WHITE);
                    compatCheckBox.setChecked(false);
                }
            } else {
                // With no selection, every row resets to white and unchecked, which clears state
                // left on recycled rows.
                itemView.setBackgroundColor(Color.WHITE);
                compatCheckBox.setChecked(false);
            }


            // Row and checkbox clicks report the position captured at bind time; the menu listener
            // reads getAdapterPosition when it is tapped.
            itemView.setOnClickListener(v -> {
                if (onListItemActionListener != null)
                    onListItemActionListener.onItemClick(v, data, position);
            });

            compatCheckBox.setOnClickListener(v -> {
                if (onListItemActionListener != null)
                    onListItemActionListener.onItemClick(v, data, position);
            });

            //Quick action click listener attached here
            ivMenu.setOnClickListener(v -> QuickActions.showQuickActionDialog(mContext, getAdapterPosition(), data, onListItemActionListener, true, true));
        }

    }

    /**
     * Footer rows have no fields and no binding; what they show comes only from
     * list_item_footer_view.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Flips selection at pos and keeps mSelectedIds in step using the record's "id" value, then
     * redraws only that row; pos must point at a record, not the null footer entry.
     */
    public void toggleSelection(int pos) {
        ModelNameValue id = AppUtils.getNameValueFromKey(modelArrayList.get(pos).getDataMaps(), "id");
        if (selectedItems.get(pos, false)) {
            mSelectedIds.remove(id.getValue());
            selectedItems.delete(pos);
        } else {
            mSelectedIds.add(id.getValue());
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /**
     * Empties both selection stores and redraws every row, so shading and checkboxes reset.
     */
    public void clearSelections() {
        selectedItems.clear();
        mSelectedIds.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Positions come back in ascending order, because SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Ids are re-read from the current list at the selected positions, so if the list has changed
     * since selection, they belong to whatever records now sit there.
     */
    public ArrayList<String> getSelectedItemIds() {
        ArrayList<String> selectedIds = new ArrayList<>();
        List<Integer> selectedItems = getSelectedItems();
        for (int i = 0; i < selectedItems.size(); i++) {
            selectedIds.add(AppUtils.getNameValueFromKey(getModelArrayList().get(selectedItems.get(i)).getDataMaps(), "id").getValue());
        }
        return selectedIds;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Only stores the flag; rows pick it up on their next bind.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }
}
