package com.calvarix.lubiportal.ui.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.globalsearch.ModelSearchModules;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Global Search Module
 * Here we perform global searches
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView, androidx.appcompat.widget.SearchView.OnQueryTextListener {

    /**
     * Root of the activity layout; every other view is bound from it through SearchViewHolder.
     */
    @BindView(R.id.searchRootView)
    FrameLayout searchRootView;
    SearchViewHolder mViewHolder;
    Activity mActivity;
    GlobalSearchAdapter mAdapter;
    /**
     * Modules the user can search, after the sub dealer adjustment; the filter dialog lists these.
     */
    ArrayList<Modules> modulesAl;
    /**
     * Modules sent with each search request; replaced only when the filter dialog is applied.
     */
    ArrayList<Modules> selectedModulesAl;
    /**
     * Backing list of mAdapter; it is changed in place so the adapter keeps the same reference.
     */
    ArrayList<ModelSearchModules> searchModulesAl;


    @Override
    protected int getContentViewId() {
        //Returns the layout id of that current activity
        return R.layout.activity_search;
    }

    /**
     * Initialising all the UI components
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        //Initialize presenter object
        setPresenter(new SearchPresenterImpl<>());

        //set mActivity instance
        mActivity=this;

        //Initialize view holder
        mViewHolder=new SearchViewHolder(searchRootView);

        //Initialize data variables
        modulesAl=new ArrayList<>();
        // Order matters: removeModulesIfDealer must run before modulesAl is copied here, so
        // removed modules are never sent to the api.
        selectedModulesAl=new ArrayList<>();
        searchModulesAl=new ArrayList<>();

        //setup empty view
        mViewHolder.noDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data,
                getLocalizer().getString("no_records_found"));


        //Initializing the search bar
        setUpSearchBar();

        //Setup the adapter
        setupAdapter();

        //Populate all the modules
        modulesAl.addAll(getDataBaseHandler().getPortalAccessibleModules());


        //Adjust the module list depending on whether the user is a sub dealer
        removeModulesIfDealer();

        //Add modules to selected modules which will be used to pass to api
        selectedModulesAl.addAll(modulesAl);



    }

    /**
     * Adjusts the module array i.e., if current user is
     * sub dealer then it will remove contacts module and if not
     * then it will remove the live stock module and show contacts as sub dealers
     */
    private void removeModulesIfDealer() {

        //If user is dealer then remove contacts module
        if(getPreference().isSubDealer())
        {
            // Only the first Contacts entry is removed, since the loop breaks right after the
            // removal.
            for(int i=0;i<modulesAl.size();i++)
            {
                String moduleName=modulesAl.get(i).getModuleKey();
                if(moduleName.equalsIgnoreCase("Contacts")) {
                    modulesAl.remove(i);
                    break;
                }
            }
        }
        else  //i.e., when user logged is not a dealer
        {
            // Every biz_live_stock entry is removed. Contacts entries stay in the list and are
            // only renamed.
            for(int i=0;i<modulesAl.size();i++)
            {
                String moduleName=modulesAl.get(i).getModuleKey();
                if(moduleName.equalsIgnoreCase("biz_live_stock"))
                    modulesAl.remove(i--);
                else if(moduleName.equalsIgnoreCase("Contacts"))
                {
                    //Show the contacts module under the sub dealers title
                    Modules modules=modulesAl.get(i);
                    // This renames the shared Modules object. selectedModulesAl and the filter
                    // dialog see the new name, and the dialog shows it through getPluralName.
                    modules.setSingluarName(getLocalizer().getString("title_sub_dealers"));
                    modules.setPluralName(getLocalizer().getString("title_sub_dealers"));
                }
            }
        }
    }

    /**
     * Setting up the recyclerview
     */
    private void setupAdapter() {

        //setup adapter
        mAdapter=new GlobalSearchAdapter(searchModulesAl,mActivity,false);
        // The adapter is created while searchModulesAl is still empty, so the no data layout shows
        // until the first response.
        mViewHolder.rvSearch.setLayoutManager(new LinearLayoutManager(mActivity));
        mViewHolder.rvSearch.setAdapter(mAdapter);

        //show and hide no data layout
        if(searchModulesAl.isEmpty())
            showNoDataLayout();
        else
            hideNoDataLayout();
    }

    /**
     * We customise search bar as per the UI requirement
     */
    private void setUpSearchBar() {

        //Maximise search view
        mViewHolder.searchView.setMaxWidth(Integer.MAX_VALUE);

        //customisations
        mViewHolder.searchView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.blue_search_rect));
        // Text changes are ignored; see onQueryTextChange.
        mViewHolder.searchView.setOnQueryTextListener(this);
        mViewHolder.searchView.setQueryHint(getLocalizer().getString("lbl_global_search"));
        // Both calls keep the query field open instead of collapsing it to an icon.
        mViewHolder.searchView.setIconified(false);
        mViewHolder.searchView.setIconifiedByDefault(false);

        //Get the edit text which is inside search view
        final EditText searchEdittext = (EditText) mViewHolder.searchView.findViewById(R.id.search_src_text);

        //Accessing the cursor drawable programatically as it is protected
        try {
            // mCursorDrawableRes is a private TextView field, so it is set by reflection. If the
            // field is absent, the exception is only logged and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEdittext, R.drawable.custom_edit_text_cursor); //This sets the custom cursor drawable
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        searchEdittext.setTextColor(mActivity.getResources().getColor(R.color.white));
        searchEdittext.setHintTextColor(mActivity.getResources().getColor(R.color.white_trans));
        searchEdittext.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_search), null, null, null);
        try {
            // The hint icon is made fully transparent. Any failure here is caught and only logged.
            Field mSearchHintIcon =androidx.appcompat.widget.SearchView.class.getDeclaredField("mSearchHintIcon");
            mSearchHintIcon.setAccessible(true);
            Drawable drawable =(Drawable) mSearchHintIcon.get(mViewHolder.searchView);
            drawable.setAlpha(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //Removing the search icon from the search view
        ImageView searchIcon = (ImageView)mViewHolder.searchView.findViewById(R.id.search_mag_icon);
        ((ViewGroup) searchIcon.getParent()).removeView(searchIcon);

        //Setting close icon as white
        ImageView closeIcon = (ImageView)mViewHolder.searchView.findViewById(R.id.search_close_btn);
        AppUtils.changeImageColor(closeIcon,getResources().getColor(R.color.white));

        //Expand the search view
        mViewHolder.searchView.onActionViewExpanded();


        // The search request is started from the keyboard search action.
        searchEdittext.setOnEditorActionListener((v, actionId, keyEvent) -> {

            // Only the search action is handled; other actions return false so default handling
            // continues.
            if(actionId== EditorInfo.IME_ACTION_SEARCH)
            {
                AppUtils.hideKeyboard(mActivity);

                // An empty query sends no request and only shows a toast.
                if(mViewHolder.searchView.getQuery().toString().isEmpty())
                {
                    BaseUtils.showToast(mActivity,getLocalizer().getString("msg_search_empty_keyword"));
                    return false;
                }

                // Sends the current query with the modules chosen in the filter, or all modules if
                // the filter was never applied.
                getPresenter().performGlobalSearch(selectedModulesAl,mViewHolder.searchView.getQuery().toString());

                return true;
            }


            return false;
        });


    }

    /**
     * This is used to go back
     * It performs onback pressed()
     */
    @OnClick(R.id.ivBack)
    void goBack()
    {
        onBackPressed();
    }


    /**
     * Opens the dialog for selecting the modules to search in
     */
    @OnClick(R.id.ivFilter)
    void openFilter()
    {
        //hide keyboard
        AppUtils.hideKeyboard(mActivity);

        // Inflated with no parent because the dialog supplies the container.
        final View view = View.inflate(mActivity, R.layout.chart_filter_dialog_layout, null);


        AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
        AlertDialog dialog;
        builder.setTitle("");
        // The dialog cannot be closed by back or an outside tap; only its buttons close it.
        builder.setCancelable(false);
        builder.setView(view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        RecyclerView leadSourceRv = (RecyclerView) view.findViewById(R.id.lead_source_list);
        leadSourceRv.setLayoutManager(layoutManager);
        // The adapter starts with every row selected, so each opening shows all modules checked
        // whatever was applied before.
        SearchFilterAdapter adapter=new SearchFilterAdapter(modulesAl,mActivity);
        leadSourceRv.setAdapter(adapter);

        //Show the filter layout
        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.leads_filter_layout);
        rootView.setVisibility(View.VISIBLE);

        //Heading textview
        TextView headerTextView = (TextView) view.findViewById(R.id.header_tv);
        headerTextView.setText(getLocalizer().getString("lbl_select_modules"));
        headerTextView.setSelected(true);

        //Cancel textview
        TextView cancelTextView = (TextView) view.findViewById(R.id.cancel_tv);
        cancelTextView.setText(getLocalizer().getString("lbl_clear_filter").toUpperCase());


        TextView selectAllTextView = (TextView) view.findViewById(R.id.select_all_tv);
        selectAllTextView.setText(getLocalizer().getString("lbl_select_all").toUpperCase());
        // Select all puts every module in the selection and checks every row.
        selectAllTextView.setOnClickListener(v -> adapter.toggleSelection(true));

        //For apply and cancel button
        builder.setPositiveButton(getLocalizer().getString("lbl_apply"), null);
        builder.setNegativeButton(getLocalizer().getString("lbl_cancel"), (dialog1, which) -> dialog1.dismiss());
        dialog=builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {

            // At least one module must stay selected. With none, a toast shows and the dialog
            // stays open.
            if(adapter.getSelectedModulesAl().isEmpty())
                BaseUtils.showToast(mActivity,getLocalizer().getString("msg_enable_module"));
            else {


                //replace the previously selected modules with the ones chosen in the dialog
                if(!selectedModulesAl.isEmpty())
                    selectedModulesAl.clear();

                // The adapter's list is copied, so later toggles in a new dialog do not change
                // selectedModulesAl until apply is tapped.
                selectedModulesAl.addAll(adapter.getSelectedModulesAl());
                dialog.dismiss();
            }
        });


        cancelTextView.setOnClickListener(v -> {

            // Clear filter unchecks every row and empties the adapter's selection.
            adapter.toggleSelection(false);
        });

    }

    /**
     * This is triggered when something is entered in textview
     * Nothing is done here; the search runs from the keyboard search action
     *
     * @param newText is the text
     * @return boolean
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the search view's default handling.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly.
        finish();
    }

    /**
     * This will called when search string is entered
     * @param query holds the search string
     * @return boolean
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        // Only warns on an empty query. Returning true marks the submit as handled whatever the
        // query holds.
        if(query.isEmpty())
            BaseUtils.showToast(mActivity,getLocalizer().getString("msg_search_empty_keyword"));

        return true;
    }

    /**
     * Global response of api is handles in this function
     * @param searchModules contains the parsed list of json response
     */
    @Override
    public void onGlobalSearchResponse(ArrayList<ModelSearchModules> searchModules) {

        // Hides the progress dialog shown by the presenter before the request.
        hideProgressDialog();
        if(!searchModulesAl.isEmpty())
            searchModulesAl.clear();

        // Refills the list the adapter already holds; assigning a new list would leave the adapter
        // showing the old one.
        searchModulesAl.addAll(searchModules);

        if(searchModulesAl.isEmpty())
           showNoDataLayout();
        else
            hideNoDataLayout();

        // Redraws the list for the new result, including when the result is empty.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * It shows no data found layout
     */
    @Override
    public void showNoDataLayout() {
        mViewHolder.noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * It hides no data found layout
     */
    @Override
    public void hideNoDataLayout() {
        mViewHolder.noDataView.setVisibility(View.GONE);
    }
}
