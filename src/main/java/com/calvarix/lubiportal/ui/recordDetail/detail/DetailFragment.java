/*
 * Hosts one record's detail screen. It reads the module and record id from its arguments, asks a
 * DetailsFragmentPresenterImpl to fetch the record, and then either hands the result to DetailView
 * for display or shows the no-data view. Fetched data is also pushed to the hosting
 * DetailsActivity. A static field holds the most recently created instance.
 */
package com.calvarix.lubiportal.ui.recordDetail.detail;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.ui.recordDetail.customViews.DetailView;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.Objects;

public class DetailFragment extends BaseFragment<DetailsFragmentPresenter> implements DetailsFragmentView {

    public static DetailFragment fragment;
    @BindView(R.id.record_detail_view)   DetailView detailView;
    @BindView(R.id.details_no_record_found) NoDataFoundView noDataFoundView;

    private ModuleRecordData moduleRecordData;
    private String recordId;
    private Modules modulesModel;

    public DetailFragment() {
        fragment = this;
    }

    /**
     * Null args leave the fragment without arguments, so getArgs sets neither the module nor the
     * record id.
     */
    public static DetailFragment getInstance(Bundle args){
        fragment = new DetailFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter must be set before the fetch. getArgs must run first because the presenter
        // reads the module key through getModuleModel to choose the request.
        setPresenter(new DetailsFragmentPresenterImpl());
        getArgs();

        getPresenter().fetchRecordDetails(getRecordId());
    }

    @Override
    public void getArgs() {
        if (getArguments() != null) {
            setModuleModel((Modules) getArguments().getSerializable("module"));
            setRecordId(getArguments().getString("record_id"));
        }
    }


    @Override
    public Modules getModuleModel() {
        return modulesModel;
    }

    @Override
    public void setModuleModel(Modules modulesModel) {
        this.modulesModel = modulesModel;
    }

    @Override
    public void onFetchRecordDetails(ModuleRecordData moduleRecordData) {
        ((DetailsActivity) getActivity()).setModuleRecordData(moduleRecordData);
        setRecordDetails(moduleRecordData);
    }

    @Override
    public void showNoDataLayout() {
        noDataFoundView.setupNotFoundView(R.drawable.mockup_ic_round_no_data,getLocalizer().getString("lbl_no_data_found"));
        noDataFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        noDataFoundView.setVisibility(View.GONE);
    }

    @Override
    public String getRecordId() {
        return recordId;
    }

    @Override
    public void setRecordId(String id) {
        this.recordId = id;
    }

    @Override
    public void setRecordDetails(ModuleRecordData moduleRecordData) {
        // Stores the data, then gives DetailView the activity, module key, data and fragment
        // manager, and calls setRecordDetails last.
        setModuleRecordData(moduleRecordData);
        detailView.setActivity((AppCompatActivity) getActivity());
        detailView.setModuleName(getModuleModel().getModuleKey());
        detailView.setModuleRecordData(moduleRecordData);
        detailView.setFragmentManager(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
        detailView.setRecordDetails();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
    }

    @Override
    public void onNotificationClick(View view) {

    }

    public ModuleRecordData getModuleRecordData() {
        return moduleRecordData;
    }

    public void setModuleRecordData(ModuleRecordData moduleRecordData) {
        this.moduleRecordData = moduleRecordData;
    }

    @Override
    public void onResume() {
        super.onResume();

        // reload the record details whenever the screen is resumed
        try {
            // Exceptions from the fetch, for instance when no module was set, are printed instead
            // of ending the resume.
            getPresenter().fetchRecordDetails(getRecordId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance's destroy from clearing a newer one. If A is destroyed
        // after getInstance created B, fragment stays B.
        if (fragment == this) {
            fragment = null;
        }
    }

}
