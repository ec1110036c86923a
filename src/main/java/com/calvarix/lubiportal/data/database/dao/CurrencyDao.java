package com.calvarix.lubiportal.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvarix.lubiportal.data.database.models.currency.Currency;

import java.util.List;

/**
 * Currencies of the login response (table Currency), keyed by the server's currency id; "-99"
 * is the system (US dollar) currency.
 */
@Dao
public interface CurrencyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCurrencies(List<Currency> currencies);

    @Query("SELECT * FROM Currency")
    List<Currency> getCurrencyList();

    /**
     * A currency without status or deleted (as the login response stores them) counts as active.
     */
    @Query("SELECT * FROM Currency WHERE IFNULL(status, 'Active') = 'Active' AND IFNULL(deleted, '0') = '0'")
    List<Currency> getActiveCurrencyList();

    /**
     * The first currency whose id is one of currencyIds, or null.
     */
    @Query("SELECT * FROM Currency WHERE id IN (:currencyIds)")
    Currency getDefaultCurrency(List<String> currencyIds);

    @Query("SELECT * FROM Currency WHERE id =:currencyId")
    Currency getCurrency(String currencyId);

    @Query("DELETE FROM Currency")
    void clearCurrency();
}
