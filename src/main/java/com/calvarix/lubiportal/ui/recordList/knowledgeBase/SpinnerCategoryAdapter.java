/*
 * Adapts a list of key/value pairs to a spinner. The closed spinner and its drop-down rows are
 * both built by bindRow, using the platform's simple spinner layouts and writing the pair's value
 * into text1. getItem hands back the whole pair, so callers can read the key of the selection.
 */
package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvarix.lubiportal.data.model.ModelNameValue;

import java.util.ArrayList;

/**
 * Spinner adapter over key/value pairs (knowledge base categories, branding status and sub-types).
 * Each row shows the pair's value; the key stays with the item.
 */
public class SpinnerCategoryAdapter extends BaseAdapter {

    /**
     * Stored as given and read on every call, so it must not be null.
     */
    private ArrayList<ModelNameValue> categoryAl;
    private LayoutInflater inflater;

    public SpinnerCategoryAdapter(Context context, ArrayList<ModelNameValue> categoryAl) {
        this.categoryAl = categoryAl;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categoryAl.size();
    }

    @Override
    public ModelNameValue getItem(int position) {
        return categoryAl.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindRow(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled row is reused as it is, and only its text is replaced.
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(categoryAl.get(position).getValue());
        return view;
    }
}
