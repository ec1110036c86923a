/*
 * Builds a mostly read-only profile form inside a ScrollView from a module's "edit" layout and the
 * record's name/value pairs. Call setModuleName, setModuleRecordData (or setDetailsData) and
 * setActivity first. setRecordDetails then clears earlier state, walks every panel and field of
 * the layout, and inflates one row per field type, filled from the record. Views are tagged with
 * their field name, sometimes plus a suffix, so setDefaultSpinner, setAddressFields and
 * onSetResult can find them later with findViewWithTag. Panel headers toggle through
 * EditProfileViewClickListener, which calls onPanelHeaderClick. File and image fields start
 * pickers on the host activity, and the Accounts proof image is downloaded, written to storage and
 * shown with Glide.
 */
package com.calvarix.lubiportal.ui.edituser.customviews;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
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
import com.calvarix.lubiportal.ui.attachment.ImageAttachmentActivity;
import com.calvarix.lubiportal.ui.calendar.CalendarFragment;
import com.calvarix.lubiportal.ui.edituser.EditUserProfileActivity;
import com.calvarix.lubiportal.ui.map.MapViewActivity;
import com.calvarix.lubiportal.ui.recordEdit.customViews.CustomSpinner;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEmail;
import com.calvarix.lubiportal.ui.recordList.model.ListActionModel;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimePickerUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The view is the click listener for the related-record icons and the date fields. Their tags
 * carry suffixes, so one handler can receive them all and still tell them apart.
 */
public class EditProfileView extends ScrollView implements View.OnClickListener {
    /**
     * A vertical LinearLayout made in init that holds every panel that has at least one row.
     * setRecordDetails empties it, refills it and adds it back as this ScrollView's only child.
     */
    public LinearLayout detailContainer;
    /**
     * The record given to setModuleRecordData. Only its name/value list is read, through
     * setDetailsData.
     */
    ModelEntryData modelEntryData;
    /**
     * The record's name/value pairs. Every row's value is looked up here by field name, and the
     * kyc_status pair also decides isApproved.
     */
    ArrayList<ModelNameValue> detailsData;
    String moduleName;
    DataBaseHandler mDataBaseHandler;
    LayoutInflater inflater;
    /**
     * Set and read only through setIsLayoutSet and isLayoutSet, for the code that hosts this view.
     */
    boolean isLayoutSet;
    Context context;
    /**
     * Together with the next three lists, this is cleared at the start of each setRecordDetails.
     * Only the address list gets entries here, from setAddressFields.
     */
    private ArrayList<ListActionModel> callDataAl;
    private ArrayList<ListActionModel> smsDataAl;
    private ArrayList<ListActionModel> emailDataAl;
    private ArrayList<ListActionModel> addressDataAl;
    private ArrayList<ModuleRecordData> groupsList;
    private ArrayList<ModuleRecordData> productLinesList;
    /**
     * The name of the file field that was tapped last. It is stored before the picker dialog
     * opens, so getSelectedField tells which field the chosen file belongs to.
     */
    private String selectedField;
    /**
     * The email entries of the Accounts email field, parsed from the field's JSON value. Row edits
     * write back into these objects, and removed entries that have an id stay in the list with
     * deleted set to "1".
     */
    private ArrayList<ModelEmail> emails;
    /**
     * The Accounts phone_office numbers, one entry per comma-separated part of the stored value.
     */
    private ArrayList<String> phones = new ArrayList<>();
    FragmentManager fragmentManager;
    Activity activity;
    private HashMap<String, String> filePathMap;
    /**
     * Field types and names taken from Fields.ignoreFieldsList. A field whose type or name appears
     * here gets no row.
     */
    private List<String> ignoreFields;
    /**
     * Group indices accepted by setAddressFields. Each selects one set of five address field tags
     * and the key of the row it adds.
     */
    private final int PRIMARY_ADDRESS_FIELD = 0;
    private final int ALT_ADDRESS_FIELD = 1;
    private final int BILLING_ADDRESS_FIELD = 2;
    private final int SHIPPING_ADDRESS_FIELD = 3;
    /**
     * Added to a field name to form the tag of that row's map icon. This lets setAddressFields
     * find the icon that belongs to an address part.
     */
    private final String MAP_IV_TAG_SUFFIX = "_mapIv";
    UserPreference userPreferences;
    /**
     * Becomes true once detailsData holds kyc_status "Approved" (case ignored), and it is never
     * set back to false afterwards. While true, new file rows are disabled.
     */
    boolean isApproved = false;
    private ArrayList<String> mAllowedModulesForTag = new ArrayList<>();
    Localizer localizer;

    public EditProfileView(Context context) {
        super(context);
    }

    public EditProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ArrayList<ModelEmail> getEmails() {
        return emails;
    }

