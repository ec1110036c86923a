package com.calvarix.lubiportal.ui.recordEdit.models;

import androidx.fragment.app.Fragment;

/**
 * A row of the edit form that hosts a whole fragment instead of a field view.
 */
public class ModelFragment extends ModelEditData {

    private Fragment fragment;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
