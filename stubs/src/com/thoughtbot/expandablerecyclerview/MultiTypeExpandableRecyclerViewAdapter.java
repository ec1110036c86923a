/* Stand-in for thoughtbot expandablerecyclerview's MultiTypeExpandableRecyclerViewAdapter (library
 * not served here): an ExpandableRecyclerViewAdapter whose group and child rows may each use
 * several view types. Subclasses give the types and say which ones are groups and which are
 * children. */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CVH> {

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public int getItemViewType(int position) {
        int[] pos = getUnflattenedPosition(position);
        ExpandableGroup group = getGroups().get(pos[0]);
        return pos[1] < 0 ? getGroupViewType(position, group) : getChildViewType(position, group, pos[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroup(viewType)) return createGroupViewHolder(parent, viewType);
        if (isChild(viewType)) return onCreateChildViewHolder(parent, viewType);
        throw new IllegalArgumentException("viewType " + viewType + " is neither a group nor a child type");
    }

    public int getGroupViewType(int position, ExpandableGroup group) {
        return GROUP_VIEW_TYPE;
    }

    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        return CHILD_VIEW_TYPE;
    }

    public boolean isGroup(int viewType) {
        return viewType == GROUP_VIEW_TYPE;
    }

    public boolean isChild(int viewType) {
        return viewType == CHILD_VIEW_TYPE;
    }
}
