/*
 * Renders one record as a scrolling stack of collapsible panels, built from the module's stored
 * "detail" layout and the record's name-value list. A caller sets the activity, the module name
 * and the record data, then calls setRecordDetails. That call clears earlier output, builds a row
 * for each visible field with type-specific formatting, and tags each value view with its field
 * name. After the rows exist, populateGroups and setAddressFields find those views by tag, and
 * callers read the call, SMS, email and address lists gathered along the way through the getters.
 * Attachment rows either open a local copy through a FileProvider intent or fetch the file with
 * loadProofImage or loadCustomFile, which write it under the app directory and record its path in
 * filePathMap.
 */
package com.calvarix.lubiportal.ui.userprofile.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.Fields;
import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.data.database.models.layout.LayoutData;
import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;
import com.calvarix.lubiportal.data.model.ModelEntryData;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEmail;
import com.calvarix.lubiportal.ui.recordList.model.ListActionModel;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Response;

/**
 * Custom view to display detail view of selected module.
 */
public class UserProfileDetailView extends ScrollView {


    /**
     * Selector values for setAddressFields; each picks one field-name prefix (primary_address_,
     * alt_address_, billing_address_, shipping_address_) whose value views are joined into one
     * address entry.
     */
    private final int PRIMARY_ADDRESS_FIELD = 0;
    private final int ALT_ADDRESS_FIELD = 1;
    private final int BILLING_ADDRESS_FIELD = 2;
    private final int SHIPPING_ADDRESS_FIELD = 3;
    private Activity mActivity;
    /**
     * Name-value pairs of the record on screen. Every field lookup in setRecordDetails and in the
     * download handlers reads from this list, so it must be set, usually through
     * setModuleRecordData, before a render.
     */
    ArrayList<ModelNameValue> detailsData;
    private ArrayList<ModuleRecordData> productLinesList;
    private ArrayList<ModuleRecordData> groupsList;
    DataBaseHandler mDataBaseHandler;
    /**
     * Action lists rebuilt by each setRecordDetails call: phone fields feed both the call and the
     * SMS list, email fields feed the email list, and setAddressFields feeds the address list.
     */
    private ArrayList<ListActionModel> callDataAl;
    private ArrayList<ListActionModel> smsDataAl;
    private ArrayList<ListActionModel> emailDataAl;
    private ArrayList<ListActionModel> addressDataAl;
    /**
     * Maps a field name to the local path of its file, either found at render time or written by a
     * loader; the "open file" text click reads from it. It is not cleared between renders, so
     * entries from an earlier record keep their keys.
     */
    private HashMap<String, String> filePathMap;
    /**
     * Vertical holder for every panel; at the end of setRecordDetails it becomes the ScrollView's
     * single child.
     */
    public LinearLayout detailContainer;
    Context context;
    FragmentManager fragmentManager;
    UserPreference userPreferences;
    String moduleName;
    ModelEntryData modelEntryData;
    /**
     * Appended to an address field name to form the tag of that field's map icon view, e.g.
     * "primary_address_city" becomes "primary_address_city_mapIv".
     */
    private static final String MAP_IV_TAG_SUFFIX = "_mapIv";
    /**
     * True after setRecordDetails found at least one panel for the module, false when the module's
     * detail layout is empty.
     */
    private boolean isLayoutSet;
    LayoutInflater inflater;
    Localizer localizer;
    /**
     * Field types and field names that never get a row; init fills it from Fields.ignoreFieldsList
     * as a fixed-size list view.
     */
    List<String> ignoreFields;
    private ArrayList<String> mAllowedModulesForTag = new ArrayList<>();

    /**
     * Unlike the other two constructors, this one does not call init, so the inflater, the action
     * lists, the database handler and the other helpers set there stay null.
     */
    public UserProfileDetailView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; init inflates the base layout and creates the
     * helpers every render needs.
     */
    public UserProfileDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserProfileDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * The download code needs this activity: it reads strings from it, posts UI updates through
     * its runOnUiThread and passes it to the network call. Set it before any attachment is
     * fetched.
     */
    public void setActivity(Activity parentActivity) {
        mActivity = parentActivity;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Line-item groups for the record; populateGroups does nothing while this is null.
     */
    public ArrayList<ModuleRecordData> getGroupsList() {
        return groupsList;
    }

    public void setGroupsList(ArrayList<ModuleRecordData> groupsList) {
        this.groupsList = groupsList;
    }

    public ArrayList<ModuleRecordData> getProductLinesList() {
        return productLinesList;
    }

    /**
     * Stored for callers; setRecordDetails does not read it.
     */
    public void setProductLinesList(ArrayList<ModuleRecordData> productlineList) {
        this.productLinesList = productlineList;
    }

    /**
     * Inflates the base layout into this ScrollView, creates the detail container and the empty
     * action lists, and fetches the preference, localizer and database helpers that later renders
     * use. setRecordDetails removes the inflated base layout again before it adds the container.
     */
    private void init(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.details_view_main_layout, this);
        // The container is created in code, not inflated, so one instance is reused across renders
        // and only its children are replaced.
        detailContainer = new LinearLayout(context);
        detailContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        detailContainer.setOrientation(LinearLayout.VERTICAL);
        mDataBaseHandler = new DataBaseHandler(getContext());
        this.context = context;
        callDataAl = new ArrayList();
        smsDataAl = new ArrayList<>();
        emailDataAl = new ArrayList<>();
        addressDataAl = new ArrayList<>();
        filePathMap = new HashMap<>();
        userPreferences = UserPreference.getInstance(getContext());
        // Arrays.asList gives a fixed-size view; contains is the only call made on it.
        ignoreFields = Arrays.asList(Fields.ignoreFieldsList);
        localizer = Localizer.getInstance();

    }

