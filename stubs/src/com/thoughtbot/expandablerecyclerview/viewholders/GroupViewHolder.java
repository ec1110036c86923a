/* Stand-in for thoughtbot expandablerecyclerview's GroupViewHolder (library not served here): the
 * view holder of a group header. A tap on the header toggles its group through the adapter, then
 * calls expand() or collapse() to match the new state. */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        if (listener.onGroupClick(position)) {
            expand();
        } else {
            collapse();
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called when the group is shown expanded; subclasses update the header here.
     */
    public void expand() {
    }

    /**
     * Called when the group is shown collapsed; subclasses update the header here.
     */
    public void collapse() {
    }
}
