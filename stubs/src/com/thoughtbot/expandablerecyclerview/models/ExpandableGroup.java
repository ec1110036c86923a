/* Stand-in for thoughtbot expandablerecyclerview's ExpandableGroup (library not served here): a
 * titled group of child items. The item type has no Parcelable bound here. */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/**
 * One expandable group: a title and its child items.
 */
public class ExpandableGroup<T> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Number of children; a null item list counts as none.
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String toString() {
        return "ExpandableGroup{title='" + title + "', items=" + items + '}';
    }
}
