/*
 * Wraps a phone-number input in a compound view. It inflates its layout, binds the child views,
 * and then fills the label, error, number, flag and dial code from a ModelPhoneView passed to
 * setUpData. Typed text goes through a TextWatcher, either to an OnTextChangeListener or into the
 * model's value. Tapping the country-code area opens CountryListActivity for a result. setUpData
 * must run before getPhoneNumber, which reads the stored model.
 */
package com.calvarix.lubiportal.ui.recordEdit.customViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.i18n.phonenumbers.NumberParseException;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.country_list.CountryListActivity;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;
import com.calvarix.lubiportal.utility.MyPhoneUtils;

public class PhoneView extends LinearLayout {

    /**
     * Request code passed to startActivityForResult when the country list opens; the hosting
     * activity receives the picked country under this code in its result callback.
     */
    public static final int RC_GET_COUNTRY = 701;

    @BindView(R.id.tvDialCode)
    TextView tvDialCode;

    @BindView(R.id.tvLabel)
    TextView tvLabel;

    @BindView(R.id.ivFlag)
    ImageView ivFlag;

    @BindView(R.id.tvError)
    TextView tvError;

    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;

    /**
     * Recoloured together with the label to show the error state: red while an error is visible,
     * black otherwise.
     */
    @BindView(R.id.focusView)
    View view;

    /**
     * Used for inflation, starting the country list and loading with Glide; onClick and setFlag
     * cast it, so it must be an AppCompatActivity.
     */
    private Context mContext;
    private ModelPhoneView modelPhoneView;
    private View.OnClickListener onClickListener;
    private OnTextChangeListener onTextChangeListener;

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public PhoneView(Context context) {
        super(context);
        mContext = context;
        inflate(null);
    }

    public PhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(attrs);
    }

    public PhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflate(attrs);
    }


    public PhoneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        inflate(attrs);
    }

    /**
     * Inflates with no parent and then adds the result as a child; ButterKnife.bind must run on
     * that tree before any bound field is used.
     */
    private void inflate(AttributeSet attrs) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.phone_view_layout, null, false);
        ButterKnife.bind(this, v);
        addView(v);
    }

    /**
     * Runs any listener stored by setOnClickListener first, then always opens the country list;
     * with no model set yet it offers MyPhoneUtils' default country as the current selection.
     */
    @OnClick(R.id.layoutCountryCode)
    void onClick(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }

        Intent intent = new Intent(mContext, CountryListActivity.class);
        ModelPhoneView modelPhoneView = this.modelPhoneView;
        if (this.modelPhoneView == null) {
            modelPhoneView = MyPhoneUtils.getDefaultCountry();
        }

        intent.putExtra("selected_country", modelPhoneView);
        ((AppCompatActivity) mContext).startActivityForResult(intent, RC_GET_COUNTRY);
    }

    public void setHint(String hint) {
        etPhoneNumber.setHint(hint);
    }

    /**
     * The watcher is registered before setPhoneNumber fills the field, so that first setText
     * already reaches afterTextChanged and is passed to the listener or written to the model.
     */
    public void setUpData(final ModelPhoneView modelPhoneView) {
        this.modelPhoneView = modelPhoneView;

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When a listener is set, the text goes only to it and the model's value is left
                // unchanged, so the listener's owner must store it.
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(editable.toString());
                } else {
                    modelPhoneView.setValue(editable.toString());
                }
            }
        });
        MyPhoneUtils.init(mContext, modelPhoneView);

        setError(modelPhoneView.getError());
        setLabel(modelPhoneView.getFieldLabel());
        setPhoneNumber(modelPhoneView.getValue());
        setFlag(MyPhoneUtils.getCountryFlag(mContext, modelPhoneView));
        setDialCode(modelPhoneView);

        // Focus changes recolour only while no error is shown, so the red set by setError is not
        // overwritten.
        etPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!(tvError.getVisibility() == VISIBLE)) {
                tvLabel.setTextColor(hasFocus ? Color.BLACK : Color.parseColor("#808080"));
                view.setBackgroundColor(hasFocus ? Color.BLACK : Color.parseColor("#000000"));
            }
        });
    }


    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike; both hide the error and restore the grey label
     * and black line.
     */
    public void setError(String error) {
        if (!TextUtils.isEmpty(error)) {
            tvError.setVisibility(VISIBLE);
            tvError.setText(error);
            tvLabel.setTextColor(Color.parseColor("#FFDD2C00"));
            view.setBackgroundColor(Color.parseColor("#FFDD2C00"));
        } else {
            tvError.setVisibility(GONE);
            tvLabel.setTextColor(Color.parseColor("#808080"));
            view.setBackgroundColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Falls back to the raw string when MyPhoneUtils cannot parse it.
     */
    public void setPhoneNumber(String phoneNumber) {
        try {
            etPhoneNumber.setText(MyPhoneUtils.parsePhoneNumber(phoneNumber));
        } catch (NumberParseException e) {
            etPhoneNumber.setText(phoneNumber);
        }
    }


    public String getPhoneNumber() {
        return MyPhoneUtils.getFinalNumber(modelPhoneView);
    }

    public ModelPhoneView getModelPhoneView() {
        return modelPhoneView;
    }

    /**
     * Uses the first calling code when the list has any, so ["44","1"] gives "+44"; with an empty
     * list, MyPhoneUtils derives the code from the model's final number.
     */
    public void setDialCode(ModelPhoneView modelPhoneView) {
        String dial = "+" + (modelPhoneView.getCallingCodes().isEmpty() ? MyPhoneUtils.getDialCode(MyPhoneUtils.getFinalNumber(modelPhoneView)) : modelPhoneView.getCallingCodes().get(0));
        tvDialCode.setText(dial);
    }

    public void setFlag(String url) {
        Glide.with((Activity) mContext)
                .load(url)
                .placeholder(R.drawable.tour_image_not_selected)
                .error(R.drawable.tour_image_not_selected)
                .into(ivFlag);
    }

    /**
     * Only stores the listener instead of registering it on this view, so it fires only from
     * onClick, when the country-code area is tapped.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
