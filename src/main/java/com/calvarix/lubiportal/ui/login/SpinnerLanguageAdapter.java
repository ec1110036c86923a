/*
 * The adapter holds the caller's list by reference, and getCount, getItem and the row binding all
 * read it live, so the list must not be null. Both the closed spinner and its drop-down rows go
 * through one binding routine that differs only in the platform layout it inflates.
 */
package com.calvarix.lubiportal.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvarix.lubiportal.data.model.getLanguageList.ModelLanguage;

import java.util.ArrayList;

/**
 * Spinner adapter for the enabled languages on the login screen. Each row shows the language's
 * label, or its code when the label is empty.
 */
public class SpinnerLanguageAdapter extends BaseAdapter {

    private ArrayList<ModelLanguage> languageAl;
    private LayoutInflater inflater;

    public SpinnerLanguageAdapter(Context context, ArrayList<ModelLanguage> languageAl) {
        this.languageAl = languageAl;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return languageAl.size();
    }

    @Override
    public ModelLanguage getItem(int position) {
        return languageAl.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position; no stable id comes from the language data.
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
        // A recycled row is reused as is; both platform layouts hold a TextView with id text1, so
        // the lookup below works for either.
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        ModelLanguage language = languageAl.get(position);
        TextView textView = view.findViewById(android.R.id.text1);
        // For label "English" with module "en_us" the row reads "English"; when the label is null
        // or "" it falls back to "en_us".
        textView.setText(TextUtils.isEmpty(language.getLabel()) ? language.getModule() : language.getLabel());
        return view;
    }
}
