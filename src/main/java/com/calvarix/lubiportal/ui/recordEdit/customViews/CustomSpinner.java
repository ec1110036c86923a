/*
 * A form field that shows the current choice in a read-only CustomEditText and, when tapped while
 * enabled, opens a dialog that lists the option strings with an optional prefix search. Options
 * come either as plain strings through setOptionList or as key/value pairs through setOptions,
 * which keeps the pairs in modelKeyValues and builds optionList from their values in the same
 * order. selectedPosition indexes both lists, so getSelectedKey can read the key for the shown
 * choice. In the dialog, SearchableAdapter shows a filtered sublist; a pick writes the text back,
 * finds selectedPosition again in the full list and calls the OnItemClickListener.
 */
package com.calvarix.lubiportal.ui.recordEdit.customViews;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinner extends LinearLayout {

    LinearLayout headerLayout;
    LayoutInflater inflater;
    ArrayList<String> optionList;
    private CustomEditText selectedItem;
    Context context;
    /**
     * When false, the search view in the chooser dialog is hidden.
     */
    private boolean showSearch = true;
    /**
     * Index into optionList and modelKeyValues; it is -1 after setSelectedValueWithKey finds no
     * matching key.
     */
    private int selectedPosition = 0;
    private OnItemClickListener onItemClickListener;
    ImageView indicator;
    /**
     * Title text for the chooser dialog, set by setSpinnerHeader or setHint.
     */
    String headerText;
    ArrayList<ModelNameValue> modelKeyValues;
    Localizer localizer;


    public CustomSpinner(Context context) {
        super(context);
        init(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomEditText getEditTextView(){
        return selectedItem;
    }

    public ArrayList<String> getOptionList() {
        return optionList;
    }

    /**
     * Shows the item at selectedPosition, or the localized not-applicable label for a null or
     * empty list. The position is not checked against the new size, so it must be below the list
     * size when a non-empty list is passed.
     */
    public void setOptionList(ArrayList<String> optionList) {
        this.optionList = optionList;
        if (optionList != null && !optionList.isEmpty() && selectedPosition >= 0) {
            setSelectedValue(optionList.get(selectedPosition));
        } else {
            setSelectedValue(localizer.getString("lbl_not_applicable"));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isVisibleSearch() {
        return showSearch;
    }

    public void setVisibleSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    private void init(Context context) {
        this.context = context;

        inflate(context,R.layout.linear_layout,this);
        setOrientation( LinearLayout.VERTICAL);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(HORIZONTAL);
        localizer = Localizer.getInstance();
        optionList = new ArrayList<>();

        // Zero width plus a weight lets the horizontal header row share its width by weight; the
        // edit text gets weight 9.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        editParams.weight = 9;

        selectedItem = new CustomEditText(context);
        selectedItem.setEditable(false);
        AppUtils.convertDpToPixel(10, context);
        selectedItem.setLayoutParams(editParams);
        selectedItem.setEndIcon(R.drawable.ic_vector_arrow_down);
        selectedItem.setTintColor(R.color.colorPrimary);
        indicator= new ImageView(context);
        LayoutParams indicatorLayout = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
        indicatorLayout.weight =1;
        indicatorLayout.rightMargin=10;
        indicatorLayout.gravity= Gravity.CENTER;
        indicator.setLayoutParams(indicatorLayout);
        indicator.setImageResource(R.drawable.ic_vector_arrow_left);
        AppUtils.changeImageColor(indicator, R.color.gray_dark);
        // Gives headerText the localized default title, so the dialog has a title until setHint or
        // setSpinnerHeader changes it.
        setSpinnerHeader(null);

        headerLayout.addView(selectedItem);

        // Taps on the row open the chooser only while the view is enabled; taps on the edit text
        // are forwarded here so both paths share that check.
        headerLayout.setOnClickListener(view->{
            if(!isEnabled())
                return;
            showItemChooser();
        });
        selectedItem.setOnClickListener(v -> headerLayout.performClick());
        addView(headerLayout);
    }

    public String getSelectedValue(){
        return selectedItem.getText();
    }

    public void setSelectedValue(String value){
        selectedItem.setText(value);
    }

    public void setPadding(int padding){
        selectedItem.setPadding(padding);
    }

    /**
     * Does nothing until setOptions has stored pairs. The text shown comes from the pair's value,
     * not from optionList.
     */
    public void setSelectedValueWithKey(String key) {
        if(modelKeyValues != null) {
            int i;
            // Linear search by key; on no match i ends at the list size and becomes -1, e.g. keys
            // [a, b] and key c give i = 2, then -1, which empties the text and makes
            // getSelectedKey return an empty string.
            for (i = 0; i < modelKeyValues.size(); i++) {
                if (modelKeyValues.get(i).getKey().equals(key))
                    break;
            }
            // no matching key
            if (i == modelKeyValues.size())
                i = -1;
            setSelectedPosition(i);
            if(i >= 0)selectedItem.setText(modelKeyValues.get(i).getValue());
            else selectedItem.setText("");
        }
    }

    public void setHint(String hint){
        headerText=hint;
        selectedItem.setHint(hint);
    }
    /**
     * Returns an empty string when no pairs were set or the position is out of range, such as -1
     * after a failed key lookup.
     */
    public String getSelectedKey(){
        if(modelKeyValues != null && selectedPosition >= 0 && selectedPosition < modelKeyValues.size())
            return modelKeyValues.get(selectedPosition).getKey();
        return "";
    }

    /**
     * A null list is ignored and the previous options stay. Unlike setOptionList, this does not
     * change the shown text; position i in optionList matches pair i.
     */
    public void setOptions(ArrayList<ModelNameValue> list) {
        if (list == null)
            return;
        modelKeyValues = list;
        ArrayList<String> optionList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
            optionList.add(list.get(i).getValue());
        this.optionList = optionList;
    }

    /**
     * Builds the dialog anew on each open: a row with a right-aligned search view over a centered
     * bold title, a divider, a hidden no-data view and the option list.
     */
    private void showItemChooser() {
        // With no options, only a toast is shown and no dialog opens.
        if(optionList == null || optionList.isEmpty()){
            BaseUtils.showToast(context,localizer.getString("lbl_no_options"));
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        NoDataFoundView noDataFoundView = new NoDataFoundView(context);
        noDataFoundView.setPadding(10,20,10,10);
        noDataFoundView.setVisibility(GONE);
        noDataFoundView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, localizer.getString("lbl_no_data_found"));
        layout.setOrientation(VERTICAL);

        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        SearchView searchView = new SearchView(context);
        if (!isVisibleSearch())
            searchView.setVisibility(GONE);
        searchView.setIconified(true);
        // -1 is the value RelativeLayout uses for TRUE in addRule.
        searchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        searchParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        searchView.setLayoutParams(searchParams);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        TextView header = new TextView(context);
        header.setLayoutParams(headerParams);
        header.setSingleLine(true);
        int padding = (int) AppUtils.convertDpToPixel(10,context);
        header.setPadding(padding,padding,padding,padding);

        // Removes every asterisk from the title, so a hint of "Country*" shows as "Country".
        String headerText =this.headerText;
        if(headerText.contains("*"))
            headerText = headerText.replace("*","");
        header.setText(headerText);
        header.setTypeface(null, Typeface.BOLD);
        header.setTextSize(18);

        relativeLayout.addView(searchView);
        relativeLayout.addView(header);


        final ListView listView = new ListView(context);
        listView.setTop((int) AppUtils.convertDpToPixel(10, context));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setListViewSize(listView);
        final SearchableAdapter adapter = new SearchableAdapter(context, optionList);
        listView.setAdapter(adapter);

        LayoutParams dividerParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                (int) AppUtils.convertDpToPixel(2, context));
        TextView divider = (TextView) inflate(context, R.layout.divider_layout, null);
        divider.setLayoutParams(dividerParams);

        // Checks the row whose text equals the shown value, so the dialog opens with the current
        // choice marked.
        listView.setItemChecked(adapter.getPosition(getSelectedValue()), true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs off the UI thread and this listener receives the match count. The
                // check mark is set again because row positions change in the filtered list, and a
                // count of zero swaps the list for the no-data view.
                adapter.getFilter().filter(newText, i -> {
                    listView.setItemChecked(adapter.getPosition(getSelectedValue()), true);
                    if (i == 0) {
                        noDataFoundView.setVisibility(VISIBLE);
                        listView.setVisibility(GONE);
                    } else {
                        noDataFoundView.setVisibility(GONE);
                        listView.setVisibility(VISIBLE);
                    }
                });
                return false;
            }
        });

        // Opening the search hides the title and divider so the search field has the row; closing
        // the search brings them back.
        searchView.setOnSearchClickListener((v)->{
            header.setVisibility(GONE);
            divider.setVisibility(GONE);
        });
        searchView.setOnCloseListener(()->{
            header.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            return false;
        });
        layout.addView(relativeLayout);
        layout.addView(divider);
        layout.addView(noDataFoundView);
        layout.addView(listView);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setNegativeButton(localizer.getString("lbl_cancel"), (dialogInterface, i) -> {
        });
        alertDialog.setView(layout);
        // The cast requires the context to be an Activity.
        alertDialog.setOnDismissListener(dialogInterface -> AppUtils.hideKeyBoard((Activity) context));
        AlertDialog itemChooser = alertDialog.create();
        // The title feature is dropped because the custom layout carries its own title row.
        itemChooser.requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemChooser.show();
        // Each button is recolored only if the dialog has it; this dialog adds only the cancel
        // button.
        if (itemChooser.getButton(DialogInterface.BUTTON_POSITIVE) != null)
            itemChooser.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.black));
        if (itemChooser.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
            itemChooser.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black));
        if (itemChooser.getButton(DialogInterface.BUTTON_NEUTRAL) != null)
            itemChooser.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(context, R.color.black));
        // The position i is in the filtered list. Choosing the current value just closes without
        // notifying. Otherwise selectedPosition is found again in the full list, taking the first
        // match if texts repeat. The listener receives that position in the full list.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            AppUtils.hideKeyBoard((Activity) context);
            if (getSelectedValue().equals(adapter.getItem(i))) {
                itemChooser.dismiss();
                return;
            }
            setSelectedValue(((CheckedTextView) view).getText().toString());
            // For example, tapping filtered row 0 "Beta" when optionList is [Alpha, Beta] sets
            // selectedPosition to 1.
            selectedPosition = optionList.indexOf(getSelectedValue());
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(view, selectedPosition);
            itemChooser.dismiss();
        });
    }

    /**
     * A null header picks the localized default title.
     */
    public void setSpinnerHeader(String header) {
        headerText = header;
        if (header == null)
            headerText = localizer.getString("title_select_option");
    }

    public void setOnItemClickListener(CustomSpinner.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Sums each row's measured height plus the dividers between rows and fixes the ListView height
     * to that total, so every row shows without inner scrolling; three 48 px rows with 1 px
     * dividers give 146. It returns at once when no adapter is set.
     */
    public void setListViewSize(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int count = listAdapter.getCount();
        int totalHeight = 0;
        // listAdapter.getCount() returns respective ListView Row Count
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A measure spec of 0 means UNSPECIFIED in both directions, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
        listView.setLayoutParams(params);
    }

    /**
     * The null check covers calls made before init has created selectedItem.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(selectedItem!=null)
            selectedItem.setEnabled(enabled);
    }

    public void setError(String error){
        if(selectedItem != null)
        selectedItem.setError(error);
    }


    public void setClearEnable(boolean mClearEnable) {
        if(selectedItem!=null)
        selectedItem.setClearEnable(mClearEnable);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps the full list and the list currently shown. Both start as the same list object, and
     * each filter run replaces only the shown one, so getCount, getItem and getPosition use
     * filtered positions.
     */
    public class SearchableAdapter extends BaseAdapter implements Filterable {

        private LayoutInflater mInflater;
        private ArrayList<String> optionList = null;
        private ArrayList<String> optionFilterList = null;
        private ItemFilter mFilter = new ItemFilter();
        SearchableAdapter(Context context, ArrayList<String> list) {
            mInflater = LayoutInflater.from(context);
            this.optionList = list;
            this.optionFilterList = list;
        }

        public int getCount() {
            return optionFilterList.size();
        }

        public Object getItem(int position) {
            return optionFilterList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns -1 when the text is not in the shown list.
         */
        int getPosition(String item) {
            return optionFilterList.indexOf(item);
        }

        /**
         * Reuses rows through the ViewHolder kept in the tag; padding is applied only when a row
         * is first inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(android.R.id.text1);
                int padding = (int) AppUtils.convertDpToPixel(15,context);
                holder.text.setPadding(padding,padding,padding,padding);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            holder.text.setText(optionFilterList.get(position));

            return convertView;
        }
        public Filter getFilter() {
            return mFilter;
        }

        class ViewHolder {
            TextView text;
        }

        private class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Case-insensitive prefix match using the default locale's lowercase: "ca" matches
                // "Canada" but not "Africa", and an empty query matches every option.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Always filters the full list, so narrowing and widening a query both work from
                // every option.
                final List<String> list = optionList;

                int count = list.size();
                final ArrayList<String> nlist = new ArrayList<String>(count);

                String filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    if (filterableString.toLowerCase().startsWith(filterString)) {
                        nlist.add(filterableString);
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the new list and redraws; the full list stays as it was for later
                // queries.
                optionFilterList = (ArrayList<String>) results.values;
                notifyDataSetChanged();

            }
        }
    }

}
