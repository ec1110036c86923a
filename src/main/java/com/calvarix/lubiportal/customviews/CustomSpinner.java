/*
 * Compound view that shows the current choice in a read-only SpinnerCustomEditText and, when
 * tapped while enabled, opens an AlertDialog listing the options with an optional prefix search.
 * Options come either as plain strings through setOptionList or as key/value models through
 * setOptions, which copies each value into optionList in the same order so selectedPosition
 * indexes both lists. Picking a row in the dialog writes its text back to the field, recomputes
 * selectedPosition from optionList and notifies the OnItemClickListener. The dialog's
 * SearchableAdapter filters its own view of optionList and leaves the spinner's list untouched.
 */
package com.calvarix.lubiportal.customviews;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinner extends LinearLayout {
    Context context;
    LayoutInflater inflater;
    /**
     * Display strings shown in the chooser dialog; init sets it to an empty list, but
     * setOptionList can store null, which the chooser treats like an empty list.
     */
    ArrayList<String> optionList;
    Localizer localizer;
    String headerText;
    LinearLayout headerLayout;
    ImageView indicator;
    private OnItemClickListener onItemClickListener;

    private SpinnerCustomEditText selectedItem;
    /**
     * Key/value models from setOptions; entry i matches entry i of optionList. It stays null until
     * setOptions runs, and until then the key-based methods do nothing or return an empty string.
     */
    ArrayList<ModelNameValue> modelKeyValues;
    /**
     * When false, the search box in the chooser dialog is hidden.
     */
    private boolean showSearch = true;
    /**
     * Index of the current choice in optionList and modelKeyValues; it becomes -1 after a key
     * lookup that finds nothing.
     */
    private int selectedPosition = 0;


    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSpinner(Context context) {
        super(context);
        init(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
       init(context);
    }

    public SpinnerCustomEditText getEditTextView() {
        return selectedItem;
    }

    public ArrayList<String> getOptionList() {
        return optionList;
    }

    /**
     * Replaces the options and at once shows the entry at the stored selectedPosition, so
     * setSelectedPosition must be called first and the position must be below the list size; e.g.
     * position 2 with [A, B, C] shows C. A null or empty list, or a negative position, shows N/A
     * instead.
     */
    public void setOptionList(ArrayList<String> optionList) {
        this.optionList = optionList;

        if (optionList == null || optionList.isEmpty() || selectedPosition < 0) {
            setSelectedValue("N/A");
            return;
        }
        setSelectedValue(optionList.get(selectedPosition));
    }

    /**
     * Only stores the index; the shown text changes on the next setOptionList call.
     */
    public void setSelectedPosition(int mSelectedPosition) {
        this.selectedPosition = mSelectedPosition;
    }

    public boolean isVisibleSearch() {
        return showSearch;
    }

    public void setVisibleSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    /**
     * Builds the view tree: the inflated base layout, then a horizontal header row holding the
     * read-only field. Tapping the field forwards to the header's click handler, so both open the
     * chooser, and only while the view is enabled.
     */
    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.linear_layout, this);
        this.setOrientation(LinearLayout.VERTICAL);

         headerLayout = new LinearLayout(this.context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        localizer = Localizer.getInstance();
        optionList = new ArrayList<>();

        // Zero width with weight 9 lets layout weight decide the field's width in the horizontal
        // row.
        LinearLayout.LayoutParams selectedParam = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        selectedParam.weight = 9;

        selectedItem = new SpinnerCustomEditText(this.context);
        selectedItem.setEditable(false);
        selectedItem.setLayoutParams(selectedParam);
        selectedItem.setEndIcon(R.drawable.ic_arrow_drop_down);

        indicator = new ImageView(context);
        LinearLayout.LayoutParams indicatorParam = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorParam.weight = 1;
        indicatorParam.rightMargin = 10;
        indicatorParam.gravity = Gravity.CENTER;
        indicator.setLayoutParams(indicatorParam);
        indicator.setImageResource(R.drawable.spinner_arrow);

        AppUtils.changeImageColor(indicator, R.color.gray);

        // Seeds headerText with the localized default title, so the dialog has a title string
        // before setHint or setSpinnerHeader are called.
        setSpinnerHeader(null);


        headerLayout.addView(selectedItem);
        headerLayout.setOnClickListener(view -> {
            if(!isEnabled())
                return;
            showItemChooser();
        });
        selectedItem.setOnClickListener(view -> headerLayout.performClick());
        this.addView(headerLayout);


    }

    public String getSelectedValue() {
        return selectedItem.getText();
    }

    public void setSelectedValue(String value) {
        this.selectedItem.setText(value);
    }


    public void setPadding(int padding) {
        this.selectedItem.setPadding(padding);
    }

    /**
     * Finds the first model whose key equals key, stores its index and shows its value; e.g. keys
     * [a, b, c] with key b give position 1 and the value of b. With no match the position becomes
     * -1 and the field is cleared. Does nothing until setOptions has supplied models.
     */
    public void setSelectedValueWithKey(String key) {
        if (modelKeyValues != null) {
            int selectedPosition = -1;
            for (int i = 0; i < modelKeyValues.size(); i++) {

                if (modelKeyValues.get(i).getKey().equals(key)) {
                    selectedPosition = i;
                    break;
                }
            }

            setSelectedPosition(selectedPosition);

            if (selectedPosition >= 0) {
                selectedItem.setText(modelKeyValues.get(selectedPosition).getValue());
            } else {
                selectedItem.setText("");
            }
        }
    }
    /**
     * Sets both the field hint and headerText, so the hint also becomes the dialog title, with any
     * asterisks removed.
     */
    public void setHint(String string){
        this.headerText = string;
        this.selectedItem.setHint(string);
    }
    /**
     * Returns the key at selectedPosition, or an empty string when no models are set or the
     * position is -1.
     */
    public String getSelectedKey() {

        if (modelKeyValues != null && selectedPosition >= 0) {
            return modelKeyValues.get(selectedPosition).getKey();
        }
        return "";
    }

    //set dropdown options
    public void setOptions(ArrayList<ModelNameValue> modelNameValues) {
        // A null argument is ignored and keeps the previous options. The shown text and
        // selectedPosition are not touched here, so setSelectedValueWithKey is what shows a choice
        // afterwards.
        if (modelNameValues == null) return;

        this.modelKeyValues = modelNameValues;
        // A fresh list of display values in model order keeps the index match with modelKeyValues.
        ArrayList<String> optionList = new ArrayList<>();

        for (int i = 0; i < modelKeyValues.size(); i++) {
            optionList.add(modelKeyValues.get(i).getValue());
        }

        this.optionList = optionList;
    }

    private void showItemChooser() {
        // The dialog is rebuilt on every tap; with no options only a toast appears and no dialog
        // opens.
        if (this.optionList == null || this.optionList.isEmpty()) {
            Toast.makeText(context, "No Options!", Toast.LENGTH_LONG).show();
            return;
        }

        LinearLayout mainLaout = new LinearLayout(context);
        RelativeLayout titleLayout = new RelativeLayout(context);
        final NoDataFoundView noDataFoundView = new NoDataFoundView(context);
        noDataFoundView.setPadding(10, 20, 10, 10);
        noDataFoundView.setVisibility(View.GONE);


        mainLaout.setOrientation(VERTICAL);

        RelativeLayout.LayoutParams searchViewLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        final SearchView searchView = new SearchView(context);

        if (!isVisibleSearch()) {
            searchView.setVisibility(View.GONE);
        }

        searchView.setIconified(true);
        searchViewLayout.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        searchViewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        searchView.setLayoutParams(searchViewLayout);

        RelativeLayout.LayoutParams textV = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textV.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        final TextView title = new TextView(context);
        title.setLayoutParams(textV);
        title.setSingleLine(true);
        int padding = (int) AppUtils.convertDpToPixel(10, context);
        title.setPadding(padding, padding, padding, padding);
        // Asterisks are stripped from the title, e.g. a header City* is shown as City.
        String titleText = headerText;
        if (titleText.contains("*")) {
            titleText = titleText.replace("*", "");
        }
        title.setText(titleText);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextSize(18);

        titleLayout.addView(searchView);
        titleLayout.addView(title);
        final ListView listView = new ListView(context);
        listView.setTop((int) AppUtils.convertDpToPixel(10, context));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setListViewSize(listView);
        // The adapter gets the spinner's optionList; filtering swaps only the adapter's own
        // filtered reference, so optionList keeps every option.
        final SearchableAdapter mAdapter = new SearchableAdapter(context, optionList);
        listView.setAdapter(mAdapter);

        LinearLayout.LayoutParams dividerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) AppUtils.convertDpToPixel(2, context));

        TextView divider = (TextView) inflate(context, R.layout.divider_layout, null);

        divider.setLayoutParams(dividerLayout);
        // Checks the row whose text equals the current field text, shown as a radio row because of
        // CHOICE_MODE_SINGLE.
        listView.setItemChecked(mAdapter.getPosition(getSelectedValue()),true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String query) {

                // Each keystroke filters again from the full list; the callback runs once results
                // are published, re-checks the current value at its new row index, and swaps the
                // list for the no-data view when nothing matches.
                mAdapter.getFilter().filter(query, new Filter.FilterListener() {

                    @Override
                    public void onFilterComplete(int num) {
                        // keep the current selection checked in the filtered list
                        listView.setItemChecked(mAdapter.getPosition(getSelectedValue()), true);
                        if (num == 0) {
                            noDataFoundView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            noDataFoundView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);

                        }
                    }
                });
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        // While the search box is expanded the title and divider are hidden; closing the box shows
        // them again.
        searchView.setOnSearchClickListener(view -> {
            title.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        });

        searchView.setOnCloseListener(() -> {
            title.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            return false;
        });

        mainLaout.addView(titleLayout);

        mainLaout.addView(divider);

        mainLaout.addView(noDataFoundView);
        mainLaout.addView(listView);


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setNegativeButton(localizer.getString("lbl_cancel"), (dialogInterface, i) -> {

        });

        alertDialog.setView(mainLaout);
        // Any dismissal hides the soft keyboard; the cast needs the view's context to be an
        // Activity.
        alertDialog.setOnDismissListener(dialog -> AppUtils.hideKeyBoard((Activity) context));

        final AlertDialog dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        // Tapping the value already shown only closes the dialog, with no listener call. Otherwise
        // the row text becomes the field text and selectedPosition is the first index of that text
        // in the full optionList, not the row index in the filtered list; e.g. filtering [Apple,
        // Banana, Blueberry] by bl and tapping row 0 gives position 2.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            AppUtils.hideKeyBoard((Activity) context);
            if (getSelectedValue().equals(mAdapter.getItem(i))) {
                dialog.dismiss();
                return;
            }
            setSelectedValue(((CheckedTextView) view).getText().toString());

            selectedPosition = optionList.indexOf(getSelectedValue());

            if (onItemClickListener != null)
                onItemClickListener.onItemClick(view, selectedPosition);

            dialog.dismiss();
        });

    }

    /**
     * A null header falls back to the localized default title, so headerText is never null after
     * this call.
     */
    public void setSpinnerHeader(String header) {
        this.headerText = header;
        if (header == null) {
            this.headerText = localizer.getString("title_select_option");
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Sizes the list to show every row without scrolling: each row is built and measured with no
     * size limit, the heights are summed, and one divider per gap is added. E.g. three 48 px rows
     * with 1 px dividers give 48*3 + 1*2 = 146. Returns unchanged when no adapter is attached.
     */
    public void setListViewSize(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();

        if (mAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            mView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public void setError(String error) {
        if (selectedItem != null)
            selectedItem.setError(error);
    }


    public void setClearEnable(boolean isVisible) {
        if (selectedItem != null)
            selectedItem.setClearEnable(isVisible);
    }

    /**
     * Also disables the inner field; the header click handler checks isEnabled, so a disabled
     * spinner does not open the chooser.
     */
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        if (selectedItem != null)
            selectedItem.setEnabled(b);

    }

    public void setTextSize(float size) {
        if (selectedItem != null)
            selectedItem.setTextSize(size);
    }

    public void clearBg() {
        if (selectedItem != null)
            selectedItem.clearBg();
    }

    public void setBg() {
        if (selectedItem != null)
            selectedItem.setBg();
    }

    public void setCenterGravity() {
        if (selectedItem != null)
            selectedItem.setCenterGravity();
    }

    /**
     * Clears both the field's view padding and the padding the field keeps internally.
     */
    public void clearPadding() {
        if (selectedItem != null){
            selectedItem.setPadding(0,0,0,0);
            selectedItem.clearPadding();
        }
    }

    /**
     * Receives the clicked row view and the chosen index in the full option list.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    /**
     * Adapter over optionList that displays optionFilterList, the latest filter result; before any
     * filtering both names refer to the same list.
     */
    public class SearchableAdapter extends BaseAdapter implements Filterable {

        private ArrayList<String> optionList = null;
        private ArrayList<String> optionFilterList = null;
        private ItemFilter mFilter = new ItemFilter();
        private LayoutInflater mInflater;

        SearchableAdapter(Context context, ArrayList<String> optionList) {
            this.mInflater = LayoutInflater.from(context);
            this.optionList = optionList;
            this.optionFilterList = optionList;
        }

        @Override
        public int getCount() {
            return optionFilterList.size();
        }

        @Override
        public Object getItem(int position) {
            return optionFilterList.get(position);
        }

        /**
         * Index of value among the rows shown now, or -1 when the value is filtered out or absent.
         */
        int getPosition(String value) {

            return optionFilterList.indexOf(value);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder tag, so findViewById and the padding setup
         * run once per inflated row.
         */
        @Override
        public View getView(int position, View snglItmView, ViewGroup parent) {
            ViewHolder holder;
            if (snglItmView == null) {
                snglItmView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, null);
                holder = new ViewHolder();
                holder.text = snglItmView.findViewById(android.R.id.text1);

                int padding = (int) AppUtils.convertDpToPixel(15, context);
                holder.text.setPadding(padding, padding, padding, padding);

                snglItmView.setTag(holder);
            } else {
                holder = (ViewHolder) snglItmView.getTag();
            }
            holder.text.setText(optionFilterList.get(position));
            return snglItmView;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        class ViewHolder {
            TextView text;
        }

        /**
         * Case-insensitive prefix match against the full optionList: ba keeps Banana and BAKE but
         * not Cobalt, and an empty query keeps every option.
         */
        private class ItemFilter extends Filter {

            /**
             * Filter runs this on a worker thread and then calls publishResults on the UI thread.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                final List<String> list = optionList;

                int count = list.size();
                final ArrayList<String> nlist = new ArrayList<>(count);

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
                // Swapping the reference instead of editing the list leaves the full optionList
                // intact for the next query.
                optionFilterList = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }

        }
    }
}
