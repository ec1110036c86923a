/*
 * Edits the signed-in user's own profile, the linked company profile, or the password, in one
 * screen whose three tabs each show one of three layouts. init builds the view holder and asks the
 * presenter for data, and onFetchProfileData then fills the two edit scroll views from the module
 * layouts. The save button checks which layout is visible and either checks the password fields or
 * walks the matching layout section by section, collecting name/value pairs into shared lists that
 * go to the presenter. onActivityResult takes images and documents picked in other screens,
 * previews them, and adds them to the file lists that are sent with the next save.
 */
package com.calvarix.lubiportal.ui.edituser;

import com.calvarix.lubiportal.utility.Constants;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.data.database.models.layout.LayoutData;
import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;
import com.calvarix.lubiportal.data.model.ModelAddress;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.attachment.ImageAttachmentActivity;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.recordEdit.customViews.CustomSpinner;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEmail;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.userprofile.UserProfileModel;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;
import com.calvarix.lubiportal.utility.RealFilePathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * Edit User Profile
 */
public class EditUserProfileActivity extends BaseActivity<EditUserProfilePresener> implements EditUserProfileView {

    /**
     * Built in init from the bound root layout. Every other method reaches its views through it,
     * so nothing may touch it before init runs.
     */
    EditUserProfileViewHolder mViewHolder;
    List<String> disabledFieldForNormalUser = Arrays.asList("UserType", "employee_status", "title", "department",
    "user_name", "user_type", "report_to","pwd_last_changed","device_token_type","device_type","Mobile_UserPreference","status");
    public static final String MAP_IV_TAG_SUFFIX = "_mapIv";
    /**
     * Pairs gathered from the Contacts edit layout by validateData. saveUserProfileData clears the
     * list before each run and then passes it to updateUserProfile.
     */
    ArrayList<ModelNameValue> namevalueAl;
    /**
     * Pairs gathered from the Accounts edit layout by validateCompanyProfileData. The list is
     * cleared only when section 0 starts, so later sections append to it, and section 0 also adds
     * the account "id" entry.
     */
    ArrayList<ModelNameValue> companyNameValueAl;
    /**
     * Email rows built while the company field named email1 is checked, plus any emails the scroll
     * view marks as deleted. The list is cleared each time that field is handled, so a failed save
     * does not leave stale rows for the next try.
     */
    ArrayList<ModelEmail> emailArrayList = new ArrayList<>();
    @BindView(R.id.editUserProfileRootLayout)
    FrameLayout editUserProfileRootLayout;
    /**
     * Documents picked for KYC fields under request codes 910 and 912. Before a new pick is added,
     * earlier entries with the same field name are removed, so the list sent with
     * updateCompanyProfile tracks the latest choice for each field.
     */
    ArrayList<ModelFile> kycDocAl;
    /**
     * One entry is appended for each profile photo returned by the crop screen, with field name
     * contact_photo. The list goes to updateUserProfile on save.
     */
    ArrayList<ModelFile> profileImageAl;
    /**
     * Proof images returned under REQUEST_PICK_PROOF_CROP_IMAGE, each with field name
     * attachment_c.
     */
    ArrayList<ModelFile> proofImageAl;
    /**
     * Labels for the picker dialog, in display order: camera, then gallery.
     */
    List<String> choices;
    /**
     * path starts as the stored image path and is then overwritten by each picked file.
     * imageDataBase64 starts from the stored image data, is replaced when a new photo is cropped,
     * and is what getImageDataBase64 hands to the presenter.
     */
    String path, imageDataBase64, proofImageBase64;
    private static final int REQUEST_PICK_CROP_IMAGE = 900;
    public static final int REQUEST_PICK_PROOF_CROP_IMAGE = 259;
    /**
     * Id of the company record. It stays empty until onFetchProfileData reads it, and it is sent
     * as the "id" pair when the company profile is saved.
     */
    private String accountId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_user_profile;
    }

    /**
     * Holds this activity. It serves as the Context for dialogs and module layout lookups,
     * including inside lambdas.
     */
    AppCompatActivity mActivity;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter must exist before fetchProfileData is called at the end of init.
        setPresenter(new EditUserProfilePresenterImpl<>());
        mActivity = this;

        // Created before any call that uses mViewHolder, such as setupImage,
        // setupChangePassWordLayout and setupTapView.
        mViewHolder = new EditUserProfileViewHolder(editUserProfileRootLayout);
        namevalueAl = new ArrayList<>();
        kycDocAl = new ArrayList<>();
        companyNameValueAl = new ArrayList<>();

        choices = new ArrayList<>();
        // The dialog shows these strings, and chooseOption compares the tapped label with the
        // camera label to decide whether to ask for the camera.
        choices = Arrays.asList(getLocalizer().getString("lbl_camera"), getLocalizer().getString("lbl_gallery"));
        path = getPreference().getImagePath();
        imageDataBase64 = getPreference().getImageData();
        profileImageAl = new ArrayList<>();
        proofImageAl = new ArrayList<>();

        // Sized to the two choices so that toArray fills this array in place rather than
        // allocating a new one.
        array = new String[2];
        array = choices.toArray(array);

        // Shows the stored photo or the default icon before any fetch finishes.
        setupImage();
        setupChangePassWordLayout();

        mViewHolder.tvName.setText(getLocalizer().getString("lbl_edit_profile"));
        mViewHolder.noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_records_found"));
        setupTapView();
        // Results come back through onFetchProfileData, or through showNoDataLayout and
        // hideNoDataLayout.
        getPresenter().fetchProfileData();
    }

    /**
     * Adds three tabs: profile at position 0 (selected at first), company profile at 1, and change
     * password at 2. The listener maps each position to the one layout that should be visible.
     */
    private void setupTapView() {
        mViewHolder.tabProfile.addTab(mViewHolder.tabProfile.newTab().setText(getLocalizer().getString("lbl_profile")),true);
        mViewHolder.tabProfile.addTab(mViewHolder.tabProfile.newTab().setText(getLocalizer().getString("lbl_company_profile")),false);
        mViewHolder.tabProfile.addTab(mViewHolder.tabProfile.newTab().setText(getLocalizer().getString("lbl_change_pwd")),false);
        mViewHolder.tabProfile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Exactly one of the three layouts is left visible. savData reads that visibility
                // to decide what to save, so the mapping here and the checks there have to stay in
                // step.
                if (tab.getPosition() == 0){
                    mViewHolder.userProfileLayout.setVisibility(View.VISIBLE);
                    mViewHolder.companyProfileLayout.setVisibility(View.GONE);
                    mViewHolder.passwordLayout.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1){
                    mViewHolder.userProfileLayout.setVisibility(View.GONE);
                    mViewHolder.companyProfileLayout.setVisibility(View.VISIBLE);
                    mViewHolder.passwordLayout.setVisibility(View.GONE);
                } else {
                    mViewHolder.userProfileLayout.setVisibility(View.GONE);
                    mViewHolder.companyProfileLayout.setVisibility(View.GONE);
                    mViewHolder.passwordLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Opens a single-choice dialog with nothing preselected (-1). Tapping an item closes the
     * dialog and starts ImageAttachmentActivity, adding the extra "camera" = true only for the
     * camera label. The cropped result comes back in onActivityResult under
     * REQUEST_PICK_CROP_IMAGE.
     */
    @OnClick(R.id.ivImageEdit)
    void chooseOption() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(true);
        builder.setTitle(getLocalizer().getString("lbl_choose_option"));
        builder.setSingleChoiceItems(array, -1, (dialog, which) -> {
            dialog.dismiss();
            Intent intent;
            if (array[which].equals(getLocalizer().getString("lbl_camera"))) {
                intent = new Intent(this, ImageAttachmentActivity.class);
                intent.putExtra("camera", true);
            } else {
                intent = new Intent(this, ImageAttachmentActivity.class);
            }
            startActivityForResult(intent, REQUEST_PICK_CROP_IMAGE);
        });
        builder.create().show();
    }

    /**
     * Sets hints and masks all three password fields with the text-password input type.
     */
    private void setupChangePassWordLayout() {
        mViewHolder.oldPassword.setHint(getLocalizer().getString("lbl_old_pass"));
        mViewHolder.newPassword.setHint(getLocalizer().getString("lbl_new_pass"));
        mViewHolder.confirmPassword.setHint(getLocalizer().getString("lbl_confirm_pass"));
        mViewHolder.oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mViewHolder.newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mViewHolder.confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Uses onBackPressed, which this class overrides to finish at once.
     */
    @OnClick(R.id.ivBack)
    void goBack() {
        onBackPressed();
    }

    /**
     * Chooses the save path from whichever layout is visible. On the password tab, only input that
     * passes validatePassDetails is handed to the presenter's passwordEncDec, together with the
     * literal "decrypted". Otherwise the company form or the user form is saved.
     */
    @OnClick(R.id.ivSave)
    void savData() {
        if (mViewHolder.passwordLayout.getVisibility() == View.VISIBLE){
            if (validatePassDetails())
                getPresenter().passwordEncDec(mViewHolder.newPassword.getText(),"decrypted");
        } else {
            if (mViewHolder.companyProfileLayout.getVisibility() == View.VISIBLE){
                saveCompanyProfileData();
            } else {
                saveUserProfileData();
            }
        }
    }

    /**
     * Loads the Contacts edit layout and checks it section by section. The loop condition lets
     * section 0 run, then stops after the first section that returns false. For example, with
     * three sections where section 1 fails, j becomes 2 with isSuccess false and the loop ends
     * without showing progress. An empty layout leaves isSuccess false, so nothing is sent.
     */
    private void saveUserProfileData() {
        ArrayList<LayoutData> layoutDataArrayList;
        layoutDataArrayList = AppUtils.getModuleLayout("edit", "Contacts", mActivity)
                .getLayoutDataArrayList();
        boolean isSuccess = false;
        // Cleared here because validateData only appends, and pairs from an earlier failed attempt
        // would otherwise be sent again.
        namevalueAl.clear();
        for (int j = 0; j < layoutDataArrayList.size() && (j == 0 || isSuccess); j++) {
            isSuccess = validateData(layoutDataArrayList.get(j));
        }
        if (isSuccess) {
            showProgressDialog(getLocalizer().getString("lbl_loading"));
            getPresenter().updateUserProfile(namevalueAl, profileImageAl);
        }
    }

    /**
     * Works like saveUserProfileData, but on the Accounts layout. The section index is passed so
     * that section 0 can reset companyNameValueAl and add the account id. Emails, proof images and
     * KYC documents go with the pairs.
     */
    private void saveCompanyProfileData() {
        ArrayList<LayoutData> layoutDataArrayList;
        layoutDataArrayList = AppUtils.getModuleLayout("edit", "Accounts", mActivity)
                .getLayoutDataArrayList();
        boolean isSuccess = false;
        for (int j = 0; j < layoutDataArrayList.size() && (j == 0 || isSuccess); j++) {
            isSuccess = validateCompanyProfileData(layoutDataArrayList.get(j),j);
        }
        if (isSuccess) {
            showProgressDialog(getLocalizer().getString("lbl_loading"));
            getPresenter().updateCompanyProfile(companyNameValueAl, emailArrayList,proofImageAl,kycDocAl);
        }
    }

    /**
     * Checks one section of the user form. Each field's view is found by a tag equal to its name
     * (date fields add a suffix). Required and format rules are applied, and the pair is appended
     * to namevalueAl when both key and value are non-empty. The first bad field gets an error
     * message and makes the method return false. A Resources.NotFoundException is printed and also
     * gives false.
     */
    public boolean validateData(LayoutData layoutData) {
        boolean isValidate = false;
        ArrayList<LayoutFieldsModel> layoutFieldsModel = layoutData.getLayoutFieldsModels();
        try {
            for (int i = 0; i < layoutFieldsModel.size(); i++) {
                // Each field gets a fresh pair. Types that match no branch below leave it unset.
                ModelNameValue modelNameValue = new ModelNameValue();
                LayoutFieldsModel model = layoutFieldsModel.get(i);
                if (model != null && model.getType() != null) {
                    // Spinner-backed types copy the spinner's selected value. They have no
                    // required check, and any exception from reading the selection is only
                    // printed.
                    if (model.getType().equals("enum") || model.getType().equals("parent_type") || model.getType().equals("parent")) {
                        CustomSpinner spDetail = mViewHolder.editScrollView.getDetailContainer().findViewWithTag(model.getName());
                        if (spDetail != null) {
                            try {
                                modelNameValue.setKey(model.getName());
                                modelNameValue.setValue(spDetail.getSelectedValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (model.getType().equals("datetimecombo")) {
                        // A datetimecombo field counts as empty only when its text is exactly "".
                        // The text is then converted by AppUtils.setMeetingDate, and a null result
                        // leaves the field out.
                        CustomEditText etDate = mViewHolder.editScrollView.getDetailContainer().findViewWithTag(model.getName());
                        if (model.getRequired().equals("1") && etDate.getText().equals("")) {
                            setError(etDate, getLocalizer().getString("msg_field_required"));
                            return false;
                        } else {
                            removeError(etDate);
                        }
                        String date = AppUtils.setMeetingDate(etDate.getText());
                        if (date != null) {
                            modelNameValue.setKey(model.getName());
                            modelNameValue.setValue(date);
                        }

                    } else if (model.getType().equals("date")) {
                        // Plain date fields are tagged with their name plus the literal suffix
                        // "@#$%". The text is converted with AppUtils.getDatabaseDate before it is
                        // stored.
                        CustomEditText etDate = mViewHolder.editScrollView.getDetailContainer().findViewWithTag(model.getName() + "@#$%");
                        if (model.getRequired().equals("1") && etDate.getText().equals("")) {
                            setError(etDate, getLocalizer().getString("msg_field_required"));
                            return false;
                        } else {
                            removeError(etDate);
                        }
                        if (etDate != null) {
                            modelNameValue.setKey(model.getName());
                            modelNameValue.setValue(AppUtils.getDatabaseDate(etDate.getText()));
                        }

                    }
                    else if (model.getType().equals("relate")) {
                        CustomEditText etRelate = mViewHolder.editScrollView.getDetailContainer().findViewWithTag(model.getName());
                    } else if (model.getType().equals("user_name") || model.getType().equals("fullname") || model.getType().equals("text") ||
                            model.getType().equals("name") || model.getType().equals("phone") || model.getType().equals("url") ||
                            model.getType().equals("varchar") || model.getType().equals("email")) {
                        CustomEditText customEditText;
                        if (!model.getType().equals("text")) {
                            customEditText = mViewHolder.editScrollView.getDetailContainer().findViewWithTag(model.getName());
                        } else {
                            customEditText = mViewHolder.editScrollView.getDetailContainer().findViewWithTag(model.getName());
                        }
                        // The required check trims first, so text made only of spaces counts as
                        // empty.
                        if (model.getRequired().equals("1") && customEditText.getText().trim().equals("")) {
                            setError(customEditText, getLocalizer().getString("msg_field_required"));
                            return false;
                        } else {
                            removeError(customEditText);
                        }
                        // Only the field named email1 gets a format check, using Android's
                        // Patterns.EMAIL_ADDRESS, and only when it is non-empty. Other "email"
                        // typed fields pass through unchecked.
                        if (model.getName().equals("email1") && !customEditText.getText().trim().equals("")) {
                            if (!Patterns.EMAIL_ADDRESS.matcher(customEditText.getText().trim()).matches()) {
                                setError(customEditText, getLocalizer().getString("msg_invalid_email"));
                                return false;
                            } else {
                                removeError(customEditText);
                            }
                        }
                        // Phone text must be empty or 7 to 15 characters long, untrimmed. For
                        // example, "12345" (5 characters) is rejected, a 16-character string is
                        // rejected, and "" passes unless the field is required.
                        if (model.getType().equals("phone")) {
                            String phoneStr = customEditText.getText();
                            if (phoneStr.length() > 15) {
                                setError(customEditText, getLocalizer().getString("msg_valid_number"));
                                return false;
                            } else {
                                removeError(customEditText);
                            }
                            if (!phoneStr.isEmpty()) {
                                if (phoneStr.length() < 7) {
                                    setError(customEditText, getLocalizer().getString("msg_valid_number"));
                                    return false;
                                } else {
                                    removeError(customEditText);
                                }
                            }
                        }
                        // The stored value is trimmed, even though the phone length checks above
                        // counted the untrimmed text.
                        if (customEditText != null) {
                            modelNameValue.setKey(model.getName());
                            modelNameValue.setValue(customEditText.getText().trim());
                        }

                    } else if (model.getType().equals("bool")) {
                        // A checkbox always yields "1" or "0", so boolean fields are sent every
                        // time.
                        CheckBox checkBox = mViewHolder.editScrollView.getDetailContainer().findViewWithTag(model.getName());
                        modelNameValue.setKey(model.getName());
                        modelNameValue.setValue(checkBox.isChecked() ? "1" : "0");

                    }
                    // Pairs with an empty value are dropped, so an optional field the user cleared
                    // is not sent at all.
                    if (!modelNameValue.getKey().isEmpty() && !modelNameValue.getValue().isEmpty()) {
                        namevalueAl.add(modelNameValue);
                    }
                }
            }
            // Reached only when every field in the section passed. Any failure has already
            // returned false above.
            isValidate = true;

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return isValidate;
    }

    /**
     * Company form version of validateData, read from companyProfileEditScrollView. It adds file
     * fields, which keep their value even when empty, and multi-row email and phone containers.
     * For index 0 it first clears companyNameValueAl and, after the fields, appends the "id" pair.
     */
    public boolean validateCompanyProfileData(LayoutData layoutData, int index) {
        if(index == 0) {
            companyNameValueAl.clear();
        }
        boolean isValidate = false;
        ArrayList<LayoutFieldsModel> layoutFieldsModel = layoutData.getLayoutFieldsModels();
        try {
            for (int i = 0; i < layoutFieldsModel.size(); i++) {
                ModelNameValue modelNameValue = new ModelNameValue();
                LayoutFieldsModel model = layoutFieldsModel.get(i);
                if (model != null && model.getType() != null) {
                    // File fields take the text of their edit view, which onActivityResult sets to
                    // the picked file's name. This is a separate if, not part of the else-if
                    // chain, and no branch of the chain below matches "file".
                    if(model.getType().equals("file")) {
                        CustomEditText customEditText = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(model.getName());
                        if (customEditText != null) {
                            modelNameValue.setKey(model.getName());
                            modelNameValue.setValue(customEditText.getText());
                        }
                    }
                    // Same spinner handling as in validateData: no required check, and errors are
                    // only printed.
                    if (model.getType().equals("enum") || model.getType().equals("parent_type") || model.getType().equals("parent")) {
                        CustomSpinner spDetail = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(model.getName());
                        if (spDetail != null) {
                            try {
                                modelNameValue.setKey(model.getName());
                                modelNameValue.setValue(spDetail.getSelectedValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (model.getType().equals("datetimecombo")) {
                        CustomEditText etDate = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(model.getName());
                        if (model.getRequired().equals("1") && etDate.getText().equals("")) {
                            setError(etDate, getLocalizer().getString("msg_field_required"));
                            return false;
                        } else {
                            removeError(etDate);
                        }
                        String date = AppUtils.setMeetingDate(etDate.getText());
                        if (date != null) {
                            modelNameValue.setKey(model.getName());
                            modelNameValue.setValue(date);
                        }

                    } else if (model.getType().equals("date")) {
                        CustomEditText etDate = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(model.getName() + "@#$%");
                        if (model.getRequired().equals("1") && etDate.getText().equals("")) {
                            setError(etDate, getLocalizer().getString("msg_field_required"));
                            return false;
                        } else {
                            removeError(etDate);
                        }
                        if (etDate != null) {
                            modelNameValue.setKey(model.getName());
                            modelNameValue.setValue(AppUtils.getDatabaseDate(etDate.getText()));
                        }

                    }
                    else if (model.getType().equals("relate")) {
                        CustomEditText etRelate = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(model.getName());
                    }
                    else if (model.getType().equals("user_name") || model.getType().equals("fullname") || model.getType().equals("text") ||
                            model.getType().equals("name") || model.getType().equals("phone") || model.getType().equals("url") ||
                            model.getType().equals("varchar") || model.getType().equals("email")) {
                        CustomEditText customEditText;

                        // email1 reads every row of the EMAIL_CONTAINER view. Blank rows are
                        // skipped, and a row with an invalid address stops the whole save. A row
                        // whose edit view carries a ModelEmail tag keeps that email's id and
                        // flags. A row without one becomes a new entry with an empty id and all
                        // flags set to "0".
                        if(model.getName().equalsIgnoreCase("email1")) {
                            LinearLayout linearLayout = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag("EMAIL_CONTAINER");
                            if(linearLayout != null) {
                                modelNameValue.setKey(model.getName());
                                LinearLayout emailParentlinearLayout = linearLayout.findViewById(R.id.email_container_sub_view);
                                emailArrayList.clear();
                                for(int j = 0; j < emailParentlinearLayout.getChildCount(); j++) {
                                    View view = emailParentlinearLayout.getChildAt(j);
                                    ModelEmail modelEmail  = new ModelEmail();
                                    if(view != null) {
                                        CustomEditText emailEdt = view.findViewById(R.id.value_edt);
                                        if(emailEdt != null) {
                                            Log.d("CM-EditUserProfileActivity", emailEdt.getText().toString());
                                            ModelEmail modelEmail1 = (ModelEmail) emailEdt.getTag();

                                            if (!emailEdt.getText().trim().equals("")) {
                                                if (!Patterns.EMAIL_ADDRESS.matcher(emailEdt.getText().trim()).matches()) {
                                                    setError(emailEdt, getLocalizer().getString("msg_invalid_email"));
                                                    return false;
                                                } else {
                                                    removeError(emailEdt);
                                                }
                                                // Each valid row overwrites this value, so the pair
                                                // ends up holding the text of the last non-empty
                                                // row.
                                                modelNameValue.setValue(emailEdt.getText());
                                                // keep the existing email's flags, or use defaults for a new one
                                                if(modelEmail1 != null) {
                                                    modelEmail.setId(modelEmail1.getId());
                                                    modelEmail.setEmailAddress(emailEdt.getText());
                                                    modelEmail.setDeleted(modelEmail1.getDeleted());
                                                    modelEmail.setInvalidEmail(modelEmail1.getInvalidEmail());
                                                    modelEmail.setOptOut(modelEmail1.getOptOut());
                                                    modelEmail.setPrimaryAddress(modelEmail1.getPrimaryAddress());
                                                    modelEmail.setReplyToAddress(modelEmail1.getReplyToAddress());

                                                    emailArrayList.add(modelEmail);
                                                } else {
                                                    modelEmail.setId("");
                                                    modelEmail.setEmailAddress(emailEdt.getText());
                                                    modelEmail.setDeleted("0");
                                                    modelEmail.setInvalidEmail("0");
                                                    modelEmail.setOptOut("0");
                                                    modelEmail.setPrimaryAddress("0");
                                                    modelEmail.setReplyToAddress("0");

                                                    emailArrayList.add(modelEmail);
                                                }
                                            }

                                        }
                                    }
                                }
                                // Appends emails that the scroll view flags as deleted, so they go
                                // to updateCompanyProfile along with the edited rows.
                                addDeletedEmailsIfAny();
                            }
                        }

                        // phone_office joins the trimmed text of every non-empty row in
                        // PHONE_CONTAINER with commas. For example, rows "5551234", "" and
                        // "98765432" give "5551234,98765432". Each row must be 7 to 15 characters
                        // long, counted before trimming.
                        if(model.getName().equalsIgnoreCase("phone_office")) {
                            LinearLayout linearLayout = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag("PHONE_CONTAINER");
                            if(linearLayout != null) {
                                modelNameValue.setKey(model.getName());
                                LinearLayout phoneParentlinearLayout = linearLayout.findViewById(R.id.phone_container_sub_view);
                                ArrayList<String> phonearrayList = new ArrayList<>();
                                phonearrayList.clear();
                                String phoneStr = "";
                                for(int j = 0; j < phoneParentlinearLayout.getChildCount(); j++) {
                                    View view = phoneParentlinearLayout.getChildAt(j);
                                    if(view != null) {
                                        CustomEditText contactNumberEdt = view.findViewById(R.id.value_edt);
                                        if(contactNumberEdt != null) {
                                            Log.d("CM-EditUserProfileActivity", contactNumberEdt.getText().toString());
                                            String phoneText = contactNumberEdt.getText();
                                            if (!contactNumberEdt.getText().trim().equals("")) {
                                                if (phoneText.length() > 15) {
                                                    setError(contactNumberEdt, getLocalizer().getString("msg_valid_number"));
                                                    return false;
                                                } else {
                                                    removeError(contactNumberEdt);
                                                }
                                                if (!phoneText.isEmpty()) {
                                                    if (phoneText.length() < 7) {
                                                        setError(contactNumberEdt, getLocalizer().getString("msg_valid_number"));
                                                        return false;
                                                    } else {
                                                        removeError(contactNumberEdt);
                                                    }
                                                }

                                                phonearrayList.add(contactNumberEdt.getText().trim());
                                                phoneStr = phoneStr.isEmpty() ? contactNumberEdt.getText().trim() : (phoneStr + "," + contactNumberEdt.getText().trim());
                                                Log.d("CM-EditUserProfileActivity", "Phone Str"+phoneStr);
                                            }

                                        }
                                    }
                                }
                                // If no row has text, the value is "" and the pair is dropped at
                                // the end unless the plain edit-view branch below fills it.
                                modelNameValue.setKey(model.getName());
                                modelNameValue.setValue(phoneStr);
                            }
                        }
                        // Runs for email1 and phone_office too. If a plain edit view is also
                        // tagged with the field name, its trimmed text replaces the value gathered
                        // from the container.
                        if (!model.getType().equals("text")) {
                            customEditText = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(model.getName());
                        } else {
                            customEditText = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(model.getName());
                        }
                        // Unlike validateData, a missing view is tolerated here: the required
                        // check is skipped and removeError ignores null.
                        if (customEditText != null && model.getRequired().equals("1") && customEditText.getText().trim().equals("")) {
                            setError(customEditText, getLocalizer().getString("msg_field_required"));
                            return false;
                        } else {
                            removeError(customEditText);
                        }

                        if (customEditText != null) {
                            // Same phone length rule as in validateData: empty, or 7 to 15
                            // untrimmed characters.
                            if (model.getType().equals("phone")) {
                                String phoneStr = customEditText.getText();
                                if (phoneStr.length() > 15) {
                                    setError(customEditText, getLocalizer().getString("msg_valid_number"));
                                    return false;
                                } else {
                                    removeError(customEditText);
                                }
                                if (!phoneStr.isEmpty()) {
                                    if (phoneStr.length() < 7) {
                                        setError(customEditText, getLocalizer().getString("msg_valid_number"));
                                        return false;
                                    } else {
                                        removeError(customEditText);
                                    }
                                }
                            }
                            modelNameValue.setKey(model.getName());
                            modelNameValue.setValue(customEditText.getText().trim());
                        }

                    } else if (model.getType().equals("bool")) {
                        // A checkbox always yields "1" or "0", so boolean company fields are
                        // always included.
                        CheckBox checkBox = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(model.getName());
                        modelNameValue.setKey(model.getName());
                        modelNameValue.setValue(checkBox.isChecked() ? "1" : "0");

                    }
                    // File fields are kept even with an empty value, so an unset document field is
                    // still sent by name.
                    if (!modelNameValue.getKey().isEmpty() && (!modelNameValue.getValue().isEmpty() || model.getType().equals("file"))) {
                        companyNameValueAl.add(modelNameValue);
                    }
                }
            }
            // The id is added once, after the fields of section 0. It uses accountId, which is an
            // empty string if onFetchProfileData has not set it.
            if (index == 0) {
                ModelNameValue idModel = new ModelNameValue();
                idModel.setKey("id");
                idModel.setValue(accountId);
                companyNameValueAl.add(idModel);
            }
            isValidate = true;

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return isValidate;
    }

    /**
     * Checks the password fields in order and stops at the first failure, showing the error and
     * focusing that field. The old password must equal the stored one exactly. The new password
     * must be at least 6 characters, must not equal the old one even ignoring case, and must match
     * Constants.PASS_PATTERN. The confirmation must pass the same length and pattern checks and
     * equal the new password exactly. For example, old "abc123" with new "ABC123" is rejected as
     * unchanged.
     */
    private boolean validatePassDetails() {
        clearError();
        if(TextUtils.isEmpty(mViewHolder.oldPassword.getText())) {
            mViewHolder.oldPassword.setError(getLocalizer().getString("lbl_enter_old_pwd"));
            mViewHolder.oldPassword.requestFocus();
            return false;
        } else if(!mViewHolder.oldPassword.getText().equals(getPreference().getPassword())) {
            mViewHolder.oldPassword.setError(getLocalizer().getString("msg_invalid_old_pwd"));
            mViewHolder.oldPassword.requestFocus();
            return false;
        }
        if(TextUtils.isEmpty(mViewHolder.newPassword.getText())) {
            mViewHolder.newPassword.setError(getLocalizer().getString("lbl_enter_new_pwd"));
            mViewHolder.newPassword.requestFocus();
            return false;
        } else if(mViewHolder.newPassword.getText().length() > 0 && mViewHolder.newPassword.getText().length() < 6) {
            // A 5-character entry such as "abc12" stops here, before the pattern check.
            mViewHolder.newPassword.setError(getLocalizer().getString("msg_pwd_min_length"));
            mViewHolder.newPassword.requestFocus();
            return false;
        } else if(mViewHolder.oldPassword.getText().equalsIgnoreCase(mViewHolder.newPassword.getText())) {
            mViewHolder.newPassword.setError(getLocalizer().getString("msg_old_and_new_pass_same"));
            mViewHolder.newPassword.requestFocus();
            return false;
        } else if (!mViewHolder.newPassword.getText().matches(Constants.PASS_PATTERN)) {
            mViewHolder.newPassword.setError(getLocalizer().getString("msg_pwd_validation"));
            mViewHolder.newPassword.requestFocus();
            return false;
        }
        if(TextUtils.isEmpty(mViewHolder.confirmPassword.getText())) {
            mViewHolder.confirmPassword.setError(getLocalizer().getString("lbl_enter_cnfm_pwd"));
            mViewHolder.confirmPassword.requestFocus();
            return false;
        } else if (mViewHolder.confirmPassword.getText().length() > 0 && mViewHolder.confirmPassword.getText().length() < 6) {
            mViewHolder.confirmPassword.setError(getLocalizer().getString("msg_pwd_min_length"));
            mViewHolder.confirmPassword.requestFocus();
            return false;
        }  else if (!mViewHolder.confirmPassword.getText().matches(Constants.PASS_PATTERN)) {
            mViewHolder.confirmPassword.setError(getLocalizer().getString("msg_pwd_validation"));
            mViewHolder.confirmPassword.requestFocus();
            return false;
        } else if (!mViewHolder.newPassword.getText().equals(mViewHolder.confirmPassword.getText())) {
            mViewHolder.confirmPassword.setError(getLocalizer().getString("msg_cnfm_pwd_must_match"));
            mViewHolder.confirmPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Clears all three errors before validating, so only the newest failure is shown.
     */
    private void clearError() {
        mViewHolder.oldPassword.setError(null);
        mViewHolder.newPassword.setError(null);
        mViewHolder.confirmPassword.setError(null);
    }

    /**
     * Finishes without any prompt, so unsaved edits are lost.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Hides the progress dialog, then fills each form whose model is present. If no edit layout
     * exists for the model's module, the matching no-data view is shown instead. Otherwise the
     * scroll view gets its module name, record, empty group and product-line lists and the
     * fragment manager, and setRecordDetails is called last, after all the setters. The company
     * branch also gives the scroll view this activity and reads accountId from the company
     * record's "id" pair.
     */
    @Override
    public void onFetchProfileData(UserProfileModel userModel) {
        hideProgressDialog();
        if(userModel.getUserModel() != null) {
            if (AppUtils.getModuleLayout("edit", userModel.getUserModel().getModuleName(), mActivity).getLayoutDataArrayList().isEmpty()) {
                mViewHolder.noDataView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.noDataView.setVisibility(View.GONE);
                mViewHolder.editScrollView.setModuleName(userModel.getUserModel().getModuleName());
                mViewHolder.editScrollView.setModuleRecordData(userModel.getUserModel());
                mViewHolder.editScrollView.setGroupsList(new ArrayList<>());
                mViewHolder.editScrollView.setFragmentManager(mActivity.getSupportFragmentManager());
                mViewHolder.editScrollView.setProductLinesList(new ArrayList<>());
                mViewHolder.editScrollView.setRecordDetails();

            }
        }
        if (userModel.getCompanyModel() != null) {
            if (AppUtils.getModuleLayout("edit", userModel.getCompanyModel().getModuleName(), mActivity).getLayoutDataArrayList().isEmpty()) {
                mViewHolder.companyProfileNoDataView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.companyProfileNoDataView.setVisibility(View.GONE);
                mViewHolder.companyProfileEditScrollView.setActivity(this);
                mViewHolder.companyProfileEditScrollView.setModuleName(userModel.getCompanyModel().getModuleName());
                mViewHolder.companyProfileEditScrollView.setModuleRecordData(userModel.getCompanyModel());
                mViewHolder.companyProfileEditScrollView.setGroupsList(new ArrayList<>());
                mViewHolder.companyProfileEditScrollView.setFragmentManager(mActivity.getSupportFragmentManager());
                mViewHolder.companyProfileEditScrollView.setProductLinesList(new ArrayList<>());
                mViewHolder.companyProfileEditScrollView.setRecordDetails();
                // Saved so that validateCompanyProfileData can send the record id with the edited
                // fields.
                accountId = AppUtils.getNameValueFromKey(userModel.getCompanyModel().getNameValueAl(), "id").getValue();

            }
        }
    }

    /**
     * Loads the stored image path with Glide and falls back to the default profile icon if the
     * load fails. When no path is stored, the icon is loaded directly.
     */
    @Override
    public void setupImage() {
        if (!getPreference().getImagePath().isEmpty()) {
            Glide.with(this)
                    .load(getPreference().getImagePath())
                    .error(R.drawable.ic_vector_user_profile)
                    .into(mViewHolder.ivUserImage);
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_vector_user_profile)
                    .error(R.drawable.ic_vector_user_profile)
                    .into(mViewHolder.ivUserImage);
        }
    }

    /**
     * Ignores a null view. It also clears focus, so a field that passed no longer holds the
     * cursor.
     */
    private void removeError(CustomEditText customEditText) {
        if (customEditText == null) {
            return;
        }
        customEditText.clearFocus();
        customEditText.setError(null);
    }

    /**
     * Ignores a null view, so callers may pass the result of a tag lookup that found nothing.
     */
    private void setError(CustomEditText customEditText, String error) {
        if (customEditText == null) {
            return;
        }
        customEditText.setError(error);
    }

    /**
     * Used by the presenter to show the user-profile empty state. The company form has its own
     * no-data view, set in onFetchProfileData.
     */
    @Override
    public void showNoDataLayout() {
        mViewHolder.noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        mViewHolder.noDataView.setVisibility(View.GONE);
    }

    /**
     * The two dialog labels from choices, as used by chooseOption's setSingleChoiceItems.
     */
    String[] array;

    /**
     * Writes the address text into every field named primary_address_street, compared ignoring
     * case, across all sections of the Contacts edit layout. The view is found by that name in the
     * user form.
     */
    public void setMapData(String mapAddressData) {
        ArrayList<LayoutData> layoutDataArrayList;
        layoutDataArrayList = AppUtils.getModuleLayout("edit", "Contacts", mActivity).getLayoutDataArrayList();
        for (int j = 0; j < layoutDataArrayList.size(); j++) {
            ArrayList<LayoutFieldsModel> layoutFieldsModel = layoutDataArrayList.get(j).getLayoutFieldsModels();
            for (int i = 0; i < layoutFieldsModel.size(); i++) {
                LayoutFieldsModel model = layoutFieldsModel.get(i);
                if (model.getName().equalsIgnoreCase("primary_address_street")) {
                    CustomEditText customEditText = mViewHolder.editScrollView.getDetailContainer().findViewWithTag(model.getName());
                    customEditText.setText(mapAddressData);
                }
            }
        }
    }
    /**
     * Request code for KYC images. The result is checked to be under 1 MB before it is accepted.
     */
    public static final int REQUEST_PICK_IMAGE_KYC = 910;

    /**
     * Sends each returned result to the handler for its request code. Request codes that match no
     * case are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // On success, the "data" extra holds the cropped image path. Its file content string
            // replaces imageDataBase64, a contact_photo entry is appended to profileImageAl, and
            // the image is previewed. On cancel, AppUtils.setUserImage redraws the profile image.
            case REQUEST_PICK_CROP_IMAGE:
                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        path = data.getStringExtra("data");
                        imageDataBase64 = LocalFileUtils.getBytesFromFile(path);
                        String fileName = LocalFileUtils.getFileName(path);
                        ModelFile file = new ModelFile();
                        file.setFileName(fileName);
                        file.setFieldName("contact_photo");
                        file.setFilePath(path);
                        file.setFieldType("image");
                        profileImageAl.add(file);
                        Glide.with(this)
                                .load(new File(path))
                                .error(R.drawable.ic_vector_user_profile)
                                .into(mViewHolder.ivUserImage);
                    }

                } else {
                    AppUtils.setUserImage(this, mViewHolder.ivUserImage);
                }
                break;

            // Expects a serializable ModelAddress under "address". Its address line is written
            // into the street field through setMapData.
            case 612:
            {
                if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("address") != null) {
                    ModelAddress modelAddress = (ModelAddress) data.getSerializableExtra("address");
                    setMapData(modelAddress.getAddressLine());
                }

                break;
            }

            // Appends an attachment_c image entry and stores the file's content string in
            // proofImageBase64. The file is also passed to the company scroll view's onSetResult.
            case REQUEST_PICK_PROOF_CROP_IMAGE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        path = data.getStringExtra("data");

                        String fileName = LocalFileUtils.getFileName(path);
                        ModelFile file = new ModelFile();
                        file.setFileName(fileName);
                        file.setFieldName("attachment_c");
                        file.setFilePath(path);
                        file.setFieldType("image");
                        proofImageAl.add(file);

                        proofImageBase64 = LocalFileUtils.getBytesFromFile(path);
                        mViewHolder.companyProfileEditScrollView.onSetResult(new File(path));
                    }

                }
                break;
            // Uses the field the company scroll view marks as selected. Size in MB is bytes / 1024
            // / 1024, rounded up to 2 decimals, and only values below 1 are accepted. For example,
            // 1,000,000 bytes gives 0.9537, which rounds to 0.96 and is accepted. 1,043,000 bytes
            // gives 0.9947, which rounds up to 1.00 and is rejected.
            case REQUEST_PICK_IMAGE_KYC:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String selectedField = mViewHolder.companyProfileEditScrollView.getSelectedField();
                        CustomEditText customEditText = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(selectedField);
                        path = data.getStringExtra("data");
                        String fileName = LocalFileUtils.getFileName(path);
                        ModelFile file = new ModelFile();
                        file.setFileName(fileName);
                        file.setFieldName(selectedField);
                        file.setFilePath(path);
                        file.setFieldType("image");
                        float size = Integer.parseInt(String.valueOf(new File(path).length())) / 1024f / 1024f;
                        BigDecimal bd = new BigDecimal(Float.toString(size));
                        bd = bd.setScale(2, BigDecimal.ROUND_CEILING);
                        if (bd.floatValue() < 1) {
                            // replace any file already picked for this field
                            if (kycDocAl.size() > 0) {
                                for (int k = 0; k < kycDocAl.size(); k++) {
                                    ModelFile modelFile = kycDocAl.get(k);
                                    if (modelFile.getFieldName().equals(selectedField)) {
                                        kycDocAl.remove(modelFile);
                                        if (kycDocAl.size() == 0)
                                            break;
                                    }
                                }
                            }
                            customEditText.setError("");
                            kycDocAl.add(file);
                            // The file name shown here is what validateCompanyProfileData later
                            // reads as this file field's value.
                            customEditText.setText(fileName);
                        } else {
                            customEditText.setError(getLocalizer().getString("lbl_file_validation"));

                        }
                    }

                }
                break;

            // Handles a document picked as a content URI. It is resolved to a real path and
            // accepted only with a ".pdf" or ".PDF" extension and a size under 1 MB, rounded up as
            // for KYC images. An extension such as ".Pdf" gets the file-type error.
            case 912:
                if (data != null)

                {
                    Uri uri = data.getData();
                    try {
                        String selectedField = mViewHolder.companyProfileEditScrollView.getSelectedField();
                        CustomEditText customEditText = mViewHolder.companyProfileEditScrollView.getDetailContainer().findViewWithTag(selectedField);
                        if(uri != null) {
                            String realPath = RealFilePathUtils.getMyRealPath(this, uri);
                            if(realPath != null) {
                                File file = new File(realPath);
                                ModelFile modelFile = new ModelFile();
                                modelFile.setFileName(file.getName());
                                modelFile.setFieldName(selectedField);
                                modelFile.setFilePath(realPath);
                                modelFile.setFieldType("file");
                                float size = Integer.parseInt(String.valueOf(file.length())) / 1024f / 1024f;
                                BigDecimal bd = new BigDecimal(Float.toString(size));
                                bd = bd.setScale(2, BigDecimal.ROUND_CEILING);
                                // A path with no dot makes lastIndexOf return -1, so substring
                                // throws. The catch below then shows the error as a toast.
                                String filetype = realPath.substring(realPath.lastIndexOf("."));
                                if (filetype.equals(".pdf") || filetype.equals(".PDF")) {
                                    if (bd.floatValue() < 1) {
                                        if (kycDocAl.size() > 0) {
                                            for (int k = 0; k < kycDocAl.size(); k++) {
                                                ModelFile modelFile1 = kycDocAl.get(k);
                                                if (modelFile1.getFieldName().equals(selectedField)) {
                                                    kycDocAl.remove(modelFile1);
                                                    // Steps back after a removal so that the entry which
                                                    // shifted into slot k is also checked.
                                                    k--;
                                                    if (kycDocAl.size() == 0)
                                                        break;
                                                }
                                            }
                                        }
                                        customEditText.setError("");
                                        kycDocAl.add(modelFile);
                                        customEditText.setText(file.getName());
                                    } else {
                                        customEditText.setError(getLocalizer().getString("lbl_file_validation"));

                                    }
                                } else {
                                    customEditText.setError(getLocalizer().getString("msg_filetype_error_start") + " " + getLocalizer().getString("msg_filetype_error_end"));

                                }
                            }

                        }
                    } catch (Exception e) {
                        // Shows both the plain and the localized exception message, as two toasts.
                        showToast(e.getMessage());
                        showToast(e.getLocalizedMessage());
                    }
                }
        }
    }

    /**
     * Returns the DISPLAY_NAME of the URI's first row, or null when the query gives no cursor or
     * no rows. Despite the method name, the result is a display name and not a path. The cursor is
     * closed in finally.
     */
    public static String getFilePath(Context context, Uri uri) {
        final String[] projection = {OpenableColumns.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Reads the display name and size of the URI, copies its content into
     * LocalFileUtils.getOtherDirectory under that name, and returns the copy's absolute path. The
     * query is assumed to return a cursor with at least one row. An existing file with the same
     * name is overwritten.
     */
    public static String getDownloadedFile(Context context, Uri uri) throws FileNotFoundException {
        Cursor returnCursor =
                context.getContentResolver().query(uri, null, null, null, null);

        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        if (name != null) {
            // Keeps only the last path segment, so a name like "a/b.pdf" becomes "b.pdf" and the
            // copy stays directly inside the target directory.
            name = new File(name).getName();
        }
        Log.d("FileName", returnCursor.getString(nameIndex));
        Log.d("Size", Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();

        String targetFileName = LocalFileUtils.getOtherDirectory(context)+"/"+ name;
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        return copyInputStreamToFile(inputStream,new File(targetFileName));

    }

    /**
     * Copies the stream in 1 KB chunks until read reports end of stream, then closes both streams.
     * A failed copy is only printed, and the path is returned whether or not the copy finished.
     */
    public static String copyInputStreamToFile( InputStream in, File file ) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ensure that the streams are closed even if there's an exception.
            try {
                if ( out != null ) {
                    out.close();
                }
                in.close();
            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns the stored image data until a new photo is cropped, and then that photo's content
     * string.
     */
    @Override
    public String getImageDataBase64() {
        return imageDataBase64;
    }

    /**
     * Passes the uploaded image to the company scroll view's onSetResult and stores its content
     * string in proofImageBase64. Any exception is printed.
     */
    @Override
    public void onUploadProofImage(File image) {
        try {

            ArrayList<ModelFile> arrFile = new ArrayList<>();
            ModelFile modelFile = new ModelFile();
            modelFile.setFilePath(image.getPath());
            modelFile.setFileName(LocalFileUtils.getFileName(image.getPath()));
            modelFile.setMimeType(LocalFileUtils.getMimeType(image.getPath()));
            arrFile.add(modelFile);
            mViewHolder.companyProfileEditScrollView.onSetResult(image);

            proofImageBase64 = LocalFileUtils.getBytesFromFile(image.getPath());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends every email in the company scroll view whose deleted flag is "1", compared ignoring
     * case. It runs after the rows have been collected, so deleted entries come last in
     * emailArrayList.
     */
    private void addDeletedEmailsIfAny() {
        if (!mViewHolder.companyProfileEditScrollView.getEmails().isEmpty()) {
            for (int i = 0; i < mViewHolder.companyProfileEditScrollView.getEmails().size(); i++) {
                ModelEmail model = mViewHolder.companyProfileEditScrollView.getEmails().get(i);
                if(model.getDeleted().equalsIgnoreCase("1")) {
                    emailArrayList.add(model);
                }
            }
        }
    }
}
