/*
 * Holds one list response: paging values and the entries returned. The three counts are kept as
 * Strings that default to "", not null, so a value that was never set reads as empty and must be
 * parsed before use as a number.
 */
package com.calvarix.lubiportal.data.model;

import java.util.ArrayList;

/**
 * Class for response json holding.
 */
public class ModelLoginData {

    /**
     * Defaults to "", so an unset offset reads as empty rather than null.
     */
    private String nextOffset = "";
    private String totalCount = "";
    private String resultCount = "";
    /**
     * Starts empty; the setter stores the given list itself, replacing this one.
     */
    private ArrayList<ModelEntryData> entriesAl = new ArrayList<>();

    public ModelLoginData() {
    }

    public String getResultCount() {
        return resultCount;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(String nextOffset) {
        this.nextOffset = nextOffset;
    }

    public ArrayList<ModelEntryData> getEntriesAl() {
        return entriesAl;
    }

    public void setEntriesAl(ArrayList<ModelEntryData> entriesAl) {
        this.entriesAl = entriesAl;
    }
}