    public void setEmails(ArrayList<ModelEmail> e) {
        emails = e;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public void setPhones(ArrayList<String> pl) {
        phones = pl;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public ArrayList<ModuleRecordData> getGroupsList() {
        return groupsList;
    }

    public void setGroupsList(ArrayList<ModuleRecordData> groupsList) {
        this.groupsList = groupsList;
    }

    public ArrayList<ModuleRecordData> getProductLinesList() {
        return productLinesList;
    }

    public void setProductLinesList(ArrayList<ModuleRecordData> productLinesList) {
        this.productLinesList = productLinesList;
    }

    public String getSelectedField() {
        return selectedField;
    }

    public void setSelectedField(String selectedField) {
        this.selectedField = selectedField;
    }

    /**
     * Inflates the base layout into this view and creates detailContainer without attaching it.
     * The container is only attached at the end of setRecordDetails, after removeAllViews has also
     * dropped the inflated base layout.
     */
    private void init(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.details_view_main_layout, this);
        detailContainer = new LinearLayout(context);
        detailContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        detailContainer.setOrientation(LinearLayout.VERTICAL);


        // Supplies panel labels, enum options and default values to setRecordDetails and
        // setDefaultSpinner.
        mDataBaseHandler = new DataBaseHandler(getContext());
        this.context = context;
        callDataAl = new ArrayList<>();
        smsDataAl = new ArrayList<>();
        emailDataAl = new ArrayList<>();
        addressDataAl = new ArrayList<>();
        filePathMap = new HashMap<>();
        emails = new ArrayList<ModelEmail>();
        // kycDocList already exists here because field initializers run before the constructor
        // body. These names mark the file fields whose label gets an asterisk.
        kycDocList.add("kyc_aadhar_card");
        kycDocList.add("kyc_registration_certificate");
        kycDocList.add("kyc_gst_certificate");
        kycDocList.add("kyc_office_address_proof");
        kycDocList.add("kyc_personal_pancard");
        userPreferences = UserPreference.getInstance(getContext());
        // Arrays.asList returns a fixed-size view of the array, which is enough because the list
        // is only queried with contains.
        ignoreFields = Arrays.asList(Fields.ignoreFieldsList);
        localizer = Localizer.getInstance();
    }


    /**
     * Rebuilds the whole form from scratch on every call. It needs moduleName and detailsData to
     * be set first, because it reads both for every panel and field.
     */
    public void setRecordDetails() {
        // Emptying these lists and the email list first means a second call does not keep entries
        // from the earlier build.
        callDataAl.clear();
        addressDataAl.clear();
        emailDataAl.clear();
        smsDataAl.clear();
        detailContainer.removeAllViews();
        emails.clear();
        // A ScrollView accepts only one direct child, so everything is removed here before
        // detailContainer is added back at the end.
        removeAllViews();
        // Each LayoutData in the module's "edit" layout becomes one collapsible panel, in list
        // order.
        ArrayList<LayoutData> panelLayoutDataList = AppUtils.getModuleLayout("edit", moduleName, getContext()).getLayoutDataArrayList();
        for (int i = 0; i < panelLayoutDataList.size(); i++) {
            LayoutData layoutData = panelLayoutDataList.get(i);
            LinearLayout edit_panal_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_panal_layout, null);
            // The panel and its header are tagged with the panel name, so a panel can be found by
            // that name.
            edit_panal_layout.setTag(layoutData.getPanelName());
            LinearLayout subLayout = (LinearLayout) edit_panal_layout.findViewById(R.id.panel_sub_layout);
            LinearLayout innerLayout = (LinearLayout) edit_panal_layout.findViewById(R.id.inner_layout);
            TextView divider = (TextView) edit_panal_layout.findViewById(R.id.divider);
            RelativeLayout header = (RelativeLayout) edit_panal_layout.findViewById(R.id.detail_panel_header_layout);
            header.setTag(layoutData.getPanelName());
            TextView headerName = (TextView) edit_panal_layout.findViewById(R.id.detail_penal_header_tv);
            headerName.setText(mDataBaseHandler.getPanelLabel(layoutData.getPanelName()));
            ImageView expand = (ImageView) edit_panal_layout.findViewById(R.id.detail_expand_close_penal_iv);
            final int panelIndex = i;
            // The listener keeps this view and the panel's parts. On a tap it passes them all to
            // onPanelHeaderClick, together with the panel's position.
            header.setOnClickListener(new EditProfileViewClickListener(this, subLayout, divider, expand, headerName, panelIndex, edit_panal_layout));
            ArrayList<LayoutFieldsModel> fieldsModelArrayList = layoutData.getLayoutFieldsModels();

            // Each panel starts out the same, first or not: accent-colored header text and arrow,
            // hidden divider, and the arrow turned 180 degrees, which matches how
            // onPanelHeaderClick shows an open panel.
            if (i != 0) {
                headerName.setTextColor(context.getResources().getColor(R.color.colorAccent));
                AppUtils.changeImageColor(expand, getResources().getColor(R.color.colorAccent));
                divider.setVisibility(View.GONE);
                expand.setRotation(180);
            } else {
                headerName.setTextColor(context.getResources().getColor(R.color.colorAccent));
                AppUtils.changeImageColor(expand, getResources().getColor(R.color.colorAccent));
                divider.setVisibility(View.GONE);
                expand.setRotation(180); }
            // A panel without fields is hidden. It is also never attached, because its inner
            // layout stays empty and the check after the field loop fails.
            if (fieldsModelArrayList.isEmpty()) {
                edit_panal_layout.setVisibility(View.GONE);
            }
            for (int j = 0; j < fieldsModelArrayList.size(); j++) {
                LayoutFieldsModel fieldsModel = fieldsModelArrayList.get(j);
                // The password field never gets a row.
                if (fieldsModel.getName().equals("password_c")){
                    continue;
                }
                // Each field gets its own wrapper. The wrapper is attached only if the type's case
                // put a view into it, so unmatched types and skipped duration fields leave no
                // empty rows.
                LinearLayout inner_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.inner_layout, null);
                // Skips a field whose type or name is null or empty, or whose type or name is in
                // ignoreFields.
                if (fieldsModel.getType() == null || fieldsModel.getName() == null || fieldsModel.getType().isEmpty() || fieldsModel.getName().isEmpty() || ignoreFields.contains(fieldsModel.getType()) || ignoreFields.contains(fieldsModel.getName())) {
                    continue;
                }
                // The cases below call getValue on this result without a null check.
                ModelNameValue nameValue = AppUtils.getNameValueFromKey(getDetailsData(), fieldsModel.getName());
                // The record id, used only by the image case to request the stored proof image.
                ModelNameValue idModelNameValue = AppUtils.getNameValueFromKey(getDetailsData(), "id");
                String type = fieldsModel.getType();

                // The field type chooses the row layout. A type with no case adds nothing, and its
                // wrapper is dropped.
                switch (type) {
                    // A related-record field is shown as non-editable text with its import and
                    // remove icons hidden. The icons get the field name plus two different
                    // suffixes, so the two icons of one field never share a tag.
                    case "relate":
                        LinearLayout related_layout = (LinearLayout) inflater.inflate(R.layout.related_layout, null);
                        CustomEditText relatedRecord = (CustomEditText) related_layout.findViewById(R.id.related_record_tv);
                        relatedRecord.setTag(fieldsModel.getName());
                        relatedRecord.setEditable(false);
                        ImageView import_related_record = (ImageView) related_layout.findViewById(R.id.import_related_record_iv);
                        import_related_record.setVisibility(View.GONE);
                        import_related_record.setOnClickListener(this);
                        import_related_record.setTag(fieldsModel.getName() + "*&^%");
                        // Tapping the text and clearing it are passed on to the hidden icons, so
                        // every action reaches the same click handler.
                        relatedRecord.setOnClickListener(v -> import_related_record.performClick());
                        //To remove the related field we need to click the remove icon that's why passing the click event for the clear icon.
                        ImageView remove_relateTv = (ImageView) related_layout.findViewById(R.id.remove_related_record_iv);
                        remove_relateTv.setOnClickListener(this);
                        remove_relateTv.setTag(fieldsModel.getName() + "%$#@");
                        remove_relateTv.setVisibility(View.GONE);
                        relatedRecord.setOnTextClearListener(() -> remove_relateTv.performClick());
                        relatedRecord.setHint(fieldsModel.getLabel());
                        // The stored value goes through toHtml. For assigned_user_name the text is
                        // set again right after with the raw value, so that field shows it
                        // unconverted.
                        if (nameValue.getValue() != null && !nameValue.getValue().isEmpty()) {
                            relatedRecord.setText(AppUtils.toHtml(nameValue.getValue()));
                        }
                        if (fieldsModel.getName().equals("assigned_user_name")) {
                            relatedRecord.setText(nameValue.getValue());

                            // If the activity was started with the extra "is_owner_permission",
                            // both icons of assigned_user_name lose their click listeners.
                            if (((AppCompatActivity) context).getIntent().hasExtra("is_owner_permission")) {
                                import_related_record.setOnClickListener(null);
                                remove_relateTv.setOnClickListener(null);
                            }
                        }
                        inner_layout.addView(related_layout);
                        break;
                    // Choice fields become a disabled spinner. parent_type and parent_name also
                    // get a related-record box beside it.
                    case "parent":
                    case "radioenum":
                    case "dynamicenum":
                    case "enum":
                    case "parent_type":
                        RelativeLayout enumView = (RelativeLayout) inflater.inflate(R.layout.spinner_layout, null);
                        TextView spinner_header_tv = (TextView) enumView.findViewById(R.id.label_tv);
                        spinner_header_tv.setText(fieldsModel.getLabel());
                        CustomSpinner custSpinner = (CustomSpinner) enumView.findViewById(R.id.custSpinner);
                        custSpinner.setTag(fieldsModel.getName());
                        custSpinner.setHint(fieldsModel.getLabel());
                        custSpinner.setEnabled(false);
                        custSpinner.setClickable(false);
                        if (fieldsModel.getName().equalsIgnoreCase("branch_name_c")) {
                            custSpinner.setEnabled(false);
                        }
                        // In a format string "%%" prints one percent sign, so a label "Tax"
                        // becomes the header "Tax %".
                        if (fieldsModel.getName().equalsIgnoreCase("shipping_tax")) {
                            spinner_header_tv.setText(String.format("%s %%", fieldsModel.getLabel()));
                        }

                        // The spinner and the related box share one weight-1 LayoutParams inside a
                        // horizontal layout, so each takes half the width.
                        if (fieldsModel.getName().equals("parent_type") || fieldsModel.getName().equals("parent_name")) {

                            LinearLayout mainLayout;
                            mainLayout = new LinearLayout(context);
                            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lparam.weight = 1;
                            mainLayout.setOrientation(LinearLayout.HORIZONTAL);

                            LinearLayout spinnerRelatedLayout = (LinearLayout) inflater.inflate(R.layout.related_layout, null);

                            CustomEditText relatedSavedView = (CustomEditText) spinnerRelatedLayout.findViewById(R.id.related_record_tv);
                            // The suffix "$#%(" keeps this box from matching the plain field name.
                            // The spinner alone carries that tag, and setDefaultSpinner finds it
                            // with findViewWithTag(fieldName).
                            relatedSavedView.setTag(fieldsModel.getName() + "$#%(");
                            relatedSavedView.setEditable(false);
                            relatedSavedView.setClickable(false);

                            ImageView import_saved_related_rec = (ImageView) spinnerRelatedLayout.findViewById(R.id.import_related_record_iv);

                            import_saved_related_rec.setOnClickListener(this);
                            import_saved_related_rec.setTag(fieldsModel.getName() + "*&^%");
                            import_saved_related_rec.setVisibility(View.GONE);
                            ImageView remove_saved_related_rec = (ImageView) spinnerRelatedLayout.findViewById(R.id.remove_related_record_iv);
                            remove_saved_related_rec.setOnClickListener(this);
                            remove_saved_related_rec.setVisibility(View.GONE);
                            remove_saved_related_rec.setTag(fieldsModel.getName() + "%$#@");
                            relatedSavedView.setOnClickListener(v -> import_saved_related_rec.performClick());
                            relatedSavedView.setOnTextClearListener(() -> remove_saved_related_rec.performClick());
                            relatedSavedView.setText(nameValue.getValue());
                            enumView.setLayoutParams(lparam);
                            spinnerRelatedLayout.setLayoutParams(lparam);
                            mainLayout.addView(enumView);
                            mainLayout.addView(spinnerRelatedLayout);
                            inner_layout.addView(mainLayout);
                        } else {
                            inner_layout.addView(enumView);
                        }
                        // Must run after the spinner has been added to inner_layout, because
                        // setDefaultSpinner looks the spinner up by tag inside that container.
                        setDefaultSpinner(fieldsModel, moduleName, inner_layout, nameValue);
                        break;

                    // Numeric fields share one row layout. Only "int" is limited to whole numbers.
                    case "float":
                    case "int":
                    case "discount":
                    case "decimal":
                        LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.edit_row_layout, null);
                        // && binds tighter than ||, so duration_hours is skipped only in Calls but
                        // duration_minutes is skipped in any module. A skipped field's rowLayout
                        // is never attached, and the field shows nothing.
                        if (moduleName.equals("Calls") && fieldsModel.getName().equals("duration_hours") || fieldsModel.getName().equals("duration_minutes")) {
                            // Duration fields are not shown.
                        } else {
                            CustomEditText value_edt = (CustomEditText) rowLayout.findViewById(R.id.value_edt);
                            boolean isInt = fieldsModel.getType().equals("int");
                            value_edt.setInputType(isInt ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                            // The key listener limits which characters can be typed. "12.5" can be
                            // entered in a decimal field, but an int field accepts only "125".
                            value_edt.setKeyListener((DigitsKeyListener.getInstance(isInt ? "0123456789" : "0123456789.,")));
                            value_edt.setHint(fieldsModel.getLabel());
                            value_edt.setTag(fieldsModel.getName());
                            value_edt.setEditable(false);


                            String dbValue;
                            String value = nameValue.getValue();
                            // The database default is looked up every time but used only when the
                            // record value is null or empty.
                            dbValue = mDataBaseHandler.getDefaultValue(moduleName, fieldsModel.getName(), false);
                            if (value == null || value.isEmpty()) {
                                value = dbValue;
                            }

                            // The value, or its default, goes through AppUtils.formatNumber before
                            // it is shown.
                            value_edt.setText(AppUtils.formatNumber(value, context));
                            inner_layout.addView(rowLayout);
                        }
                        break;
                    // Date-time fields are shown disabled. The click listener would open a picker
                    // and write the picked time back in full date-time form.
                    case "datetime":
                    case "datetimecombo":
                        LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(R.layout.edit_row_layout, null);
                        CustomEditText dateTimeValue = (CustomEditText) dateTimeLayout.findViewById(R.id.value_edt);

                        dateTimeValue.setHint(fieldsModel.getLabel());
                        dateTimeValue.setTag(fieldsModel.getName());
                        dateTimeValue.setEditable(false);
                        dateTimeValue.setEnabled(false);
                        dateTimeValue.setClickable(false);
                        dateTimeValue.setOnClickListener(v ->
                                DateTimePickerUtils.showDateTimePickerDialog(fieldsModel.getLabel()
                                        , (AppCompatActivity) context
                                        , calendar -> dateTimeValue.setText(DateTimeUtils.toFullNormalDateTime(calendar))));
                        // The value is chosen in this order: the activity's SELECTED_CALENDAR_DATE
                        // extra, then the record value, then the current time. The extra, when
                        // present, replaces the value of every date-time field on the form.
                        if (((AppCompatActivity) context).getIntent().hasExtra(CalendarFragment.SELECTED_CALENDAR_DATE)) {
                            dateTimeValue.setText(AppUtils.getFullDate(((AppCompatActivity) context).getIntent().getStringExtra(CalendarFragment.SELECTED_CALENDAR_DATE)));
                        } else {
                            if (nameValue.getValue() != null && !nameValue.getValue().isEmpty()) {
                                dateTimeValue.setText(AppUtils.getFullDate(nameValue.getValue()));
                            } else {
                                // In this pattern hh is the 12-hour clock and a is the AM/PM
                                // marker, so 14:05 shows as "02:05 PM".
                                String date = AppUtils.getTodaysDate("dd-MM-yyyy hh:mm a");
                                if (fieldsModel.getName().equals("date_end") || fieldsModel.getName().equals("date_due")) {
                                    // date_end and date_due default to the date and time 15
                                    // minutes from now. For example, at 10:50 AM the value is
                                    // "dd-MM-yyyy 11:05 AM".
                                    date = AppUtils.addMin(Calendar.getInstance().getTimeInMillis(), 15, "dd-MM-yyyy hh:mm a");
                                }
                                dateTimeValue.setText(date);
                            }
                        }
                        inner_layout.addView(dateTimeLayout);
                        break;
                    // The date field's tag carries the suffix "@#$%" and its clicks go to this
                    // view's onClick. That keeps it apart from date-time fields, which use the
                    // plain name.
                    case "date":
                        LinearLayout dateLayout = (LinearLayout) inflater.inflate(R.layout.edit_row_layout, null);
                        CustomEditText dateValue_edt = (CustomEditText) dateLayout.findViewById(R.id.value_edt);
                        dateValue_edt.setTag(fieldsModel.getName() + "@#$%");
                        dateValue_edt.setEditable(false);
                        dateValue_edt.setOnClickListener(this);
                        dateValue_edt.setHint(fieldsModel.getLabel());
                        String value = nameValue.getValue();
                        // An empty value is turned into null, so getFullDate gets an empty and a
                        // missing date in the same way.
                        if (value == null || value.isEmpty()) {
                            value = null;
                        }

                        dateValue_edt.setText(AppUtils.getFullDate(value));
                        inner_layout.addView(dateLayout);

                        break;
                    // Text-like types: an Accounts email field becomes a list of email rows, and
                    // every other field becomes one text row.
                    case "text":
                    case "name":
                    case "fullname":
                    case "url":
                    case "email":
                    case "varchar":
                        if (moduleName.equalsIgnoreCase("Accounts") && (fieldsModel.getName().equalsIgnoreCase("email1") || fieldsModel.getName().equalsIgnoreCase("email2") || fieldsModel.getName().equalsIgnoreCase("email"))) {
                            // The stored value is a JSON array of ModelEmail. Gson returns null
                            // for null or empty input, which the next check replaces with an empty
                            // list.
                            emails = new Gson().fromJson(nameValue.getValue(), new TypeToken<ArrayList<ModelEmail>>() {
                            }.getType());
                            if (emails == null) {
                                emails = new ArrayList<>();
                            }
                            LinearLayout emailDetailLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_row_layout_email_profile, null);
                            // The tag "EMAIL_CONTAINER" lets the email section be found in the
                            // form.
                            emailDetailLayout.setTag("EMAIL_CONTAINER");
                            LinearLayout subView = (LinearLayout) emailDetailLayout.findViewById(R.id.email_container_sub_view);
                            ImageView im_addView = (ImageView) emailDetailLayout.findViewById(R.id.addRemoveIv);
                            // The add icon is hidden. Its listener would append a blank ModelEmail
                            // and a focusable row for it.
                            im_addView.setVisibility(GONE);
                            im_addView.setOnClickListener(v -> {
                                View newView = LayoutInflater.from(context).inflate(R.layout.edit_row_layout_dynamic_email, null);
                                CustomEditText emailValueEdt = (CustomEditText) newView.findViewById(R.id.value_edt);
                                ImageView addRemoveIv = (ImageView) newView.findViewById(R.id.addRemoveIv);
                                addRemoveIv.setOnClickListener(v1 -> {
                                    ImageView iv = (ImageView) v1;
                                    // The tag is set to the last index of emails at click time. So
                                    // this listener always acts on the last entry: with three
                                    // emails it uses index 2.
                                    iv.setTag(emails.size() - 1);
                                    if (TextUtils.isEmpty(emails.get((int) iv.getTag()).getId())) {
                                        emails.remove(iv.getTag());
                                        subView.removeView(newView);
                                    } else {
                                        emails.get((int) iv.getTag()).setDeleted("1");
                                        subView.removeView(newView);
                                    }
                                });
                                emails.add(new ModelEmail(""));
                                subView.addView(newView);
                                emailValueEdt.setFocusable(true);
                                emailValueEdt.setHint(AppUtils.toHtml(fieldsModel.getLabel()));
                                if (fieldsModel.getName().equals("email1")
                                        || fieldsModel.getName().equals("email")) {
                                    emailValueEdt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                }
                            });
                            // The sub view is emptied before the rows for the current emails list
                            // are built.
                            subView.removeAllViews();
                            for (int k = 0; k < emails.size(); k++) {
                                ModelEmail email = emails.get(k);
                                // Entries already marked deleted get no row but stay in the list.
                                // Because of that, k is always the entry's index in emails even
                                // when rows are skipped.
                                if (!email.getDeleted().equalsIgnoreCase("1")) {
                                    View emailRowLayout = LayoutInflater.from(context).inflate(R.layout.edit_row_layout_dynamic_email, null);
                                    CustomEditText emailValueEdt = (CustomEditText) emailRowLayout.findViewById(R.id.value_edt);
                                    ImageView addRemoveIv = (ImageView) emailRowLayout.findViewById(R.id.addRemoveIv);
                                    // The row's text box is tagged with its ModelEmail object
                                    // itself, not with a field name.
                                    emailValueEdt.setTag(email);
                                    int finalK = k;
                                    addRemoveIv.setOnClickListener(v -> {
                                        ImageView nIv = (ImageView) v;
                                        // Unlike the add-row listener, this one uses the index
                                        // captured when the row was built.
                                        nIv.setTag(finalK);
                                        if (TextUtils.isEmpty(emails.get((int) nIv.getTag()).getId())) {
                                            emails.remove(nIv.getTag());
                                            subView.removeView(emailRowLayout);
                                        } else {
                                            emails.get((int) nIv.getTag()).setDeleted("1");
                                            subView.removeView(emailRowLayout);
                                        }
                                    });
                                    emailValueEdt.setEnabled(false);

                                    if (moduleName.equalsIgnoreCase("Contacts") && (fieldsModel.getName().equals("email1") || fieldsModel.getName().equals("email")
                                            || fieldsModel.getName().equals("username_c") || fieldsModel.getName().equals("dealer_code_c")
                                            || fieldsModel.getName().equals("parent_member_id") || fieldsModel.getName().equals("crm_member_id"))) {
                                        emailValueEdt.setEnabled(false);
                                    }

                                    emailValueEdt.setHint(AppUtils.toHtml(fieldsModel.getLabel()));
                                    if (fieldsModel.getName().equals("email1")
                                            || fieldsModel.getName().equals("email")) {
                                        emailValueEdt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                    }
                                    emailValueEdt.setText(emails.get(k).getEmailAddress());
                                    int finalK1 = k;
                                    emailValueEdt.setOnTextChangeListener(text -> {
                                        if (text.equalsIgnoreCase(email.getEmailAddress())) {
                                            return;
                                        }
                                        email.setEmailAddress(text);
                                        // The object was already changed in place. Setting it at
                                        // its own index keeps that slot pointing to the same
                                        // entry.
                                        emails.set(finalK1, email);
                                    });

                                    subView.addView(emailRowLayout);
                                }
                            }

                            inner_layout.addView(emailDetailLayout);
                            break;
                        } else {
                            // Other text fields get one row. The map icon is tagged with the field
                            // name plus MAP_IV_TAG_SUFFIX, so address code can find it.
                            LinearLayout row_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_row_layout, null);
                            CustomEditText value_edt = (CustomEditText) row_layout.findViewById(R.id.value_edt);
                            value_edt.setTag(fieldsModel.getName());
                            ImageView mapImageView = row_layout.findViewById(R.id.map_iv);
                            mapImageView.setTag(fieldsModel.getName() + MAP_IV_TAG_SUFFIX);
                            value_edt.setEnabled(false);

                            if (moduleName.equalsIgnoreCase("Contacts") && (fieldsModel.getName().equals("email1")
                                    || fieldsModel.getName().equals("email")
                                    || fieldsModel.getName().equals("username_c")
                                    || fieldsModel.getName().equals("dealer_code_c")
                                    || fieldsModel.getName().equals("parent_member_id")
                                    || fieldsModel.getName().equals("crm_member_id"))) {
                                value_edt.setEnabled(false);
                            }

                            // The primary street may wrap to three lines. Its map icon is hidden,
                            // and its listener would start MapViewActivity with the address, field
                            // and module under request code 612 on the host activity.
                            if (fieldsModel.getName().equalsIgnoreCase("primary_address_street")){
                                value_edt.getEditText().setSingleLine(false);
                                value_edt.getEditText().setMaxLines(3);
                                mapImageView.setVisibility(GONE);
                                mapImageView.setOnClickListener(v -> {
                                    Intent intent = new Intent(context, MapViewActivity.class);
                                    intent.putExtra("address",value_edt.getText());
                                    intent.putExtra("field",fieldsModel.getName());
                                    intent.putExtra("module",fieldsModel.getModuleName());
                                    ((AppCompatActivity) context).startActivityForResult(intent, 612);
                                });
                            } else if (fieldsModel.getType().equals("phone")){
                                value_edt.setInputType(InputType.TYPE_CLASS_PHONE);
                            }

                            // The record value is shown as it is, and null becomes an empty
                            // string.
                            String val;
                            val = nameValue.getValue();
                            mDataBaseHandler.getDefaultValue(fieldsModel.getModuleName(), fieldsModel.getName());
                            if (val == null || val.isEmpty()) {
                                val = "";
                            }
                            value_edt.setHint(AppUtils.toHtml(fieldsModel.getLabel()));
                            value_edt.setText(val);
                            inner_layout.addView(row_layout);
                        }
                        break;
                    case "phone":
                        // Accounts keeps phone_office as comma-separated text, and split is called
                        // on it, so the value must not be null. "111,222" gives two rows.
                        if (moduleName.equalsIgnoreCase("Accounts") && fieldsModel.getName().equalsIgnoreCase("phone_office")) {
                            List<String> myList = Arrays.asList(nameValue.getValue().split(","));
                            // Arrays.asList is fixed-size and would throw on add or remove, so its
                            // items are copied into a resizable ArrayList.
                            phones = new ArrayList<String>(myList);
                            LinearLayout phoneDetailLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_row_layout_phone_profile, null);
                            // The tag "PHONE_CONTAINER" lets the phone section be found in the
                            // form.
                            phoneDetailLayout.setTag("PHONE_CONTAINER");
                            LinearLayout subView = (LinearLayout) phoneDetailLayout.findViewById(R.id.phone_container_sub_view);
                            subView.removeAllViews();
                            ImageView im_addView = (ImageView) phoneDetailLayout.findViewById(R.id.addRemoveIv);
                            im_addView.setVisibility(GONE);
                            im_addView.setOnClickListener(v -> {
                                View newView = LayoutInflater.from(context).inflate(R.layout.edit_row_layout_dynamic_phone, null);
                                CustomEditText phoneValueEdt = (CustomEditText) newView.findViewById(R.id.value_edt);
                                ImageView addRemoveIv = (ImageView) newView.findViewById(R.id.addRemoveIv);
                                addRemoveIv.setOnClickListener(v1 -> {
                                    ImageView iv = (ImageView) v1;
                                    // As in the email list, the tag is set to the last index at
                                    // click time, so this listener acts on the last phone entry.
                                    iv.setTag(phones.size() - 1);
                                    if (TextUtils.isEmpty(phones.get((int) iv.getTag()))) {
                                        phones.remove(iv.getTag());
                                        subView.removeView(newView);
                                    } else {
                                        phones.remove((int) iv.getTag());
                                        subView.removeView(newView);
                                    }
                                });
                                phones.add("");
                                subView.addView(newView);
                                phoneValueEdt.setFocusable(true);
                                phoneValueEdt.setHint(AppUtils.toHtml(fieldsModel.getLabel()));
                                if (fieldsModel.getName().equals("email1")
                                        || fieldsModel.getName().equals("email")) {
                                    phoneValueEdt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                }
                            });
                            for (int k = 0; k < phones.size(); k++) {
                                String number = phones.get(k);
                                // Phone rows reuse the dynamic email row layout. Each row is
                                // tagged with its starting number and disabled, and its remove
                                // icon is hidden.
                                View phoneRowLayout = LayoutInflater.from(context).inflate(R.layout.edit_row_layout_dynamic_email, null);
                                CustomEditText phoneValueEdt = (CustomEditText) phoneRowLayout.findViewById(R.id.value_edt);
                                ImageView addRemoveIv = (ImageView) phoneRowLayout.findViewById(R.id.addRemoveIv);
                                phoneValueEdt.setTag(number);
                                int finalK = k;
                                addRemoveIv.setOnClickListener(v -> {
                                    ImageView nIv = (ImageView) v;
                                    nIv.setTag(finalK);
                                    if (TextUtils.isEmpty(phones.get((int) nIv.getTag()))) {
                                        phones.remove(nIv.getTag());
                                        subView.removeView(phoneRowLayout);
                                    } else {
                                        phones.get((int) nIv.getTag());
                                        subView.removeView(phoneRowLayout);
                                    }
                                });
                                addRemoveIv.setVisibility(GONE);

                                phoneValueEdt.setHint(AppUtils.toHtml(fieldsModel.getLabel()));
                                if (fieldsModel.getName().equals("email1")
                                        || fieldsModel.getName().equals("email")) {
                                    phoneValueEdt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                }
                                phoneValueEdt.setText(phones.get(k));
                                int finalK1 = k;
                                phoneValueEdt.setOnTextChangeListener(text -> {
                                    if (text.equalsIgnoreCase(number)) {
                                        return;
                                    }
                                    phones.set(finalK1, number);
                                });
                                phoneValueEdt.setEnabled(false);

                                subView.addView(phoneRowLayout);

                            }
                            inner_layout.addView(phoneDetailLayout);
                            break;
                        } else {
                            // Phone fields outside Accounts get a single row built the same way as
                            // the text rows above.
                            LinearLayout row_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edit_row_layout, null);
                            CustomEditText value_edt = (CustomEditText) row_layout.findViewById(R.id.value_edt);
                            value_edt.setTag(fieldsModel.getName());
                            value_edt.setEnabled(false);
                            ImageView mapImageView = row_layout.findViewById(R.id.map_iv);
                            mapImageView.setTag(fieldsModel.getName() + MAP_IV_TAG_SUFFIX);
                            // The street check comes first. Any other field in this case has type
                            // "phone" and so gets the phone keyboard.
                            if (fieldsModel.getName().equalsIgnoreCase("primary_address_street")){
                                value_edt.getEditText().setSingleLine(false);
                                value_edt.getEditText().setMaxLines(3);
                                mapImageView.setVisibility(GONE);
                                mapImageView.setOnClickListener(v -> {
                                    Intent intent = new Intent(context, MapViewActivity.class);
                                    intent.putExtra("address",value_edt.getText());
                                    intent.putExtra("field",fieldsModel.getName());
                                    intent.putExtra("module",fieldsModel.getModuleName());
                                    ((AppCompatActivity) context).startActivityForResult(intent, 612);
                                });
                            } else if (fieldsModel.getType().equals("phone")){
                                value_edt.setInputType(InputType.TYPE_CLASS_PHONE);
                            }

