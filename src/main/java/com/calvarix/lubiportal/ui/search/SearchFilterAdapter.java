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
    private boolean isSelected;
    private LayoutInflater layoutInflater;

    public SearchFilterAdapter(ArrayList<Modules> modulesAl,Context mContext) {
        this.modulesAl = modulesAl;
        this.mContext=mContext;
        selectedModulesAl=new ArrayList<>();
        // All rows start selected.
        isSelected=true;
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

            //select or deselect the module as per the select all state
            if(isSelected)
            {
                // The contains check keeps a module from being added twice when its row is bound
                // again.
                if(!selectedModulesAl.contains(modules))
                    selectedModulesAl.add(modules);
                filterViewHolder.checkedTextView.setChecked(true);
            }
            else
            {
                filterViewHolder.checkedTextView.setChecked(false);
                selectedModulesAl.remove(modules);
            }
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
        // Stores the select all state. The selection is then emptied and rebuilt by
        // onBindViewHolder for each bound row.
        this.isSelected=isSelectAll;

        //clear the current selection, it is rebuilt when the rows are bound again
        if(!selectedModulesAl.isEmpty())
            selectedModulesAl.clear();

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
