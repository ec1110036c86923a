/*
 * Represents one currency as a Room row keyed by a non-null string id, and as a JSON object mapped
 * by Gson. Defaults give an unset currency an empty name, the symbol "?" and the rate "0". The
 * symbol getter normalizes the stored symbol each time it is read. The rate stays text, so callers
 * convert it to a number themselves.
 */
package com.calvarix.lubiportal.data.database.models.currency;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class Currency implements Serializable {
    /**
     * The primary key must be non-null, but the no-argument constructor leaves it null, so it has
     * to be set before Room inserts the row.
     */
    @PrimaryKey
    @NonNull
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name ="";

    @SerializedName("symbol")
    private String symbol ="?";

    /**
     * Kept as text, e.g. the default "0" parses to 0.0 when a caller converts it.
     */
    @SerializedName("conversionRate")
    private String conversionRate ="0";

    @SerializedName("isDefaultCurrency")
    private boolean isDefaultCurrency;

    @SerializedName("deleted")
    private String deleted;

    @SerializedName("status")
    private String status;

    public Currency() {

    }

    public Currency(String id,String name, String symbol, String conversionRate) {
        this.id = id;
        this.name = name;
        this.symbol = symbol;
        this.conversionRate = conversionRate;
        // Currencies built with this constructor are never marked default; only setDefaultCurrency
        // changes the flag.
        isDefaultCurrency = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        // Rewrites the field itself: it trims and appends one space, e.g. " $ " becomes "$ ".
        // Because trim removes that space again on the next call, repeated calls keep returning "$
        // ". A null or empty symbol is returned unchanged. Room reads this private field through
        // the getter, so it also gets the padded form.
        if (!TextUtils.isEmpty(symbol)) {
            symbol = symbol.trim();
            symbol = symbol.concat(" ");
        }
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public boolean isDefaultCurrency() {
        return isDefaultCurrency;
    }

    public void setDefaultCurrency(boolean defaultCurrency) {
        isDefaultCurrency = defaultCurrency;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
}
