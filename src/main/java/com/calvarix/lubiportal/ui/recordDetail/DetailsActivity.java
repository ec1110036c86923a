/*
 * Shows one record of a module. init builds the view holder on the root layout, reads the Modules
 * object and the isFromRelatedRecordList flag from the intent, then sets up the title, the pager
 * with its detail and related-modules pages, the tabs and the edit and delete icons. getIntentData
 * has to run before initialization because every setup step reads modulesModel. The edit and
 * case-update screens receive the record held by the first pager page. Delete goes through the
 * presenter, which calls onRecordDeleted to close the screen.
 */
package com.calvarix.lubiportal.ui.recordDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.case_update.CaseUpdateActivity;
import com.calvarix.lubiportal.ui.recordDetail.detail.DetailFragment;
import com.calvarix.lubiportal.ui.recordDetail.related.modules.RelatedModulesFragment;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

public class DetailsActivity extends BaseActivity<DetailsPresenter> implements DetailsView {

    /**
     * Set in init; the setup steps and setModuleRecordData use it, so none of them may run before
     * init.
     */
    private DetailActivityViewHolder mViewHolder;
    private Modules modulesModel;
    /**
     * True when the screen was opened from a related-record list; in that case the related-modules
     * page is not added.
     */
    private boolean isFromRelatedRecordList;
    DetailsViewPagerAdapter viewPagerAdapter;

    /**
     * Holds the record last passed to setModuleRecordData; getModelData reads the record from the
     * detail fragment instead.
     */
    public ModuleRecordData moduleRecordData;
    public ModuleRecordData getModuleRecordData() {
        return moduleRecordData;
    }

