/*
 * Numeric view types that choose each child row's layout and holder, plus the list used to tell
 * child types from the group type.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import java.util.Arrays;
import java.util.List;

public interface ViewType {
    int TEXT = 0;
    int IMAGE = 3;
    int DATETIME_COMBO = 5;
    int DATE = 6;
    int DROPDOWN = 4;

    int MULTI_SELECT_DROPDOWN = 7;
    int RELATE = 8;
    int PARENT = 9;
    int ADDRESS = 10;
    int FRAGMENT = 11;
    int PHONE = 18;
    int CHECK_BOX = 12;
    int FILE = 13;
    int EMAIL = 19;
    int CURRENCY = 14;
    int TEAM = 15;
    int COLOR = 16;
    int TAG = 17;

    /**
     * Holds all eighteen constants above; 1 and 2 are absent.
     */
    List<Integer> allViewTypes = Arrays.asList(TEXT,PHONE,FILE,IMAGE,DROPDOWN,DATETIME_COMBO,DATE,MULTI_SELECT_DROPDOWN,RELATE,PARENT,ADDRESS,FRAGMENT,CHECK_BOX,CURRENCY,TEAM,COLOR,TAG,EMAIL);
}
