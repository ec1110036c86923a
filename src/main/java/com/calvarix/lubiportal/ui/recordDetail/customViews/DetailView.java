/*
 * Renders one record's fields as a scrollable stack of collapsible panels, and gathers the
 * record's phones, emails and addresses for the screen that hosts it. A caller sets the module
 * name, the record data (which also fills detailsData) and the activity, then calls
 * setRecordDetails. That method reads the module's "detail" layout, builds one panel per layout
 * section, formats each field by its type and tags each value TextView with its field name. Once
 * the panels are attached, populateGroups inserts a line-item view into the panel tagged
 * LBL_LINE_ITEMS, and setAddressFields reads the tagged address TextViews back into address
 * strings. File fields get a download button that calls one of three remote endpoints, decodes the
 * base64 payload into the app directory and records the saved path in filePathMap; the open link
 * then hands that path to a viewer through a FileProvider URI.
 */
package com.calvarix.lubiportal.ui.recordDetail.customViews;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.Fields;
import com.calvarix.lubiportal.data.database.models.layout.LayoutData;
import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;
import com.calvarix.lubiportal.data.model.ModelEntryData;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordDetail.lineitems.LineItemDetailView;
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
 * DetailView is a custom ScrollView which shows available data.
 */
public class DetailView extends ScrollView {

    /**
     * Vertical container built in init that holds one panel per layout section that has items; it
     * becomes the ScrollView's only child at the end of setRecordDetails.
     */
    public LinearLayout detailContainer;
    Context context;
    LayoutInflater inflater;
    FragmentManager fragmentManager;
    AppCompatActivity mActivity;
    ModuleRecordData moduleRecordData;
    String moduleName;
    DataBaseHandler mDataBaseHandler;
    ModelEntryData modelEntryData;
    boolean isLayoutSet;
    /**
     * Name/value pairs of the current record; setRecordDetails looks up each field here by its
     * name, and the download handlers read the record id and revision id from it.
     */
    ArrayList<ModelNameValue> detailsData;
    UserPreference userPreferences;
    /**
     * Action lists gathered while building the view: address strings, phone entries (the call and
     * SMS lists hold the same objects) and email entries, which callers read through the getters.
     */
    private ArrayList<ListActionModel> addressDataAl;
    private ArrayList<ListActionModel> callDataAl;
    private ArrayList<ListActionModel> smsDataAl;
    private ArrayList<ListActionModel> emailDataAl;
    /**
     * Maps a field name (or the fixed key "filename" for note and document downloads) to the local
     * path of a saved file; the open handlers read it, and it is never cleared.
     */
    private HashMap<String, String> filePathMap;
    /**
     * Matched against both the type and the name of each layout field, so one entry can hide a
     * whole field type or a single field.
     */
    private List<String> ignoreFields;
    /**
     * Values of setAddressFields' argument, one per address kind.
     */
    private final int PRIMARY_ADDRESS_FIELD = 0;
    private final int ALT_ADDRESS_FIELD = 1;
    private final int BILLING_ADDRESS_FIELD = 2;
    private final int SHIPPING_ADDRESS_FIELD = 3;
    /**
     * Appended to an address field's tag to find that field's map icon view.
     */
    private final String MAP_IV_TAG_SUFFIX = "_mapIv";

    /**
     * Supplies every user-visible string in this view by key.
     */
    Localizer localizer;

    /**
     * Only the two constructors that take an AttributeSet run init, so a view built with this one
     * has no inflater, lists, database handler or localizer until something else sets them.
     */
    public DetailView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; init runs after the ScrollView itself is set up.
     */
    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Get fragment manager for this view
     */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Set fragment manager for this view
     *
     * @param fragmentManager
     **/
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Get activity for this view
     */
    public AppCompatActivity getActivity() {
        return mActivity;
    }

    /**
     * Set activity for this view
     *
     * @param mActivity
     **/
    public void setActivity(AppCompatActivity mActivity) {
        // mActivity hosts every download request, because it is passed to enqueue, and it runs
        // their UI updates through runOnUiThread. The file branch of setRecordDetails also reads
        // the app directory from it, so it has to be set before setRecordDetails and before any
        // download tap.
        this.mActivity = mActivity;
    }

    /**
     * Innitialize the basic things
     *
     * @param context
     * @param attrs
     **/
    private void init(Context context, AttributeSet attrs) {
        // The inflater is kept for setRecordDetails, which inflates panels, items and dividers
        // with it.
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the main layout as a child right away;
        // setRecordDetails later removes all children before adding detailContainer.
        inflater.inflate(R.layout.details_view_main_layout, this);
        // detailContainer is only created here; it is attached to the ScrollView inside
        // setRecordDetails.
        detailContainer = new LinearLayout(context);
        detailContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        detailContainer.setOrientation(LinearLayout.VERTICAL);
        mDataBaseHandler = new DataBaseHandler(getContext());
        this.context = context;
        // The four action lists and the path map are created once and reused: setRecordDetails
        // clears the lists on each run, while filePathMap keeps its entries across runs.
        callDataAl = new ArrayList<>();
        smsDataAl = new ArrayList<>();
        emailDataAl = new ArrayList<>();
        addressDataAl = new ArrayList<>();
        filePathMap = new HashMap<>();
        userPreferences = UserPreference.getInstance(getContext());
        ignoreFields = Arrays.asList(Fields.ignoreFieldsList);
        localizer = Localizer.getInstance();
    }

