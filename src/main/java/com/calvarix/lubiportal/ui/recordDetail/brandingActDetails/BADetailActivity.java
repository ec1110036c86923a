/*
 * Shows one branding activity record read-only. On each resume it asks the presenter for the
 * record whose id came in the launching intent. onFetchBADetail then fills the bound fields and
 * maps the raw status to a label, and updateView uses that label to show or hide the dealer-share
 * block, the attachment grid and the first menu item. init must run first, because it creates the
 * presenter, the view holder, the toolbar and the grid adapter that every later step uses. The
 * last fetched model is kept so the edit menu action can hand it to CreateBrandingActivity.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model.BADetailModel;
import com.calvarix.lubiportal.ui.recordEdit.brandingAct.CreateBrandingActivity;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.util.ArrayList;
import java.util.Objects;

public class BADetailActivity extends BaseActivity<BADetailsPresenter> implements BADetailView {
    /**
     * Created in init from rootView; every view the screen writes to is reached through it.
     */
    private BADetailActivityViewHolder mViewHolder;
    private BAImageViewAdapter imageViewAdapter;
    @BindView(R.id.baDetailRootView)
    RelativeLayout rootView;
    /**
     * Empty until init reads the "baId" extra. A missing extra also leaves it empty, and onResume
     * treats empty as no record.
     */
    private String baId = "";
    /**
     * Last model delivered by the presenter, which may be null; the edit menu action reads it.
     */
    private BADetailModel baDetailModel;
    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_badetail;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // The presenter has to exist before onResume asks it for the record.
        setPresenter(new BADetailsPresenterImpl<>());
        // rootView must already be bound here, since the holder binds all of its fields from it.
        // The two setup calls below depend on the holder existing.
        mViewHolder = new BADetailActivityViewHolder(rootView);
        initializeToolBar();
        attachmentViewSetup();
        baId = Objects.toString(getIntent().getStringExtra("baId"), "");
    }

    @Override
    public void initializeToolBar()
    {
        setSupportActionBar(mViewHolder.baDetailToolBar);
        // Enabling home-as-up gives the toolbar its navigation icon, which the tint line below
        // needs. requireNonNull throws if either the action bar or that icon is absent.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // for white colored title
        mViewHolder.baDetailToolBar.setTitleTextColor(Color.WHITE);
        Objects.requireNonNull(mViewHolder.baDetailToolBar.getNavigationIcon()).setTint(Color.WHITE);  // change icon color
        // Pressing the arrow behaves the same as the system back button.
        mViewHolder.baDetailToolBar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void attachmentViewSetup() {
        // Attachments are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mViewHolder.baDetailMultiImageViewRv.setLayoutManager(gridLayoutManager);
        imageViewAdapter = new BAImageViewAdapter(this);
        mViewHolder.baDetailMultiImageViewRv.setAdapter(imageViewAdapter);
    }

    /**
     * Applies a label produced by getStatusLabel. A label that matches no case, such as "N/A",
     * leaves every visibility as it was. The notes check runs after the switch, so an empty notes
     * list hides the attachment card even for statuses that just showed it.
     */
    public void updateView(String status, BADetailModel baDetailModel)
    {
        switch (status) {
            case "Pending":
                mViewHolder.baDetailAttachmentContainer.setVisibility(View.GONE);
                mViewHolder.etDealerShareAmountLayout.setVisibility(View.GONE);
                break;
            case "Approved":
            case "In Review":
                mViewHolder.etDealerShareAmountLayout.setVisibility(View.VISIBLE);
                mViewHolder.baDetailAttachmentContainer.setVisibility(View.VISIBLE);
                break;
            case "Rejected":
                // getItem(0) throws when the menu has no items, for example before it is inflated.
                // The catch logs the exception so the visibility changes below still run.
                try {
                    mViewHolder.baDetailToolBar.getMenu().getItem(0).setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mViewHolder.baDetailAttachmentContainer.setVisibility(View.VISIBLE);
                mViewHolder.etDealerShareAmountLayout.setVisibility(View.VISIBLE);
                break;
            case "Completed":
                mViewHolder.etDealerShareAmountLayout.setVisibility(View.VISIBLE);
                mViewHolder.baDetailAttachmentContainer.setVisibility(View.VISIBLE);
                try {
                    mViewHolder.baDetailToolBar.getMenu().getItem(0).setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Only the dealer block changes here; the attachment card keeps its earlier visibility
            // unless the notes check below hides it.
            case "Approved by BO":
                mViewHolder.etDealerShareAmountLayout.setVisibility(View.VISIBLE);
                break;
        }

        if (!baDetailModel.getNotesData().isEmpty()) {
            imageViewAdapter.setModelFiles((ArrayList) baDetailModel.getNotesData());
            mViewHolder.baDetailMultiImageViewRv.setVisibility(View.VISIBLE);
        } else
            mViewHolder.baDetailAttachmentContainer.setVisibility(View.GONE);

    }

    /**
     * Case-insensitive map from raw status to display label: "IN_REVIEW" gives "In Review" and
     * "approved_by_ho" gives "Approved". Anything else, including the "N/A" default, returns
     * "N/A".
     */
    private String getStatusLabel(String status) {
        if(status.equalsIgnoreCase("completed")){
            return "Completed";
        }else if (status.equalsIgnoreCase("pending"))
            return "Pending";
        else if (status.equalsIgnoreCase("rejected"))
            return "Rejected";
        else if (status.equalsIgnoreCase("in_review"))
            return "In Review";
        else if (status.equalsIgnoreCase("approved_by_ho"))
            return "Approved";
        else if (status.equalsIgnoreCase("approved_by_bo"))
            return "Approved by BO";
        else
            return "N/A";
    }

    @Override
    public void onFetchBADetail(BADetailModel data) {
        // Stored before the null check, so a null result also clears the model that the edit
        // action sends.
        baDetailModel = data;
        if (data != null) {
            // Each value starts as "N/A" and is replaced only when the model field is non-null.
            // Empty strings are turned back into "N/A" when they are written to the views.
            String name = "N/A";
            String reqNo = "N/A";
            String uniqueNumber = "N/A";
            String size = "N/A";
            String type = "N/A";
            String subType = "N/A";
            String amount = "N/A";
            String companyAmount = "N/A";
            String dealerShare = "N/A";
            String dealerAmount = "N/A";
            String quantity = "N/A";
            String description = "N/A";
            String status = "N/A";
            String dateModified = "N/A";

            if (data.getName() != null)
                name = data.getName();

            if (data.getRequisitionNumber() != null)
                reqNo = data.getRequisitionNumber();

            if (data.getUniqueNumber() != null)
                uniqueNumber = data.getUniqueNumber();

            if (data.getSize() != null)
                size = data.getSize();

            if (data.getBrandingType() != null)
                type = data.getBrandingType();

            if (data.getBrandingSubType() != null)
                subType = data.getBrandingSubType();

            if (data.getAmount() != null)
                amount = data.getAmount();

            if (data.getCompanyAmount() != null)
                companyAmount = data.getCompanyAmount();

            if (data.getDealerShare() != null)
                dealerShare = data.getDealerShare();

            if (data.getDealerAmount() != null)
                dealerAmount = data.getDealerAmount();

            if (data.getQuantity() != null)
                quantity = data.getQuantity();

            if (data.getDescription() != null)
                description = data.getDescription();

            if (data.getBrandingStatus() != null)
                status = data.getBrandingStatus();

            if (data.getDateEntered() != null)
                dateModified = data.getDateEntered();

            // The amount values go through AppUtils.formatNumber, and an empty result is shown as
            // "N/A".
            String formatedAmount = "";
            formatedAmount = formatedAmount + AppUtils.formatNumber(amount,this);

            String formatedCompAmount = "";
            formatedCompAmount = formatedCompAmount + AppUtils.formatNumber(companyAmount,this);


            String formatedDealerAmountShare = "";
            formatedDealerAmountShare = formatedDealerAmountShare + AppUtils.formatNumber(dealerShare,this);


            String formatedDealerAmount = "";
            formatedDealerAmount = formatedDealerAmount + AppUtils.formatNumber(dealerAmount,this);

            mViewHolder.edtDetailBAReq.setText(reqNo.isEmpty() ? "N/A" : reqNo);
            mViewHolder.edtDetailBAActivity.setText(uniqueNumber.isEmpty() ? "N/A" : uniqueNumber);
            mViewHolder.edtDetailBASize.setText(size.isEmpty() ? "N/A" : size);
            mViewHolder.edtDetailBAType.setText(type.isEmpty() ? "N/A" : type);
            mViewHolder.edtDetailBASubType.setText(subType.isEmpty() ? "N/A" : subType);
            mViewHolder.edtDetailBAAmount.setText(formatedAmount.isEmpty() ? "N/A" : formatedAmount);
            mViewHolder.edtDealerAmountSharePer.setText(formatedDealerAmountShare.isEmpty() ? "N/A" : formatedDealerAmountShare);
            mViewHolder.edtDealerAmountShare.setText(formatedDealerAmount.isEmpty() ? "N/A" : formatedDealerAmount);
            mViewHolder.edtDetailBAQuantity.setText(quantity.isEmpty() ? "N/A" : quantity);
            mViewHolder.edtDetailBADescription.setText(description.isEmpty() ? "N/A" : description);
            // The status field shows the mapped label, not the raw value; an unknown status
            // appears as "N/A".
            mViewHolder.edtDetailBAStatus.setText(getStatusLabel(status));
            // dateModified holds the entered date from the model, and AppUtils.getFullDate formats
            // it for display.
            String getDateModified = AppUtils.getFullDate(dateModified);
            mViewHolder.edtDetailBADate.setText(getDateModified.isEmpty() ? "N/A" : getDateModified);

            if (!data.getNotesData().isEmpty()) {
                imageViewAdapter.setModelFiles((ArrayList) data.getNotesData());
                mViewHolder.baDetailMultiImageViewRv.setVisibility(View.VISIBLE);
            } else
                mViewHolder.baDetailAttachmentContainer.setVisibility(View.GONE);

            // updateView repeats the notes check after applying the status, so the final
            // visibility of the attachment card is decided there.
            String lablelStatus = getStatusLabel(status);
            updateView(lablelStatus, data);

        } else
            DialogUtils.showAlertDialog(this, "No Data Found!", "No branding activity details available!");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ba_detail_activity, menu);
        // The edit item's title comes from the localizer key lbl_save.
        menu.findItem(R.id.popup_edit).setTitle(getLocalizer().getString("lbl_save"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.popup_edit) {
            Intent intent = new Intent(BADetailActivity.this, CreateBrandingActivity.class);
            // Passes the last fetched model. Until a fetch has delivered one, the field is null.
            intent.putExtra("detailModel", baDetailModel);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so returning from the edit screen reloads the record. An empty
        // id shows the no-data dialog instead.
        if (!baId.isEmpty())
            getPresenter().getBrandingActivityDetail(baId);
        else
            DialogUtils.showAlertDialog(this, "No Data Found!", "No branding activity details available!");
    }
}
