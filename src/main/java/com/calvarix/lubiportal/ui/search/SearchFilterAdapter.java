package com.calvarix.lubiportal.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;

import java.util.ArrayList;

/**
 * Lists the modules in the filter dialog and keeps the chosen ones in selectedModulesAl. modulesAl
 * is the activity's own list, not a copy.
 */
public class SearchFilterAdapter extends RecyclerView.Adapter {

    private ArrayList<Modules> modulesAl;
    private Context mContext;
    private ArrayList<Modules> selectedModulesAl;
    private LayoutInflater layoutInflater;

    public SearchFilterAdapter(ArrayList<Modules> modulesAl,Context mContext) {
        this.modulesAl = modulesAl;
        this.mContext=mContext;
        // All rows start selected.
        selectedModulesAl=new ArrayList<>(modulesAl);
        layoutInflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=layoutInflater.inflate(R.layout.filter_list_item,parent,false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof FilterViewHolder)
        {
            FilterViewHolder filterViewHolder=(FilterViewHolder)holder;
            Modules modules=modulesAl.get(position);
            String moduleName;

            //use the plural name if available, else the module name
            if(modules.getPluralName()!=null && !modules.getPluralName().isEmpty())
                moduleName=modules.getPluralName();
            else
                moduleName=modules.getModuleName();

            filterViewHolder.checkedTextView.setText(moduleName);
            filterViewHolder.divider.setVisibility(View.GONE);

            //check or uncheck the row as per the current selection
            filterViewHolder.checkedTextView.setChecked(selectedModulesAl.contains(modules));
        }

    }

    @Override
    public int getItemCount() {
        return modulesAl.size();
    }

    /**
     * returns the selected modules arraylist
     * @return contains selected modules
     */
    public ArrayList<Modules> getSelectedModulesAl() {
        // Returns the live list. Callers must copy it if it should outlive later toggles.
        return selectedModulesAl;
    }


    /**
     * This is used for select all and deselect all functionality
     * @param isSelectAll if true then it will select all else it will deselect all
     */
    public void toggleSelection(boolean isSelectAll)
    {
        //clear the current selection, then add every module if all are selected
        if(!selectedModulesAl.isEmpty())
            selectedModulesAl.clear();
        if(isSelectAll)
            selectedModulesAl.addAll(modulesAl);

        //rebind all rows so they get checked or unchecked
        notifyDataSetChanged();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.checkedText)
        CheckedTextView checkedTextView;
        @BindView(R.id.divider)
        TextView divider;
        FilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @OnClick(R.id.checkedText)
        void performClick()
        {
            //get modules
            Modules modules=modulesAl.get(getLayoutPosition());
            // A tap flips the check and adds or removes the module to match, without duplicates.
            if(!checkedTextView.isChecked())
            {
                checkedTextView.setChecked(true);
                //we donot want duplicate data in our selected modules so check is done if it exits in selected modules or not
                if(!selectedModulesAl.contains(modules))
                    selectedModulesAl.add(modules);
            }
            else
            {
                checkedTextView.setChecked(false);
                selectedModulesAl.remove(modules);
            }

        }
    }

}
