/*
 * Holds the views of the branding activity detail screen, found under the root view given to the
 * constructor. BADetailActivity writes each record field into one of these EditTexts. It also
 * shows or hides the dealer block, the attachment card and the grid according to the record's
 * status.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

class BADetailActivityViewHolder {
    /**
     * Becomes the activity's support action bar; its first menu item is hidden for some statuses.
     */
    @BindView(R.id.baDetailToolBar)
    Toolbar baDetailToolBar;
    @BindView(R.id.baDetailAttachmentContainer)
    CardView baDetailAttachmentContainer;
    @BindView(R.id.baDetailMultiImageViewRv)
    RecyclerView baDetailMultiImageViewRv;
    @BindView(R.id.etBAReqLayout)
    TextInputLayout etBAReqLayout;
    @BindView(R.id.edtDetailBAReq)
    EditText edtDetailBAReq;
    @BindView(R.id.etBAActivityLayout)
    TextInputLayout etBAActivityLayout;
    /**
     * Shows the record's unique number.
     */
    @BindView(R.id.edtDetailBAActivity)
    EditText edtDetailBAActivity;
    @BindView(R.id.etBAQuantityLayout)
    TextInputLayout etBAQuantityLayout;
    @BindView(R.id.edtDetailBAQuantity)
    EditText edtDetailBAQuantity;
    @BindView(R.id.etBAAmountLayout)
    TextInputLayout etBAAmountLayout;
    @BindView(R.id.edtDetailBAAmount)
    EditText edtDetailBAAmount;
    @BindView(R.id.edtDetailBASubType)
    EditText edtDetailBASubType;
    @BindView(R.id.etBASizeLayout)
    TextInputLayout etBASizeLayout;
    @BindView(R.id.edtDetailBASize)
    EditText edtDetailBASize;
    @BindView(R.id.etBADescriptionLayout)
    TextInputLayout etBADescriptionLayout;
    @BindView(R.id.edtDetailBADescription)
    EditText edtDetailBADescription;
    @BindView(R.id.etBATypeLayout)
    TextInputLayout etBATypeLayout;
    @BindView(R.id.edtDetailBAType)
    EditText edtDetailBAType;
    @BindView(R.id.edtDetailBAStatus)
    EditText edtDetailBAStatus;
    @BindView(R.id.etBADateLayout)
    TextInputLayout etBADateLayout;
    /**
     * Shows the formatted entry date.
     */
    @BindView(R.id.edtDetailBADate)
    EditText edtDetailBADate;
    /**
     * Groups the two dealer fields so that updateView can show or hide them together.
     */
    @BindView(R.id.etDealerShareAmountLayout)
    LinearLayout etDealerShareAmountLayout;
    /**
     * Shows the dealer share value; the next field shows the dealer amount.
     */
    @BindView(R.id.edtDealerAmountSharePer)
    EditText edtDealerAmountSharePer;
    @BindView(R.id.edtDealerAmountShare)
    EditText edtDealerAmountShare;
    BADetailActivityViewHolder(View view) {
        // ButterKnife.bind finds BADetailActivityViewHolder_ViewBinding for this class and runs
        // it. That fills every field above, or throws if an id is missing.
        ButterKnife.bind(this,view);
    }
}
