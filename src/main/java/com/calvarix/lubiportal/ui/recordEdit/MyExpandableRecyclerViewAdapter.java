/*
 * Renders an editable record as collapsible sections: each ModelEditHeader group becomes a header
 * row, and each ModelEditData item becomes a child row whose layout and holder are picked from the
 * item's view type. The expandable list library first calls getChildViewType, which also stamps
 * the row's flat position onto the item. It then calls onCreateChildViewHolder to build the
 * matching holder and onBindChildViewHolder to feed that holder the item, the adapter itself and
 * the shared click listener. Callers read and replace fields by name through getValue, setValue
 * and setValueAndNotifyItem, which search the same group lists the rows are drawn from.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelAddress;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelCurrency;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditHeader;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFragment;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelPhoneView;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelRelate;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.AddressViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.BaseViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.CheckBoxViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.ColorViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.CurrencyViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.DateTimeViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.EmailViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.FileViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.FragmentHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.HeaderViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.MultiSpinnerViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.ParentRelateViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.PhoneViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.RelateViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.SpinnerViewHolder;
import com.calvarix.lubiportal.ui.recordEdit.viewholders.TextViewHolder;
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.List;

public class MyExpandableRecyclerViewAdapter extends MultiTypeExpandableRecyclerViewAdapter<HeaderViewHolder, ChildViewHolder> {

    /**
     * Handed to relate, parent, file, address and phone rows each time they are bound, so a
     * listener set later reaches only rows bound after the change.
     */
    private BaseViewHolder.OnItemClickListener itemClickListener;
    /**
     * Given only to text holders built for the TEXT type, and null until setActivity is called, so
     * set it before rows are created.
     */
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The lookup and update methods below read these groups back through getGroups, so replacing
     * items there changes what the rows show.
     */
    public MyExpandableRecyclerViewAdapter(List<ModelEditHeader<? extends ModelEditData>> groups) {
        super(groups);
    }

    /**
     * The adapter only stores these flags and never reads them itself; they are exposed through
     * getters to code that holds the adapter, such as the holders it passes itself to.
     */
    private boolean isCopyAddressEnabled = false;
    private boolean isAddNew = false;

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Every group uses the same header layout; viewType is not consulted because isGroup
        // admits a single group type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expandable_edit_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v;

        // viewType is the value getChildViewType returned for the item, so an unknown number still
        // gets a plain text row from the default branch instead of failing.
        switch (viewType) {

            case ViewType.TEXT: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_row_layout, parent, false);
                TextViewHolder textViewHolder = new TextViewHolder(v);
                // Only this branch passes the activity; a TextViewHolder made by the default
                // branch below has none.
                textViewHolder.setActivity(getActivity());
                return textViewHolder;
            }

            // Images and files share one holder and layout, as do both date types below.
            case ViewType.IMAGE:
            case ViewType.FILE: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_row_layout, parent, false);
                return new FileViewHolder(v);
            }
            case ViewType.DATETIME_COMBO:
            case ViewType.DATE: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_row_layout, parent, false);
                return new DateTimeViewHolder(v);
            }
            case ViewType.DROPDOWN: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_layout, parent, false);
                return new SpinnerViewHolder(v);
            }

            case ViewType.MULTI_SELECT_DROPDOWN: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_select_spinner_layout, parent, false);
                return new MultiSpinnerViewHolder(v);
            }
            case ViewType.RELATE: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_layout, parent, false);
                return new RelateViewHolder(v);
            }
            case ViewType.PARENT: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_relate_layout, parent, false);
                return new ParentRelateViewHolder(v);
            }
            case ViewType.ADDRESS: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_row_layout, parent, false);
                return new AddressViewHolder(v);
            }

            case ViewType.PHONE: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_row_phone_layout, parent, false);
                return new PhoneViewHolder(v);
            }
            case ViewType.FRAGMENT: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_layout, parent, false);
                return new FragmentHolder(v);
            }

            case ViewType.CHECK_BOX: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_box_layout, parent, false);
                return new CheckBoxViewHolder(v);
            }
            case ViewType.CURRENCY: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_row_layout, parent, false);
                return new CurrencyViewHolder(v);
            }
            case ViewType.EMAIL: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_row_layout_email, parent, false);
                return new EmailViewHolder(v);
            }
            // These three types, like any unmatched value, fall through to a plain TextViewHolder
            // on the standard row layout.
            case ViewType.COLOR:
            case ViewType.TAG:
            case ViewType.TEAM:
            default: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_row_layout, parent, false);
                return new TextViewHolder(v);
            }
        }
    }


    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {

        // Each branch casts the item at childIndex to the model its holder expects, so an item
        // whose view type and model class disagree fails here with ClassCastException. The checks
        // run in order, and the first matching holder type wins.
        if(holder instanceof TextViewHolder){
            ((TextViewHolder) holder).bindView(MyExpandableRecyclerViewAdapter.this, (ModelEditData) group.getItems().get(childIndex), childIndex);
        }else  if(holder instanceof SpinnerViewHolder)
            ((SpinnerViewHolder) holder).bindView((ModelEditData) group.getItems().get(childIndex), MyExpandableRecyclerViewAdapter.this);
        else  if(holder instanceof MultiSpinnerViewHolder)
            ((MultiSpinnerViewHolder) holder).bindView((ModelEditData) group.getItems().get(childIndex));
        else  if(holder instanceof RelateViewHolder) {
            // Relate, parent, file, address and phone rows receive the flat adapter position as
            // well as the shared click listener.
            RelateViewHolder relateViewHolder = (RelateViewHolder) holder;
            relateViewHolder.bindView((ModelRelate) group.getItems().get(childIndex), flatPosition);
            relateViewHolder.setItemClickListener(itemClickListener);
        }else  if(holder instanceof ParentRelateViewHolder) {
            ParentRelateViewHolder parentRelateHolder = (ParentRelateViewHolder) holder;
            parentRelateHolder.bindView((ModelRelate) group.getItems().get(childIndex), flatPosition);
            parentRelateHolder.setItemClickListener(itemClickListener);

        }else  if(holder instanceof DateTimeViewHolder)
            ((DateTimeViewHolder) holder).bindView((ModelEditData) group.getItems().get(childIndex), MyExpandableRecyclerViewAdapter.this);
        else  if(holder instanceof CheckBoxViewHolder)
            ((CheckBoxViewHolder) holder).bindView((ModelEditData) group.getItems().get(childIndex), MyExpandableRecyclerViewAdapter.this);
        else  if(holder instanceof FragmentHolder)
            ((FragmentHolder) holder).bindView((ModelFragment) group.getItems().get(childIndex));
        else if(holder instanceof CurrencyViewHolder)
            ((CurrencyViewHolder) holder).bindView((ModelCurrency) group.getItems().get(childIndex));
        else if(holder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            fileViewHolder.bindView((ModelFile) group.getItems().get(childIndex), flatPosition);
            fileViewHolder.setItemClickListener(itemClickListener);
        }  else if(holder instanceof AddressViewHolder) {

            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            // Address rows are the only ones given the position, the adapter and the listener
            // together.
            addressViewHolder.bindView((ModelAddress) group.getItems().get(childIndex), flatPosition, MyExpandableRecyclerViewAdapter.this);
            addressViewHolder.setItemClickListener(itemClickListener);

        }else if(holder instanceof PhoneViewHolder) {

            PhoneViewHolder phoneViewHolder = (PhoneViewHolder) holder;
            phoneViewHolder.bindView((ModelPhoneView) group.getItems().get(childIndex), flatPosition);
            phoneViewHolder.setItemClickListener(itemClickListener);

        }else if(holder instanceof ColorViewHolder) {

            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            colorViewHolder.bindView((ModelEditData) group.getItems().get(childIndex));
        }


        // This check sits outside the else-if chain, so it runs even when one of the branches
        // above has already bound the holder.
        if(holder instanceof EmailViewHolder)
            ((EmailViewHolder) holder).bindView(MyExpandableRecyclerViewAdapter.this, (ModelEditData) group.getItems().get(childIndex));
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Every group in the list must be a ModelEditHeader or this cast fails.
        holder.bindView((ModelEditHeader) group);
    }

    @Override
    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        // The library asks for the type before it creates or binds a row, so this is also where
        // each item learns its current flat position, which setValueAndNotifyItem later reads. For
        // example, the second child of an expanded first group is asked for at position 2 and
        // keeps 2 until it is asked again.
        ModelEditHeader header = (ModelEditHeader) group;
        ((ModelEditData) header.getItems().get(childIndex)).setPosition(position);
        return ((ModelEditData) header.getItems().get(childIndex)).getViewType();
    }

    @Override
    public boolean isChild(int viewType) {
        // The header type 2 is not in allViewTypes, so isChild and isGroup never both accept the
        // same value.
        return ViewType.allViewTypes.contains(viewType);
    }

    // Group header rows use view type 2
    @Override
    public boolean isGroup(int viewType) {
        return viewType == 2;
    }

    /**
     * Takes effect for rows bound after the call; rows already on screen keep the listener they
     * were given.
     */
    public void setItemClickListener(BaseViewHolder.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BaseViewHolder.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    public void setAddNew(boolean addNew) {
        isAddNew = addNew;
    }

    /**
     * Replaces the item and redraws the whole list.
     */
    public void setValue(ModelEditData newValue) {
        setValue(newValue,true);
    }

    /**
     * Matches by field name, ignoring case, and puts newValue into the list in place of the old
     * item. The inner break stops after the first match within a group, but the outer loop goes
     * on, so a name repeated in two groups is replaced in both. With notify false the data changes
     * but rows redraw only at the next notification. A null newValue throws NullPointerException
     * on getFieldName.
     */
    public void setValue(ModelEditData newValue, boolean notify){

        List<? extends ExpandableGroup> mGroups = getGroups();

        for (int i=0;i<mGroups.size();i++){
            ModelEditHeader modelEditHeader = (ModelEditHeader) mGroups.get(i);
            List<ModelEditData> items = modelEditHeader.getItems();
            for (int j=0;j<items.size();j++){
                if(newValue.getFieldName().equalsIgnoreCase(items.get(j).getFieldName())) {
                    items.set(j, newValue);
                    break;
                }
            }

        }
        if(notify)
            notifyDataSetChanged();
    }
    /**
     * Does the same in-place replacement as setValue but redraws a single row: the one at the
     * position stored on newValue itself, not on the item it replaces. That position is set only
     * by getChildViewType, so a fresh object redraws whatever row its stored number points to. One
     * notification is sent per matching group.
     */
    public void setValueAndNotifyItem(ModelEditData newValue){
        List<? extends ExpandableGroup> mGroups = getGroups();

        for (int i=0;i<mGroups.size();i++){
            ModelEditHeader modelEditHeader = (ModelEditHeader) mGroups.get(i);
            List<ModelEditData> items = modelEditHeader.getItems();
            for (int j=0;j<items.size();j++){
                if(newValue.getFieldName().equalsIgnoreCase(items.get(j).getFieldName())) {
                    items.set(j, newValue);
                    notifyItemChanged(newValue.getPosition());
                    break;
                }
            }
        }
    }

    /**
     * Returns the first item, scanning groups and then items in order, whose field name matches
     * ignoring case, or null when none does; a null fieldName throws NullPointerException.
     */
    public ModelEditData getValue(String fieldName){
        List<? extends ExpandableGroup> mGroups = getGroups();

        for (int i=0;i<mGroups.size();i++){
            ModelEditHeader modelEditHeader = (ModelEditHeader) mGroups.get(i);
            List<ModelEditData> items = modelEditHeader.getItems();
            for (int j=0;j<items.size();j++){
                if(fieldName.equalsIgnoreCase(items.get(j).getFieldName())) {
                    return items.get(j);
                }
            }

        }
        return null;
    }

    public boolean isCopyAddressEnabled() {
        return isCopyAddressEnabled;
    }

    public void setCopyAddressEnabled(boolean copyAddressEnabled) {
        isCopyAddressEnabled = copyAddressEnabled;
    }
}
