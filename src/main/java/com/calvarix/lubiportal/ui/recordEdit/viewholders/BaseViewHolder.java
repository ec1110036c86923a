/*
 * Base class for the child rows of the record edit form: the constructor binds the subclass's
 * annotated views, and the two public listener fields let the adapter receive clicks and value
 * changes from a row.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class BaseViewHolder <T extends ModelEditData> extends ChildViewHolder {


    public OnItemClickListener<T> mItemClickListener;
    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public OnItemValueChangeListener onItemValueChangeListener;

    public void setOnItemValueChangeListener(OnItemValueChangeListener onItemValueChangeListener) {
        this.onItemValueChangeListener = onItemValueChangeListener;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        // This runs in the base constructor, so a subclass's view fields are already set when the
        // subclass constructor body runs.
        ButterKnife.bind(this,itemView);
    }

    /**
     * Does nothing. The subclasses here declare their own bindView overloads with other parameters
     * instead of overriding this one.
     */
    public void bindView(T data, int position) {
    }

    public interface OnItemClickListener<T> {
        void onClick(View view,T data, int position);
    }

    public interface OnItemValueChangeListener {
        void onChange(String value, int position);
    }

}
