/*
 * Shows a searchable list of countries and returns the tapped one to the caller. onCreate binds
 * the views and loads the countries. When the launching intent carries a selected_country extra,
 * onCreate swaps that extra for the matching list entry and puts it under its own header at the
 * top. The activity and its CountryListAdapter share one ArrayList, so rebuilding it in setupList
 * or filtering it in the adapter changes what the RecyclerView shows. Opening the search view
 * drops the headers, closing it restores them, and each query change filters the rows and toggles
 * the no-data view.
 */
package com.calvarix.lubiportal.ui.country_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.claudiodegio.msv.MaterialSearchView;
import com.claudiodegio.msv.OnSearchViewListener;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;
import com.calvarix.lubiportal.utility.MyPhoneUtils;

import java.util.ArrayList;

public class CountryListActivity extends AppCompatActivity implements OnSearchViewListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchView)
    MaterialSearchView searchView;
    @BindView(R.id.country_list_no_record_found)
    NoDataFoundView noDataView;
    private ArrayList<ModelPhoneView> list;
    private CountryListAdapter adapter;
    private ModelPhoneView mSelectedCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        ButterKnife.bind(this);
        // The list is filled here first so that setSelectedCountry can search it before setupList
        // rebuilds it with headers.
        list = new ArrayList<>(MyPhoneUtils.getCountryList(this));
        init();
    }

    private void init() {
        setTitle(Localizer.getInstance().getString("lbl_select_country"));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        searchView.setOnSearchViewListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if(getIntent().hasExtra("selected_country")) {
            mSelectedCountry = getIntent().getParcelableExtra("selected_country");
            setSelectedCountry();
        }

        // setupList runs before the adapter exists, so the copy taken below as the adapter's
        // unfiltered source already holds the headers and the selected entry when one was given.
        setupList(mSelectedCountry);
        adapter = new CountryListAdapter(this, list, new ArrayList<>(list), mSelectedCountry);
        recyclerView.setAdapter(adapter);
        // The method reference resolves to the one-argument setResult below, not
        // Activity.setResult(int, Intent), because the listener passes a single ModelPhoneView.
        adapter.setOnItemClickListener(this::setResult);

        //set no records found view.
        noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, Localizer.getInstance().getString("msg_no_item_available"));

    }

    /**
     * Rebuilds the shared list in place; with a country it becomes selected-country header, that
     * country, other-countries header, then every country, so positions 0 and 2 hold view type 2
     * headers, and with null it is only the plain country list.
     */
    private void setupList(ModelPhoneView selectedCountry) {
        list.clear();
        if(selectedCountry != null) {
            ModelPhoneView currentCountryHeader = new ModelPhoneView();
            currentCountryHeader.setName(Localizer.getInstance().getString("lbl_selected_country"));
            currentCountryHeader.setViewType(2);
            list.add(currentCountryHeader);
            list.add(selectedCountry);
            ModelPhoneView otherCountriesHeader = new ModelPhoneView();
            otherCountriesHeader.setName(Localizer.getInstance().getString("lbl_other_countries"));
            otherCountriesHeader.setViewType(2);
            list.add(otherCountriesHeader);
        }
        list.addAll(MyPhoneUtils.getCountryList(this));
        // adapter is still null on the first call from init, so the notify is skipped until the
        // adapter is attached.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the country both as separate extras (calling codes, country code, flag URL) and as
     * the whole object under data, then closes the screen.
     */
    private void setResult(ModelPhoneView country) {
        Intent result = new Intent();
        result.putExtra("calling_codes", country.getCallingCodes());
        result.putExtra("country_code", country.getCountryCode());
        result.putExtra("flag_url", country.getFlagUrl());
        result.putExtra("data", country);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onSearchViewShown() {
       // Shows the plain country list without headers while the search view is open; queries still
       // filter the adapter's separate copy taken in init.
       setupList(null);
    }

    @Override
    public void onSearchViewClosed() {
     // Restores the headed layout with the selected country once search closes.
     setupList(mSelectedCountry);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit unhandled here, since filtering already runs on every text
        // change.
        return false;
    }

    @Override
    public void onQueryTextChange(String newText) {
        // The callback gets the filtered list; an empty result hides the RecyclerView and shows
        // the no-data view, any other result does the reverse.
        adapter.filter(newText, list -> {
            if (list.size() > 0) {
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces mSelectedCountry with the first list entry whose country code matches it ignoring
     * case; with no match the unparcelled extra is kept.
     */
    private void setSelectedCountry() {

        if(mSelectedCountry != null) {
            for (int i = 0; i < list.size(); i++) {
                ModelPhoneView countryData = list.get(i);
                if (mSelectedCountry.getCountryCode().equalsIgnoreCase(countryData.getCountryCode())) {
                    mSelectedCountry = list.get(i);
                    break;
                }
            }
        }

    }

}