    /**
     * Stores the record, then may hide icons left visible by hideActionIfNoAccess. For branding
     * activities, a branding_status of disable hides edit. For warranty registrations, an
     * approval_status_c of approved or rejected hides both edit and delete. All comparisons ignore
     * case, and nothing is made visible again here.
     */
    public void setModuleRecordData(ModuleRecordData moduleRecordData) {
        this.moduleRecordData=moduleRecordData;

        if (modulesModel.getModuleKey().equalsIgnoreCase("biz_branding_activity")){
            ModelNameValue nameValue = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "branding_status");
            if (nameValue.getValue().equalsIgnoreCase("disable")) {
                mViewHolder.ivEdit.setVisibility(View.GONE);
            }
        }else if (modulesModel.getModuleKey().equalsIgnoreCase("biz_warranty_registration")){
                ModelNameValue nameValue = AppUtils.getNameValueFromKey(moduleRecordData.getDataMaps(), "approval_status_c");
                if (nameValue.getValue().equalsIgnoreCase("approved") || nameValue.getValue().equalsIgnoreCase("rejected")) {
                    mViewHolder.ivEdit.setVisibility(View.GONE);
                    mViewHolder.ivDelete.setVisibility(View.GONE);
                }
            }
    }


    @BindView(R.id.detail_root_view)
    RelativeLayout rootView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new DetailsPresenterImpl<>());
        // rootView must already be bound here; the holder binds its own fields from it.
        mViewHolder = new DetailActivityViewHolder(rootView);
        // Must come before initialization, which reads modulesModel throughout.
        getIntentData();
        initialization();
    }

    private void initialization() {
        setupToolbar();
        setupViewPager();
        setupTabLayout();
        hideActionIfNoAccess();
        mViewHolder.tvCaseUpdateBtnLbl.setText(getLocalizer().getString("lbl_case_update"));
    }

    /**
     * Purchase request and dealer sub purchase entry modules always hide edit and leave delete as
     * the layout set it. Any other module shows edit or delete only when that action is the string
     * true, compared without case.
     */
    private void hideActionIfNoAccess() {
        if (modulesModel.getModuleKey().equalsIgnoreCase("biz_purchase_request") || modulesModel.getModuleKey().equalsIgnoreCase("biz_Dealer_sub_purchase_entry")) {
            mViewHolder.ivEdit.setVisibility(View.GONE);
        } else {
            if (modulesModel.getActions().getEdit().equalsIgnoreCase("true")) {
                mViewHolder.ivEdit.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.ivEdit.setVisibility(View.GONE);
            }
            if (modulesModel.getActions().getDelete().equalsIgnoreCase("true")) {
                mViewHolder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.ivDelete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The title is the singular name, or the module name when there is none, then the localized
     * details label; for example a singular name Case with the label Details gives Case Details.
     */
    private void setupToolbar() {
        String screenTitle;

        String moduleName = modulesModel.getModuleName();
        String singularName = modulesModel.getSingluarName();
        if (singularName != null) {
            moduleName = singularName;
        }

        screenTitle = moduleName + " " + getLocalizer().getString("lbl_details");
        mViewHolder.tvTitle.setText(screenTitle);
    }

    /**
     * Deletes only after the user confirms and only while a network is connected; otherwise it
     * shows the no-internet toast. The record id comes from the intent's record_id extra.
     */
    @OnClick(R.id.ivDelete)
    void onClickDelete() {
        DialogUtils.showCallBackAlertDialogWithCustomButton(this,getLocalizer().getString("lbl_yes"),getLocalizer().getString("lbl_no")
        ,getLocalizer().getString("lbl_delete"),getLocalizer().getString("msg_confirm_delete"),isYesClick -> {
                    if (isYesClick) {
                        //delete
                        if (NetworkUtils.isNetworkConnected(this)) {
                            getPresenter().deleteRecord(getIntent().getStringExtra("record_id"));
                        } else {
                            BaseUtils.showToast(this,getLocalizer().getString("msg_no_internet"));
                        }
                    }
                });
    }

    /**
     * Sends the module, the record read from the detail page and the current contact as parent,
     * with the parent module name fixed to Contacts.
     */
    @OnClick(R.id.ivEdit)
    void onClickEdit() {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("module", getModuleModel());
        intent.putExtra("moduleRecordData", getModelData());
        intent.putExtra("parent_module_name", "Contacts");
        intent.putExtra("parent_id", getPreference().getContactId());
        startActivity(intent);
    }

    @OnClick(R.id.ivBack) void onClickBack(){
        onBackPressed();
    }

    private void setupTabLayout() {
        mViewHolder.tabLayoutDetails.setupWithViewPager(mViewHolder.detailsViewPager);
    }

    /**
     * The detail page is always added first, and getModelData relies on that. A related-modules
     * page follows only for modules other than warranty registration whose subPanel action is
     * true, and only when the screen was not opened from a related list. The case-update row is
     * shown only for the module key Cases.
     */
    private void setupViewPager() {
        viewPagerAdapter = new DetailsViewPagerAdapter(getSupportFragmentManager());
        DetailFragment detailFragment = DetailFragment.getInstance(getDetailsParams());
        viewPagerAdapter.addFragment(detailFragment);
        if (!modulesModel.getModuleKey().equalsIgnoreCase("biz_warranty_registration")) {
            if (getModuleModel().getActions().getSubPanel().equalsIgnoreCase("true") && !isFromRelatedRecordList) {
                RelatedModulesFragment relatedModulesFragment = RelatedModulesFragment.getInstance(getDetailsParams());
                viewPagerAdapter.addFragment(relatedModulesFragment);
            }
        }
        mViewHolder.detailsViewPager.setAdapter(viewPagerAdapter);
        if (getModuleModel().getModuleKey().equalsIgnoreCase("Cases")) {
            mViewHolder.caseUpdateView.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.caseUpdateView.setVisibility(View.GONE);
        }
    }

    /**
     * Both pages get the same bundle: the module plus the record id and name copied from the
     * intent extras.
     */
    private Bundle getDetailsParams() {
        Bundle detailParams = new Bundle();
        detailParams.putSerializable("module", getModuleModel());
        detailParams.putString("record_id", getIntent().getStringExtra("record_id"));
        detailParams.putString("record_name", getIntent().getStringExtra("record_name"));
        return detailParams;
    }

    /**
     * The flag defaults to false when the extra is absent.
     */
    @Override
    public void getIntentData() {
        setModuleModel((Modules) getIntent().getSerializableExtra("module"));
        isFromRelatedRecordList = getIntent().getBooleanExtra("isFromRelatedRecordList", false);
    }

    @Override
    public Modules getModuleModel() {
        return modulesModel;
    }

    @Override
    public void setModuleModel(Modules module) {
        modulesModel = module;
    }

    /**
     * Called by the presenter once a delete response carries an id.
     */
    @Override
    public void onRecordDeleted() {
        finish();
    }

    /**
     * Closes the activity with finish.
     */
    @Override
    public void onBackPressed() {
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reachable only while caseUpdateView is visible, which setupViewPager allows only for the
     * Cases module.
     */
    @OnClick(R.id.caseUpdateView)
    void viewCaseUpdates() {
        Intent intent = new Intent(this, CaseUpdateActivity.class);
        intent.putExtra("data", getModelData());
        startActivity(intent);
    }

    /**
     * Reads the record from page 0 when that page is a DetailFragment; otherwise it returns an
     * empty ModuleRecordData, not null.
     */
    private ModuleRecordData getModelData() {
        if (viewPagerAdapter.getItem(0) instanceof DetailFragment) {
            return ((DetailFragment) viewPagerAdapter.getItem(0)).getModuleRecordData();
        }
        return new ModuleRecordData();
    }

    /**
     * This screen has no empty-state layout, so both callbacks do nothing.
     */
    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }
}