                            String val;
                            val = nameValue.getValue();
                            mDataBaseHandler.getDefaultValue(fieldsModel.getModuleName(), fieldsModel.getName());
                            if (val == null || val.isEmpty()) {
                                val = "";
                            }
                            value_edt.setHint(AppUtils.toHtml(fieldsModel.getLabel()));
                            value_edt.setText(val);
                            inner_layout.addView(row_layout);
                        }
                        break;
                    // A disabled check box shows the field. AppUtils.isTrue decides whether the
                    // stored value counts as checked.
                    case "bool":
                        CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.check_box_layout, null);
                        checkBox.setText(AppUtils.toHtml(fieldsModel.getLabel()));
                        checkBox.setTag(fieldsModel.getName());
                        checkBox.setEnabled(false);
                        checkBox.setClickable(false);

                        if (AppUtils.isTrue(nameValue.getValue())) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        inner_layout.addView(checkBox);
                        break;
                    // File fields are non-editable rows with an arrow icon. Tapping a row opens
                    // the camera, gallery or PDF picker for that field.
                    case "file":
                        LinearLayout basicDetailsLayout = (LinearLayout) inflater.inflate(R.layout.edit_row_layout, null);
                        CustomEditText value_edt = (CustomEditText) basicDetailsLayout.findViewById(R.id.value_edt);
                        value_edt.setTag(fieldsModel.getName());
                        value_edt.setFieldName(fieldsModel.getName());
                        value_edt.setEditable(false);
                        String label = fieldsModel.getLabel();
                        // KYC document fields show that they are required: a label "Document"
                        // becomes "Document*".
                        if (kycDocList.contains(fieldsModel.getName())) {
                            label += "*";
                        }
                        value_edt.setHint(label);
                        value_edt.setText(nameValue.getValue());
                        value_edt.setEndIcon(R.drawable.ic_vector_arrow_right);
                        // Once the KYC status is approved, file rows are disabled and cannot be
                        // changed.
                        if (isApproved) value_edt.setEnabled(false);

                        // selectedField is set before the dialog opens, so it names this field
                        // while the picker result is pending.
                        value_edt.setOnClickListener(v -> {
                            setSelectedField(fieldsModel.getName());
                            chooseFileOption(fieldsModel.getName());
                        });

                        inner_layout.addView(basicDetailsLayout);
                        break;
                    // Only attachment_c in Accounts gets a view. Other image fields add nothing.
                    case "image":

                        if (fieldsModel.getName().equalsIgnoreCase("attachment_c") && moduleName.equalsIgnoreCase("Accounts")) {
                            LinearLayout proofImageLayout = (LinearLayout) inflater.inflate(R.layout.image_item_view, null);
                            ImageView imageView = proofImageLayout.findViewById(R.id.selected_image_item_iv);
                            // The tag "PROOF_IMAGE" is how onSetResult later finds this image view
                            // inside detailContainer.
                            imageView.setTag("PROOF_IMAGE");
                            ImageView removeImage = proofImageLayout.findViewById(R.id.remove_image_iv);

                            TextView imageFieldLbl = (TextView) proofImageLayout.findViewById(R.id.imageFieldLblTv);
                            imageFieldLbl.setText(AppUtils.toHtml(fieldsModel.getLabel()));


                            // Tapping the image opens chooseOption, whose result goes to the host
                            // activity under REQUEST_PICK_PROOF_CROP_IMAGE.
                            imageView.setOnClickListener(v -> chooseOption());

                            // Removing only swaps in the placeholder drawable. No value in
                            // detailsData is changed.
                            removeImage.setOnClickListener(v -> {
                                imageView.setImageResource(R.drawable.proof_img_place_holder);
                            });
                            // Starts an asynchronous download. The image appears when the request
                            // finishes, after this method has returned.
                            loadProofImage(idModelNameValue.getValue(), nameValue.getValue(), fieldsModel, imageView);

                            inner_layout.addView(proofImageLayout);
                        }

                        break;
                }
                // The wrapper is attached only when its case added a view.
                if (inner_layout.getChildCount() > 0) {
                    innerLayout.addView(inner_layout);
                }

            }

            // A panel is attached only if at least one field produced a row.
            if (innerLayout.getChildCount() > 0) {
                detailContainer.addView(edit_panal_layout);
            }
        }
        // detailContainer becomes the ScrollView's single child again.
        addView(detailContainer);
    }


    /**
     * A panel header tap, through EditProfileViewClickListener: expands a collapsed panel (and
     * scrolls to it unless it is the first) or collapses an expanded one.
     */
    void onPanelHeaderClick(LinearLayout subLayout, TextView divider, ImageView expand, TextView headerName, int panelIndex, LinearLayout edit_panal_layout, View v) {
        // The panel's state is read from the sub layout's visibility. Opening shows it, hides the
        // divider and turns the arrow to 180 degrees. Closing hides it, shows the divider and
        // turns the arrow to 0. Both states color the header with colorPrimary.
        if (subLayout.getVisibility() != View.VISIBLE) {
            subLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            expand.setRotation(180);
            headerName.setTextColor(context.getColor(R.color.colorPrimary));
            AppUtils.changeImageColor(expand, context.getColor(R.color.colorPrimary));
            // Only panels after the first scroll into view. The scroll is posted 300 ms later so
            // the newly shown content is laid out first, and it runs only while the vertical
            // scroll bar is enabled.
            if (panelIndex != 0) {
                postDelayed(() -> {
                    if (isVerticalScrollBarEnabled()) {
                        smoothScrollTo(0, edit_panal_layout.getTop());
                    }
                }, 300);
            }
        } else {
            subLayout.setVisibility(View.GONE);
            expand.setRotation(0);
            divider.setVisibility(View.VISIBLE);
            headerName.setTextColor(context.getColor(R.color.colorPrimary));
            AppUtils.changeImageColor(expand, context.getColor(R.color.colorPrimary));
        }
    }

    /**
     * Shows a camera-or-gallery dialog for the proof image. Both choices start
     * ImageAttachmentActivity on the host activity under REQUEST_PICK_PROOF_CROP_IMAGE, and only
     * the camera choice adds "camera" true.
     */
    void chooseOption() {
        final ArrayList<String> optionsItem = new ArrayList<String>();
        optionsItem.add(localizer.getString("lbl_camera"));
        optionsItem.add(localizer.getString("lbl_gallery"));
        final String[] itemsAll = optionsItem.toArray(new String[optionsItem.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(localizer.getString("lbl_choose_option"));

        // -1 means no item is preselected. The dialog closes as soon as an item is tapped.
        builder.setSingleChoiceItems(itemsAll, -1, (dialog, which) -> {
            dialog.dismiss();

            Intent intent;
            // The choice is recognized by comparing its localized label, not by its position.
            if (itemsAll[which].equals(localizer.getString("lbl_camera"))) {
                intent = new Intent(getActivity(), ImageAttachmentActivity.class);
                intent.putExtra("camera", true);
            } else {
                intent = new Intent(getActivity(), ImageAttachmentActivity.class);
            }
            getActivity().startActivityForResult(intent, EditUserProfileActivity.REQUEST_PICK_PROOF_CROP_IMAGE);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows camera, gallery and file options for a KYC file field. fieldName goes into every
     * intent so the result can be linked to its field.
     */
    void chooseFileOption(String fieldName) {
        final ArrayList<String> optionsItem = new ArrayList<String>();
        optionsItem.add(localizer.getString("lbl_camera"));
        optionsItem.add(localizer.getString("lbl_gallery"));
        optionsItem.add(localizer.getString("lbl_file"));
        final String[] itemsAll = optionsItem.toArray(new String[optionsItem.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(localizer.getString("lbl_choose_option"));

        builder.setSingleChoiceItems(itemsAll, -1, (dialog, which) -> {
            dialog.dismiss();

            Intent intent;
            // Camera and gallery both use ImageAttachmentActivity with REQUEST_PICK_IMAGE_KYC.
            // Only the camera intent adds "camera" true.
            if (itemsAll[which].equals(localizer.getString("lbl_camera"))) {
                intent = new Intent(getActivity(), ImageAttachmentActivity.class);
                intent.putExtra("fieldName", fieldName);
                intent.putExtra("camera", true);
                getActivity().startActivityForResult(intent, EditUserProfileActivity.REQUEST_PICK_IMAGE_KYC);
            } else if (itemsAll[which].equals(localizer.getString("lbl_file"))) {
                // The file option asks for an openable PDF through a system chooser with request
                // code 912. fieldName is put on both the inner intent and the chooser.
                intent = LocalFileUtils.createGetContentIntent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/pdf");
                intent.putExtra("fieldName", fieldName);

                Intent choosefile = Intent.createChooser(intent, Localizer.getInstance().getString("title_choose_file"));
                choosefile.putExtra("fieldName", fieldName);
                // If no app can handle the chooser, ActivityNotFoundException is caught and
                // nothing is started.
                try {
                    getActivity().startActivityForResult(choosefile, 912);
                } catch (ActivityNotFoundException ex) {
                }
            } else {
                intent = new Intent(getActivity(), ImageAttachmentActivity.class);
                intent.putExtra("fieldName", fieldName);
                getActivity().startActivityForResult(intent, EditUserProfileActivity.REQUEST_PICK_IMAGE_KYC);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Fills the spinner tagged with the field name inside sectionContainer, so the spinner must
     * already be inside it. The options are the database enum values for this field and module,
     * and a null or empty value selects "None".
     */
    public void setDefaultSpinner(LayoutFieldsModel fieldsModel, String currentModuleName, View sectionContainer, ModelNameValue nameValue) {
        String fieldName = fieldsModel.getName();
        ArrayList<String> spinnerData = mDataBaseHandler.fetchEnumData(fieldName, currentModuleName);
        // Looked up by the plain field name. That is why the parent_type/parent_name text box uses
        // a different suffix.
        CustomSpinner custSpinner = sectionContainer.findViewWithTag(fieldName);
        custSpinner.setSpinnerHeader(fieldsModel.getLabel());
        custSpinner.setOptionList(spinnerData);
        if (fieldName.equals("UserType")) {
            custSpinner.setEnabled(false);
        }

        if (nameValue.getValue() == null) {
            custSpinner.setSelectedValue("None");
        } else if (nameValue.getValue().equals("")) {
            custSpinner.setSelectedValue("None");
        } else {
            custSpinner.setSelectedValue(nameValue.getValue());
        }
    }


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
     * Builds the formatted address of the given address group and adds it to the address list.
     *
     * @param field address group index
     */
    public void setAddressFields(int field) {
        // Holds the map icon of the first address part that is included, whether that part is the
        // street or a later one.
        View mapImageView = null;
        String address = "";
        String detail;

        // Each group reads five parts by tag: street, city, state, postal code and country. A part
        // is skipped if its view is missing or shows "N/A", and the rest are joined with commas.
        // Street "1 Main St", city "Pune", state "N/A" gives "1 Main St,Pune". With no street,
        // city "Pune" alone gives ",Pune".
        switch (field) {
            case PRIMARY_ADDRESS_FIELD:
                if (findViewWithTag("primary_address_street") != null) {
                    TextView tv_primaryAddress_street = (TextView) findViewWithTag("primary_address_street");
                    detail = tv_primaryAddress_street.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + tv_primaryAddress_street.getText().toString();
                        mapImageView = findViewWithTag("primary_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("primary_address_city") != null) {
                    TextView tv_primaryAddress_city = (TextView) findViewWithTag("primary_address_city");
                    detail = tv_primaryAddress_city.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_primaryAddress_city.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("primary_address_city" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("primary_address_state") != null) {
                    TextView tv_primaryAddress_state = (TextView) findViewWithTag("primary_address_state");
                    detail = tv_primaryAddress_state.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_primaryAddress_state.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("primary_address_state" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("primary_address_postalcode") != null) {
                    TextView tv_primaryAddress_postalcode = (TextView) findViewWithTag("primary_address_postalcode");
                    detail = tv_primaryAddress_postalcode.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_primaryAddress_postalcode.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("primary_address_postalcode" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("primary_address_country") != null) {
                    TextView tv_primaryAddress_country = (TextView) findViewWithTag("primary_address_country");
                    detail = tv_primaryAddress_country.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_primaryAddress_country.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("primary_address_country" + MAP_IV_TAG_SUFFIX);
                    }
                }

                ListActionModel primaryAddressRow = new ListActionModel();
                primaryAddressRow.setKey("Primary address");
                primaryAddressRow.setValue(address);
                // The key is a fixed string and never empty, so the row is added only when at
                // least one part gave text.
                if (!primaryAddressRow.getKey().equals("") && !primaryAddressRow.getValue().equals("")) {
                    addressDataAl.add(primaryAddressRow);
                }
                break;
            // The same steps as the primary group, using the alt_address_ tags and the key
            // "Alternate address".
            case ALT_ADDRESS_FIELD:
                if (findViewWithTag("alt_address_street") != null) {
                    TextView tv_altAddress_street = (TextView) findViewWithTag("alt_address_street");
                    detail = tv_altAddress_street.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + tv_altAddress_street.getText().toString();
                        mapImageView = findViewWithTag("alt_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("alt_address_city") != null) {
                    TextView tv_altAddress_city = (TextView) findViewWithTag("alt_address_city");
                    detail = tv_altAddress_city.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_altAddress_city.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("alt_address_city" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("alt_address_state") != null) {
                    TextView tv_altAddress_state = (TextView) findViewWithTag("alt_address_state");
                    detail = tv_altAddress_state.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_altAddress_state.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("alt_address_state" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("alt_address_postalcode") != null) {
                    TextView tv_altAddress_postalcode = (TextView) findViewWithTag("alt_address_postalcode");
                    detail = tv_altAddress_postalcode.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_altAddress_postalcode.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("alt_address_postalcode" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("alt_address_country") != null) {
                    TextView tv_altAddress_country = (TextView) findViewWithTag("alt_address_country");
                    detail = tv_altAddress_country.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_altAddress_country.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("alt_address_country" + MAP_IV_TAG_SUFFIX);
                    }
                }

                ListActionModel altAddressRow = new ListActionModel();
                altAddressRow.setKey("Alternate address");
                altAddressRow.setValue(address);
                if (!altAddressRow.getKey().equals("") && !altAddressRow.getValue().equals("")) {
                    addressDataAl.add(altAddressRow);
                }
                break;
            // The same steps as the primary group, using the billing_address_ tags and the key
            // "Billing address".
            case BILLING_ADDRESS_FIELD:
                if (findViewWithTag("billing_address_street") != null) {
                    TextView tv_billingAddress_street = (TextView) findViewWithTag("billing_address_street");
                    detail = tv_billingAddress_street.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + tv_billingAddress_street.getText().toString();
                        mapImageView = findViewWithTag("billing_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("billing_address_city") != null) {
                    TextView tv_billingAddress_city = (TextView) findViewWithTag("billing_address_city");
                    detail = tv_billingAddress_city.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_billingAddress_city.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("billing_address_city" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("billing_address_state") != null) {
                    TextView tv_billingAddress_state = (TextView) findViewWithTag("billing_address_state");
                    detail = tv_billingAddress_state.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_billingAddress_state.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("billing_address_state" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("billing_address_postalcode") != null) {
                    TextView tv_billingAddress_postalcode = (TextView) findViewWithTag("billing_address_postalcode");
                    detail = tv_billingAddress_postalcode.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_billingAddress_postalcode.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("billing_address_postalcode" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("billing_address_country") != null) {
                    TextView tv_billingAddress_country = (TextView) findViewWithTag("billing_address_country");
                    detail = tv_billingAddress_country.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_billingAddress_country.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("billing_address_country" + MAP_IV_TAG_SUFFIX);
                    }
                }

                ListActionModel billingAddressRow = new ListActionModel();
                billingAddressRow.setKey("Billing address");
                billingAddressRow.setValue(address);
                if (!billingAddressRow.getKey().equals("") && !billingAddressRow.getValue().equals("")) {
                    addressDataAl.add(billingAddressRow);
                }
                break;
            // The same steps as the primary group, using the shipping_address_ tags and the key
            // "Shipping address".
            case SHIPPING_ADDRESS_FIELD:
                if (findViewWithTag("shipping_address_street") != null) {
                    TextView tv_shippingAddress_street = (TextView) findViewWithTag("shipping_address_street");
                    detail = tv_shippingAddress_street.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + tv_shippingAddress_street.getText().toString();
                        mapImageView = findViewWithTag("shipping_address_street" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("shipping_address_city") != null) {
                    TextView tv_shippingAddress_city = (TextView) findViewWithTag("shipping_address_city");
                    detail = tv_shippingAddress_city.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_shippingAddress_city.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("shipping_address_city" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("shipping_address_state") != null) {
                    TextView tv_shippingAddress_state = (TextView) findViewWithTag("shipping_address_state");
                    detail = tv_shippingAddress_state.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_shippingAddress_state.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("shipping_address_state" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("shipping_address_postalcode") != null) {
                    TextView tv_shippingAddress_postalcode = (TextView) findViewWithTag("shipping_address_postalcode");
                    detail = tv_shippingAddress_postalcode.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_shippingAddress_postalcode.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("shipping_address_postalcode" + MAP_IV_TAG_SUFFIX);
                    }
                }
                if (findViewWithTag("shipping_address_country") != null) {
                    TextView tv_shippingAddress_country = (TextView) findViewWithTag("shipping_address_country");
                    detail = tv_shippingAddress_country.getText().toString();
                    if (!detail.equals("N/A")) {
                        address = address + "," + tv_shippingAddress_country.getText().toString();
                        if (mapImageView == null)
                            mapImageView = findViewWithTag("shipping_address_country" + MAP_IV_TAG_SUFFIX);
                    }
                }

                ListActionModel shippingAddressRow = new ListActionModel();
                shippingAddressRow.setKey("Shipping address");
                shippingAddressRow.setValue(address);
                if (!shippingAddressRow.getKey().equals("") && !shippingAddressRow.getValue().equals("")) {
                    addressDataAl.add(shippingAddressRow);
                }
                break;
        }
    }

    public boolean isLayoutSet() {
        return isLayoutSet;
    }

    public void setIsLayoutSet(boolean isLayoutSet) {
        this.isLayoutSet = isLayoutSet;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Stores the record and passes its name/value list to setDetailsData, which also updates
     * isApproved.
     */
    public void setModuleRecordData(ModelEntryData modelEntryData) {
        this.modelEntryData = modelEntryData;
        setDetailsData(modelEntryData.getNameValueAl());
    }

    public ArrayList<ModelNameValue> getDetailsData() {
        return detailsData;
    }

    /**
     * Stores the pairs and stops at the first kyc_status whose value is "Approved", ignoring case.
     * The loop calls getKey on every pair it reaches and getValue on kyc_status, so neither may be
     * null.
     */
    public void setDetailsData(ArrayList<ModelNameValue> detailsData) {
        this.detailsData = detailsData;
        for (ModelNameValue modelNameValue : detailsData) {
            if (modelNameValue.getKey().equals("kyc_status") && modelNameValue.getValue().equalsIgnoreCase("Approved")) {
                isApproved = true;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public interface onItemClick {
        void onFileItemClick();
    }

    public LinearLayout getDetailContainer() {
        return detailContainer;
    }


    /**
     * Initialized at its declaration, which runs before any constructor body, so init can already
     * add the KYC field names.
     */
    private List<String> kycDocList = new ArrayList<>();

    /**
     * Shows a picked proof file in the view tagged "PROOF_IMAGE". That view exists only if
     * setRecordDetails built an Accounts attachment_c row.
     */
    public void onSetResult(File file) {
        if (detailContainer != null) {
            ImageView imageView = detailContainer.findViewWithTag("PROOF_IMAGE");
            Glide.with(context).load(file).into(imageView);
        }

    }

    /**
     * Requests "biz_getAttachmentData" with the session, user, record id, module "Accounts" and
     * the field's type and name. It decodes the Base64 imageContent of the reply, writes it under
     * the app directory in app_name/Accounts, and shows the file in imageView.
     */
    private void loadProofImage(String modelNameValue, String imageName, LayoutFieldsModel fieldsModel, ImageView imageView) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", userPreferences.getSession());
            jsonObject.put("moduleName", "Accounts");
            jsonObject.put("recordID", modelNameValue);
            jsonObject.put("userID", userPreferences.getUserID());
            jsonObject.put("fieldType", fieldsModel.getType());
            jsonObject.put("fieldName", fieldsModel.getName());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call is queued on the host activity and answers through success or onError.
        new ApiCall().performApiCallToGetResponseBody("biz_getAttachmentData", jsonObject.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {

            @Override
            public void success(Response<ResponseBody> data) {
                try {
                    JSONObject object = new JSONObject(data.body().string());

                    try {

                        // A missing or empty imageContent shows the download error toast on the UI
                        // thread and writes no file.
                        if (object.isNull("imageContent") || object.getString("imageContent").isEmpty()) {
                            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show());
                            return;
                        }
                        String directory = LocalFileUtils.getAppDirectory(context);

                        String name = activity.getString(R.string.app_name);
                        File folder = new File(directory + "/" + name + "/" + "Accounts");
                        if (!folder.exists()) {
                            // mkdir creates only the last directory level, so the app-name
                            // directory must already exist under the app directory.
                            folder.mkdir();
                        }

                        String imgName = imageName;
                        // With no stored name, a random ID plus ".jpg" is used, so the file is
                        // still written.
                        if (imageName == null || imageName.isEmpty()) {
                            imgName = AppUtils.generateRandomID() + ".jpg";
                        }
                        if (imgName == null || imgName.equals("")) {
                            return;
                        }
                        byte[] fileBytes = Base64.decode(object.getString("imageContent"), Base64.DEFAULT);
                        final File file = new File(directory + "/" + name + "/" + "Accounts" + "/" + imgName);
                        // The file is written only if its canonical path lies inside the Accounts
                        // folder. A name such as "../x.jpg" resolves outside that folder, and the
                        // method returns without writing.
                        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                            return;
                        }
                        final FileOutputStream stream = new FileOutputStream(file);
                        stream.write(fileBytes);
                        stream.close();
                        // Glide's into must be called on the main thread, so the load is posted to
                        // the UI thread with runOnUiThread.
                        activity.runOnUiThread(() -> {
                            Glide.with(context).load(file).into(imageView);
                        });



                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ModelError data) {
                // A failed request shows the same download error toast as an empty reply.
                Toast.makeText(getActivity(), localizer.getString("msg_download_err"), Toast.LENGTH_LONG).show();
            }
        });

    }
}
