/*
 * Feeds a RecyclerView with product records, where a null entry in the list is drawn as a footer
 * and every other entry becomes a card built from the module's "list" layout fields stored in the
 * local database. Callers replace the data with setModelArrayList. Selection is kept by adapter
 * position in a SparseBooleanArray, next to a list of the selected records' "id" values. The
 * selection-mode flag only switches rows between a menu icon and a checkbox. Each bind formats
 * every layout field by its type, shows the first as the header and packs the rest two per line
 * into extra TextViews. Row and checkbox taps go to the registered listener, and the menu icon
 * opens the quick-action dialog.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.annotation.SuppressLint;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private Modules mModules;
    private LayoutInflater inflater;
    private ArrayList<ModuleRecordData> modelArrayList;
    private DataBaseHandler mDataBaseHandler;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;

    /**
     * Read only while binding; setSelectionMode does not notify the adapter, so visible rows keep
     * their old menu or checkbox until they are rebound.
     */
    private boolean selectionMode;
    /**
     * Keys are adapter positions of selected rows, and toggleSelection deletes a key instead of
     * storing false, so size() always equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Record id values in toggle order, kept in step with selectedItems by toggleSelection and
     * cleared with it in clearSelections.
     */
    private ArrayList<String> mSelectedIds;

    // for callback to activity or fragment.
    private OnListItemActionListener onListItemActionListener;

    /**
     * Starts with an empty list, so nothing shows until setModelArrayList is called; the one
     * DataBaseHandler created here is reused by every bind.
     */
    ProductListAdapter(Context context, Modules modules) {
        selectedItems = new SparseBooleanArray();
        mSelectedIds = new ArrayList<>();
        mContext = context;
        inflater = LayoutInflater.from(context);
        modelArrayList = new ArrayList<>();
        mDataBaseHandler = new DataBaseHandler(context);
        mModules = modules;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than FOOTER_VIEW gets a regular row holder.
        if (viewType == FOOTER_VIEW) {
            View itemView = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            holder = new FooterViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.list_item_view, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is how a caller places a footer; every non-null record is a normal row.
        if (modelArrayList.get(position) == null) {
            return FOOTER_VIEW;
        }
        return LIST_ITEM_VIEW;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer holders show a fixed layout, so only row holders receive data.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final ModuleRecordData currentModel = modelArrayList.get(position);
            viewHolder.bindView(currentModel, position);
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
     * Copies into the adapter's own list, so later changes to the argument don't reach the
     * adapter. Selections are not cleared here, so a selected position stays selected even if a
     * different record now sits there.
     */
    void setModelArrayList(ArrayList<ModuleRecordData> modelArrayList) {
        this.modelArrayList.clear();
        this.modelArrayList.addAll(modelArrayList);
        this.notifyDataSetChanged();
    }

    public void setOnListItemActionListener(OnListItemActionListener listener) {
        onListItemActionListener = listener;
    }

    /**
     * Flips one row's selection. It reads the record's "id" from its data maps and adds it to or
     * removes it from mSelectedIds, while the position is put into or deleted from selectedItems.
     * For example, toggling position 3 twice leaves both structures as they were before.
     */
    public void toggleSelection(int position) {
        ModelNameValue model = AppUtils.getNameValueFromKey(modelArrayList.get(position).getDataMaps(), "id");
        if (selectedItems.get(position, false)) {
            mSelectedIds.remove(model.getValue());
            selectedItems.delete(position);
        } else {
            mSelectedIds.add(model.getValue());
            selectedItems.put(position, true);
        }
        // Rebinds only this row, so its background and checkbox show the new state.
        notifyItemChanged(position);
    }

    public void clearSelections() {
        selectedItems.clear();
        mSelectedIds.clear();
        // Every row is rebound, because any of them may still be drawn highlighted.
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Positions come back in ascending order, because SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Reads the ids fresh from the current records at each selected position instead of returning
     * mSelectedIds, so the result follows position order, not toggle order.
     */
    public ArrayList<String> getSelectedItemIds() {
        ArrayList<String> selected = new ArrayList<>();
        List<Integer> list = this.getSelectedItems();
        for (int i = 0; i < list.size(); i++) {
            ModelNameValue model = AppUtils.getNameValueFromKey(getModelArrayList().get(list.get(i)).getDataMaps(), "id");
            selected.add(model.getValue());
        }
        return selected;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    // Inner class holding the views of a list row
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.record_list_item_container) LinearLayout mainLayout;
        @BindView(R.id.tv_header) TextView tvHeader;
        @BindView(R.id.tv_header_status) TextView tvStatus;
        @BindView(R.id.iv_list_item_menu) ImageView ivMenu;
        @BindView(R.id.tv_value) TextView tvValue;
        @BindView(R.id.cb_list_item_selection) AppCompatCheckBox compatCheckBox;

        View mView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mView = itemView;

        }

        @SuppressLint("ResourceAsColor")
        void bindView(final ModuleRecordData currentModel, final int position) {

            // The module's list-layout fields are read from the database on every bind. Their
            // order decides which field becomes the header (index 0) and how the rest are paired
            // into lines.
            ArrayList<LayoutFieldsModel> layoutFieldsModelAl = mDataBaseHandler.getLayoutFieldsModelAl("list", "", mModules.getModuleKey());

            if (isSelectionMode()) {
                ivMenu.setVisibility(View.GONE);
                compatCheckBox.setVisibility(View.VISIBLE);
            } else {
                ivMenu.setVisibility(View.VISIBLE);
                compatCheckBox.setVisibility(View.GONE);
            }

            // The status label is shown only for purchase-request records; its text and colour are
            // set later, when an approval_status_c field is processed.
            if (currentModel.getModule().equalsIgnoreCase("biz_purchase_request")) {
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setVisibility(View.GONE);
            }

            if (layoutFieldsModelAl != null) {
                StringBuilder value = new StringBuilder();
                for (int i = 0; i < layoutFieldsModelAl.size(); i++) {
                    LayoutFieldsModel model = layoutFieldsModelAl.get(i);

                    StringBuilder fieldValue = new StringBuilder();
                    // Each case turns the record's raw value for this field name into display
                    // text. fieldValue starts empty, so a case that assigns nothing ends up as the
                    // not-applicable label after the switch.
                    switch (model.getType()) {


                        case "name":
                            ModelNameValue nameValueModule = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), model.getName());
                            fieldValue = new StringBuilder(nameValueModule.getValue());
                            break;

                        // Both date-time types show the date part and the time part of the same
                        // raw value, joined by a space.
                        case "datetimecombo":
                        case "datetime":
                            ModelNameValue nameValue = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), model.getName());
                            String date = DateUtils.getDate(nameValue.getValue());
                            String time = DateUtils.getTime(nameValue.getValue());
                            fieldValue = new StringBuilder(date + " " + time);
                            break;

                        case "date":
                            ModelNameValue dateNameValue = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), model.getName());
                            fieldValue = new StringBuilder(DateUtils.getDate(dateNameValue.getValue()));
                            break;

                        // Dropdown values are stored as keys; fetchFieldValue maps the key to its
                        // display label for this module and field.
                        case "enum":
                        case "dynamicenum":
                        case "radioenum":
                            ModelNameValue nameValueDropDown = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), model.getName());
                            String frontVal = mDataBaseHandler.fetchFieldValue(nameValueDropDown.getValue(), mModules.getModuleKey(), model.getName());
                            fieldValue = new StringBuilder(frontVal.trim());
                            break;

                        case "multienum":
                            String button = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), model.getName()).getValue();
                            // An empty value or a bare "^^" means nothing was chosen, so the
                            // not-applicable label is used without any parsing.
                            if (button == null || button.trim().isEmpty() || button.equals("^^")) {
                                fieldValue = new StringBuilder(Localizer.getInstance().getString("lbl_not_applicable"));
                                break;
                            }

                            try {
                                // Tells a JSON array apart from the caret-delimited form by the
                                // type of the first parsed value; both forms end as labels joined
                                // with ", ".
                                Object json = new JSONTokener(button).nextValue();
                                if (json instanceof JSONArray) {
                                    Type type = new TypeToken<List<String>>() {
                                    }.getType();
                                    List<String> collection = new Gson().fromJson(button, type);
                                    ArrayList<String> list = mDataBaseHandler.fetchFieldValues(collection, mModules.getModuleKey(), model.getName());
                                    fieldValue = new StringBuilder(TextUtils.join(", ", list));
                                } else {
                                    // legacy format: ^a^,^b^
                                    StringBuilder buttons = new StringBuilder(button);
                                    // Drops the first and last caret, then splits on ^,^. For
                                    // example, ^a^,^b^ becomes a^,^b and then [a, b].
                                    buttons.deleteCharAt(buttons.indexOf("^"));
                                    buttons.deleteCharAt(buttons.toString().lastIndexOf("^"));

                                    List<String> collection = Arrays.asList(buttons.toString().split("\\^,\\^"));
                                    ArrayList<String> list = mDataBaseHandler.fetchFieldValues(collection, mModules.getModuleKey(), model.getName());
                                    fieldValue = new StringBuilder(TextUtils.join(", ", list));
                                }
                            } catch (JSONException e) {
                                // On a parse failure fieldValue stays empty, so the field is shown
                                // as not applicable.
                                e.printStackTrace();
                            }
                            break;

                        case "float":
                        case "decimal":
                        case "discount":
                            // The raw number is passed through AppUtils.formatNumber with the
                            // context before display.
                            fieldValue.append(AppUtils.getNameValueFromKey(currentModel.getDataMaps(), model.getName()).getValue());
                            fieldValue = new StringBuilder(AppUtils.formatNumber(fieldValue.toString(), mContext));
                            break;

                        case "id":
                            // Only currency_id is resolved, to the currency's name; any other id
                            // field stays empty and shows as not applicable.
                            if (model.getName().equals("currency_id")) {
                                String currencyId = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), model.getName()).getValue();
                                Currency currency = mDataBaseHandler.getCurrency(currencyId);
                                fieldValue = new StringBuilder(currency.getName());
                            }
                            break;

                        case "parent":
                            // Shows "type : name". The length check catches the case where both
                            // parts are empty, because " : " trims to ":", which has length 1.
                            if (model.getName().equals("parent_name")) {
                                ModelNameValue typeModel = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), "parent_type");
                                ModelNameValue nameModel = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), "parent_name");

                                fieldValue = new StringBuilder(typeModel.getValue() + " : " + nameModel.getValue());
                                if (fieldValue.toString().trim().length() <= 1) {
                                    fieldValue = new StringBuilder(Localizer.getInstance().getString("lbl_not_applicable"));
                                }
                            }
                            break;


                        case "currency":
                            fieldValue.append(AppUtils.getNameValueFromKey(currentModel.getDataMaps(), model.getName()).getValue());
                            // An empty amount skips the currency lookup and later shows as not
                            // applicable.
                            if (!fieldValue.toString().trim().isEmpty()) {

                                ModelNameValue modelNameValue = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), "currency_id");

                                Currency currency;
                                // Fields ending in _usdollar always use the US dollar currency;
                                // all other currency fields use the record's own currency_id.
                                // Either way, the symbol is put in front of the formatted number.
                                if (model.getName().endsWith("_usdollar")) {
                                    currency = mDataBaseHandler.getUsDollarCurrency();
                                } else {
                                    currency = mDataBaseHandler.getCurrency(modelNameValue.getValue());
                                }

                                fieldValue = new StringBuilder(AppUtils.toHtml(currency.getSymbol()) + AppUtils.formatNumber(fieldValue.toString(), mContext));
                            }
                            break;

                        default:
                            ModelNameValue nameDefaultValue = AppUtils.getNameValueFromKey(currentModel.getDataMaps(), model.getName());
                            // Only this case checks for a null value directly; other cases rely on
                            // the "null" check after the switch.
                            fieldValue = new StringBuilder(nameDefaultValue.getValue() != null ? nameDefaultValue.getValue().trim() : Localizer.getInstance().getString("lbl_not_applicable"));
                            break;
                    }

                    // Blank text and the literal "null", which append produces for a null value,
                    // both become the not-applicable label; anything else goes through
                    // AppUtils.toHtml.
                    if (!fieldValue.toString().trim().isEmpty() && !fieldValue.toString().equals("null")) {
                        fieldValue = new StringBuilder(AppUtils.toHtml(fieldValue.toString()));
                    } else {
                        fieldValue = new StringBuilder(Localizer.getInstance().getString("lbl_not_applicable"));
                    }

                    // The colour is chosen from the processed text, so the displayed label, not
                    // the raw stored value, has to read approved or rejected.
                    if (model.getName().equalsIgnoreCase("approval_status_c")) {
                        if (fieldValue.toString().equalsIgnoreCase("approved")) {
                            tvStatus.setTextColor(Color.GREEN);
                        } else if (fieldValue.toString().equalsIgnoreCase("rejected")) {
                            tvStatus.setTextColor(Color.RED);
                        } else {
                            tvStatus.setTextColor(Color.GRAY);
                        }
                        tvStatus.setText(fieldValue);
                    }

                    // Index 0 becomes the header. Later fields build up in value, and a TextView
                    // is added after each even index and after the last field. With five fields, 1
                    // and 2 form "f1 | f2" and 3 and 4 form "f3 | f4"; with four fields, f3 goes
                    // on a line of its own.
                    if (i != 0) {
                        // remaining fields are shown two per line, separated by " | "
                        value.append(fieldValue);
                        if (i % 2 == 0 || i >= layoutFieldsModelAl.size()-1) {
                            TextView tv = (TextView) LayoutInflater.from(mContext)
                                    .inflate(R.layout.record_list_value_textview, mainLayout, false);
                            tv.setText(value);
                            mainLayout.addView(tv);
                            value = new StringBuilder();
                        }
                        // The separator is added only after odd indices that are not last, so a
                        // line never ends in " | ".
                        if (i != layoutFieldsModelAl.size() - 1) {
                            if (i % 2 > 0) {
                                value.append(" | ");
                            }
                        }
                    } else {
                        // Removes value lines left in this recycled row by an earlier bind, so
                        // they don't pile up. This depends on index 0 being handled before any
                        // addView.
                        mainLayout.removeAllViews();
                        tvValue.setVisibility(View.GONE);
                        tvHeader.setText(fieldValue.toString());
                    }
                }
            }

            // Background and checkbox are set on every path because holders are recycled;
            // otherwise a reused row could keep another record's highlight.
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


            // Captures the record and position at bind time; row taps and checkbox taps both go to
            // onItemClick, and the listener decides what selection change follows.
            itemView.setOnClickListener(view -> {
                if (onListItemActionListener != null) {
                    onListItemActionListener.onItemClick(view, currentModel, position);
                }
            });

            compatCheckBox.setOnClickListener(view -> {
                if (onListItemActionListener != null) {
                    onListItemActionListener.onItemClick(view, currentModel, position);
                }
            });

            // The menu passes getAdapterPosition() read at tap time, while the row listeners use
            // the position captured at bind time.
            ivMenu.setOnClickListener(view -> QuickActions.showQuickActionDialog(mContext, getAdapterPosition(), currentModel, onListItemActionListener, true, true));
        }
    }

    /**
     * Wraps the footer layout unchanged; onBindViewHolder never binds data to it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
