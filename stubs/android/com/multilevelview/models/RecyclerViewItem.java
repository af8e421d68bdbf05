// Stand-in for the MultiLevelRecyclerView library (not served by any registry): one row of a tree, with its level and children.
package com.multilevelview.models;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewItem {

    private final int level;
    private int position = -1;
    private boolean expanded;
    private final List<RecyclerViewItem> children = new ArrayList<>();

    public RecyclerViewItem(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /** The item's row in the shown list, or -1 while it is hidden. */
    public int getPosition() {
        return position;
    }

    /** Kept up to date by MultiLevelRecyclerView. */
    public void setPosition(int position) {
        this.position = position;
    }

    public void addChildren(List<? extends RecyclerViewItem> items) {
        children.addAll(items);
    }

    public List<RecyclerViewItem> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Kept up to date by MultiLevelRecyclerView. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
