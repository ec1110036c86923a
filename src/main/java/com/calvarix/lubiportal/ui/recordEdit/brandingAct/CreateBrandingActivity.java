/*
 * Form screen that creates or edits a branding activity record. init reads an optional serialized
 * BADetailModel from the launching intent, fills a fixed status list and sets up the image grid.
 * setupEditForm then copies the record into the fields and calls updateView, which enables,
 * disables, shows or hides parts of the form by status. Attachments live in modelFileArrayList,
 * which is filled both from the record's notes and from the image picker result, while removed
 * server-side images are collected in deletedFileArrayList. Tapping the save menu item runs
 * validateInputs, which sends a CreateBrandingActModel with new and deleted files to the
 * presenter; onCreated then shows a toast and closes the screen.
 */
package com.calvarix.lubiportal.ui.recordEdit.brandingAct;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model.BADetailModel;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model.NotesData;
import com.calvarix.lubiportal.ui.recordEdit.MultiImageViewAdapter;
import com.calvarix.lubiportal.ui.recordEdit.brandingAct.model.Args;
import com.calvarix.lubiportal.ui.recordEdit.brandingAct.model.CreateBrandingActModel;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelDynamicOptions;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordList.brandingActList.BrandingActMainFragment;
import com.calvarix.lubiportal.ui.recordList.knowledgeBase.SpinnerCategoryAdapter;
import com.calvarix.lubiportal.utility.AppUtils;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.Objects;

public class CreateBrandingActivity extends BaseActivity<BAEditPresenter> implements BAEditView {

    @BindView(R.id.baEditRootView)
    RelativeLayout baEditRootView;
    /**
     * Holder for the form's widgets, built over baEditRootView in init; every method below reaches
     * widgets through it, so it must exist before initializeToolBar and the setup calls run.
     */
    private BAEditViewHolder mViewHolder;
    public static final String IMAGE_TYPE = "image/*";
    /**
     * Record being edited, or null when the intent carries none; null means create mode, where no
     * id is set on submit and the attachment area is disabled and hidden.
     */
    private BADetailModel baDetailModel;
    /**
     * Lists backing the status and sub-type spinners; spinner positions index straight into them,
     * so each list must match what its adapter shows.
     */
    private ArrayList<ModelNameValue> statusAl, subTypeAl;
    /**
     * Last sub-type picked in the sub-type spinner; it stays null until an item is selected, and
     * validateInputs rejects that when sub-types exist.
     */
    private ModelNameValue selectedSubType;
    /**
     * All attachments shown in the grid: ones loaded from the record carry an id, and ones picked
     * in this session have a null id.
     */
    private ArrayList<ModelFile> modelFileArrayList = new ArrayList<>();
    /**
     * Loaded attachments the user removed, flagged deleted "1" and appended to the submit list in
     * validateInputs.
     */
    private ArrayList<ModelFile> deletedFileArrayList = new ArrayList<>();
    private MultiImageViewAdapter imageViewAdapter;
    private static final int OPEN_MEDIA_PICKER = 1;
    private static final int SELECT_SINGLE_PICTURE = 101;
    private static final int SELECT_MULTIPLE_PICTURE = 201;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_branding;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is set first so that later calls to getPresenter, such as on save, find
        // it.
        setPresenter(new BAEditPresenterImpl<>());
        mViewHolder = new BAEditViewHolder(baEditRootView);
        initializeToolBar();
        // getSerializableExtra gives null when no "detailModel" extra was passed, which keeps the
        // screen in create mode.
        if (getIntent() != null) {
            baDetailModel = (BADetailModel) getIntent().getSerializableExtra("detailModel");
        }

        statusAl = new ArrayList<>();
        subTypeAl = new ArrayList<>();

