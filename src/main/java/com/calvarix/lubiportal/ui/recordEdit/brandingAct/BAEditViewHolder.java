/*
 * Holds references to the edit form's widgets, filled in by ButterKnife from a given root view.
 * These are the toolbar, the attachment list and its add button, the quantity, amount, size,
 * description and type fields with their layouts, and the status and sub-type spinners.
 */
package com.calvarix.lubiportal.ui.recordEdit.brandingAct;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

/**
 * The class is package-private, so only classes in this package can hold one. Its fields stay
 * non-private because binding assigns them directly.
 */
class BAEditViewHolder {
    @BindView(R.id.baEditToolBar)
    Toolbar baEditToolBar;
    @BindView(R.id.baMultiImageViewRv)
    RecyclerView baMultiImageViewRv;
    @BindView(R.id.ivAddBAImages)
    ImageView ivAddBAImages;
    @BindView(R.id.etBAQuantityLayout)
    TextInputLayout etBAQuantityLayout;
    @BindView(R.id.edtBAQuantity)
    EditText edtBAQuantity;
    @BindView(R.id.etBAAmountLayout)
    TextInputLayout etBAAmountLayout;
    @BindView(R.id.edtBAAmount)
    EditText edtBAAmount;
    @BindView(R.id.etBASizeLayout)
    TextInputLayout etBASizeLayout;
    @BindView(R.id.edtBASize)
    EditText edtBASize;
    @BindView(R.id.etBADescriptionLayout)
    TextInputLayout etBADescriptionLayout;
    @BindView(R.id.edtBADescription)
    EditText edtBADescription;
    @BindView(R.id.spinnerBAStatus)
    AppCompatSpinner spinnerBAStatus;
    @BindView(R.id.etBATypeLayout)
    TextInputLayout etBATypeLayout;
    @BindView(R.id.edtBAType)
    EditText edtBAType;
    @BindView(R.id.spinnerBASubType)
    AppCompatSpinner spinnerBASubType;
    @BindView(R.id.baAttachmentContainer)
    CardView baAttachmentContainer;
    @BindView(R.id.subTypeLayout)
    LinearLayout subTypeLayout;

    /**
     * Binding must run against a root view that contains every listed id, because the binding
     * class throws if one is missing.
     */
    BAEditViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
