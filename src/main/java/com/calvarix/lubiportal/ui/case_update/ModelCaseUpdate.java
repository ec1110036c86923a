/*
 * Holds a Gson-deserialized response: a list of CaseUpdate objects plus the integers read from
 * total_count and next_offset, each exposed through a plain getter and setter.
 */
package com.calvarix.lubiportal.ui.case_update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelCaseUpdate {

@SerializedName("case_updates")
@Expose
private List<CaseUpdate> caseUpdates = null;
@SerializedName("total_count")
@Expose
private Integer totalCount;
@SerializedName("next_offset")
@Expose
private Integer nextOffset;

public List<CaseUpdate> getCaseUpdates() {
return caseUpdates;
}

public void setCaseUpdates(List<CaseUpdate> caseUpdates) {
this.caseUpdates = caseUpdates;
}

public Integer getTotalCount() {
return totalCount;
}

public void setTotalCount(Integer totalCount) {
this.totalCount = totalCount;
}

public Integer getNextOffset() {
return nextOffset;
}

public void setNextOffset(Integer nextOffset) {
this.nextOffset = nextOffset;
}

}