    /**
     * Set details to display to this DetailView
     **/
    public void setRecordDetails() {

        // Clearing first keeps a second call from doubling the phone, SMS, email and address
        // entries gathered during the build.
        callDataAl.clear();
        addressDataAl.clear();
        emailDataAl.clear();
        smsDataAl.clear();
        detailContainer.removeAllViews();
        // A ScrollView holds a single direct child, so the layout inflated in init, and any
        // container from an earlier run, has to go before detailContainer is added back at the
        // end.
        removeAllViews();

        // The "detail" layout of the current module decides which panels and fields appear and in
        // what order. moduleName is compared with equals below, so setModuleName must run first.
        ArrayList<LayoutData> layoutDataArrayList = AppUtils.getModuleLayout(
                "detail", moduleName, getContext()).getLayoutDataArrayList();

        // With no layout the method stops after removing all children, so the view stays empty and
        // isLayoutSet reports false to the caller.
        if (layoutDataArrayList.isEmpty()) {
            setIsLayoutSet(false);
            return;
        }
        setIsLayoutSet(true);

        for (int i = 0; i < layoutDataArrayList.size(); i++) {
            final int position = i;
            final LayoutData layoutData = layoutDataArrayList.get(i);
            // Each panel is a fresh inflation with no parent. Its tag is the panel name so
            // populateGroups can find the line-item panel by tag later.
            final LinearLayout penalLayout = (LinearLayout) inflater.inflate(
                    R.layout.detail_view_panal_layout, null);
            penalLayout.setTag(layoutData.getPanelName());
            final LinearLayout subLayout = (LinearLayout) penalLayout
                    .findViewById(R.id.panel_sub_layout);
            final LinearLayout detailInnerLayout = (LinearLayout) penalLayout
                    .findViewById(R.id.inner_layout);
            final RelativeLayout headerLayout = (RelativeLayout) penalLayout
                    .findViewById(R.id.detail_panel_header_layout);
            headerLayout.setTag(layoutData.getPanelName());
            // panel header pannel name label
            final TextView headerPanelName = (TextView) penalLayout
                    .findViewById(R.id.detail_penal_header_tv);
            // The header shows the label stored in the database for the panel name, not the raw
            // name.
            headerPanelName.setText(mDataBaseHandler.getPanelLabel(layoutData.getPanelName()));

            final ImageView headerImageView = (ImageView) penalLayout
                    .findViewById(R.id.detail_expand_close_penal_iv);
            final TextView divider = (TextView) penalLayout.findViewById(R.id.divider);
            // In the Users module every panel stays open, has no click handler and hides its
            // arrow. Elsewhere the header toggles the panel: only the first panel (i == 0) starts
            // open, with the arrow turned 180 degrees and no divider, and every later panel starts
            // collapsed, with the arrow at 0 and the divider shown. The header colour is the
            // accent colour in every branch.
            if (!moduleName.equals("Users")) {
                // The listener receives the same sub layout, header views, index and panel that
                // handleDetailClick takes.
                headerLayout.setOnClickListener(new DetailViewClickListener(this, subLayout, headerPanelName, headerImageView, divider, position, penalLayout));
                if (i != 0) {
                    subLayout.setVisibility(View.GONE);
                    headerPanelName.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    AppUtils.changeImageColor(headerImageView,
                            getResources().getColor(R.color.colorAccent));
                    divider.setVisibility(View.VISIBLE);
                    headerImageView.setRotation(0);
                } else {
                    headerPanelName.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    AppUtils.changeImageColor(headerImageView,
                            getResources().getColor(R.color.colorAccent));
                    divider.setVisibility(View.GONE);
                    headerImageView.setRotation(180);
                }
            } else {
                headerPanelName.setTextColor(context.getResources().getColor(R.color.colorAccent));
                AppUtils.changeImageColor(headerImageView,
                        getResources().getColor(R.color.colorAccent));
                divider.setVisibility(View.GONE);
                headerImageView.setVisibility(View.GONE);
            }

            ArrayList<LayoutFieldsModel> layoutFieldsModels = layoutData.getLayoutFieldsModels();

            // A panel with no layout fields is hidden. Its inner layout also stays empty, so the
            // check after the field loop keeps it out of the container.
            if (layoutFieldsModels.isEmpty()) {
                penalLayout.setVisibility(View.GONE);
            }

            for (int j = 0; j < layoutFieldsModels.size(); j++) {
                LayoutFieldsModel layoutFieldsModel = layoutFieldsModels.get(j);
                // Every item inflates both a text row (containerRelative) and a checkbox, hides
                // both, and then shows the one that suits the field type.
                LinearLayout itemLayout = (LinearLayout) inflater.inflate(
                        R.layout.detail_view_item_layout, null);
                RelativeLayout containerRelative = (RelativeLayout) itemLayout
                        .findViewById(R.id.container);
                containerRelative.setVisibility(View.GONE);
                CheckBox detailCheckBox = (CheckBox) itemLayout
                        .findViewById(R.id.detail_layout_checkbox);
                detailCheckBox.setVisibility(View.GONE);

                // Fields without a type or name, or listed in ignoreFields by either, are skipped
                // with continue, so their item layout is never added to the panel.
                if (layoutFieldsModel.getType() == null
                        || layoutFieldsModel.getName() == null
                        || layoutFieldsModel.getType().isEmpty()
                        || layoutFieldsModel.getName().isEmpty()
                        || ignoreFields.contains(layoutFieldsModel.getType())
                        || ignoreFields.contains(layoutFieldsModel.getName())) {
                    continue;
                }
                // valueModel is the detailsData entry whose key equals the field name; every
                // branch below reads the raw value from it.
                ModelNameValue valueModel = AppUtils.getNameValueFromKey(getDetailsData(),
                        layoutFieldsModel.getName());

                // Boolean fields show only the checkbox: its text is the label run through
                // AppUtils.toHtml, and its checked state comes from AppUtils.isTrue on the raw
                // value.
                if (layoutFieldsModel.getType().equals("bool")) {

                    detailCheckBox.setVisibility(View.VISIBLE);
                    detailCheckBox.setText(AppUtils.toHtml(layoutFieldsModel.getLabel()));

                    detailCheckBox.setChecked(AppUtils.isTrue(valueModel.getValue()));

                } else {
                    containerRelative.setVisibility(View.VISIBLE);
                    TextView viewNoteTv = itemLayout.findViewById(R.id.view_note_tv);
                    ImageView downloadIv = itemLayout.findViewById(R.id.download_iv);
                    ImageView detailImage = itemLayout.findViewById(R.id.detail_image);
                    // The download icon carries a fixed tag, while the value TextView is tagged
                    // with the field name further down.
                    downloadIv.setTag("download_btn");
                    TextView keyText = itemLayout.findViewById(R.id.label_tv);

                    // Asterisks in a label become spaces, so a label "Name*" shows as "Name ".
                    if (layoutFieldsModel.getLabel().contains("*")) {
                        keyText.setText(layoutFieldsModel.getLabel().replace("*", " "));
                    } else {
                        keyText.setText(layoutFieldsModel.getLabel());
                    }

                    // shipping_tax uses the raw label plus a percent sign, so "Tax*" becomes "Tax*
                    // %" and the asterisk replacement above is overwritten.
                    if (layoutFieldsModel.getName().equalsIgnoreCase("shipping_tax")) {
                        keyText.setText(String.format("%s %%", layoutFieldsModel.getLabel()));
                    }

                    TextView valueText = itemLayout.findViewById(R.id.value_tv);
                    // valueStr starts from the raw value and is then rewritten by each matching
                    // rule below, in order, so a later rule sees the text an earlier one produced.
                    StringBuilder valueStr;
                    // Dropdown-style types store a key; fetchFieldValue turns it into the display
                    // text for this module and field.
                    if (layoutFieldsModel.getType().equals("enum") ||
                            layoutFieldsModel.getType().equals("dynamicenum") || layoutFieldsModel.getType().equals("radioenum")) {
                        String fieldValue = mDataBaseHandler.fetchFieldValue(
                                valueModel.getValue(), moduleName, layoutFieldsModel.getName());
                        valueStr = new StringBuilder(fieldValue);
                    } else {
                        // A null value becomes an empty string here and turns into "N/A" after the
                        // formatting rules.
                        String detailValueModel = valueModel.getValue() == null ? "" : valueModel.getValue();
                        valueStr = new StringBuilder(detailValueModel);
                    }

                    if (layoutFieldsModel.getName().equals("email")) {
                        try {
                            String gsonDataAsString = valueStr.toString();
                            Object json = new JSONTokener(gsonDataAsString).nextValue();
                            if (json instanceof JSONArray) {
                                String allData = valueStr.toString();
                                JSONArray emailArray = new JSONArray(allData);
                                JSONObject emailObject = emailArray.getJSONObject(0);
                                String emailAddress = emailObject.getString("email_address");
                                valueStr = new StringBuilder(emailAddress);

                                valueModel.setValue(valueStr.toString());
                            } else {
                                valueModel.setValue(valueStr.toString());
                            }
                        } catch (JSONException e) {
                            valueStr = new StringBuilder();
                        }
                        // Auto-linking makes each email address in the text a tappable mailto
                        // link.
                        valueText.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                    }

                    // For Meetings and Calls the duration row is built from duration_hours and
                    // duration_minutes. For example, "1" and "30" give "1 hours :30 minutes", "0"
                    // and "45" give "45 minutes", and "2" and "0" give "2 hours :0 minutes". If
                    // either part is null, the continue drops the whole row.
                    if ((moduleName.equals("Meetings") ||
                            moduleName.equals("Calls"))
                            && layoutFieldsModel.getName().equals("duration")) {
                        ModelNameValue nameValueHours = AppUtils.getNameValueFromKey(
                                getDetailsData(), "duration_hours");
                        ModelNameValue nameValueMinutes = AppUtils.getNameValueFromKey(
                                getDetailsData(), "duration_minutes");

                        String valueHr = nameValueHours.getValue();
                        String valueMin = nameValueMinutes.getValue();

                        if (valueHr == null || valueMin == null) {
                            continue;
                        }

                        String durationString = !valueHr.equals("0") ?
                                valueHr + " hours :" : "";

                        valueStr = new StringBuilder(durationString);
                        valueStr.append(!valueMin.equals("0") ?
                                valueMin + " minutes" : "0 minutes");
                    }

                    // Date-time values are split into date and time parts by DateUtils and joined
                    // with a space; trim drops that space when a part is empty.
                    if (layoutFieldsModel.getType().equals("datetimecombo")
                            || layoutFieldsModel.getType().equals("datetime")) {
                        valueStr = new StringBuilder((DateUtils.getDate(valueStr.toString())
                                + " " + DateUtils.getTime(valueStr.toString())).trim());
                    }

                    // Currency values get a symbol prefix: fields ending in _usdollar use the US
                    // dollar currency, and other fields use the currency named by the record's
                    // currency_id. The number is reformatted by AppUtils.formatNumber. An empty
                    // value skips this rule, so it still becomes "N/A".
                    if (layoutFieldsModel.getType().equals("currency") && !valueStr.toString().trim().isEmpty()) {
                        ModelNameValue currencyModel =
                                AppUtils.getNameValueFromKey(getDetailsData(), "currency_id");
                        String currencyText = AppUtils.toHtml((layoutFieldsModel.getName().endsWith("_usdollar")
                                ? mDataBaseHandler.getUsDollarCurrency()
                                : mDataBaseHandler.getCurrency(currencyModel.getValue())).getSymbol())
                                + AppUtils.formatNumber(valueStr.toString(), getContext());
                        valueStr = new StringBuilder(currencyText);
                    }

                    // Decimal, float and discount values are reformatted as numbers without a
                    // symbol.
                    if (layoutFieldsModel.getType().equals("decimal")
                            || layoutFieldsModel.getType().equals("float") || layoutFieldsModel.getType().equals("discount")) {
                        valueStr = new StringBuilder(AppUtils.formatNumber(valueStr.toString(), getContext()));
                    }

                    // currency_id shows the currency's name instead of its id.
                    if (layoutFieldsModel.getName().equals("currency_id")) {
                        String currencyName = mDataBaseHandler.getCurrency(valueModel.getValue()).getName();
                        valueStr = new StringBuilder(currencyName);
                    }

                    // Plain dates keep only the date part from DateUtils.
                    if (layoutFieldsModel.getType().equals("date")) {
                        valueStr = new StringBuilder(DateUtils.getDate(valueStr.toString()).trim());
                    }

                    // parent_name is shown with its parent_type in front, e.g. type "Accounts" and
                    // name "North Branch" give "Accounts : North Branch". A missing type or a
                    // blank name shows the localized not-applicable label instead.
                    if (layoutFieldsModel.getName().equals("parent_name")) {
                        ModelNameValue typeValueModel = AppUtils
                                .getNameValueFromKey(getDetailsData(),
                                        "parent_type");
                        String type = typeValueModel.getValue();
                        String name = valueModel.getValue();

                        if (TextUtils.isEmpty(type) || name == null || name.trim().isEmpty()) {
                            String notApplicable = localizer.getString("lbl_not_applicable");
                            valueStr = new StringBuilder(notApplicable);
                        } else {
                            String parentNameText = type + " : " + name;
                            valueStr = new StringBuilder(parentNameText);
                        }
                    }

                    // The literal "N/A" is also the marker setAddressFields looks for when it
                    // leaves out empty address parts, so changing this text changes that check.
                    if (valueStr.toString().trim().isEmpty()) {
                        valueStr = new StringBuilder("N/A");
                    }

                    // The value text passes through AppUtils.toHtml; several rules below replace
                    // it again for their field.
                    valueText.setText(AppUtils.toHtml(valueStr.toString()));
                    // Tagging the value TextView with the field name is how setAddressFields finds
                    // address parts, e.g. the view tagged primary_address_city.
                    valueText.setTag(layoutFieldsModel.getName());

                    // Multi-select values replace the text set above and are shown one per line. A
                    // null, blank or "^^" value shows the not-applicable label. A JSON array is
                    // parsed with Gson, and any other string is read in caret form; in both cases
                    // the stored keys are mapped to display names by fetchFieldValues, and an
                    // empty result shows not applicable.
                    if (layoutFieldsModel.getType().equals("multienum")) {
                        String listOfString = valueModel.getValue();
                        if (listOfString == null || listOfString.trim().isEmpty() || listOfString.equals("^^")) {
                            valueText.setText(localizer.getString("lbl_not_applicable"));

                        } else {
                            try {
                                Object json = new JSONTokener(listOfString).nextValue();
                                if (json instanceof JSONArray) {

                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<String>>() {
                                    }.getType();
                                    List<String> valueList = gson.fromJson(listOfString, type);
                                    ArrayList<String> names = mDataBaseHandler.fetchFieldValues(
                                            valueList, moduleName, layoutFieldsModel.getName());
                                    if (!names.isEmpty()) {
                                        // TextUtils.join puts "\n- " between names and the leading
                                        // "- " covers the first, so [A, B] becomes "- A\n- B".
                                        String namesStr = "- " + TextUtils.join("\n- ", names);
                                        valueText.setText(new StringBuilder(namesStr).toString());
                                    } else {
                                        valueText.setText(localizer.getString("lbl_not_applicable"));
                                    }
                                } else {
                                    // strip the leading and trailing '^' before splitting on "^,^"
                                    StringBuilder names = new StringBuilder(listOfString);
                                    if (listOfString.indexOf("^") != listOfString.lastIndexOf("^")) {
                                        // Stripping only happens when the string holds at least
                                        // two carets. The inner deleteCharAt removes the first
                                        // caret, and lastIndexOf then runs on the shortened text,
                                        // so "^a^,^b^" becomes "a^,^b^" and then "a^,^b".
                                        names.deleteCharAt(names.deleteCharAt(listOfString.indexOf("^")).toString().lastIndexOf("^"));
                                    }

                                    // The separator is the literal "^,^", so "a^,^b" splits into
                                    // [a, b], and a single value such as "^a^" becomes "a" and
                                    // yields one element.
                                    String[] nameArray = names.toString().split("\\^,\\^");

                                    ArrayList<String> nameList = mDataBaseHandler.fetchFieldValues(
                                            Arrays.asList(nameArray), moduleName, layoutFieldsModel.getName());

                                    if (!nameList.isEmpty()) {
                                        String namesStr = "- " + TextUtils.join("\n- ", nameList);
                                        valueText.setText(AppUtils.toHtml(new StringBuilder(namesStr).toString()));
                                    } else {
                                        valueText.setText(localizer.getString("lbl_not_applicable"));
                                    }
                                }
                            } catch (JSONException e) {
                                // On a parse error the row keeps the text that was set before the
                                // multi-select block.
                                e.printStackTrace();
                            }
                        }
                    }

                    // check_out_comment is rendered as HTML into a spannable buffer, replacing the
                    // earlier text. From Android N the CSS colour option is passed so inline
                    // colour styles are kept; an empty value shows the not-applicable label.
                    if (layoutFieldsModel.getName().equalsIgnoreCase("check_out_comment")) {
                        Spanned spanned;
                        if (!TextUtils.isEmpty(valueModel.getValue())) {
                            spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    Html.fromHtml(valueModel.getValue(), Html.FROM_HTML_OPTION_USE_CSS_COLORS) :
                                    Html.fromHtml(valueModel.getValue());
                        } else {
                            String notApplicable = localizer.getString("lbl_not_applicable");
                            spanned = new SpannedString(notApplicable);
                        }

                        valueText.setText(spanned, TextView.BufferType.SPANNABLE);
                    }

                    // description gets the same HTML rendering and empty-value label as
                    // check_out_comment.
                    if (layoutFieldsModel.getName().equalsIgnoreCase("description")) {
                        Spanned spanned;
                        if (!TextUtils.isEmpty(valueModel.getValue())) {
                            spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    Html.fromHtml(valueModel.getValue(), Html.FROM_HTML_OPTION_USE_CSS_COLORS) :
                                    Html.fromHtml(valueModel.getValue());
                        } else {
                            String notApplicable = localizer.getString("lbl_not_applicable");
                            spanned = new SpannedString(notApplicable);
                        }

                        valueText.setText(spanned, TextView.BufferType.SPANNABLE);
                    }

                    // Phone rows feed both the call and SMS lists with the same ListActionModel
                    // object, keyed by the field label and holding the raw value rather than the
                    // displayed text. Empty and "N/A" values are left out.
                    if (layoutFieldsModel.getType().equals("phone")) {
                        ListActionModel callDataModel = new ListActionModel();
                        callDataModel.setKey(layoutFieldsModel.getLabel());
                        callDataModel.setValue(valueModel.getValue());
                        String strValueForCheck =
                                callDataModel.getValue() == null ? "" : callDataModel.getValue();
                        if (!callDataModel.getKey().equals("") && !strValueForCheck.equals("")
                                && !strValueForCheck.equals("N/A")) {
                            callDataAl.add(callDataModel);
                            smsDataAl.add(callDataModel);
                        }

                        // Auto-linking makes phone numbers in the value text tappable.
                        valueText.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                    } else if ((layoutFieldsModel.getType().equalsIgnoreCase("file")
                            || layoutFieldsModel.getType().equalsIgnoreCase("image"))
                            && !TextUtils.isEmpty(valueModel.getValue())) {

                        // File and image fields with a stored value get a download button; the
                        // check after the two listeners may swap it for the open link when the
                        // file is already on disk.
                        downloadIv.setVisibility(View.VISIBLE);
                        // The download handler needs a connection. It shows the downloading note,
                        // hides the button and picks the request by module: Notes sends the record
                        // id to downloadNoteV4, Documents (any letter case) sends
                        // document_revision_id to downloadDocumentV4, and other modules send the
                        // record id and this field's stored value to loadCustomFile.
                        downloadIv.setOnClickListener(view -> {
                            if (NetworkUtils.isNetworkConnected(context)) {
                                viewNoteTv.setVisibility(View.VISIBLE);
                                downloadIv.setVisibility(View.GONE);
                                viewNoteTv.setText(localizer.getString("msg_downloading"));
                                ModelNameValue id = AppUtils.getNameValueFromKey(getDetailsData(), "id");
                                ModelNameValue document_rev_id = AppUtils.getNameValueFromKey(getDetailsData(), "document_revision_id");
                                String value = moduleName.equals("Notes") ? id.getValue() : document_rev_id.getValue();
                                if (moduleName.equals("Notes")) {
                                    downloadNoteV4(value, viewNoteTv, downloadIv);
                                } else if (moduleName.equalsIgnoreCase("Documents")) {
                                    downloadDocumentV4(value, viewNoteTv, downloadIv);
                                } else {
                                    ModelNameValue id2 = AppUtils.getNameValueFromKey(getDetailsData(), "id");
                                    ModelNameValue file = AppUtils.getNameValueFromKey(getDetailsData(), layoutFieldsModel.getName());
                                    loadCustomFile(id2.getValue(), file.getValue(), layoutFieldsModel, viewNoteTv, downloadIv);
                                }

                            } else {
                                this.showToast((Activity) context, localizer.getString("msg_cant_download_attachment_without_internet"));
                            }
                        });
                        // Opening looks up the path saved for this field name and takes the text
                        // after the last dot as the extension, e.g. "report.pdf" gives "pdf" and
                        // so application/pdf. A name with no dot uses the whole name as the
                        // extension.
                        viewNoteTv.setOnClickListener(view -> {

                            try {
                                File file = new File(filePathMap.get(layoutFieldsModel.getName()));
                                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                String fileName = file.getName();
                                String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                                String mimeType = myMime.getMimeTypeFromExtension(fileExt);
                                // Without a known MIME type no viewer is started, and a
                                // cannot-open toast is shown.
                                if (mimeType != null) {
                                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                                    // The file is shared through a FileProvider whose authority is
                                    // the package name plus ".provider", so that authority has to
                                    // match the provider declared for the app. The read-permission
                                    // flag lets the receiving app open the content URI.
                                    Uri myUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                                    newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    newIntent.setDataAndType(myUri, mimeType);

                                    context.startActivity(newIntent);
                                } else {
                                    Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                            }
                        });

                        // Before any tap, the row checks whether the file already exists at
                        // appDir/appName/module/value with a non-zero length. If it does, the path
                        // is saved for the open handler and the row shows the open link instead of
                        // the download button. This is the same path loadCustomFile writes to.
                        try {
                            String path = LocalFileUtils.getAppDirectory(mActivity);
                            String fileNameString = valueModel.getValue();
                            if (!TextUtils.isEmpty(fileNameString)) {
                                String path1 = path + "/" + context.getString(R.string.app_name) + "/" + moduleName + "/" + fileNameString;
                                File file = new File(path1);
                                if (file.exists() && file.isFile() && file.length() > 0) {
                                    path1 = path + "/" + context.getString(R.string.app_name) + "/" + moduleName + "/" + fileNameString;
                                    filePathMap.put(layoutFieldsModel.getName(), path1);
                                    viewNoteTv.setVisibility(View.VISIBLE);
                                    downloadIv.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // A failure while checking leaves the download button showing.
                            e.printStackTrace();
                        }
                    } else if (layoutFieldsModel.getName().equals("filename")
                            && !TextUtils.isEmpty(valueModel.getValue())) {

                        // Fields named filename are handled here only when their type is not file
                        // or image. They get the same download and open handling, with two
                        // requests: Notes uses downloadNoteV4 with the record id, and every other
                        // module uses downloadDocumentV4 with document_revision_id.
                        downloadIv.setVisibility(View.VISIBLE);

                        downloadIv.setOnClickListener(view -> {
                            if (NetworkUtils.isNetworkConnected(context)) {
                                viewNoteTv.setVisibility(View.VISIBLE);
                                downloadIv.setVisibility(View.GONE);
                                viewNoteTv.setText(localizer.getString("msg_downloading"));
                                ModelNameValue id = AppUtils.getNameValueFromKey(getDetailsData(), "id");

                                ModelNameValue document_rev_id = AppUtils.getNameValueFromKey(getDetailsData(), "document_revision_id");
                                String value = moduleName.equals("Notes") ?
                                        id.getValue() : document_rev_id.getValue();

                                if (moduleName.equals("Notes")) {
                                    downloadNoteV4(value, viewNoteTv, downloadIv);

                                } else {
                                    downloadDocumentV4(value, viewNoteTv, downloadIv);
                                }

                            } else {
                                this.showToast((Activity) context, localizer.getString("msg_cant_download_attachment_without_internet"));
                            }
                        });
                        // Same open steps as for file fields. Note and document downloads store
                        // their path under the key "filename", which matches this field's name.
                        viewNoteTv.setOnClickListener(view -> {
                            try {
                                File file = new File(filePathMap.get(layoutFieldsModel.getName()));
                                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                String fileName = file.getName();
                                String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                                String mimeType = myMime.getMimeTypeFromExtension(fileExt);
                                if (mimeType != null) {
                                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                                    Uri myUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                                    newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    newIntent.setDataAndType(myUri, mimeType);

                                    context.startActivity(newIntent);
                                } else {
                                    Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                            }
                        });
                        // Same on-disk check as for file fields, with the directory read from
                        // context rather than from mActivity.
                        try {
                            String path = LocalFileUtils.getAppDirectory(context);
                            String fileNameString = valueModel.getValue();
                            if (!TextUtils.isEmpty(fileNameString)) {
                                String path1 = path + "/" + context.getString(R.string.app_name) + "/" + moduleName + "/" + fileNameString;
                                File file = new File(path1);
                                if (file.exists() && file.isFile() && file.length() > 0) {
                                    path1 = path + "/" + context.getString(R.string.app_name) + "/" + moduleName + "/" + fileNameString;
                                    filePathMap.put(layoutFieldsModel.getName(), path1);
                                    viewNoteTv.setVisibility(View.VISIBLE);
                                    downloadIv.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (moduleName.equals("AOS_Products") &&
                            layoutFieldsModel.getName().equals("product_image")) {
                        // For the product_image field of AOS_Products, the button and open link
                        // are set up only when a value is stored.
                        if (!TextUtils.isEmpty(valueModel.getValue())) {
                            downloadIv.setVisibility(View.VISIBLE);
                            downloadIv.setOnClickListener(view -> {
                                if (NetworkUtils.isNetworkConnected(context)) {
                                    viewNoteTv.setVisibility(View.VISIBLE);
                                    downloadIv.setVisibility(View.GONE);
                                    viewNoteTv.setText(localizer.getString("msg_downloading"));

                                } else {
                                    this.showToast((Activity) context,
                                            localizer.getString("msg_cant_download_attachment_without_internet"));
                                }
                            });
                            // The open handler follows the same steps as the one for file fields.
                            viewNoteTv.setOnClickListener(view -> {
                                try {
                                    File file = new File(filePathMap.get(layoutFieldsModel.getName()));
                                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                    MimeTypeMap.getFileExtensionFromUrl(file.getName());
                                    String fileName = file.getName();
                                    String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    String mimeType = myMime.getMimeTypeFromExtension(fileExt);
                                    if (mimeType != null) {
                                        Intent newIntent = new Intent(Intent.ACTION_VIEW);
                                        Uri myUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                                        newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        newIntent.setDataAndType(myUri, mimeType);

                                        context.startActivity(newIntent);
                                    } else {
                                        Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, localizer.getString("title_cannot_open_file"), Toast.LENGTH_LONG).show();
                                }
                            });

                            // Only existence is checked here, with no size test: an existing file
                            // shows the open link, while a missing file or an empty value shows
                            // the download button.
                            try {
                                String path = LocalFileUtils.getAppDirectory(context);
                                String imagUrl = valueModel.getValue() != null ? valueModel.getValue() : "";
                                if (!imagUrl.isEmpty()) {

                                    String path1 = path + "/" + context.getString(R.string.app_name) + "/" + moduleName + "/" + imagUrl;

                                    File file = new File(path1);

                                    if (file.exists()) {
                                        path1 = path + "/" + context.getString(R.string.app_name) + "/" + moduleName + "/" + imagUrl;
                                        filePathMap.put(layoutFieldsModel.getName(), path1);
                                        viewNoteTv.setVisibility(View.VISIBLE);
                                        downloadIv.setVisibility(View.GONE);

                                    } else {
                                        downloadIv.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    viewNoteTv.setVisibility(View.GONE);
                                    downloadIv.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (layoutFieldsModel.getName().equals("email1")
                            || layoutFieldsModel.getName().equals("email2")
                            || layoutFieldsModel.getName().equals("email")) {

                        // Email rows are keyed by the record's data key, not the field label, and
                        // kept only when the value is non-empty. For the email field the value is
                        // already the plain address written back above.
                        ListActionModel emailDataModel = new ListActionModel();
                        emailDataModel.setKey(valueModel.getKey());
                        emailDataModel.setValue(valueModel.getValue());

                        if (!emailDataModel.getKey().equals("") && !TextUtils.isEmpty(emailDataModel.getValue())) {
                            emailDataAl.add(emailDataModel);
                        }
                    }
                }

                // The item is added only when its inflated layout has children; rows for skipped
                // fields never get here because of the continue statements.
                if (itemLayout.getChildCount() > 0) {
                    detailInnerLayout.addView(itemLayout);

                    // On KitKat and older, a separate 1 dp divider with 5 dp top and bottom
                    // margins is added after each item except the one at the last index of the
                    // field list.
                    boolean isKitKatOrOlder = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
                    if (isKitKatOrOlder && j != (layoutFieldsModels.size() - 1)) {
                        TextView parentTextView = (TextView) inflater
                                .inflate(R.layout.divider_layout, null,
                                        false);
                        int devider = (int) AppUtils.convertDpToPixel(1, context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, devider);
                        lp.topMargin = (int) AppUtils.convertDpToPixel(5, context);
                        lp.bottomMargin = (int) AppUtils.convertDpToPixel(5, context);

                        parentTextView.setLayoutParams(lp);

                        detailInnerLayout.addView(parentTextView);
                    }
                }
            }

            // A panel joins the container only when at least one item or divider was added to it.
            if (detailInnerLayout.getChildCount() > 0) {
                detailContainer.addView(penalLayout);
            }

        }
        // The container goes back in as the ScrollView's only child.
        addView(detailContainer);

        // The empty-result toast fires when no panel had any items.
        if (detailContainer.getChildCount() == 0) {
            BaseUtils.showToast(context,
                    localizer.getString("lbl_no_data_found"));
        }

        // These run after the container is attached because both search the view tree by tag:
        // populateGroups looks for the line-item panel, and setAddressFields looks for the tagged
        // value TextViews. The arguments 0 to 3 match the primary, alternate, billing and shipping
        // constants.
        populateGroups();
        setAddressFields(0);
        setAddressFields(1);
        setAddressFields(2);
        setAddressFields(3);
    }

    /**
     * Returns the objects of {@link ArrayList<>} of {@link ListActionModel}
     */
    public ArrayList<ListActionModel> getCallData() {
        // Each of these getters returns the live list, so a list held by a caller is cleared and
        // refilled by the next setRecordDetails.
        return callDataAl;
    }

    /**
     * Returns the objects of {@link ArrayList<>} of {@link ListActionModel}
     */
    public ArrayList<ListActionModel> getSmsData() {
        return smsDataAl;
    }

    /**
     * Returns the objects of {@link ArrayList<>} of {@link ListActionModel}
     */
    public ArrayList<ListActionModel> getEmailData() {
        return emailDataAl;
    }

    /**
     * Returns the objects of {@link ArrayList<>} of {@link ListActionModel}
     */
    public ArrayList<ListActionModel> getAddressData() {
        // Address entries are only added by setAddressFields, which setRecordDetails calls after
        // the panels exist.
        return addressDataAl;
    }

    /**
     * Joins the street, city, state, postal code and country TextViews of one address kind into a
     * comma-separated string, skipping parts whose view is absent or whose text is "N/A". For
     * example, street "1 Main St", city "Springfield", state "N/A" and postal code "12345" give "1
     * Main St,Springfield,12345"; with no street the result starts with a comma, as in
     * ",Springfield". A non-empty result is appended to addressDataAl under a fixed key. The list
     * is not cleared here, so calling this again for the same kind adds a second entry, and an
     * argument outside 0 to 3 does nothing.
     */
    public void setAddressFields(int addressField) {
        String address = "";
        View view__, mapIcon = null;
        TextView textView;

        switch (addressField) {
            case PRIMARY_ADDRESS_FIELD:
                // findViewWithTag searches this view's tree and returns the first match. The
                // street is assigned rather than appended, so it always comes first.
                view__ = this.findViewWithTag("primary_address_street");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address = textView.getText().toString();
                        // mapIcon ends up holding the map icon view of the first part that is
                        // present, found by that part's tag plus the _mapIv suffix.
                        mapIcon = this.findViewWithTag("primary_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }

                view__ = this.findViewWithTag("primary_address_city");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("primary_address_city" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("primary_address_state");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("primary_address_state" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("primary_address_postalcode");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("primary_address_postalcode" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("primary_address_country");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("primary_address_country" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                ListActionModel primaryAddressData = new ListActionModel();
                primaryAddressData.setKey("Primary address");
                primaryAddressData.setValue(address);
                // The key is a non-empty literal, so in practice only an empty address is left
                // out.
                if (!primaryAddressData.getKey().equals("") && !primaryAddressData.getValue().equals("")) {
                    addressDataAl.add(primaryAddressData);
                }
                break;

            // The alternate, billing and shipping cases repeat the primary steps with their own
            // tag prefixes and keys.
            case ALT_ADDRESS_FIELD:
                view__ = this.findViewWithTag("alt_address_street");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address = textView.getText().toString();
                        mapIcon = this.findViewWithTag("alt_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }

                view__ = this.findViewWithTag("alt_address_city");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("alt_address_city" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("alt_address_state");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("alt_address_state" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("alt_address_postalcode");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("alt_address_postalcode" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("alt_address_country");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("alt_address_country" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                ListActionModel altAddressData = new ListActionModel();
                altAddressData.setKey("Alternate address");
                altAddressData.setValue(address);
                if (!altAddressData.getKey().equals("") && !altAddressData.getValue().equals("")) {
                    addressDataAl.add(altAddressData);
                }
                break;

            case BILLING_ADDRESS_FIELD:
                view__ = this.findViewWithTag("billing_address_street");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address = textView.getText().toString();
                        mapIcon = this.findViewWithTag("billing_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }

                view__ = this.findViewWithTag("billing_address_city");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("billing_address_city" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("billing_address_state");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("billing_address_state" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("billing_address_postalcode");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("billing_address_postalcode" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("billing_address_country");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("billing_address_country" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                ListActionModel billingAddressData = new ListActionModel();
                billingAddressData.setKey("Billing address");
                billingAddressData.setValue(address);
                if (!billingAddressData.getKey().equals("") && !billingAddressData.getValue().equals("")) {
                    addressDataAl.add(billingAddressData);
                }
                break;

            case SHIPPING_ADDRESS_FIELD:
                view__ = this.findViewWithTag("shipping_address_street");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address = textView.getText().toString();
                        mapIcon = this.findViewWithTag("shipping_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }

                view__ = this.findViewWithTag("shipping_address_city");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("shipping_address_city" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("shipping_address_state");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("shipping_address_state" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("shipping_address_postalcode");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("shipping_address_postalcode" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                view__ = this.findViewWithTag("shipping_address_country");
                if (view__ != null) {
                    textView = (TextView) view__;
                    if (!textView.getText().toString().equals("N/A")) {
                        address += "," + textView.getText().toString();
                        mapIcon = mapIcon == null ? this.findViewWithTag("shipping_address_country" + MAP_IV_TAG_SUFFIX) : mapIcon;
                    }
                }

                ListActionModel shippingAddressData = new ListActionModel();
                shippingAddressData.setKey("Shipping address");
                shippingAddressData.setValue(address);
                if (!shippingAddressData.getKey().equals("") && !shippingAddressData.getValue().equals("")) {
                    addressDataAl.add(shippingAddressData);
                }
                break;
        }
    }

    /**
     * Returns true if added moduleLayout availabe and false if not
     */
    public boolean isLayoutSet() {
        return isLayoutSet;
    }

    /**
     * Sets true if moduleLayout availabe and false if not
     */
    public void setIsLayoutSet(boolean isLayoutSet) {
        this.isLayoutSet = isLayoutSet;
    }

    /**
     * To group Lineitems if required
     */
    private void populateGroups() {
        // Nothing is grouped when the record has no product bundle. Otherwise a LineItemDetailView
        // is set up first and then given the bundle, in that order.
        if (getModuleRecordData().getProductBundle() == null ||
                getModuleRecordData().getProductBundle().isEmpty()) {
            return;
        }

        LineItemDetailView lineItem = new LineItemDetailView(getContext());
        lineItem.setupLineItemDetails();
        lineItem.setProductBundle(getModuleRecordData().getProductBundle());

        View lineItemView;
        // The panel layout and its header both carry the panel name as tag, and findViewWithTag
        // checks a parent before its children, so this returns the panel, whose inner layout is
        // then looked up. When no panel has that tag, the line-item view built above is dropped.
        lineItemView = this.findViewWithTag("LBL_LINE_ITEMS");
        if (lineItemView == null) {
            return;
        }
        LinearLayout detailInnerLayout = (LinearLayout) lineItemView.findViewById(R.id.inner_layout);

        if (detailInnerLayout == null) {
            return;
        }
        // Index 0 puts the line items above the panel's field rows.
        detailInnerLayout.addView(lineItem, 0);
    }

    /**
     * Get current module name
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Expands or collapses a panel when its header is tapped (see DetailViewClickListener).
     */
    void handleDetailClick(LinearLayout subLayout, TextView headerPanelName, ImageView headerImageView,
                           TextView divider, int position, LinearLayout penalLayout, View view) {
        // A hidden body opens, the arrow turns to 180 degrees and the divider hides; an open body
        // closes with the reverse settings. The colour stays the accent colour either way.
        if (subLayout.getVisibility() != View.VISIBLE) {
            subLayout.setVisibility(View.VISIBLE);
            headerPanelName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            AppUtils.changeImageColor(headerImageView,
                    getResources().getColor(R.color.colorAccent));
            divider.setVisibility(View.GONE);
            headerImageView.setRotation(180);

            if (position != 0) {
                // For any panel but the first, the view scrolls after 300 ms so the opened panel's
                // top sits at the top of the visible area, giving the newly shown rows a layout
                // pass first. The scroll only happens while the vertical scrollbar is enabled.
                postDelayed(() -> {
                    if (DetailView.this.isVerticalScrollBarEnabled()) {
                        DetailView.this.smoothScrollTo(0,
                                penalLayout.getTop());
                    }
                }, 300);
            }
        } else {
            subLayout.setVisibility(View.GONE);
            headerPanelName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            AppUtils.changeImageColor(headerImageView,
                    getResources().getColor(R.color.colorAccent));
            divider.setVisibility(View.VISIBLE);
            headerImageView.setRotation(0);
        }
    }

    /**
     * Set module name
     */
    public void setModuleName(String module) {
        // moduleName selects the layout in setRecordDetails and drives the special cases for
        // Users, Meetings, Calls, Notes, Documents and AOS_Products. It also sets the folder and
        // request used by loadCustomFile.
        moduleName = module;
    }

    /**
     * download Notes attachment
     */
    private void downloadNoteV4(String Id, final TextView viewNoteTv, final ImageView downloadIv) {

        // Builds the request body with the session, the note id and the fixed module name Notes; a
        // JSONException here is only logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", userPreferences.getSession());
            jsonObject.put("id", Id);
            jsonObject.put("moduleName", "Notes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request goes to get_note_attachment through ApiCall with mActivity as host. The
        // response is handled on the UI thread, where the body is read as a string, checked for a
        // server-side error and parsed.
        new ApiCall().performApiCallToGetResponseBody(
                "get_note_attachment", jsonObject.toString()).
                enqueue(this.getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> responseBodyResponse) {
                        if (!responseBodyResponse.isSuccessful()) {
                            return;
                        }
                        mActivity.runOnUiThread(() -> {

                            // The Notes folder under the app directory is created with mkdir,
                            // which creates one level only, so the app directory itself must
                            // already exist.
                            File baseCustomTabUtilFolder = new File(LocalFileUtils.getAppDirectory(mActivity) + "/" +
                                    "Notes");
                            if (!baseCustomTabUtilFolder.exists()) {
                                baseCustomTabUtilFolder.mkdir();
                            }
                            if (responseBodyResponse != null) {
                                String response = null;
                                try {
                                    response = responseBodyResponse.body().string();
                                    // When RetrofitErrorHandler.isAnyCRMError reports an error in
                                    // the body, the method returns here without changing the
                                    // views.
                                    boolean isAnyCRMError = RetrofitErrorHandler
                                            .isAnyCRMError(getActivity(), response);
                                    if (isAnyCRMError) {
                                        return;
                                    }
                                    JSONObject jsonObject1 = new JSONObject(response);
                                    // The body must hold a note_attachment object with filename
                                    // and file. getString throws JSONException if either is
                                    // missing, which lands in the catch that restores the download
                                    // button; an empty filename returns without changing the
                                    // views.
                                    JSONObject note_attachment = jsonObject1.getJSONObject("note_attachment");
                                    String filename = note_attachment.getString("filename");
                                    if (filename == null || filename.equals("")) {
                                        return;
                                    }
                                    String imageContent = note_attachment.getString("file");
                                    // An empty file string means there is nothing to save, so the
                                    // row goes back to the download button with an error toast.
                                    if (imageContent == null || imageContent.isEmpty()) {
                                        Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                        viewNoteTv.setVisibility(View.GONE);
                                        downloadIv.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    // The file content arrives as base64 text and is decoded with
                                    // the DEFAULT flags before writing.
                                    byte[] imageContentByte = Base64.decode(imageContent.getBytes(), Base64.DEFAULT);
                                    File file = new File(LocalFileUtils.getAppDirectory(mActivity) + "/" +
                                            "Notes" + "/" + filename);
                                    // The server-supplied filename is joined to the folder path,
                                    // so a name such as "../x" would point outside the folder.
                                    // isInsideFolder compares canonical paths, and in that case
                                    // the write is refused with an error toast.
                                    if (!isInsideFolder(baseCustomTabUtilFolder, file)) {
                                        Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                        viewNoteTv.setVisibility(View.GONE);
                                        downloadIv.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    // Closing in finally releases the stream even when the write
                                    // throws; the IOException then reaches the catch below.
                                    FileOutputStream fileOutput = new FileOutputStream(file);
                                    try {
                                        fileOutput.write(imageContentByte);
                                    } finally {
                                        fileOutput.close();
                                    }
                                    Toast.makeText(context, localizer.getString("msg_download_success"), Toast.LENGTH_LONG).show();
                                    viewNoteTv.setText(localizer.getString("lbl_open_file"));
                                    // The saved path goes under the key "filename" rather than the
                                    // tapped field's name, so the open handler finds it only for a
                                    // field named filename.
                                    filePathMap.put("filename", LocalFileUtils.getAppDirectory(mActivity) + "/" +
                                            "Notes" + "/" + filename);
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                    viewNoteTv.setVisibility(View.GONE);
                                    downloadIv.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(ModelError error) {
                        // A failed call puts the row back to the download button with an error
                        // toast.
                        Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                        viewNoteTv.setVisibility(View.GONE);
                        downloadIv.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * download attachments
     */
    private void downloadDocumentV4(String Id, final TextView viewNoteTv, final ImageView downloadIv) {

        // Same flow as downloadNoteV4, with the get_document_revision endpoint, the Documents
        // folder and a document_revision object in the response.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", userPreferences.getSession());
            jsonObject.put("id", Id);
            jsonObject.put("moduleName", "Documents");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiCall().performApiCallToGetResponseBody("get_document_revision",
                jsonObject.toString()).
                enqueue(this.getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> responseBodyResponse) {
                        if (!responseBodyResponse.isSuccessful()) {
                            return;
                        }
                        if (responseBodyResponse.isSuccessful()) {

                            mActivity.runOnUiThread(() -> {

                                File baseCustomTabUtilFolder = new File(LocalFileUtils.getAppDirectory(mActivity) + "/" +
                                        "Documents");
                                if (!baseCustomTabUtilFolder.exists()) {
                                    baseCustomTabUtilFolder.mkdir();
                                }
                                if (responseBodyResponse != null) {
                                    String response = null;
                                    try {
                                        response = responseBodyResponse.body().string();
                                        boolean isAnyCRMError = RetrofitErrorHandler
                                                .isAnyCRMError(getActivity(), response);
                                        if (isAnyCRMError) {
                                            return;
                                        }
                                        JSONObject jsonObject1 = new JSONObject(response);
                                        JSONObject note_attachment = jsonObject1.getJSONObject("document_revision");
                                        String filename = note_attachment.getString("filename");
                                        if (filename == null || filename.equals("")) {
                                            return;
                                        }
                                        String imageContent = note_attachment.getString("file");
                                        if (imageContent == null || imageContent.isEmpty()) {
                                            Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                            viewNoteTv.setVisibility(View.GONE);
                                            downloadIv.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                        byte[] imageContentByte = Base64.decode(imageContent.getBytes(), Base64.DEFAULT);
                                        File file = new File(LocalFileUtils.getAppDirectory(mActivity) + "/" +
                                                "Documents" + "/" + filename);
                                        // Same folder check as for notes: a filename that resolves
                                        // outside Documents is refused.
                                        if (!isInsideFolder(baseCustomTabUtilFolder, file)) {
                                            Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                            viewNoteTv.setVisibility(View.GONE);
                                            downloadIv.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                        FileOutputStream fileOutput = new FileOutputStream(file);
                                        try {
                                            fileOutput.write(imageContentByte);
                                        } finally {
                                            fileOutput.close();
                                        }
                                        Toast.makeText(context, localizer.getString("msg_download_success"), Toast.LENGTH_LONG).show();
                                        viewNoteTv.setText(localizer.getString("lbl_open_file"));
                                        // Stored under the "filename" key, as in downloadNoteV4.
                                        filePathMap.put("filename", LocalFileUtils.getAppDirectory(mActivity) + "/" +
                                                "Documents" + "/" + filename);
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                        viewNoteTv.setVisibility(View.GONE);
                                        downloadIv.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ModelError error) {
                        Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                        viewNoteTv.setVisibility(View.GONE);
                        downloadIv.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Returns the objects of {@link ArrayList<>} of {@link ModelNameValue}.
     */
    public ArrayList<ModelNameValue> getDetailsData() {
        return detailsData;
    }

    /**
     * Set details of object
     *
     * @param detailsData
     **/
    public void setDetailsData(ArrayList<ModelNameValue> detailsData) {
        // Usually set through setModuleRecordData; every field lookup in setRecordDetails and each
        // download handler reads this list.
        this.detailsData = detailsData;
    }

    /**
     * download custom file attachment
     *
     * @param Id : Pass recored id
     * @param layoutFieldsModel : custome field
     */
    private void loadCustomFile(final String Id, final String fileName,
                                final LayoutFieldsModel layoutFieldsModel, final TextView viewTv,
                                final ImageView downloadIv) {
        // Without a module name no request is made, and the row keeps the downloading state the
        // click handler set.
        if (moduleName == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            // The request body names the session, the module, the record id, a fixed userID value,
            // and the field's type and name.
            jsonObject.put("session", userPreferences.getSession());
            jsonObject.put("moduleName", this.getModuleName());
            jsonObject.put("recordID", Id);
            jsonObject.put("userID", "1");
            jsonObject.put("fieldType", layoutFieldsModel.getType());
            jsonObject.put("fieldName", layoutFieldsModel.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // biz_getAttachmentData is called with mActivity as host. Unlike the two other downloads,
        // the response is parsed directly in the callback, and only the view changes for the
        // empty-content and result cases are posted with runOnUiThread.
        new ApiCall().
                performApiCallToGetResponseBody("biz_getAttachmentData", jsonObject.toString()).
                enqueue(this.getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> responseBodyResponse) {
                        File file;
                        try {
                            JSONObject jsonObject1 = new JSONObject((responseBodyResponse.body().string()));
                            try {
                                // A null or empty imageContent means nothing can be saved, so the
                                // row returns to the download button with an error toast.
                                if (jsonObject1.isNull("imageContent") ||
                                        jsonObject1.getString("imageContent").isEmpty()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            viewTv.setVisibility(View.GONE);
                                            downloadIv.setVisibility(View.VISIBLE);
                                            Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    return;
                                }
                                String sdCard = LocalFileUtils.getAppDirectory(mActivity);
                                // The target folder is appDir/appName/moduleName, the same folder
                                // setRecordDetails checks for an existing copy; mkdir creates only
                                // that last level.
                                File baseCustomTabUtilFolder = new File(sdCard + "/" +
                                        mActivity.getString(R.string.app_name) + "/" + moduleName);
                                if (!baseCustomTabUtilFolder.exists()) {
                                    baseCustomTabUtilFolder.mkdir();
                                }
                                final String fieldName = layoutFieldsModel.getName();
                                String fileNameT = fileName;
                                if (fileNameT == null && fileNameT.isEmpty()) {
                                    fileNameT = AppUtils.generateRandomID() + ".jpg";
                                }

                                // A file is written only when a non-empty file name is at hand. It
                                // is named after the field's stored value, so the on-disk check in
                                // setRecordDetails finds it on the next build.
                                if (fileNameT != null && !fileNameT.equals("")) {
                                    final byte[] imageContent = Base64.decode(jsonObject1.getString("imageContent"), Base64.DEFAULT);
                                    file = new File(baseCustomTabUtilFolder.getPath() + "/" + fileNameT);
                                    // As in the other downloads, a name that resolves outside the
                                    // folder is refused.
                                    if (!isInsideFolder(baseCustomTabUtilFolder, file)) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                viewTv.setVisibility(View.GONE);
                                                downloadIv.setVisibility(View.VISIBLE);
                                                Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        return;
                                    }
                                    FileOutputStream fileOutput = new FileOutputStream(file);
                                    try {
                                        fileOutput.write(imageContent);
                                    } finally {
                                        fileOutput.close();
                                    }
                                    // path repeats the file's location as a string so it can be
                                    // stored in filePathMap under the field name, the key the open
                                    // handler for file fields reads.
                                    final String path = sdCard + "/" + mActivity.getString(R.string.app_name) + "/" + moduleName + "/" + fileNameT;
                                    mActivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // The success state is set only when the written file
                                            // exists; otherwise the row returns to the download
                                            // button.
                                            if (file.exists()) {
                                                Toast.makeText(context, localizer.getString("msg_download_success"), Toast.LENGTH_LONG).show();
                                                viewTv.setText(localizer.getString("lbl_open_file"));
                                                filePathMap.put(fieldName, path);
                                            } else {
                                                Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                                viewTv.setVisibility(View.GONE);
                                                downloadIv.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                viewTv.setVisibility(View.GONE);
                                downloadIv.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                            viewTv.setVisibility(View.GONE);
                            downloadIv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ModelError error) {
                        // Network or server failures restore the download button and show an error
                        // toast.
                        viewTv.setVisibility(View.GONE);
                        downloadIv.setVisibility(View.VISIBLE);
                        Toast.makeText(context, localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Returns ModuleRecordData
     **/
    public ModuleRecordData getModuleRecordData() {
        return moduleRecordData;
    }

    /**
     * Set ModuleRecordData
     *
     * @param moduleRecordData
     **/
    public void setModuleRecordData(ModuleRecordData moduleRecordData) {
        // The record's data maps become detailsData, which setRecordDetails reads, so call this
        // before setRecordDetails.
        this.moduleRecordData = moduleRecordData;
        setDetailsData(moduleRecordData.getDataMaps());
    }

    /**
     * Shows nothing; callers' messages are dropped.
     **/
    private void showToast(Activity mActivity, String message) {
    }

    /**
     * Returns true if the given file lies within the given folder
     **/
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Both paths are made canonical, which resolves "." and ".." and symbolic links, and the
        // target must start with the folder path plus a trailing separator. For example, folder
        // "/app/Notes" and file "/app/Notes/../x" give "/app/x", which fails. "/app/NotesX/a" also
        // fails because the check uses "/app/Notes/", and the folder itself fails too.
        // getCanonicalPath may throw IOException, which each caller's catch handles.
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
}
