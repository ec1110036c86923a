/* Stand-in for thoughtbot expandablerecyclerview's ChildViewHolder (library not served here): the
 * view holder of a child row, on androidx RecyclerView. */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