    /**
     * Builds the whole view for moduleName and detailsData. Both are dereferenced without null
     * checks, so both must be set first. Each call starts from scratch, so it can run again after
     * the record or module changes.
     */
    public void setRecordDetails() {
        // Clearing the action lists first keeps a second render from appending duplicates to the
        // same list objects the getters hand out.
        callDataAl.clear();
        addressDataAl.clear();
        emailDataAl.clear();
        smsDataAl.clear();
        detailContainer.removeAllViews();
        // A ScrollView may hold only one direct child, so the base layout from init and any
        // earlier container are removed here before detailContainer is added again at the end.
        removeAllViews();
        String filePath;
        // Panels come from the stored "detail" layout for this module; each LayoutData is one
        // panel holding an ordered list of field descriptors.
        ArrayList<LayoutData> layoutDataArrayList = AppUtils.getModuleLayout("detail", moduleName, getContext()).getLayoutDataArrayList();
        // With no panels nothing is added, the view stays empty and isLayoutSet reports false.
        if (layoutDataArrayList.isEmpty()) {
            setIsLayoutSet(false);
            return;
        }
        setIsLayoutSet(true);
        for (int panelsIndex = 0; panelsIndex < layoutDataArrayList.size(); panelsIndex++) {
            LayoutData layoutData = layoutDataArrayList.get(panelsIndex);
            // Each panel is inflated without a parent; it is attached to detailContainer only
            // later, and only if it receives rows.
            LinearLayout penalMainLayout = (LinearLayout) inflater.inflate(R.layout.detail_view_panal_layout, null);
            // The panel is tagged with its panel name so populateGroups can later find the
            // line-items panel with findViewWithTag.
            penalMainLayout.setTag(layoutData.getPanelName());
            LinearLayout panelSubLayout = (LinearLayout) penalMainLayout.findViewById(R.id.panel_sub_layout);
            LinearLayout innerLayout = (LinearLayout) penalMainLayout.findViewById(R.id.inner_layout);
            RelativeLayout detailHeader = (RelativeLayout) penalMainLayout.findViewById(R.id.detail_panel_header_layout);
            detailHeader.setTag(layoutData.getPanelName());
            TextView detailPanelHeaderText = (TextView) penalMainLayout.findViewById(R.id.detail_penal_header_tv);
            // The header shows the panel's label from the database, keyed by panel name, not the
            // raw panel name.
            detailPanelHeaderText.setText(mDataBaseHandler.getPanelLabel(layoutData.getPanelName()));
            ImageView expandCloseIv = (ImageView) penalMainLayout.findViewById(R.id.detail_expand_close_penal_iv);
            TextView divider = (TextView) penalMainLayout.findViewById(R.id.divider);
            // Outside the Users module each header toggles its panel's field area. Expanding
            // rotates the arrow to 180 and hides the divider; collapsing restores rotation 0 and
            // shows the divider.
            if (!moduleName.equals("Users")) {
                //set listener for header and set view visibility and expand/collapse image
                final TextView finalDivider = divider;
                final ImageView finalExpandCloseIv = expandCloseIv;
                final TextView finalDetailPanelHeaderText = detailPanelHeaderText;
                final LinearLayout finalPanelSubLayout = panelSubLayout;
                // Copied into final locals because the click lambda captures them while the loop
                // variables move on to the next panel.
                final int panelsIndexCopy = panelsIndex;
                final LinearLayout linearLayoutCopy = penalMainLayout;
                detailHeader.setOnClickListener(v -> {
                    // Visibility of the field area is the only expand state; there is no separate
                    // flag, so the first tap collapses a panel that starts visible.
                    if (finalPanelSubLayout.getVisibility() != VISIBLE) {
                        finalPanelSubLayout.setVisibility(VISIBLE);
                        finalDetailPanelHeaderText.setTextColor(context.getColor(R.color.colorAccent));
                        AppUtils.changeImageColor(finalExpandCloseIv, context.getColor(R.color.colorAccent));
                        finalDivider.setVisibility(GONE);
                        finalExpandCloseIv.setRotation(180);
                        // When any panel but the first opens, a scroll that brings its top to the
                        // top of the view is posted 300 ms later, and runs only if the vertical
                        // scroll bar is enabled.
                        if (panelsIndexCopy != 0) {
                            postDelayed(() -> {
                                if (isVerticalScrollBarEnabled()) {
                                    smoothScrollTo(0, linearLayoutCopy.getTop());
                                }
                            }, 300);
                        }
                    } else {
                        finalPanelSubLayout.setVisibility(GONE);
                        finalDetailPanelHeaderText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        AppUtils.changeImageColor(finalExpandCloseIv, getResources().getColor(R.color.colorAccent));
                        finalDivider.setVisibility(VISIBLE);
                        finalExpandCloseIv.setRotation(0);
                    }
                });
                //set colors for header text and icon if they are not set by click listener
                if (panelsIndex != 0) {
                    // Initial look: every panel starts with the arrow rotated to 180 and the
                    // accent color; only panels after the first show the divider line above them.
                    detailPanelHeaderText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    AppUtils.changeImageColor(expandCloseIv, getResources().getColor(R.color.colorAccent));
                    divider.setVisibility(VISIBLE);
                    expandCloseIv.setRotation(180);
                } else {
                    detailPanelHeaderText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    AppUtils.changeImageColor(expandCloseIv, getResources().getColor(R.color.colorAccent));
                    divider.setVisibility(GONE);
                    expandCloseIv.setRotation(180);
                }
            } else {
                //Detail View should be always expanded for user's detail view.
                detailPanelHeaderText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                // In the Users module panels cannot be collapsed: no click listener is set and the
                // arrow icon is hidden.
                AppUtils.changeImageColor(expandCloseIv, getResources().getColor(R.color.colorAccent));
                divider.setVisibility(GONE);
                expandCloseIv.setVisibility(GONE);
            }
            ArrayList<LayoutFieldsModel> layoutFieldsModels = layoutData.getLayoutFieldsModels();
            // An empty panel is hidden here, and it also fails the child-count check after the
            // field loop, so it never reaches the container.
            if (layoutFieldsModels.isEmpty()) {
                penalMainLayout.setVisibility(GONE);
            }
            // Fields are laid out in the order the layout lists them.
            for (int fieldsIndex = 0; fieldsIndex < layoutFieldsModels.size(); fieldsIndex++) {
                LayoutFieldsModel layoutFieldsModel = layoutFieldsModels.get(fieldsIndex);
                // Each field gets a fresh row holding both a checkbox (for bool) and a label/value
                // block; the unused one stays hidden.
                LinearLayout fieldItemLayout = (LinearLayout) inflater.inflate(R.layout.detail_view_item_layout, null);
                RelativeLayout imageLayout = (RelativeLayout) fieldItemLayout.findViewById(R.id.container);
                imageLayout.setVisibility(GONE);
                CheckBox checkBox = (CheckBox) fieldItemLayout.findViewById(R.id.detail_layout_checkbox);
                checkBox.setVisibility(GONE);
                // A field is shown only when its type and name are both non-null and non-empty and
                // neither value appears in ignoreFields; any other field is skipped without a row.
                if (layoutFieldsModel.getType() != null && layoutFieldsModel.getName() != null) {
                    if (!layoutFieldsModel.getType().isEmpty() && !layoutFieldsModel.getName().isEmpty()) {
                        if (!ignoreFields.contains(layoutFieldsModel.getType()) && !ignoreFields.contains(layoutFieldsModel.getName())) {
                            ModelNameValue nameValue = AppUtils.getNameValueFromKey(getDetailsData(), layoutFieldsModel.getName());
                            // The record id, captured here for the Accounts attachment_c download
                            // handler further down.
                            ModelNameValue idNameValue = AppUtils.getNameValueFromKey(getDetailsData(), "id");
                            // Booleans show as a checkbox labeled with the field label and checked
                            // according to AppUtils.isTrue on the stored value; none of the text
                            // formatting below applies to them.
                            if (layoutFieldsModel.getType().equals("bool")) {
                                checkBox.setVisibility(VISIBLE);
                                checkBox.setText(AppUtils.toHtml(layoutFieldsModel.getLabel()));
                                checkBox.setChecked(AppUtils.isTrue(nameValue.getValue()));
                            } else {
                                imageLayout.setVisibility(VISIBLE);
                                final TextView textFileNameTV = (TextView) fieldItemLayout.findViewById(R.id.view_note_tv);
                                final ImageView downloadImageView = (ImageView) fieldItemLayout.findViewById(R.id.download_iv);
                                ImageView imageView = (ImageView) fieldItemLayout.findViewById(R.id.detail_image);
                                downloadImageView.setTag("download_btn");
                                TextView labelTextView = (TextView) fieldItemLayout.findViewById(R.id.label_tv);
                                // Asterisks in a label become spaces, e.g. "Amount*" is shown as
                                // "Amount ".
                                if (layoutFieldsModel.getLabel().contains("*")) {
                                    String label = layoutFieldsModel.getLabel();
                                    label = label.replace("*", " ");
                                    labelTextView.setText(label);
                                } else {
                                    labelTextView.setText(layoutFieldsModel.getLabel());
                                }
                                // shipping_tax appends a percent sign to the unmodified label:
                                // "%%" in the format yields one "%", so "Shipping Tax" becomes
                                // "Shipping Tax %".
                                if (layoutFieldsModel.getName().equalsIgnoreCase("shipping_tax")) {
                                    labelTextView.setText(String.format("%s %%", layoutFieldsModel.getLabel()));
                                }
                                final TextView textView = (TextView) fieldItemLayout.findViewById(R.id.value_tv);
                                StringBuilder value;
                                // Enum-like types store a key, so the display text is looked up in
                                // the database by stored value, module and field name. Other
                                // fields use the raw value, or an empty string when it is null,
                                // and any field whose name contains "password" shows a fixed mask
                                // of 16 asterisks.
                                if (layoutFieldsModel.getType().equals("enum") || layoutFieldsModel.getType().equals("dynamicenum") || layoutFieldsModel.getType().equals("radioenum")) {
                                    value = new StringBuilder(mDataBaseHandler.fetchFieldValue(nameValue.getValue(), getModuleName(), layoutFieldsModel.getName()));
                                } else {
                                    value = layoutFieldsModel.getName().contains("password") ? new StringBuilder("****************") : new StringBuilder(nameValue.getValue() == null ? "" : nameValue.getValue());
                                }
                                // The blocks from here on run in order and each may replace value,
                                // so later steps see the output of earlier ones; for example a
                                // currency amount is formatted before the empty check at the end
                                // turns a blank into "N/A".
                                if (layoutFieldsModel.getName().equals("email1") || layoutFieldsModel.getName().equals("email2") || layoutFieldsModel.getName().equals("email")) {
                                    value = new StringBuilder();
                                    textView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                                    // The list always comes from the email1 entry, whichever of
                                    // the three names this row is for. A value that is valid JSON
                                    // is parsed as a list of ModelEmail; if parsing throws, or the
                                    // value is not JSON at all, the whole string becomes a single
                                    // address.
                                    ModelNameValue emailNameValue = AppUtils.getNameValueFromKey(getDetailsData(), "email1");
                                    ArrayList<ModelEmail> emailAdd = new ArrayList<>();
                                    if (AppUtils.isJSONValid(emailNameValue.getValue())) {
                                        Gson gson = new Gson();
                                        try {
                                            ArrayList<ModelEmail> myEnumTypes = gson.fromJson(emailNameValue.getValue(), new TypeToken<ArrayList<ModelEmail>>() {
                                            }.getType());
                                            emailAdd.addAll(myEnumTypes);
                                        } catch (Exception exception) {
                                            emailAdd.clear();
                                            emailAdd.add(new ModelEmail(emailNameValue.getValue()));
                                        }
                                    } else {
                                        emailAdd.add(new ModelEmail(emailNameValue.getValue()));
                                    }
                                    // Non-empty addresses become "- address" lines with a newline
                                    // between entries, so two addresses a and b give "- a\n- b".
                                    // An empty entry adds no text but still gets a separator.
                                    for (int i = 0; i < emailAdd.size(); i++) {
                                        if (!TextUtils.isEmpty(emailAdd.get(i).getEmailAddress())) {
                                            value.append("- " + emailAdd.get(i).getEmailAddress());
                                        }
                                        if (i != emailAdd.size() - 1) {
                                            value.append("\n");
                                        }
                                    }
                                    // value keeps this text, so the shared setText further down
                                    // sets the same list again.
                                    textView.setText(AppUtils.toHtml(value.toString()));
                                }
                                if (layoutFieldsModel.getName().equals("phone_office")) {
                                    value = new StringBuilder();
                                    textView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                                    // The stored number string is split on commas, so "111,222" is
                                    // shown as "- 111\n- 222", built like the email list.
                                    List<String> myList = Arrays.asList(AppUtils.getNameValueFromKey(getDetailsData(), "phone_office").getValue().split(","));
                                    ArrayList<String> numbersList = new ArrayList<>(myList);
                                    for (int index = 0; index < numbersList.size(); index++) {
                                        if (!TextUtils.isEmpty(numbersList.get(index))) {
                                            value.append("- " + numbersList.get(index));
                                        }
                                        if (index != numbersList.size() - 1) {
                                            value.append("\n");
                                        }
                                    }
                                    textView.setText(AppUtils.toHtml(value.toString()));
                                }
                                // For Meetings and Calls the duration row is built from
                                // duration_hours and duration_minutes instead of its own value.
                                if ((moduleName.equals("Meetings") || moduleName.equals("Calls")) && layoutFieldsModel.getName().equals("duration")) {
                                    String hour;
                                    String minute;
                                    ModelNameValue durationHours = AppUtils.getNameValueFromKey(getDetailsData(), "duration_hours");
                                    ModelNameValue durationMinutes = AppUtils.getNameValueFromKey(getDetailsData(), "duration_minutes");
                                    hour = durationHours.getValue();
                                    minute = durationMinutes.getValue();
                                    // If either part is missing, the loop moves on to the next
                                    // field and no duration row is added.
                                    if (hour == null || minute == null) {
                                        continue;
                                    }
                                    // Hours "2" and minutes "30" give "2 hours :30 minutes"; hours
                                    // "0" and minutes "15" give "15 minutes"; minutes "0" gives "0
                                    // minutes" after any hour text.
                                    if (hour.equals("0")) {
                                        value = new StringBuilder("");
                                    } else {
                                        value = new StringBuilder(hour + " hours :");
                                    }
                                    if (minute.equals("0")) {
                                        value.append("0 minutes");
                                    } else {
                                        value.append(minute + " minutes");
                                    }
                                }
                                // Date-time values are split by DateUtils into a date part and a
                                // time part and joined with a space; trim drops the stray space
                                // when either part is empty.
                                if (layoutFieldsModel.getType().equals("datetimecombo") || layoutFieldsModel.getType().equals("datetime")) {
                                    String currentDate;
                                    currentDate = DateUtils.getDate(value.toString());
                                    String currentTime = DateUtils.getTime(value.toString());

                                    value = new StringBuilder(currentDate + " " + currentTime);
                                    value = new StringBuilder(value.toString().trim());
                                }
                                // Currency amounts get a symbol prefix and number formatting.
                                // Fields ending in "_usdollar" use the stored US dollar currency;
                                // all others use the currency named by the record's currency_id.
                                // An empty amount stays empty and later shows as "N/A".
                                if (layoutFieldsModel.getType().equals("currency")) {
                                    if (!value.toString().trim().isEmpty()) {
                                        ModelNameValue currencyIdNameValue = AppUtils.getNameValueFromKey(getDetailsData(), "currency_id");
                                        Currency currency;
                                        if (layoutFieldsModel.getName().endsWith("_usdollar")) {
                                            currency = mDataBaseHandler.getUsDollarCurrency();
                                        } else {
                                            currency = mDataBaseHandler.getCurrency(currencyIdNameValue.getValue());
                                        }
                                        String symbol = AppUtils.toHtml(currency.getSymbol());
                                        value = new StringBuilder(symbol + AppUtils.formatNumber(value.toString(), getContext()));
                                    }
                                }
                                // Decimal, float and discount values are run through the same
                                // number formatting as currency, without a symbol.
                                if (layoutFieldsModel.getType().equals("decimal") || layoutFieldsModel.getType().equals("float") || layoutFieldsModel.getType().equals("discount")) {
                                    value = new StringBuilder(AppUtils.formatNumber(value.toString(), getContext()));
                                }
                                // The currency_id field itself shows the currency's name instead
                                // of its id.
                                if (layoutFieldsModel.getName().equals("currency_id")) {
                                    Currency currency = mDataBaseHandler.getCurrency(nameValue.getValue());
                                    value = new StringBuilder(currency.getName());
                                }
                                // Plain dates keep only the date part from DateUtils.
                                if (layoutFieldsModel.getType().equals("date")) {
                                    String currentDate;
                                    currentDate = DateUtils.getDate(value.toString());
                                    value = new StringBuilder(currentDate.trim());
                                }
                                // parent_name is shown as "type : name", so parent_type "Contacts"
                                // and name "Record A" give "Contacts : Record A"; if either part
                                // is missing it shows "N/A".
                                if (layoutFieldsModel.getName().equals("parent_name")) {
                                    ModelNameValue parentTypeValue = AppUtils.getNameValueFromKey(getDetailsData(), "parent_type");
                                    String strParentType = parentTypeValue.getValue();
                                    String strParent = nameValue.getValue();
                                    if (!TextUtils.isEmpty(strParentType) && strParent != null && !strParent.trim().isEmpty()) {
                                        value = new StringBuilder(strParentType + " : " + strParent);
                                    } else {
                                        value = new StringBuilder("N/A");
                                    }
                                }
                                // Any value that is empty or only whitespace at this point shows
                                // as "N/A"; setAddressFields relies on that text to skip empty
                                // address parts.
                                if (value.toString().trim().isEmpty()) {
                                    value = new StringBuilder("N/A");
                                }
                                textView.setText(AppUtils.toHtml(value.toString()));
                                // Tagging the value view with the field name lets setAddressFields
                                // find it later with findViewWithTag.
                                textView.setTag(layoutFieldsModel.getName());
                                //<editor-fold desc="multienum">
                                if (layoutFieldsModel.getType().equals("multienum")) {
                                    // Multi-select values overwrite the text set just above. A
                                    // JSON array such as ["a","b"] is read with Gson; any other
                                    // value is taken as caret-delimited. Null, blank and "^^" show
                                    // "N/A".
                                    String valueMulltiEnum = nameValue.getValue();
                                    if (valueMulltiEnum != null && !valueMulltiEnum.trim().isEmpty() && !valueMulltiEnum.equals("^^")) {
                                        try {
                                            // nextValue reads only the first JSON value, so input
                                            // starting with "[" goes to the Gson branch and
                                            // everything else to the caret branch.
                                            boolean isJSONArray = new JSONTokener(valueMulltiEnum).nextValue() instanceof JSONArray;
                                            if (isJSONArray) {
                                                Gson gson = new Gson();
                                                Type listType = new TypeToken<List<String>>() {
                                                }.getType();
                                                List<String> list3 = gson.fromJson(valueMulltiEnum, listType);
                                                // Stored keys are mapped to display labels in one
                                                // database lookup for this module and field.
                                                ArrayList<String> fetchFieldValues = mDataBaseHandler.fetchFieldValues(list3, getModuleName(), layoutFieldsModel.getName());
                                                if (!fetchFieldValues.isEmpty()) {
                                                    // Labels become a bullet list, so labels X and Y
                                                    // give "- X\n- Y"; if none map, the row shows "N/A".
                                                    // This branch sets plain text, while the caret
                                                    // branch passes the list through toHtml.
                                                    value = new StringBuilder("- " + TextUtils.join("\n- ", fetchFieldValues));
                                                    textView.setText(value.toString());
                                                } else {
                                                    textView.setText("N/A");
                                                }
                                            } else {
                                                // Caret form: "^a^,^b^" loses its first and last
                                                // caret to become "a^,^b", then splitting on "^,^"
                                                // yields a and b, which are mapped to labels as
                                                // above.
                                                value = new StringBuilder(valueMulltiEnum);
                                                value.deleteCharAt(value.toString().indexOf("^"));
                                                value.deleteCharAt(value.toString().lastIndexOf("^"));
                                                String[] split = value.toString().split("\\^,\\^");
                                                ArrayList<String> fetchFieldValues = mDataBaseHandler.fetchFieldValues(Arrays.asList(split), getModuleName(), layoutFieldsModel.getName());
                                                if (!fetchFieldValues.isEmpty()) {
                                                    value = new StringBuilder("- " + TextUtils.join("\n- ", fetchFieldValues));
                                                    textView.setText(AppUtils.toHtml(value.toString()));
                                                } else {
                                                    textView.setText("N/A");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // On a parse error the text set before this block
                                            // stays on screen.
                                            e.printStackTrace();
                                        }
                                    } else {
                                        textView.setText("N/A");
                                    }
                                }
                                //</editor-fold>
                                if (layoutFieldsModel.getName().equalsIgnoreCase("check_out_comment")) {
                                    // check_out_comment holds HTML and is shown as styled spans.
                                    // On API 24 and later, CSS colors inside the markup are
                                    // honored; an empty value shows "N/A".
                                    Spanned detailText;
                                    if (!TextUtils.isEmpty(nameValue.getValue())) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            detailText = Html.fromHtml(nameValue.getValue(), Html.FROM_HTML_OPTION_USE_CSS_COLORS);
                                        } else {
                                            detailText = Html.fromHtml(nameValue.getValue());
                                        }
                                    } else {
                                        detailText = new SpannedString("N/A");
                                    }
                                    textView.setText(detailText, TextView.BufferType.SPANNABLE);
                                }
                                //<editor-fold desc="PHONE">
                                if (layoutFieldsModel.getType().equals("phone")) {
                                    // Phone rows feed the call and SMS lists, with the field label
                                    // as key and the number as value; a null, empty or "N/A"
                                    // number is left out. Because the branches below form one
                                    // else-if chain, a phone field never gets a download button.
                                    ListActionModel listActionModel = new ListActionModel();
                                    listActionModel.setKey(layoutFieldsModel.getLabel());
                                    listActionModel.setValue(nameValue.getValue());
                                    String phone = "";
                                    if (listActionModel.getValue() != null) {
                                        phone = listActionModel.getValue();
                                    }
                                    if (!listActionModel.getKey().equals("") && !phone.equals("") && !phone.equals("N/A")) {
                                        callDataAl.add(listActionModel);
                                        smsDataAl.add(listActionModel);
                                    }
                                    //</editor-fold>
                                    //<editor-fold desc="ATTACHMENT">
                                } else if (layoutFieldsModel.getName().equals("filename") && !TextUtils.isEmpty(nameValue.getValue())) {
                                    // Attachment in a "filename" field: the download button starts
                                    // visible, and the local-copy check at the end of this branch
                                    // may replace it with the open text.
                                    downloadImageView.setVisibility(VISIBLE);
                                    // Tapping download needs a network connection. It puts the
                                    // downloading message in place of the button, then fetches by
                                    // the record's own id for Notes and by document_revision_id
                                    // for every other module.
                                    downloadImageView.setOnClickListener(view -> {
                                        if (NetworkUtils.isNetworkConnected(context)) {
                                            textFileNameTV.setVisibility(VISIBLE);
                                            downloadImageView.setVisibility(GONE);
                                            textFileNameTV.setText(localizer.getString("msg_downloading"));
                                            ModelNameValue documentId = AppUtils.getNameValueFromKey(getDetailsData(), "id");
                                            ModelNameValue documentRevisionID = AppUtils.getNameValueFromKey(getDetailsData(), "document_revision_id");
                                            String recordId;
                                            if (getModuleName().equals("Notes")) {
                                                recordId = documentId.getValue();
                                            } else {
                                                recordId = documentRevisionID.getValue();
                                            }
                                            if (getModuleName().equals("Notes")) {
                                                downloadNoteV4(recordId, textFileNameTV, downloadImageView);
                                            } else {
                                                downloadDocumentV4(recordId, textFileNameTV, downloadImageView);
                                            }
                                        } else {
                                            showToast((Activity) context, localizer.getString("msg_cant_download_attachment_without_internet"));
                                        }
                                    });
                                    // Opening a file takes the extension after the last dot to
                                    // pick the MIME type, e.g. "report.pdf" gives "pdf" and
                                    // "application/pdf". The file is shared through FileProvider
                                    // with the authority "<package name>.provider", and read
                                    // permission is granted to the viewer. An unknown extension,
                                    // or no path recorded yet for this field (new File(null)
                                    // throws), ends in the "cannot open file" toast.
                                    textFileNameTV.setOnClickListener(view -> {
                                        try {
                                            File file = new File(filePathMap.get(layoutFieldsModel.getName()));
                                            String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                            if (mimeType != null) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                Uri apkURI = FileProvider.getUriForFile(
                                                        context,
                                                        context.getApplicationContext()
                                                                .getPackageName() + ".provider", file);
                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.setDataAndType(apkURI, mimeType);
                                                context.startActivity(intent);
                                            } else {
                                                Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    try {
                                        // A copy counts as already present when dirPath/app
                                        // name/module/file name exists as a non-empty regular
                                        // file; its path is recorded and the open text replaces
                                        // the download button. The loaders write to this same path
                                        // layout, so a downloaded file is found again on the next
                                        // render.
                                        String dirPath = LocalFileUtils.getAppDirectory(context);
                                        String fileName = nameValue.getValue();
                                        if (!TextUtils.isEmpty(fileName)) {
                                            String path = dirPath + "/" + context.getString(R.string.app_name) + "/" + getModuleName() + "/" + (fileName);
                                            File file2 = new File(path);
                                            if (file2.exists()) {
                                                if (file2.isFile() && file2.length() > 0) {
                                                    filePath = dirPath + "/" + context.getString(R.string.app_name) + "/" + getModuleName() + "/" + (fileName);
                                                    filePathMap.put(layoutFieldsModel.getName(), filePath);
                                                    textFileNameTV.setVisibility(View.VISIBLE);
                                                    downloadImageView.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // no local copy found, the download button stays visible
                                    }
                                } else if ((layoutFieldsModel.getType().equalsIgnoreCase("file") || layoutFieldsModel.getType().equalsIgnoreCase("image")) && !TextUtils.isEmpty(nameValue.getValue())) {
                                    // Generic file and image fields: Notes and Documents use their
                                    // own download paths, and any other module fetches the field
                                    // through loadCustomFile with the record id and the stored
                                    // file name.
                                    downloadImageView.setVisibility(View.VISIBLE);
                                    downloadImageView.setOnClickListener(view -> {
                                        if (NetworkUtils.isNetworkConnected(context)) {
                                            textFileNameTV.setVisibility(VISIBLE);
                                            downloadImageView.setVisibility(View.GONE);
                                            textFileNameTV.setText(localizer.getString("msg_downloading"));
                                            ModelNameValue documentId = AppUtils.getNameValueFromKey(getDetailsData(), "id");
                                            ModelNameValue documentRevisionID = AppUtils.getNameValueFromKey(getDetailsData(), "document_revision_id");
                                            String recordId;
                                            if (getModuleName().equals("Notes")) {
                                                recordId = documentId.getValue();
                                            } else {
                                                recordId = documentRevisionID.getValue();
                                            }
                                            if (getModuleName().equals("Notes")) {
                                                downloadNoteV4(recordId, textFileNameTV, downloadImageView);
                                            } else if (getModuleName().equalsIgnoreCase("Documents")) {
                                                downloadDocumentV4(recordId, textFileNameTV, downloadImageView);
                                            } else {
                                                ModelNameValue recordIdNameValue = AppUtils.getNameValueFromKey(getDetailsData(), "id");
                                                ModelNameValue fieldNameValue = AppUtils.getNameValueFromKey(getDetailsData(), layoutFieldsModel.getName());
                                                loadCustomFile(recordIdNameValue.getValue(), fieldNameValue.getValue(), layoutFieldsModel, textFileNameTV, downloadImageView);
                                            }
                                        } else {
                                            showToast((Activity) context, localizer.getString("msg_cant_download_attachment_without_internet"));
                                        }
                                    });
                                    // Opens the recorded file the same way as in the filename
                                    // branch: MIME type from the extension, FileProvider URI, read
                                    // permission granted.
                                    textFileNameTV.setOnClickListener(view -> {
                                        try {
                                            File file = new File(filePathMap.get(layoutFieldsModel.getName()));
                                            String extension1 = file.getName()
                                                    .substring(file.getName().lastIndexOf(".") + 1);
                                            String mimeType1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension1);

                                            if (mimeType1 != null) {
                                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                                Uri apkURI1 = FileProvider.getUriForFile(
                                                        context,
                                                        context.getApplicationContext()
                                                                .getPackageName() + ".provider", file);
                                                intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent1.setDataAndType(apkURI1, mimeType1);
                                                context.startActivity(intent1);
                                            } else {
                                                Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    try {
                                        // The same local-copy check as the filename branch, but
                                        // the app directory is taken from mActivity instead of
                                        // context, so setActivity must have been called before the
                                        // render.
                                        String dirPath = LocalFileUtils.getAppDirectory(mActivity);
                                        String fileName = nameValue.getValue();
                                        if (!TextUtils.isEmpty(fileName)) {
                                            String path = dirPath + "/" + context.getString(R.string.app_name) + "/" + getModuleName() + "/" + (fileName);
                                            File file2 = new File(path);
                                            if (file2.exists()) {
                                                if (file2.isFile() && file2.length() > 0) {
                                                    filePath = dirPath + "/" + context.getString(R.string.app_name) + "/" + getModuleName() + "/" + (fileName);
                                                    filePathMap.put(layoutFieldsModel.getName(), filePath);
                                                    textFileNameTV.setVisibility(View.VISIBLE);
                                                    downloadImageView.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // no local copy found, the download button stays visible
                                    }
                                } else if (getModuleName().equals("Accounts") && layoutFieldsModel.getName().equals("attachment_c")) {
                                    // attachment_c on Accounts is fetched by loadProofImage with
                                    // the record id captured earlier and the stored file name.
                                    downloadImageView.setVisibility(View.VISIBLE);
                                    downloadImageView.setOnClickListener(view -> {
                                        if (NetworkUtils.isNetworkConnected(context)) {
                                            textFileNameTV.setVisibility(VISIBLE);
                                            downloadImageView.setVisibility(View.GONE);
                                            textFileNameTV.setText(localizer.getString("msg_downloading"));
                                            loadProofImage(idNameValue.getValue(), nameValue.getValue(), layoutFieldsModel, textFileNameTV, downloadImageView);
                                        } else {
                                            showToast((Activity) context, localizer.getString("msg_cant_download_attachment_without_internet"));
                                        }
                                    });
                                    textFileNameTV.setOnClickListener(view -> {
                                        try {
                                            // The extension is taken from the text after the last
                                            // dot; getFileExtensionFromUrl is called, but its
                                            // result is not kept.
                                            File file = new File(filePathMap.get(layoutFieldsModel.getName()));
                                            MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                            MimeTypeMap.getFileExtensionFromUrl(file.getName());
                                            String extension1 = file.getName().
                                                    substring(file.getName().lastIndexOf(".") + 1);
                                            String mimeType1 = myMime.getMimeTypeFromExtension(extension1);

                                            if (mimeType1 != null) {
                                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                                Uri apkURI1 = FileProvider.getUriForFile(
                                                        context,
                                                        context.getApplicationContext()
                                                                .getPackageName() + ".provider", file);
                                                intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent1.setDataAndType(apkURI1, mimeType1);
                                                context.startActivity(intent1);
                                            } else {
                                                Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    // Here a file counts as present if it merely exists, without
                                    // the regular-file and size checks of the other branches. With
                                    // no stored name, the open text is hidden and the download
                                    // button is shown.
                                    try {
                                        String dirPath = LocalFileUtils.getAppDirectory(context);
                                        String fileName;
                                        if (nameValue.getValue() != null) {
                                            fileName = nameValue.getValue();
                                        } else {
                                            fileName = "";
                                        }
                                        if (!fileName.isEmpty()) {
                                            String path = dirPath + "/" + context.getString(R.string.app_name) + "/" + getModuleName() + "/" + fileName;
                                            File file2 = new File(path);
                                            if (file2.exists()) {
                                                filePath = dirPath + "/" + context.getString(R.string.app_name) + "/" + getModuleName() + "/" + (fileName);
                                                filePathMap.put(layoutFieldsModel.getName(), filePath);
                                                textFileNameTV.setVisibility(View.VISIBLE);
                                                downloadImageView.setVisibility(View.GONE);
                                            } else {
                                                downloadImageView.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            textFileNameTV.setVisibility(View.GONE);
                                            downloadImageView.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        // no local copy found, the download button stays visible
                                    }
                                }
                                //</editor-fold>
                                //<editor-fold desc="EMAIL">
                                else if (layoutFieldsModel.getName().equals("email1") || layoutFieldsModel.getName().equals("email2") || layoutFieldsModel.getName().equals("email")) {
                                    // Email rows reach this branch only when the field is neither
                                    // a phone nor an attachment. The key is the stored name and
                                    // the value the raw stored value, added only when both are
                                    // non-empty.
                                    ListActionModel listActionModel = new ListActionModel();
                                    listActionModel.setKey(nameValue.getKey());
                                    listActionModel.setValue(nameValue.getValue());
                                    if (!listActionModel.getKey().equals("") && !listActionModel.getValue().equals("")) {
                                        emailDataAl.add(listActionModel);
                                    }
                                }
                                //</editor-fold>
                            }
                            // The row is appended only when the inflated item layout has children.
                            if (fieldItemLayout.getChildCount() > 0) {
                                innerLayout.addView(fieldItemLayout);
                                // On API 19 and older, a 1 dp divider with 5 dp top and bottom
                                // margins goes after each row except the last field of the panel.
                                if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)) {
                                    if (fieldsIndex != layoutFieldsModels.size() - 1) {
                                        TextView textView = (TextView) inflater.inflate(R.layout.divider_layout, null, false);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) AppUtils.convertDpToPixel(1, context));
                                        params.topMargin = (int) AppUtils.convertDpToPixel(5, context);
                                        params.bottomMargin = (int) AppUtils.convertDpToPixel(5, context);
                                        textView.setLayoutParams(params);
                                        innerLayout.addView(textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only panels that received at least one row are added, so a panel whose fields were
            // all filtered out disappears.
            if (innerLayout.getChildCount() > 0) {
                detailContainer.addView(penalMainLayout);
            }
        }
        // detailContainer becomes the ScrollView's only child; a toast reports when no panel made
        // it in.
        addView(detailContainer);
        if (detailContainer.getChildCount() == 0) {
            BaseUtils.showToast(context, localizer.getString("lbl_no_data_found"));
        }
        // These run last because they search the just-added views by tag; before addView they
        // would find nothing.
        populateGroups();
        setAddressFields(PRIMARY_ADDRESS_FIELD);
        setAddressFields(ALT_ADDRESS_FIELD);
        setAddressFields(BILLING_ADDRESS_FIELD);
        setAddressFields(SHIPPING_ADDRESS_FIELD);
    }

    private void downloadNoteV4(String id, TextView textFileNameTV, ImageView downloadImageView) {

    }

    private void downloadDocumentV4(String id, TextView textFileNameTV, ImageView downloadImageView) {

    }

    /**
     * The getters return the live lists, not copies, so the next setRecordDetails call clears what
     * a caller holds.
     */
    public ArrayList<ListActionModel> getCallData() {
        return callDataAl;
    }

    public ArrayList<ListActionModel> getSmsData() {
        return smsDataAl;
    }

    public ArrayList<ListActionModel> getEmailData() {
        return emailDataAl;
    }

    public ArrayList<ListActionModel> getAddressData() {
        return addressDataAl;
    }

    /**
     * Joins the five parts of one address (street, city, state, postal code, country) from their
     * value views, skipping parts that are absent or show "N/A", and adds the result to
     * addressDataAl under a fixed English key. Parts are joined with commas, so street "Main St"
     * and city "Town" give "Main St,Town"; with no street the string starts with a comma, as in
     * ",Town". Unknown index values do nothing.
     */
    public void setAddressFields(int fieldIndex) {
        switch (fieldIndex) {
            case PRIMARY_ADDRESS_FIELD:
                String completeAddress = "";
                // findViewWithTag returns null when the module's layout has no such field, so each
                // part is optional.
                View streetView = findViewWithTag("primary_address_street");
                View mapIconView = null;
                if (streetView != null) {
                    TextView textView = (TextView) streetView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = textView.getText().toString();
                        // mapIconView holds the map icon of the first part that has text; later
                        // parts look it up only while it is still null.
                        mapIconView = findViewWithTag("primary_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }
                View cityView = findViewWithTag("primary_address_city");
                if (cityView != null) {
                    TextView textView = (TextView) cityView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("primary_address_city" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                View stateView = findViewWithTag("primary_address_state");
                if (stateView != null) {
                    TextView textView = (TextView) stateView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("primary_address_state" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                View postalCodeView = findViewWithTag("primary_address_postalcode");
                if (postalCodeView != null) {
                    TextView textView = (TextView) postalCodeView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("primary_address_postalcode" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                View countryView = findViewWithTag("primary_address_country");
                if (countryView != null) {
                    TextView textView = (TextView) countryView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("primary_address_country" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                ListActionModel model1 = new ListActionModel();
                model1.setKey("Primary address");
                model1.setValue(completeAddress);
                // The key is a literal, so only the value test decides; an address with no part
                // left is not added.
                if (!model1.getKey().equals("") && !model1.getValue().equals("")) {
                    addressDataAl.add(model1);
                }
                break;
            // Builds the "Alternate address" entry from the alt_address_ views in the same order.
            case ALT_ADDRESS_FIELD:
                completeAddress = "";
                mapIconView = null;
                streetView = findViewWithTag("alt_address_street");
                if (streetView != null) {
                    TextView textView = (TextView) streetView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = textView.getText().toString();
                        mapIconView = findViewWithTag("alt_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }
                cityView = findViewWithTag("alt_address_city");
                if (cityView != null) {
                    TextView textView = (TextView) cityView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("alt_address_city" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                stateView = findViewWithTag("alt_address_state");
                if (stateView != null) {
                    TextView textView = (TextView) stateView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("alt_address_state" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                postalCodeView = findViewWithTag("alt_address_postalcode");
                if (postalCodeView != null) {
                    TextView textView = (TextView) postalCodeView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("alt_address_postalcode" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                countryView = findViewWithTag("alt_address_country");
                if (countryView != null) {
                    TextView textView = (TextView) countryView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("alt_address_country" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                model1 = new ListActionModel();
                model1.setKey("Alternate address");
                model1.setValue(completeAddress);
                if (!model1.getKey().equals("") && !model1.getValue().equals("")) {
                    addressDataAl.add(model1);
                }
                break;
            // Builds the "Billing address" entry from the billing_address_ views in the same
            // order.
            case BILLING_ADDRESS_FIELD:
                completeAddress = "";
                mapIconView = null;
                streetView = findViewWithTag("billing_address_street");
                if (streetView != null) {
                    TextView textView = (TextView) streetView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = textView.getText().toString();
                        mapIconView = findViewWithTag("billing_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }
                cityView = findViewWithTag("billing_address_city");
                if (cityView != null) {
                    TextView textView = (TextView) cityView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("billing_address_city" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                stateView = findViewWithTag("billing_address_state");
                if (stateView != null) {
                    TextView textView = (TextView) stateView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("billing_address_state" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                postalCodeView = findViewWithTag("billing_address_postalcode");
                if (postalCodeView != null) {
                    TextView textView = (TextView) postalCodeView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("billing_address_postalcode" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                countryView = findViewWithTag("billing_address_country");
                if (countryView != null) {
                    TextView textView = (TextView) countryView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("billing_address_country" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                model1 = new ListActionModel();
                model1.setKey("Billing address");
                model1.setValue(completeAddress);
                if (!model1.getKey().equals("") && !model1.getValue().equals("")) {
                    addressDataAl.add(model1);
                }
                break;
            // Builds the "Shipping address" entry from the shipping_address_ views.
            case SHIPPING_ADDRESS_FIELD:
                completeAddress = "";
                mapIconView = null;
                streetView = findViewWithTag("shipping_address_street");
                if (streetView != null) {
                    TextView textView = (TextView) streetView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = textView.getText().toString();
                        mapIconView = findViewWithTag("shipping_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }
                cityView = findViewWithTag("shipping_address_city");
                if (cityView != null) {
                    TextView textView = (TextView) cityView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("shipping_address_city" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                stateView = findViewWithTag("shipping_address_state");
                if (stateView != null) {
                    TextView textView = (TextView) stateView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("shipping_address_state" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                postalCodeView = findViewWithTag("shipping_address_postalcode");
                if (postalCodeView != null) {
                    TextView textView = (TextView) postalCodeView;
                    if (!textView.getText().toString().equals("N/A")) {
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("shipping_address_postalcode" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                countryView = findViewWithTag("shipping_address_country");
                if (countryView != null) {
                    TextView textView = (TextView) countryView;
                    if (!textView.getText().toString().equals("N/A")) {
                        completeAddress = completeAddress + "," + textView.getText().toString();
                        if (mapIconView == null) {
                            mapIconView = findViewWithTag("shipping_address_country" + MAP_IV_TAG_SUFFIX);
                        }
                    }
                }
                model1 = new ListActionModel();
                model1.setKey("Shipping address");
                model1.setValue(completeAddress);
                if (!model1.getKey().equals("") && !model1.getValue().equals("")) {
                    addressDataAl.add(model1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets callers tell, after setRecordDetails, an empty module layout from one that was
     * rendered.
     */
    public boolean isLayoutSet() {
        return isLayoutSet;
    }

    public void setIsLayoutSet(boolean layoutSet) {
        isLayoutSet = layoutSet;
    }

    /**
     * Adds a group block at the top of the line-items panel, the panel tagged
     * "LBL_DEFAULT_LINE_ITEMS". It returns without change when groupsList is null or when that
     * panel or its inner layout is missing.
     */
    private void populateGroups() {
        if (groupsList == null) {
            return;
        }
        // The block is inflated before the panel lookup; if the lookup fails it is simply dropped.
        LinearLayout tempLayout = (LinearLayout) inflater.inflate(R.layout.line_item_group_container, null);
        ((TextView) tempLayout.findViewById(R.id.line_item_group_label_tv)).setText(localizer.getString("lbl_group_item"));
        tempLayout.findViewById(R.id.line_item_add_group_button).setVisibility(View.GONE);
        tempLayout.setVisibility(View.GONE);
        // findViewWithTag returns the first match in tree order. The panel layout and its header
        // share this tag, and the panel itself is visited before its children, so inner_layout is
        // searched inside the panel.
        View productLinesLayout = findViewWithTag("LBL_DEFAULT_LINE_ITEMS");
        if (productLinesLayout == null) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) productLinesLayout.findViewById(R.id.inner_layout);
        if (linearLayout == null) {
            return;
        }
        // Index 0 places the group block above the line-item rows already in that panel.
        linearLayout.addView(tempLayout, 0);
        LinearLayout containerLayout = (LinearLayout) tempLayout.findViewById(R.id.line_item_group_container_layout);
        // The block's container is emptied and shown, but no group rows are added to it here.
        containerLayout.removeAllViews();
        tempLayout.findViewById(R.id.line_item_group_title_layout).setVisibility(GONE);
        TextView titleCountText = (TextView) tempLayout.findViewById(R.id.line_item_group_count_tv);
        titleCountText.setVisibility(GONE);
        // The count reads "(3)" for three groups, but it stays hidden together with the title row.
        titleCountText.setText("(" + groupsList.size() + ")");
        ((ImageView) tempLayout.findViewById(R.id.line_item_arrow_iv)).setImageResource(R.drawable.ic_vector_arrow_drop_down);
        containerLayout.setVisibility(VISIBLE);
        tempLayout.setVisibility(VISIBLE);
    }

    /**
     * Returns a new empty list on every call, whatever the arguments.
     */
    private ArrayList<ModuleRecordData> getGroupLineItems(String moduleName, String modName) {
        return new ArrayList<>();
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Must be set before setRecordDetails; it selects the stored layout, the enum lookups, the
     * module-specific rules and the local folder name.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Requests one attachment through "biz_getAttachmentData" with the session, module, record id,
     * field type and field name; nothing happens when moduleName is null. The reply's Base64
     * "imageContent" is written to dirPath/app name/module/file name, and on success the open text
     * and filePathMap are updated so that a tap opens the file.
     */
    private void loadProofImage(String recordId, String filename, LayoutFieldsModel layoutFieldsModel, TextView textFileNameTV, ImageView downloadImageView) {
        if (moduleName != null) {
            JSONObject jsonParameter = new JSONObject();
            try {
                jsonParameter.put("session", userPreferences.getSession());
                jsonParameter.put("moduleName", getModuleName());
                jsonParameter.put("recordID", recordId);
                jsonParameter.put("userID", "1");
                jsonParameter.put("fieldType", layoutFieldsModel.getType());
                jsonParameter.put("fieldName", layoutFieldsModel.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the record id and field name are logged, not the session value.
            Log.v("GET_ATTACHMENT_PARAM", "recordID=" + recordId + ", fieldName=" + layoutFieldsModel.getName());
            ApiCall call = new ApiCall();
            // Outcomes: a reply with content saves the file; a reply without content, or an error
            // callback, restores the download button and shows the error toast.
            call.performApiCallToGetResponseBody("biz_getAttachmentData", jsonParameter.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                @Override
                public void success(Response<ResponseBody> response) {
                    try {
                        // The response body is read as one string and parsed as a JSON object; a
                        // malformed body lands in the outer catch.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        try {
                            if (!jsonObject.isNull("imageContent") && !jsonObject.getString("imageContent").isEmpty()) {

                                String dirPath = LocalFileUtils.getAppDirectory(context);
                                // mActivity must be set here, since strings come from it and UI
                                // changes are posted through its runOnUiThread.
                                String appName = mActivity.getString(R.string.app_name);
                                File moduleFolder = new File(dirPath + "/" + appName + "/" + moduleName);
                                // mkdir creates only the last folder, so dirPath/app name must
                                // already exist; otherwise opening the output stream throws an
                                // IOException.
                                if (!moduleFolder.exists())
                                    moduleFolder.mkdir();

                                File file = null;
                                String fieldName = layoutFieldsModel.getName();
                                String fileNm = filename;
                                // With no stored file name, a random id plus ".jpg" is used, so
                                // each such download creates a new file.
                                if (fileNm == null || fileNm.isEmpty()) {
                                    fileNm = AppUtils.generateRandomID() + ".jpg";
                                }
                                if (fileNm != null && !fileNm.equals("")) {
                                    byte[] imgBytes = Base64.decode(jsonObject.getString("imageContent"), Base64.DEFAULT);
                                    file = new File(dirPath + "/" + appName + "/" + moduleName + "/" + fileNm);
                                    // The canonical target must stay under the module folder. A
                                    // stored name such as "../x.jpg" resolves outside it, so
                                    // nothing is written and the error toast is shown instead.
                                    if (!isInsideFolder(moduleFolder, file)) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                textFileNameTV.setVisibility(View.GONE);
                                                downloadImageView.setVisibility(View.VISIBLE);
                                                Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        return;
                                    }
                                    FileOutputStream fos = new FileOutputStream(file);
                                    fos.write(imgBytes);
                                    fos.close();
                                    // The same path string the render-time check builds, so
                                    // filePathMap and a later render agree on where the file
                                    // lives.
                                    String finalPath = dirPath + "/" + appName + "/" + moduleName + "/" + fileNm;

                                    File finalFile = file;
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The UI switches to the open text only if the file
                                            // exists after writing; only then is the path recorded
                                            // for the open handler.
                                            if (finalFile.exists()) {
                                                Toast.makeText(context, localizer.getString("msg_download_success"), Toast.LENGTH_LONG).show();
                                                textFileNameTV.setText(localizer.getString("lbl_open_file"));
                                                filePathMap.put(fieldName, finalPath);
                                            } else {
                                                Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                                textFileNameTV.setVisibility(View.GONE);
                                                downloadImageView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A null or empty "imageContent" counts as a failed download and
                                // puts the download button back.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        textFileNameTV.setVisibility(View.GONE);
                                        downloadImageView.setVisibility(View.VISIBLE);
                                        Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ModelError errorModel) {
                    // A failed request reverts the row to its download button, so the user can try
                    // again.
                    textFileNameTV.setVisibility(View.GONE);
                    downloadImageView.setVisibility(View.VISIBLE);
                    Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Same request and save flow as loadProofImage, used for generic file and image fields in
     * modules other than Notes and Documents. Here the target file is built from moduleFolder's
     * path, which names the same location as finalPath.
     */
    private void loadCustomFile(String recordId, String filename, LayoutFieldsModel layoutFieldsModel, TextView textFileNameTV, ImageView downloadImageView) {

        if (moduleName != null) {
            JSONObject jsonParameter = new JSONObject();
            try {
                jsonParameter.put("session", userPreferences.getSession());
                jsonParameter.put("moduleName", getModuleName());
                jsonParameter.put("recordID", recordId);
                jsonParameter.put("userID", "1");
                jsonParameter.put("fieldType", layoutFieldsModel.getType());
                jsonParameter.put("fieldName", layoutFieldsModel.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.v("GET_ATTACHMENT_PARAM", "recordID=" + recordId + ", fieldName=" + layoutFieldsModel.getName());
            ApiCall call = new ApiCall();
            call.performApiCallToGetResponseBody("biz_getAttachmentData", jsonParameter.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                @Override
                public void success(Response<ResponseBody> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        try {
                            if (!jsonObject.isNull("imageContent") && !jsonObject.getString("imageContent").isEmpty()) {

                                // Here the app directory comes from mActivity, so setActivity is
                                // required for this download.
                                String dirPath = LocalFileUtils.getAppDirectory(mActivity);
                                String appName = mActivity.getString(R.string.app_name);
                                File moduleFolder = new File(dirPath + "/" + appName + "/" + moduleName);
                                if (!moduleFolder.exists())
                                    moduleFolder.mkdir();

                                File file = null;
                                String fieldName = layoutFieldsModel.getName();
                                String fileNm = filename;
                                if (fileNm == null || fileNm.isEmpty()) {
                                    fileNm = AppUtils.generateRandomID() + ".jpg";
                                }
                                if (fileNm != null && !fileNm.equals("")) {
                                    byte[] imgBytes = Base64.decode(jsonObject.getString("imageContent"), Base64.DEFAULT);
                                    // The containment check below uses this moduleFolder-based
                                    // file, the same folder it is compared with.
                                    file = new File(moduleFolder.getPath() + "/" + fileNm);
                                    if (!isInsideFolder(moduleFolder, file)) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                textFileNameTV.setVisibility(View.GONE);
                                                downloadImageView.setVisibility(View.VISIBLE);
                                                Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        return;
                                    }
                                    FileOutputStream fos = new FileOutputStream(file);
                                    fos.write(imgBytes);
                                    fos.close();
                                    String finalPath = dirPath + "/" + appName + "/" + moduleName + "/" + fileNm;

                                    File finalFile = file;
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalFile.exists()) {
                                                Toast.makeText(context, localizer.getString("msg_download_success"), Toast.LENGTH_LONG).show();
                                                textFileNameTV.setText(localizer.getString("lbl_open_file"));
                                                // Recording the path here is what lets the open-text
                                                // click find the file for this field.
                                                filePathMap.put(fieldName, finalPath);
                                            } else {
                                                Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                                textFileNameTV.setVisibility(View.GONE);
                                                downloadImageView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        textFileNameTV.setVisibility(View.GONE);
                                        downloadImageView.setVisibility(View.VISIBLE);
                                        Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ModelError modelError) {
                    textFileNameTV.setVisibility(View.GONE);
                    downloadImageView.setVisibility(View.VISIBLE);
                    Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Stores the entry and takes its name-value list as detailsData; call it before
     * setRecordDetails.
     */
    public void setModuleRecordData(ModelEntryData modelEntryData) {
        this.modelEntryData = modelEntryData;
        setDetailsData(modelEntryData.getNameValueAl());
    }

    public ArrayList<ModelNameValue> getDetailsData() {
        return detailsData;
    }

    /**
     * Replaces the data source without re-rendering; call setRecordDetails afterwards to show it.
     */
    public void setDetailsData(ArrayList<ModelNameValue> detailsData) {
        this.detailsData = detailsData;
    }

    private void showToast(Activity activity, String message) {
    }

    /**
     * Resolves both paths canonically, following "..", "." and symbolic links, and checks that the
     * file path starts with the folder path plus a separator. The separator keeps a sibling such
     * as ".../NotesOld/f" from passing for the folder ".../Notes", and a path equal to the folder
     * itself returns false. It throws IOException when resolution fails.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String basePath = folder.getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

}
