/* Stand-in for thoughtbot expandablerecyclerview's ExpandableRecyclerViewAdapter (library not
 * served here), on androidx RecyclerView: shows each group as a header row followed, while the
 * group is expanded, by one row per child. Groups start collapsed; tapping a header or calling
 * toggleGroup expands or collapses it, inserting or removing its child rows. */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.BitSet;
import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    /** View type of a child row. */
    public static final int CHILD_VIEW_TYPE = 1;
    /** View type of a group header row. */
    public static final int GROUP_VIEW_TYPE = 2;

    private final List<? extends ExpandableGroup> groups;
    /** Bit i is set while group i is expanded. */
    private final BitSet expanded = new BitSet();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count++;
            if (expanded.get(i)) count += groups.get(i).getItemCount();
        }
        return count;
    }

    /**
     * Maps an adapter position to {group index, child index}; the child index is -1 for the
     * group's header row.
     */
    protected int[] getUnflattenedPosition(int flatPos) {
        int pos = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            if (pos == 0) return new int[]{i, -1};
            pos--;
            if (expanded.get(i)) {
                int children = groups.get(i).getItemCount();
                if (pos < children) return new int[]{i, pos};
                pos -= children;
            }
        }
        throw new IndexOutOfBoundsException("No row at position " + flatPos);
    }

    /**
     * Adapter position of the header of the group at groupIndex.
     */
    protected int getFlatPosition(int groupIndex) {
        int pos = 0;
        for (int i = 0; i < groupIndex; i++) {
            pos++;
            if (expanded.get(i)) pos += groups.get(i).getItemCount();
        }
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        return getUnflattenedPosition(position)[1] < 0 ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW_TYPE) return createGroupViewHolder(parent, viewType);
        return onCreateChildViewHolder(parent, viewType);
    }

    /**
     * Creates a header holder and makes its taps toggle the group.
     */
    protected GVH createGroupViewHolder(ViewGroup parent, int viewType) {
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.setOnGroupClickListener(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = getUnflattenedPosition(position);
        ExpandableGroup group = groups.get(pos[0]);
        if (pos[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            // The header always ends up showing the group's current state.
            if (expanded.get(pos[0])) groupHolder.expand();
            else groupHolder.collapse();
        } else {
            onBindChildViewHolder((CVH) holder, position, group, pos[1]);
        }
    }

    /**
     * Toggles the group whose header is at flatPos; returns true if it is now expanded.
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        int[] pos = getUnflattenedPosition(flatPos);
        return toggle(pos[0]);
    }

    /**
     * Expands the group if it is collapsed, else collapses it. Returns true if it is now expanded;
     * a group not in this adapter is left alone and gives false.
     */
    public boolean toggleGroup(ExpandableGroup group) {
        int index = groups.indexOf(group);
        if (index < 0) return false;
        return toggle(index);
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        int index = groups.indexOf(group);
        return index >= 0 && expanded.get(index);
    }

    private boolean toggle(int groupIndex) {
        int headerPos = getFlatPosition(groupIndex);
        int children = groups.get(groupIndex).getItemCount();
        boolean nowExpanded = !expanded.get(groupIndex);
        expanded.set(groupIndex, nowExpanded);
        if (children > 0) {
            if (nowExpanded) notifyItemRangeInserted(headerPos + 1, children);
            else notifyItemRangeRemoved(headerPos + 1, children);
        }
        notifyItemChanged(headerPos);
        return nowExpanded;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);
}
