package com.calvarix.lubiportal.ui.recordEdit;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.data.model.ModelAddress;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.recordEdit.customViews.PhoneView;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelRelate;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.AddressViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.FileViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.ParentRelateViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.RelateViewHolder;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Create or edit screen for a record of any module. The form is built by CustomEditView from the
 * module's stored edit layout and the record's values; save sends it through EditPresenterImpl,
 * which stores the record, links it to its parent record and uploads its files.
 * <p>
 * Extras: module (Modules), moduleRecordData (the record to edit; absent for a new one),
 * is_add_new, is_create_relationship, parent_module_name and parent_id (the record the saved one
 * is linked to; the signed-in contact when absent), parent_map (module, name and id of that
 * parent, shown in the form's parent field), sr_no_c and name (values carried over from the
 * record the new one is created from) and scan_result (Uri of a scanned vCard whose contact
 * details fill a new record).
 */
public class EditActivity extends BaseActivity<EditPresenter<EditView>> implements EditView {

    /**
     * Request code of the image picker started by CustomEditView's add-image button.
     */
    static final int RC_IMAGE_PICKER = 100;

    CustomEditView customEditView;
    Toolbar mToolBar;

    private Modules module;
    private ModuleRecordData moduleRecordData;
    private boolean isAddNew;
    private boolean isCreateRelationship;
    private String parentModuleName;
    private String parentId;
    private HashMap<String, String> parentMap;
    /**
     * The record data last sent for saving, kept for a retried file upload.
     */
    private ModuleRecordData savedRecordData;
    /**
     * The form row whose picker screen is open; its result is written back to this row.
     */
    private ModelEditData selectedField;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new EditPresenterImpl<>());

        Intent intent = getIntent();
        module = (Modules) intent.getSerializableExtra("module");
        moduleRecordData = (ModuleRecordData) intent.getSerializableExtra("moduleRecordData");
        // Without the flag, a screen opened with no record creates one.
        isAddNew = intent.getBooleanExtra("is_add_new", moduleRecordData == null);
        isCreateRelationship = intent.getBooleanExtra("is_create_relationship", false);
        parentModuleName = intent.getStringExtra("parent_module_name");
        parentId = intent.getStringExtra("parent_id");
        // Callers without a parent get the signed-in contact, as the list screens pass it.
        if (TextUtils.isEmpty(parentModuleName)) {
            parentModuleName = "Contacts";
            parentId = getPreference().getContactId();
        }
        parentMap = (HashMap<String, String>) intent.getSerializableExtra("parent_map");

        if (moduleRecordData == null) {
            moduleRecordData = new ModuleRecordData();
        }
        if (isAddNew) {
            addStartValues(intent);
        }

        initializeToolBar();
        getPresenter().setCreateRelationship(isCreateRelationship);
        // Answers with onViewReady, then setupCurrencyView when currencies are stored.
        getPresenter().getCurrencyList();
    }

    private void initializeToolBar() {
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        String moduleLabel = module == null ? "" : module.getSingluarName();
        String action = getLocalizer().getString(isAddNew ? "lbl_add_new" : "lbl_edit");
        getSupportActionBar().setTitle(TextUtils.isEmpty(moduleLabel) ? action : action + " " + moduleLabel);
        mToolBar.setTitleTextColor(Color.WHITE);
        if (mToolBar.getNavigationIcon() != null) mToolBar.getNavigationIcon().setTint(Color.WHITE);
        mToolBar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Adds the values a new record starts with to its data, where the form picks them up by field
     * name: the carried-over serial number and name, the parent from parent_map and the scanned
     * contact details.
     */
    private void addStartValues(Intent intent) {
        ArrayList<ModelNameValue> values = moduleRecordData.getDataMaps();
        if (intent.getStringExtra("sr_no_c") != null) {
            values.add(new ModelNameValue("sr_no_c", intent.getStringExtra("sr_no_c")));
        }
        if (intent.getStringExtra("name") != null) {
            values.add(new ModelNameValue("name", intent.getStringExtra("name")));
        }
        if (parentMap != null) {
            values.add(new ModelNameValue("parent_type", parentMap.get("module")));
            values.add(new ModelNameValue("parent_name", parentMap.get("name")));
            values.add(new ModelNameValue("parent_id", parentMap.get("id")));
        }
        Uri scanResult = intent.getParcelableExtra("scan_result");
        if (scanResult != null) {
            values.addAll(readVCard(scanResult));
        }
    }

    /**
     * Reads the name, phone numbers, email, job title and organisation of a vCard as record
     * fields. An unreadable Uri gives no values.
     */
    private ArrayList<ModelNameValue> readVCard(Uri uri) {
        ArrayList<ModelNameValue> values = new ArrayList<>();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return values;
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                // The property name comes before any ";" parameters, e.g. "TEL;TYPE=CELL".
                String property = line.substring(0, colon).split(";")[0].trim().toUpperCase();
                String value = line.substring(colon + 1).trim();
                switch (property) {
                    case "N":
                        // N:last;first;...
                        String[] parts = value.split(";", -1);
                        values.add(new ModelNameValue("last_name", parts[0]));
                        if (parts.length > 1) values.add(new ModelNameValue("first_name", parts[1]));
                        break;
                    case "TEL":
                        values.add(new ModelNameValue(line.toUpperCase().contains("WORK") ? "phone_work" : "phone_mobile", value));
                        break;
                    case "EMAIL":
                        values.add(new ModelNameValue("email1", value));
                        break;
                    case "TITLE":
                        values.add(new ModelNameValue("title", value));
                        break;
                    case "ORG":
                        values.add(new ModelNameValue("account_name", value.split(";")[0]));
                        break;
                }
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        return values;
    }

    @Override
    public void onViewReady() {
        customEditView.setUpLayout(module.getModuleKey(), moduleRecordData, isAddNew);
        // Rows that open a picker screen report themselves here first, so the result can be
        // written back to them.
        customEditView.getAdapter().setItemClickListener((view, data, position) -> selectedField = (ModelEditData) data);
        invalidateOptionsMenu();
    }

    @Override
    public void setupCurrencyView(ArrayList<Currency> currencyList) {
        // A record without a currency gets the default one.
        ModelNameValue currencyId = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "currency_id");
        customEditView.setupCurrencyView(currencyList, currencyId == null ? null : currencyId.getValue());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        MenuItem save = menu.findItem(R.id.popup_save);
        save.setTitle(getLocalizer().getString("lbl_save"));
        // There is nothing to save without a form.
        save.setVisible(customEditView != null && customEditView.isLayoutAvailable());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.popup_save) {
            saveRecord();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects the form into new record data (with the record's id when editing) and saves it.
     * Warranty registrations go as one multipart request with their files.
     */
    private void saveRecord() {
        AppUtils.hideKeyBoard(this);
        ModuleRecordData saveData = new ModuleRecordData();
        if (!isAddNew) {
            ModelNameValue id = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "id");
            if (id != null && !TextUtils.isEmpty(id.getValue())) {
                saveData.getDataMaps().add(new ModelNameValue("id", id.getValue()));
            }
        }
        // Null when a field fails its check; the form then shows the errors.
        saveData = customEditView.getSaveMap(saveData);
        if (saveData == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            showEnableOfflineModeDialog(getParentMap(), isCreateRelationship);
            return;
        }
        savedRecordData = saveData;
        if (saveData.getModule().equalsIgnoreCase("biz_warranty_registration")) {
            getPresenter().saveRecordWithImageTypeFields(saveData, parentModuleName, parentId, customEditView.getImageList());
        } else {
            getPresenter().doSaveRecord(saveData, parentModuleName, parentId, customEditView.getImageList());
        }
    }

    @Override
    public void onRecordSaved(ModuleRecordData model) {
        if (model == null) {
            onError(getLocalizer().getString("msg_unknown_error"));
            return;
        }
        showToast(getLocalizer().getString("msg_record_saved"));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAttachmentSaved(String parentId) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRelationCreated() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Offers to send the files of the saved record again; declining closes the screen, since the
     * record itself is saved.
     */
    @Override
    public void showRetryUploadDialog(ArrayList<ModelFile> uploadingFiles, String recordID) {
        DialogUtils.showCallBackAlertDialogWithCustomButton(this, getLocalizer().getString("lbl_yes"),
                getLocalizer().getString("lbl_no"), getLocalizer().getString("lbl_alert"),
                getLocalizer().getString("msg_upload_failed_retry"), isYes -> {
                    if (isYes && savedRecordData != null) {
                        getPresenter().uploadFilesMultiPart(savedRecordData, recordID, uploadingFiles);
                    } else {
                        finish();
                    }
                });
    }

    @Override
    public HashMap<String, String> getParentMap() {
        return parentMap;
    }

    /**
     * Records are saved only online; the form stays filled so the user can save again once
     * connected.
     */
    @Override
    public void showEnableOfflineModeDialog(HashMap<String, String> parentMap, boolean fromRelated) {
        onAlert(getLocalizer().getString("title_no_internet"), getLocalizer().getString("msg_no_internet"), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, RC_IMAGE_PICKER)) {
            onImagesPicked(ImagePicker.getImages(data));
            return;
        }
        if (selectedField == null) {
            return;
        }
        switch (requestCode) {
            case FileViewHolder.RC_IMAGE_ATTACHMENT:
            case FileViewHolder.RC_ATTACHMENT:
                setSelectedFile(data.getStringExtra("data"));
                break;
            case FileViewHolder.RC_DOC_ATTACHMENT:
                setSelectedFile(getDocumentPath(data));
                break;
            case RelateViewHolder.REQ_RELATE: {
                ModelRelate relate = (ModelRelate) selectedField;
                relate.setIdValue(((ModelNameValue) data.getSerializableExtra("id")).getValue());
                relate.setValue(((ModelNameValue) data.getSerializableExtra("name")).getValue());
                customEditView.getAdapter().setValueAndNotifyItem(relate);
                break;
            }
            case ParentRelateViewHolder.REQ_PARENT_RELATE: {
                ModelRelate relate = (ModelRelate) selectedField;
                relate.setParentId(((ModelNameValue) data.getSerializableExtra("id")).getValue());
                relate.setParentName(((ModelNameValue) data.getSerializableExtra("name")).getValue());
                customEditView.getAdapter().setValueAndNotifyItem(relate);
                break;
            }
            case AddressViewHolder.REQ_MAP_VIEW:
                setAddress((ModelAddress) data.getSerializableExtra("address"));
                break;
            case PhoneView.RC_GET_COUNTRY:
                setCountry(data);
                break;
        }
    }

    /**
     * Adds the picked images to the form's attachment panel as new files.
     */
    private void onImagesPicked(ArrayList<Image> images) {
        ArrayList<ModelFile> files = new ArrayList<>();
        for (Image image : images) {
            ModelFile file = new ModelFile();
            file.setFilePath(image.getPath());
            file.setFileName(image.getName());
            file.setMimeType(AppUtils.getMimeType(image.getPath()));
            file.setDeleted("0");
            files.add(file);
        }
        customEditView.setModelFileArrayList(files);
    }

    /**
     * Puts a picked file into the file row that asked for it.
     */
    private void setSelectedFile(String path) {
        if (TextUtils.isEmpty(path) || !(selectedField instanceof ModelFile)) {
            return;
        }
        ModelFile file = (ModelFile) selectedField;
        file.setFilePath(path);
        file.setFileName(new File(path).getName());
        file.setMimeType(AppUtils.getMimeType(path));
        customEditView.getAdapter().setValue(file);
    }

    /**
     * Local path of a document picked through the chooser. Documents of an unsupported type are
     * refused with an alert and give null.
     */
    private String getDocumentPath(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return data.getStringExtra("data");
        }
        String path = null;
        try {
            // Google content is first downloaded to a local copy.
            if (LocalFileUtils.isGoogleContentUri(uri)) {
                path = AppUtils.getDownloadedFile(this, uri);
            } else {
                path = LocalFileUtils.getPath(this, uri);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (path == null || !LocalFileUtils.isDocument(path)) {
            onAlert(getLocalizer().getString("lbl_alert"), getLocalizer().getString("msg_file_not_supported"), true);
            return null;
        }
        return path;
    }

    /**
     * Fills the street, city, state, postal code and country rows of the address group (billing,
     * shipping, primary or alt) whose map icon was tapped.
     */
    private void setAddress(ModelAddress address) {
        if (address == null) {
            return;
        }
        String fieldName = selectedField.getFieldName();
        int groupEnd = fieldName.indexOf("_address_");
        if (groupEnd < 0) {
            return;
        }
        String prefix = fieldName.substring(0, groupEnd) + "_address_";
        MyExpandableRecyclerViewAdapter adapter = customEditView.getAdapter();
        setAddressValue(adapter, prefix + "street", address.getAddressLine());
        setAddressValue(adapter, prefix + "city", address.getCity());
        setAddressValue(adapter, prefix + "state", address.getState());
        setAddressValue(adapter, prefix + "postalcode", address.getPostalCode());
        setAddressValue(adapter, prefix + "country", address.getCountry());
        adapter.notifyDataSetChanged();
    }

    private void setAddressValue(MyExpandableRecyclerViewAdapter adapter, String fieldName, String value) {
        ModelEditData row = adapter.getValue(fieldName);
        if (row != null && value != null) {
            row.setValue(value);
        }
    }

    /**
     * Gives the phone row that opened the country list the chosen country.
     */
    @SuppressWarnings("unchecked")
    private void setCountry(Intent data) {
        if (!(selectedField instanceof ModelPhoneView)) {
            return;
        }
        ModelPhoneView phone = (ModelPhoneView) selectedField;
        phone.setCountryCode(data.getStringExtra("country_code"));
        phone.setCallingCodes((ArrayList<String>) data.getSerializableExtra("calling_codes"));
        phone.setFlagUrl(data.getStringExtra("flag_url"));
        customEditView.getAdapter().setValue(phone);
    }

    /**
     * An expanded attachment panel is collapsed first; the next back press leaves.
     */
    @Override
    public void onBackPressed() {
        if (customEditView.isBottomSheetCollapsed()) {
            super.onBackPressed();
        }
    }
}
