/*
 * Holds the views of the module selection screen: back icon, title, module list and no-data view.
 * Butter Knife binds them from the root view passed in. The activity then sets the title and the
 * list's layout manager and adapter through these fields.
 */
package com.calvarix.lubiportal.ui.moduleSelection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class ModuleSelectionViewHolder {

    /**
     * Despite its name, this field holds the back ImageView, not a toolbar.
     */
    @BindView(R.id.ivBack)
    ImageView toolbar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.module_recycler)
    RecyclerView rvModules;
    @BindView(R.id.noDataView)
    NoDataFoundView noDataView;

    ModuleSelectionViewHolder(View view) {
        // Every field is filled here, and Butter Knife throws if any view is missing.
        ButterKnife.bind(this, view);
    }

}
