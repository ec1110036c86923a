/*
 * Binds a currency amount field. The model keeps the amount in normal form, while the text shows
 * it formatted with the user's separators next to the currency symbol.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelCurrency;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.utility.AppUtils;

public class CurrencyViewHolder extends BaseViewHolder<ModelEditData> {

    @BindView(R.id.value_edt)
    CustomEditText etValue;

    @BindView(R.id.currency_symbol)
    TextView currencySymbol;

    private String decimalSeparator, thousandSeparator;
    private Context mContext;

    public CurrencyViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Both separators are read from user preferences once per holder, so this holder does not
        // pick up changes made after it is constructed.
        thousandSeparator = UserPreference.getInstance(mContext).getThousandSeparator();
        decimalSeparator = UserPreference.getInstance(mContext).getDecimalSeparator();
    }


    public void bindView(final ModelCurrency currencyEditData) {
        etValue.setEnabled(currencyEditData.isEditable());
        etValue.setHint(currencyEditData.getFieldLabel());
        etValue.setInputType(currencyEditData.getInputType());
        // Each edit is converted back to normal form before it is stored.
        etValue.setOnTextChangeListener(s -> currencyEditData.setValue(String.valueOf(AppUtils.toNormalForm(s, mContext))));

        etValue.setText(AppUtils.formatNumber(currencyEditData.getValue(), mContext));
        currencySymbol.setVisibility(View.VISIBLE);

        // Only digits and the two separators can be typed; for example, a thousand separator ","
        // and a decimal separator "." allow 0123456789,. and nothing else, so there is no minus
        // sign.
        String validCharacters = "0123456789" + thousandSeparator + decimalSeparator;
        DigitsKeyListener keyListener = DigitsKeyListener.getInstance(validCharacters);
        etValue.setKeyListener(keyListener);

        // The symbol text is set only when the model carries a currency.
        if (currencyEditData.getCurrency() != null)
            currencySymbol.setText(currencyEditData.getCurrency().getSymbol());
        etValue.setError(currencyEditData.getError());
    }
}