        // Order matters: statusAl must be filled and imageViewAdapter created before setupEditForm
        // selects a status and hands loaded files to the adapter.
        setupDropDown();
        attachmentViewSetup();
        setupEditForm(baDetailModel);
    }

    @Override
    public void initializeToolBar() {
        setSupportActionBar(mViewHolder.baEditToolBar);
        // requireNonNull throws if no action bar is present after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        mViewHolder.baEditToolBar.setTitleTextColor(Color.WHITE);
        //noinspection ConstantConditions
        mViewHolder.baEditToolBar.getNavigationIcon().setTint(Color.WHITE);
        mViewHolder.baEditToolBar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void attachmentViewSetup() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mViewHolder.baMultiImageViewRv.setLayoutManager(gridLayoutManager);
        imageViewAdapter = new MultiImageViewAdapter(this);
        mViewHolder.baMultiImageViewRv.setAdapter(imageViewAdapter);
        // On remove, an item from the server (non-empty id) is marked deleted and remembered for
        // submit; an item picked in this session is simply dropped.
        imageViewAdapter.setClickListener(position -> {
            if (imageViewAdapter.getModelFiles().get(position).getId() != null && !imageViewAdapter.getModelFiles().get(position).getId().isEmpty()) {
                imageViewAdapter.getModelFiles().get(position).setDeleted("1");
                deletedFileArrayList.add(imageViewAdapter.getModelFiles().get(position));
            }
            // Remove the item on remove/button click
            imageViewAdapter.getModelFiles().remove(position);
            getModelFileArrayList().remove(position);
            imageViewAdapter.notifyDataSetChanged();
        });
    }


    @Override
    public void validateInputs() {
        if (TextUtils.isEmpty(mViewHolder.edtBAType.getText().toString())) {
            mViewHolder.etBATypeLayout.setError("Enter Type.");
        } else if (!subTypeAl.isEmpty() && selectedSubType == null) {
            showToast("Please select sub branding type.");
        } else if (TextUtils.isEmpty(mViewHolder.edtBAQuantity.getText().toString())) {
            mViewHolder.etBAQuantityLayout.setError("Enter Quantity.");
        } else if (TextUtils.isEmpty(mViewHolder.edtBAAmount.getText().toString())) {
            mViewHolder.etBAAmountLayout.setError("Enter Amount.");
        } else if (TextUtils.isEmpty(mViewHolder.edtBASize.getText().toString())) {
            mViewHolder.etBASizeLayout.setError("Enter Size.");
        } else {
            CreateBrandingActModel createBrandingActModel = new CreateBrandingActModel();
            createBrandingActModel.setModuleName("biz_branding_activity");
            Args args = new Args();
            // Without a loaded record no id is set, so the request describes a new record.
            if (baDetailModel != null) {
                args.setId(baDetailModel.getId());
            }
            if (selectedSubType != null) {
                args.setName(selectedSubType.getKey());
            }
            args.setBrandingType(mViewHolder.edtBAType.getText().toString());
            args.setQuantity(mViewHolder.edtBAQuantity.getText().toString());
            args.setAmount(mViewHolder.edtBAAmount.getText().toString());
            args.setCompanyAmount(mViewHolder.edtBAAmount.getText().toString());
            args.setSize(mViewHolder.edtBASize.getText().toString());
            args.setDescription(mViewHolder.edtBADescription.getText().toString());
            if (selectedSubType != null) {
                args.setBrandingSubType(selectedSubType.getKey());
            }
            // The status key is read from statusAl at the spinner's position, so the spinner
            // adapter and statusAl must stay aligned.
            args.setBrandingStatus(statusAl.get(mViewHolder.spinnerBAStatus.getSelectedItemPosition()).getKey());

            createBrandingActModel.setArgs(args);
            // Only files without an id are uploaded; loaded files that were removed are appended
            // with their deleted flag, so the presenter receives both in one list.
            ArrayList<ModelFile> submitModelFileArrayList = getModelFileArrayListForSubmit();
            if (!deletedFileArrayList.isEmpty()) {
                submitModelFileArrayList.addAll(deletedFileArrayList);
            }
            // Sending any file for an approved record moves it back to in review. For example,
            // approved with one new image is sent as in review, while approved with no new or
            // removed files stays approved.
            if (!submitModelFileArrayList.isEmpty() && args.getBrandingStatus().equalsIgnoreCase(BrandingActMainFragment.STATUS_APPROVED)) {
                args.setBrandingStatus(BrandingActMainFragment.STATUS_IN_REVIEW);
            }
            getPresenter().submitBrandingActivity(createBrandingActModel, submitModelFileArrayList);

        }
    }

    @Override
    public void setupDropDown() {
        ModelNameValue modelNameValue = new ModelNameValue();
        modelNameValue.setValue(BrandingActMainFragment.STATUS_PENDING_LBL);
        modelNameValue.setKey(BrandingActMainFragment.STATUS_PENDING);

        ModelNameValue modelNameValue1 = new ModelNameValue();
        modelNameValue1.setValue("Approved");
        modelNameValue1.setKey(BrandingActMainFragment.STATUS_APPROVED);

        ModelNameValue modelNameValue2 = new ModelNameValue();
        modelNameValue2.setValue(BrandingActMainFragment.STATUS_IN_REVIEW_LBL);
        modelNameValue2.setKey(BrandingActMainFragment.STATUS_IN_REVIEW);

        ModelNameValue modelNameValue3 = new ModelNameValue();
        modelNameValue3.setValue(BrandingActMainFragment.STATUS_COMPLETED_LBL);
        modelNameValue3.setKey(BrandingActMainFragment.STATUS_COMPLETED);

        ModelNameValue modelNameValue4 = new ModelNameValue();
        modelNameValue4.setValue(BrandingActMainFragment.STATUS_REJECTED_LBL);
        modelNameValue4.setKey(BrandingActMainFragment.STATUS_REJECTED);

        ModelNameValue modelNameValue5 = new ModelNameValue();
        modelNameValue5.setValue("Approved by BO");
        modelNameValue5.setKey("approved_by_bo");

        // Cleared first so that a repeated call does not duplicate entries.
        statusAl.clear();
        statusAl.add(modelNameValue);
        statusAl.add(modelNameValue1);
        statusAl.add(modelNameValue2);
        statusAl.add(modelNameValue3);
        statusAl.add(modelNameValue4);
        statusAl.add(modelNameValue5);

        SpinnerCategoryAdapter spinnerCategoryAdapter = new SpinnerCategoryAdapter(this, statusAl);
        mViewHolder.spinnerBAStatus.setAdapter(spinnerCategoryAdapter);
        mViewHolder.spinnerBAStatus.setEnabled(false);
        mViewHolder.spinnerBAStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void setupSubTypeDD(ModelDynamicOptions modelDynamicOptions) {
        if (modelDynamicOptions != null) {
            subTypeAl.clear();
            for (int i = 0; i < modelDynamicOptions.getKeyValues().size(); i++) {
                ModelNameValue modelNameValue = modelDynamicOptions.getKeyValues().get(i);
                subTypeAl.add(modelNameValue);
            }
            SpinnerCategoryAdapter spinnerCategoryAdapter = new SpinnerCategoryAdapter(this, subTypeAl);
            mViewHolder.spinnerBASubType.setAdapter(spinnerCategoryAdapter);
            mViewHolder.spinnerBASubType.setEnabled(true);
            mViewHolder.spinnerBASubType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stores the entry at the chosen position; this is the only place
                    // selectedSubType is assigned.
                    selectedSubType = subTypeAl.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    @Override
    public void disableFormView() {
        mViewHolder.etBATypeLayout.setEnabled(false);
        mViewHolder.etBASizeLayout.setEnabled(false);
        mViewHolder.etBAQuantityLayout.setEnabled(false);
        mViewHolder.etBAAmountLayout.setEnabled(false);
        mViewHolder.spinnerBASubType.setEnabled(false);
        mViewHolder.etBADescriptionLayout.setEnabled(true);
        mViewHolder.spinnerBAStatus.setEnabled(false);
    }

    @Override
    public void disableAttachmentView() {
        mViewHolder.ivAddBAImages.setEnabled(false);
        mViewHolder.ivAddBAImages.setVisibility(View.GONE);
        imageViewAdapter.setDisabled(true);
    }

    @Override
    public void enableFormView() {

        mViewHolder.etBATypeLayout.setEnabled(false);
        mViewHolder.etBASizeLayout.setEnabled(true);
        mViewHolder.etBAQuantityLayout.setEnabled(true);
        mViewHolder.etBAAmountLayout.setEnabled(true);
        mViewHolder.etBADescriptionLayout.setEnabled(true);
        mViewHolder.spinnerBAStatus.setEnabled(false);
    }

    @Override
    public void enableAttachmentView() {
        mViewHolder.ivAddBAImages.setEnabled(true);
        mViewHolder.ivAddBAImages.setVisibility(View.VISIBLE);
        imageViewAdapter.setDisabled(false);
    }

    @Override
    public void hideAttachmentView() {
        mViewHolder.baAttachmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAttachmentView() {
        mViewHolder.baAttachmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Turns each note into a ModelFile holding the note's url and id and an index-based name such
     * as test0.jpg or test1.jpg; a null list gives an empty result. Because these files have ids,
     * they are never uploaded again and count as server-side files when removed.
     */
    private ArrayList<ModelFile> getModelFilesFromNotes(ArrayList<NotesData> notesModels) {
        ArrayList<ModelFile> modelFiles = new ArrayList<>();
        if (notesModels != null) {
            for (int i = 0; i < notesModels.size(); i++) {
                ModelFile file = new ModelFile();
                file.setFilePath(notesModels.get(i).getUrl());
                file.setFileName("test" + i + ".jpg");
                file.setId(notesModels.get(i).getId());
                modelFiles.add(file);
            }
        }
        return modelFiles;
    }

    @Override
    public void setupEditForm(BADetailModel baDetailModel) {
        if (baDetailModel != null) {
            String title = "", size = "", type = "", brandingSubType = "", amount = "", companyAmount = "",
                    dealerAmount = "", dealerShare = "", quantity = "", description = "", status = "";
            if (baDetailModel.getName() != null) {
                title = baDetailModel.getName();
            }
            if (baDetailModel.getSize() != null) {
                size = baDetailModel.getSize();
            }
            if (baDetailModel.getBrandingType() != null) {
                type = baDetailModel.getBrandingType();
            }
            if (baDetailModel.getBrandingSubType() != null) {
                brandingSubType = baDetailModel.getBrandingSubType();
            }
            if (baDetailModel.getAmount() != null) {
                amount = baDetailModel.getAmount();
            }
            if (baDetailModel.getCompanyAmount() != null) {
                companyAmount = baDetailModel.getCompanyAmount();
            }
            if (baDetailModel.getDealerAmount() != null) {
                dealerAmount = baDetailModel.getDealerAmount();
            }
            if (baDetailModel.getDealerShare() != null) {
                dealerShare = baDetailModel.getDealerShare();
            }
            if (baDetailModel.getQuantity() != null) {
                quantity = baDetailModel.getQuantity();
            }
            if (baDetailModel.getDescription() != null) {
                description = baDetailModel.getDescription();
            }
            if (baDetailModel.getBrandingStatus() != null) {
                status = baDetailModel.getBrandingStatus();
            }

            // Only the amount goes through AppUtils.formatNumber before display; the other values
            // are shown as stored.
            String formattedAmount = "" + AppUtils.formatNumber(amount, this);

            mViewHolder.edtBASize.setText(size);
            mViewHolder.edtBAType.setText(type);

            // Sub-type options depend on the type, so they are loaded after the type is known and
            // before the sub-type selection below.
            setupSubTypeDD(AppUtils._getDynamicOptions("branding_type", type, "biz_branding_activity", getApplicationContext()));

            mViewHolder.edtBAAmount.setText(formattedAmount);
            mViewHolder.edtBAQuantity.setText(quantity);
            mViewHolder.edtBADescription.setText(description);
            // Keys with no match fall back to position 0, so an empty status selects the first
            // entry, pending.
            mViewHolder.spinnerBAStatus.setSelection(getSelectionPosition(statusAl, status));
            mViewHolder.spinnerBASubType.setSelection(getSelectionPosition(subTypeAl, brandingSubType));
            // The record's notes become the grid's starting attachments.
            setModelFileArrayList(getModelFilesFromNotes((ArrayList<NotesData>) baDetailModel.getNotesData()));

            // Runs last so that the status-based enabling overrides the defaults set above.
            updateView(status);
        } else {
            disableAttachmentView();
            hideAttachmentView();
        }
    }

    @Override
    public void updateView(String status) {

        switch (status) {
            case "pending":
                hideAttachmentView();
                mViewHolder.subTypeLayout.setVisibility(View.VISIBLE);
                mViewHolder.etBATypeLayout.setEnabled(false);
                break;
            case "in_review":
                disableFormView();
                break;
            case "completed":
                disableFormView();
                showAttachmentView();
                disableAttachmentView();
                // getItem(0) throws if the toolbar menu has no item yet, so the error is caught
                // and printed; onCreateOptionsMenu separately hides save for completed records.
                try {
                    mViewHolder.baEditToolBar.getMenu().getItem(0).setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "rejected":
                enableFormView();
                showAttachmentView();
                enableAttachmentView();
                break;
            case "approved_by_bo":
                mViewHolder.subTypeLayout.setVisibility(View.VISIBLE);
                mViewHolder.etBATypeLayout.setEnabled(false);
                hideAttachmentView();
                break;
            case "approved_by_ho":
                disableFormView();
                showAttachmentView();
                enableAttachmentView();
                break;
        }


    }

    @Override
    public void onCreated(BADetailModel response) {
        showToast("Branding Activity Requested Submitted Successfully!");
        finish();
    }

    // Index of the entry whose key matches, or 0 when none does
    private int getSelectionPosition(ArrayList<ModelNameValue> list, String status) {
        int position = 0;
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {

                // Matching ignores case and stops at the first hit; for example "APPROVED_BY_BO"
                // in statusAl gives 5.
                if (list.get(i).getKey().equalsIgnoreCase(status)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @OnClick(R.id.ivAddBAImages)
    void onClickAddImage() {
        ImagePicker.with(this)
                .setFolderMode(true)
                .setFolderTitle("Album")
                .setDirectoryName("Image Picker")
                .setMultipleMode(true)
                .setShowNumberIndicator(true)
                .setMaxSize(10)
                .setLimitMessage("You can select up to 10 images")
                .setRequestCode(777)
                .start();
    }

    /**
     * Collects only attachments with a null id, which are the ones picked in this session; an
     * empty list gives an empty result.
     */
    public ArrayList<ModelFile> getModelFileArrayListForSubmit() {
        ArrayList<ModelFile> modelFileArrayListForSubmit = new ArrayList<>();
        if (!modelFileArrayList.isEmpty()) {
            for (int i = 0; i < modelFileArrayList.size(); i++) {
                if (modelFileArrayList.get(i).getId() == null) {
                    modelFileArrayListForSubmit.add(modelFileArrayList.get(i));
                }
            }
        }
        return modelFileArrayListForSubmit;
    }

    public ArrayList<ModelFile> getModelFileArrayList() {
        return modelFileArrayList;
    }

    /**
     * Appends rather than replaces, so loaded and picked files build up in one list. The adapter
     * is pointed at that list and refreshed, and the progress dialog opened in onActivityResult is
     * closed here.
     */
    public void setModelFileArrayList(ArrayList<ModelFile> modelFileArrayList) {
        this.modelFileArrayList.addAll(modelFileArrayList);
        this.imageViewAdapter.setModelFiles(this.modelFileArrayList);
        this.imageViewAdapter.notifyDataSetChanged();
        mViewHolder.baMultiImageViewRv.setVisibility(View.VISIBLE);
        hideProgressDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks return before the picker check.
        if (resultCode != RESULT_OK) return;
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, 777)) {
            ArrayList<Image> images = ImagePicker.getImages(data);
            ArrayList<ModelFile> modelFiles = new ArrayList<>();
            showProgressDialog("Load Images...");
            // Each picked image becomes a ModelFile with no id and deleted "0", which is what
            // marks it for upload in getModelFileArrayListForSubmit.
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                ModelFile modelFile = new ModelFile();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    modelFile.setFilePath(image.getPath());
                    modelFile.setFileName(image.getName());
                } else {
                    modelFile.setFilePath(image.getPath());
                    modelFile.setFileName(image.getName());
                }

                modelFile.setDeleted("0");
                modelFiles.add(modelFile);
            }
            setModelFileArrayList(modelFiles);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ba_activity, menu);


        MenuItem item = menu.findItem(R.id.popup_save);
        item.setTitle((getLocalizer().getString("lbl_save")));
        // Save is hidden for completed records, matching the read-only state that updateView sets.
        if (baDetailModel != null && "completed".equals(baDetailModel.getBrandingStatus())) {
            item.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Save runs validation, which sends the request only if every check passes; other items,
        // such as home, go on to the superclass.
        if (item.getItemId() == R.id.popup_save) {
            validateInputs();
        }
        return super.onOptionsItemSelected(item);
    }
}
