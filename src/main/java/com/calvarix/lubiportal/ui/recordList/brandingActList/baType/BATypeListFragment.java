/*
 * Lists the branding-type options from the local database with quantity inputs, and the save
 * button sends the types that have a positive quantity to the presenter. The adapter edits the
 * same OptionField objects it was given, so onSaveClick reads the entered quantities back through
 * getList. After a successful submit the presenter calls onSubmitRequest, which reloads the
 * options from the database in place of the edited rows and moves the parent pager to page 1.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.baType;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.data.database.models.moduleFields.OptionField;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.BADetailActivity;
import com.calvarix.lubiportal.ui.recordList.brandingActList.BrandingActMainFragment;

import java.util.ArrayList;

public class BATypeListFragment extends BaseFragment<BATypePresenter> implements BATypeView {

    @BindView(R.id.brandingActTypeListRv)
    RecyclerView recyclerView;
    @BindView(R.id.brandingActListNoDataView)
    NoDataFoundView noDataView;


    private BATypeListAdapter listAdapter;
    /**
     * Each getInstance call overwrites this static field, so it refers to the most recently
     * created instance.
     */
    public static BATypeListFragment fragment;
    private ArrayList<OptionField> typeList=new ArrayList<>();

    public static BATypeListFragment getInstance(Bundle bundle) {
        fragment = new BATypeListFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ba_type_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new BATypePresenterImpl<>());
        // Loads the branding_type options of biz_branding_activity; these are the OptionField
        // objects whose quantities the rows edit.
        typeList=getDataBaseHandler().getOptionListByFieldName("biz_branding_activity","branding_type");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new BATypeListAdapter(getContext());
        recyclerView.setAdapter(listAdapter);
        listAdapter.setList(typeList);
        listAdapter.setOnListItemClickListener((id, pos) -> {
            // Open detail activity here
            Intent i = new Intent(getActivity(), BADetailActivity.class);
            i.putExtra("baId", id);
            startActivity(i);
        });
    }


    @OnClick(R.id.addNewBrandingActFab)
    void onSaveClick() {
        ArrayList<OptionField> list = listAdapter.getList();
        // An empty list and a list with no positive quantity both end in the same toast.
        if(!list.isEmpty())
        {
            ArrayList<BAParam>data=new ArrayList<>();
            for(int i=0;i<list.size();i++)
            {
                OptionField field=list.get(i);
                // Zero quantities are left out; for example, quantities 2, 0 and 5 send two
                // params.
                if(field.getQty()>0)
                {
                    BAParam param=new BAParam();
                    // The option's name is sent as the type, not the value shown in the row.
                    param.setBrandingType(field.getName());
                    param.setQuantity(String.valueOf(field.getQty()));
                    data.add(param);
                }
            }

            if(!data.isEmpty())
            {
                getPresenter().submitBrandingActivity(data);
            }else
            {
                showToast("Please add quantity");
            }
        }
        else
        {
            showToast("Please add quantity");
        }
    }

    @Override
    public void showNoDataLayout() {
        noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, "No Activity Found");
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onNotificationClick(View view) {

    }



    @Override
    public void onSubmitRequest() {
        // setList then fills the adapter with the newly loaded options, which drops the quantities
        // held in the old objects.
        listAdapter.getList().clear();
        typeList=getDataBaseHandler().getOptionListByFieldName("biz_branding_activity","branding_type");
        listAdapter.setList(typeList);
        // When the fragment has no parent, getParentFragment returns null and the page switch is
        // skipped. The cast assumes the parent is a BrandingActMainFragment.
        BrandingActMainFragment mainFragment=(BrandingActMainFragment)getParentFragment();
        if(mainFragment!=null)
        {
            mainFragment.mViewHolder.viewPager.setCurrentItem(1);
        }

    }
}
