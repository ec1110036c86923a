/*
 * A custom LinearLayout that shows an editable record form as expandable groups and turns the
 * user's input back into name/value pairs. setUpLayout must be called first: it builds the adapter
 * from the repository's layout, expands every group and, for the branding module only, adds a
 * bottom-sheet panel of picked images. getSaveMap then checks each field, marks errors on the
 * models and returns either the filled record or null. The currency spinner converts currency
 * field values in place when the selection changes, and keeps the chosen Currency in the spinner
 * tag and in the host activity's intent.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordEdit.customViews.CustomSpinner;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelAddress;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelCurrency;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditHeader;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelRelate;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;
import com.calvarix.lubiportal.utility.MyPhoneUtils;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view field below is bound by ButterKnife in init, so they stay null when the
 * single-argument constructor is used.
 */
public class CustomEditView extends LinearLayout {


    @BindView(R.id.rv_edit_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_view)
    NoDataFoundView noDataView;
    @BindView(R.id.currency_spinner)
    CustomSpinner currencySpinner;

    @BindView(R.id.extra_panel_layout)
    CardView extraPanelLayout;
    @BindView(R.id.extra_panel_title)
    TextView extraPanelTitle;
    @BindView(R.id.extra_panel_title_layout)
    LinearLayout extraPanelTitleLayout;

    @BindView(R.id.multi_image_panel_layout)
    CardView multiAttachmentPanel;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;
    @BindView(R.id.multi_image_rv)
    RecyclerView multiImageRv;
    @BindView(R.id.multi_image_iv_add)
    ImageView addMultiImageIv;
    @BindView(R.id.black_view)
    View blackView;

    /**
     * Passed to the adapter in setUpLayout.
     */
    private boolean isAddNew;
    /**
     * True only when the repository returned at least one group in the last setUpLayout call.
     */
    private boolean isLayoutAvailable;
    /**
     * Replaced by the module passed to setUpLayout; it is used to look up layout and currency
     * fields in the database.
     */
    private String moduleName="Accounts";
    private MyExpandableRecyclerViewAdapter adapter;
    private DataBaseHandler mDataBaseHandler;
    private UserPreference mUserPreference;
    private Localizer localizer;

    // data
    private ArrayList<ModelFile> imageList;
    /**
     * Reset to an empty ModelFile by each getSaveMap call, so an attachment set earlier is dropped
     * by the next save.
     */
    private ModelFile mAttachmentModel;
    private EditViewDataRepository dataRepository;

    private BottomSheetBehavior bottomSheetBehavior;
    private MultiImageViewAdapter imageViewAdapter;
    /**
     * Holds the images chosen for the branding panel; setModelFileArrayList appends to it and item
     * removal deletes from it.
     */
    private ArrayList<ModelFile> modelFileArrayList=new ArrayList<>();
    /**
     * Set by casting the constructor's context, so this view can only be created inside an
     * AppCompatActivity.
     */
    private AppCompatActivity activity;

    public CustomEditView(Context context) {
        super(context);

    }

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public boolean isLayoutAvailable() {
        return isLayoutAvailable;
    }

