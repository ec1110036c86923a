/*
 * Edit-form field model wrapping a Currency; the constructor starts with a blank Currency whose
 * symbol is "?", and getCurrency returns it until setCurrency replaces it.
 */
package com.calvarix.lubiportal.ui.recordEdit.models;

import com.calvarix.lubiportal.data.database.models.currency.Currency;

public class ModelCurrency extends ModelEditData {

    private Currency currency;

    public ModelCurrency() {
        currency = new Currency();
        currency.setSymbol("?");
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