    public MyExpandableRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * inflate attaches the layout to this view and returns this view, so ButterKnife.bind binds
     * this class's annotated fields and click handlers.
     */
    private void init(Context context, AttributeSet attrs) {
        activity = (AppCompatActivity) context;
        mDataBaseHandler = new DataBaseHandler(context);
        mUserPreference = UserPreference.getInstance(context);
        localizer = Localizer.getInstance();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_edit_view_layout, this);
        ButterKnife.bind(view);

    }

    /**
     * The adapter has to exist before expandAllGroup runs, and the image panel is hidden first so
     * it shows only for the branding module even when this method is called again.
     */
    public void setUpLayout(String module, ModuleRecordData data, boolean isAddNew) {
        moduleName = module;
        dataRepository = new EditViewDataRepository(module,activity);
        this.isAddNew = isAddNew;


        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        List<ModelEditHeader<? extends ModelEditData>> arrayList = dataRepository.getEditLayout(data);
        // Any exception from the address scan is swallowed so the form still appears.
        try {
            addCopyAddressCb(arrayList);
        } catch (Exception ignore) {
        }

        // An empty layout shows the no-data view and skips group expansion and the image panel.
        isLayoutAvailable = !arrayList.isEmpty();
        noDataView.setVisibility(View.GONE);
        adapter = new MyExpandableRecyclerViewAdapter(arrayList);
        adapter.setActivity(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setAddNew(isAddNew);
        recyclerView.setAdapter(adapter);

        multiAttachmentPanel.setVisibility(View.GONE);

        if (isLayoutAvailable) {
            expandAllGroup();

            if (module.equalsIgnoreCase("biz_branding_activity")) {
                addAttachmentPanel();
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, localizer.getString("msg_no_layout"));
        }

    }

    /**
     * Opens the image picker for a single image; the result comes back to the host activity under
     * EditActivity.RC_IMAGE_PICKER.
     */
    @OnClick(R.id.multi_image_iv_add)
    void onClickAddImage() {


        ImagePicker.with(activity)                         //  Initialize ImagePicker with activity
                .setFolderMode(true)                    //  Set folder mode
                .setFolderTitle("Album")                //  Set folder title
                .setDirectoryName("Image Picker")       //  Set folder name
                .setMultipleMode(false)                  //  Set multiple mode
                .setShowNumberIndicator(true)            //  Set show number indicator
                .setMaxSize(10)                         //  Set maximum number of images to be selected
                .setLimitMessage("You can select up to 10 images") // Set limit message
                .setRequestCode(EditActivity.RC_IMAGE_PICKER)                    //  Set request code
                .start();
    }

    /**
     * Turns the attachment card into a bottom sheet with a four-column image grid, and tapping the
     * card toggles the sheet.
     */
    private void addAttachmentPanel() {
        multiAttachmentPanel.setVisibility(View.VISIBLE);
        setBottomSheetBehavior();
        final RecyclerView.LayoutManager imgListLayoutManager = new GridLayoutManager(getContext(), 4);
        multiImageRv.setLayoutManager(imgListLayoutManager);
        imageViewAdapter = new MultiImageViewAdapter(getContext());
        multiImageRv.setAdapter(imageViewAdapter);

        // A tap on an image removes that position from the adapter's list and from
        // modelFileArrayList, then redraws the grid.
        imageViewAdapter.setClickListener(position -> {
            imageViewAdapter.getModelFiles().remove(position);
            getModelFileArrayList().remove(position);
            imageViewAdapter.notifyDataSetChanged();
        });
        multiAttachmentPanel.setOnClickListener(view -> expandCollapsBottomSheet());

    }

    /**
     * Scans every group for address models that show a map icon and records in local flags whether
     * billing, shipping, primary or alt fields appear, stopping a group's scan early once a
     * matching pair is found.
     */
    private void addCopyAddressCb(List<ModelEditHeader<? extends ModelEditData>> arrayList) {

        boolean isShipping = false;
        boolean isBilling = false;
        boolean isAlt = false;
        boolean isPrimary = false;

        for (int i = 0; i < arrayList.size(); i++) {

            ArrayList<? extends ModelEditData> models = (ArrayList<? extends ModelEditData>) arrayList.get(i).getItems();
            for (int j = 0; j < models.size(); j++) {
                if (models.get(j) instanceof ModelAddress && ((ModelAddress) models.get(j)).isMapIcon()) {
                    if (models.get(j).getFieldName().startsWith("billing")) {
                        isBilling = true;
                        if (isShipping) {
                            break;
                        }
                    }
                    if (models.get(j).getFieldName().startsWith("shipping")) {
                        isShipping = true;
                        if (isBilling) {
                            break;
                        }
                    }

                    if (models.get(j).getFieldName().startsWith("primary")) {
                        isPrimary = true;
                        if (isAlt) {
                            break;
                        }
                    }
                    if (models.get(j).getFieldName().startsWith("alt")) {
                        isAlt = true;
                        if (isPrimary) {
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * toggleGroup flips each group's expanded state, so all groups open only if they start
     * collapsed; a second call would close them again.
     */
    void expandAllGroup() {
        for (int i = adapter.getGroups().size() - 1; i >= 0; i--) {
            adapter.toggleGroup(adapter.getGroups().get(i));
        }
    }

    /**
     * The sheet cannot be hidden, only collapsed or expanded, and blackView acts as a dimming
     * overlay over the form behind it.
     */
    private void setBottomSheetBehavior() {

        bottomSheetBehavior = BottomSheetBehavior.from(multiAttachmentPanel);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // The overlay is visible while the sheet is expanded, dragged or settling; only
                // when expanded does a tap on it collapse the sheet, and on collapse the listener
                // is removed and the overlay is hidden.
                switch (i) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        blackView.setVisibility(View.VISIBLE);
                        blackView.setOnClickListener(view1 -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        blackView.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        blackView.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        blackView.setOnClickListener(null);
                        blackView.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
                // The indicator turns with the slide offset, for example an offset of 0.5 gives 90
                // degrees and a fully open sheet gives 180, while the overlay alpha follows the
                // same offset.
                float t = slideOffset * 180;
                Log.d("slideOffset", String.valueOf(slideOffset));
                if (t <= 180)
                    ivIndicator.setRotation(t);
                blackView.setAlpha(slideOffset);
            }
        });
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Walks all groups in adapter order, clearing old errors, checking each field and appending
     * name/value pairs to the given record; if any field fails, the errors are redrawn, a toast is
     * shown and null is returned instead of the record.
     */
    public ModuleRecordData getSaveMap(ModuleRecordData moduleRecodData) {

        imageList = new ArrayList<>();
        mAttachmentModel = new ModelFile();
        moduleRecodData.setModule(getModuleName());
        // Used as a marker: every failed check adds false to flagArrayList, so containing false at
        // the end means at least one field is invalid.
        Boolean flagSubmitable = false;
        moduleRecodData.setSelected(false);

        ArrayList<Boolean> flagArrayList = new ArrayList<>();

        // Holds the date_start value seen so far, so date_end and date_due are compared with it
        // only when date_start comes earlier in the walk; otherwise they are compared with an
        // empty string.
        String dateCreated = "";

        List<? extends ExpandableGroup> groups = adapter.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            ModelEditHeader modelEditHeader = (ModelEditHeader) groups.get(i);
            ArrayList<? extends ModelEditData> models = (ArrayList<? extends ModelEditData>) modelEditHeader.getItems();
            for (int j = 0; j < models.size(); j++) {
                ModelEditData model = models.get(j);
                model.setError(null);

                // File and image fields with a non-empty path are kept for getImageList, apart
                // from the file-name pair that is added below.
                if (model.getFieldType().equalsIgnoreCase("file") || model.getFieldType().equalsIgnoreCase("image")) {
                    ModelFile modelFile = (ModelFile) model;
                    if (!TextUtils.isEmpty(modelFile.getFilePath().trim())) {
                        imageList.add(((ModelFile) model));
                    }

                }

                // The email1 field is sent as the JSON of its list of emails rather than its plain
                // text.
                if (model.getFieldName().equalsIgnoreCase("email1")) {
                    model.setValue(new Gson().toJson(model.getEmails()));
                }

                // Branches are tried in order, so a ModelFile or ModelRelate is handled by its
                // type before the date, phone and generic checks.
                if (model instanceof ModelFile) {
                    if (model.getFieldDetails().getRequired().equals("1") && TextUtils.isEmpty(((ModelFile) model).getFileName().trim())) {
                        flagArrayList.add(flagSubmitable);
                        model.setError(localizer.getString("msg_is_mandatory"));
                    }
                    moduleRecodData.getDataMaps().add(new ModelNameValue(model.getFieldName(), ((ModelFile) model).getFileName()));
                } else if (model instanceof ModelRelate) {

                    // A relate field adds two pairs, its display value and the id under the
                    // field's id name; any other ModelRelate adds the fixed parent_name,
                    // parent_type and parent_id triple instead.
                    if (model.getFieldType().equalsIgnoreCase("relate")) {
                        moduleRecodData.getDataMaps().add(new ModelNameValue(model.getFieldName(), model.getValue()));
                        moduleRecodData.getDataMaps().add(new ModelNameValue(model.getFieldDetails().getIdName(), ((ModelRelate) model).getIdValue()));

                        if (model.getFieldDetails().getRequired().equals("1") && model.getValue().trim().isEmpty()) {
                            flagArrayList.add(flagSubmitable);
                            model.setError(localizer.getString("msg_is_mandatory"));
                        }
                    } else {

                        ModelRelate relate = (ModelRelate) model;
                        moduleRecodData.getDataMaps().add(new ModelNameValue("parent_name", relate.getParentName()));
                        moduleRecodData.getDataMaps().add(new ModelNameValue("parent_type", relate.getParentType()));
                        moduleRecodData.getDataMaps().add(new ModelNameValue("parent_id", relate.getParentId()));

                        if (model.getFieldDetails().getRequired().equals("1") && (relate.getParentType().trim().isEmpty() || relate.getParentName().trim().isEmpty())) {
                            flagArrayList.add(flagSubmitable);
                            model.setError(localizer.getString("msg_is_mandatory"));
                        }
                    }

                } else if (model.getFieldType().equalsIgnoreCase("datetime") || model.getFieldType().equalsIgnoreCase("datetimecombo") || model.getFieldType().equalsIgnoreCase("date")) {
                    // A required empty date only gets the mandatory error, and because of the
                    // else-if chain an empty required date_start does not update dateCreated.
                    if (model.getFieldDetails().getRequired().equals("1") && model.getValue().trim().isEmpty()) {
                        flagArrayList.add(flagSubmitable);
                        model.setError(localizer.getString("msg_is_mandatory"));
                    } else if (model.getFieldName().equals("date_start")) {
                        dateCreated = model.getValue();
                    } else if (model.getFieldName().equals("date_end")) {
                        // The last argument tells the date check whether the field is date-only
                        // rather than date and time.
                        if (!DateTimeUtils.isValidEndDate(dateCreated, model.getValue(), model.getFieldType().equalsIgnoreCase("date"))) {
                            flagArrayList.add(flagSubmitable);
                            model.setError(localizer.getString("msg_enddate_small"));
                        }
                    } else if (model.getFieldName().equals("date_due")) {
                        if (!DateTimeUtils.isValidEndDate(dateCreated, model.getValue(), model.getFieldType().equalsIgnoreCase("date"))) {
                            flagArrayList.add(flagSubmitable);
                            model.setError(localizer.getString("msg_enddate_small"));
                        }
                    }

                    moduleRecodData.getDataMaps().add(new ModelNameValue(model.getFieldName(), model.getValue()));
                } else if (model instanceof ModelPhoneView) {

                    // A phone value is checked for format only when it is not empty, and the
                    // stored value is the one built by MyPhoneUtils.getFinalNumber, not the raw
                    // text.
                    if (model.getFieldDetails() != null && model.getFieldDetails().getRequired() != null
                            && model.getFieldDetails().getRequired().equals("1") && model.getValue().trim().isEmpty()) {
                        flagArrayList.add(flagSubmitable);
                        model.setError(localizer.getString("msg_is_mandatory"));
                    } else if (!TextUtils.isEmpty(model.getValue().trim())) {
                        if (!MyPhoneUtils.isValid((ModelPhoneView) model)) {
                            flagArrayList.add(flagSubmitable);
                            model.setError(localizer.getString("msg_invalid_phone_number"));
                        } else {
                            model.setError(null);
                        }
                    }
                    moduleRecodData.getDataMaps().add(new ModelNameValue(model.getFieldName(), MyPhoneUtils.getFinalNumber((ModelPhoneView) model)));
                } else {
                    if (model.getFieldDetails() != null && model.getFieldDetails().getRequired() != null
                            && model.getFieldDetails().getRequired().equals("1") &&
                            TextUtils.isEmpty(model.getValue().trim())) {
                        flagArrayList.add(flagSubmitable);
                        model.setError(localizer.getString("msg_is_mandatory"));
                    } else if (!TextUtils.isEmpty(model.getValue().trim())) {
                        // sr_no_c is limited to 10 characters, so an 11-character value such as
                        // "12345678901" is rejected.
                        if (model.getFieldName().equalsIgnoreCase("sr_no_c")
                                && model.getValue().length() > 10) {
                            flagArrayList.add(flagSubmitable);
                            model.setError("Invalid SR No. number, SR No. must not be more then 10 digits.");
                        } else {
                            model.setError(null);
                        }
                    }
                    moduleRecodData.getDataMaps().add(new ModelNameValue(model.getFieldName(), model.getValue()));

                }
            }

        }


        // If a plain email field holds a non-blank value, it is also added as an email1 pair,
        // after any email1 pair written in the loop.
        ModelNameValue pair = AppUtils.getNameValueFromKey(moduleRecodData.getDataMaps(), "email");

        if (pair != null) {
            String email = pair.getValue();
            if (!TextUtils.isEmpty(email.trim())) {
                moduleRecodData.getDataMaps().add(new ModelNameValue("email1", email));
            }
        }

        // notifyDataSetChanged redraws the rows so the error texts set on the models become
        // visible.
        if (flagArrayList.contains(flagSubmitable)) {
            adapter.notifyDataSetChanged();

            BaseUtils.showToast(getContext(), localizer.getString("msg_is_mandatory"));
            moduleRecodData = null;

        }
        return moduleRecodData;

    }

    /**
     * A null or empty currency id falls back to "-99". The spinner shows only when the module's
     * layout has a currency_id field, and its tag holds the current Currency that onSelectCurrency
     * reads as the old currency.
     */
    public void setupCurrencyView(ArrayList<Currency> currenciesList, String currencyId) {
        String mCurrencyId = (currencyId == null || TextUtils.isEmpty(currencyId)) ? "-99" : currencyId;

        if (mDataBaseHandler.isLayoutFieldExists(moduleName,"currency_id")) {
            currencySpinner.setVisibility(VISIBLE);
        } else {
            currencySpinner.setVisibility(GONE);
        }


        currencySpinner.setClearEnable(false);
        final Currency defaultCurrency = mDataBaseHandler.getCurrency(mCurrencyId);
        ArrayList<String> optionList = new ArrayList<>();
        for (Currency currency : currenciesList) {
            // The position is set before the option is added, so optionList.size() equals the
            // index of the matching currency; with three currencies where the second matches,
            // position 1 is selected.
            if (currency.getId().equals(mCurrencyId)) currencySpinner.setSelectedPosition(optionList.size());
            optionList.add(AppUtils.toHtml(currency.getSymbol() + " : " + currency.getName()));
        }
        currencySpinner.setOptionList(optionList);
        currencySpinner.setTag(defaultCurrency);

        // The host activity's intent carries the current currency under "currency", and it is
        // updated on each selection.
        activity.getIntent().putExtra("currency", defaultCurrency);

        // onSelectCurrency must run before the tag is replaced, because it reads the tag as the
        // currency being converted from.
        currencySpinner.setOnItemClickListener((view, position) -> {
            onSelectCurrency(currenciesList.get(position));
            currencySpinner.setTag(currenciesList.get(position));
            activity.getIntent().putExtra("currency", currenciesList.get(position));
        });

        if (defaultCurrency == null) {
            return;
        }

        // A currency that is deleted, inactive or missing either flag is replaced in the tag and
        // spinner text by the database's default currency, though the intent extra keeps the
        // original.
        if (defaultCurrency.getDeleted() == null || defaultCurrency.getDeleted().equals("1")
                || defaultCurrency.getStatus() == null || defaultCurrency.getStatus().equals("Inactive")) {
            final Currency systemDefaultCurrency = mDataBaseHandler.getDefaultCurrency();
            currencySpinner.setTag(systemDefaultCurrency);
            currencySpinner.setSelectedValue(AppUtils.toHtml(systemDefaultCurrency.getSymbol() + " : " + systemDefaultCurrency.getName()));
        }
    }

    /**
     * Converts each currency field of the module's edit layout from the old rate to the new one
     * and points each model at the selected currency. With no old currency in the tag, oldRate
     * equals newRate.
     */
    private void onSelectCurrency(Currency newCurrency) {
        Currency oldCurrency = (Currency) currencySpinner.getTag();
        double newRate = Double.parseDouble(newCurrency.getConversionRate());
        double oldRate = oldCurrency == null ? newRate : Double.parseDouble(oldCurrency.getConversionRate());

        final ArrayList<String> currencyBaseFields = mDataBaseHandler.getCurrencyTypeFields(moduleName, "edit");
        Currency selectedCurrency = newCurrency;
        for (int i = 0; i < currencyBaseFields.size(); i++) {
            String name = currencyBaseFields.get(i);
            // selectedCurrency and newRate are not reset on each pass, so after a field ending in
            // _usdollar they keep the US dollar values for every later field in the list.
            if (currencyBaseFields.get(i).endsWith("_usdollar")) {
                selectedCurrency = mDataBaseHandler.getUsDollarCurrency();
                newRate = Double.parseDouble(selectedCurrency.getConversionRate());
            }

            ModelCurrency valueModel = (ModelCurrency) adapter.getValue(name);
            if (valueModel != null) {
                String existingValue = valueModel.getValue();
                // Blank values are left blank; the others are parsed with the activity's locale
                // format through toNormalForm before they are converted.
                if (!existingValue.trim().isEmpty()) {
                    String updatedValue = String.valueOf(AppUtils.getUpdatedCurrencyValue(AppUtils.toNormalForm(existingValue,activity).doubleValue(), oldRate, newRate));
                    valueModel.setValue(updatedValue);
                }

                valueModel.setCurrency(selectedCurrency);
                // When a matching _usdollar field is in the layout, that field gets the value
                // converted with the rate of currency "-99".
                String usDollarFiled = name + "_usdollar";
                if (mDataBaseHandler.isLayoutFieldExists(moduleName, usDollarFiled)) {
                    double usDollarRate = Double.parseDouble(mDataBaseHandler
                            .getCurrency("-99").getConversionRate());
                    if (!existingValue.trim().isEmpty() && adapter.getValue(usDollarFiled) instanceof ModelCurrency) {
                        ModelCurrency usDollarModel = (ModelCurrency) adapter.getValue(usDollarFiled);
                        String usDollarValue = String.valueOf(AppUtils.getUpdatedCurrencyValue(AppUtils.toNormalForm(existingValue,activity).doubleValue(), oldRate, usDollarRate));
                        usDollarModel.setValue(usDollarValue);
                        adapter.setValue(usDollarModel);
                    }
                }
                adapter.setValue(valueModel);
            }
        }
    }


    /**
     * The branding module returns the images picked in the panel; every other module returns the
     * files gathered by the last getSaveMap call, which is null before the first call.
     */
    public ArrayList<ModelFile> getImageList() {

        if (moduleName.equalsIgnoreCase("biz_branding_activity")) {
            return modelFileArrayList;
        }
        return imageList;
    }

    public ModelFile getAttachmentModel() {
        return mAttachmentModel;
    }

    public void setAttachmentModel(ModelFile mAttachmentModel) {
        this.mAttachmentModel = mAttachmentModel;
    }

    /**
     * True only when an attachment model exists and both its file name and path are non-blank
     * after trimming.
     */
    public boolean hasAttachment() {
        return mAttachmentModel != null && !TextUtils.isEmpty(mAttachmentModel.getFileName().trim()) &&
                !TextUtils.isEmpty(mAttachmentModel.getFilePath().trim());
    }


    /**
     * Has a side effect: an expanded sheet is collapsed here and false is returned, which lets a
     * back-press handler close the sheet first. Without a sheet it returns true.
     */
    public boolean isBottomSheetCollapsed() {
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return false;
        }
        return true;
    }

    /**
     * When the sheet is expanded, the check itself collapses it and collapsBottomSheet then asks
     * for the same state again; in any other state the sheet is expanded.
     */
    public void expandCollapsBottomSheet() {
        if (isBottomSheetCollapsed()) {
            expandBottomSheet();
        } else {
            collapsBottomSheet();
        }
    }

    /**
     * Does nothing when the panel was never set up, since bottomSheetBehavior exists only for the
     * branding module.
     */
    public void expandBottomSheet() {
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapsBottomSheet() {
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public ArrayList<ModelFile> getModelFileArrayList() {
        return modelFileArrayList;
    }

    /**
     * Appends to the existing list rather than replacing it, and needs addAttachmentPanel to have
     * run first because imageViewAdapter is created there. The sheet is then opened so the new
     * images can be seen.
     */
    public void setModelFileArrayList(ArrayList<ModelFile> arrayList) {
        modelFileArrayList.addAll(arrayList);
        imageViewAdapter.setModelFiles(modelFileArrayList);

        if(isBottomSheetCollapsed()){
            expandBottomSheet();
        }
    }
}
