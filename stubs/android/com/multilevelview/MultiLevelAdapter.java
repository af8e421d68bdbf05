// Stand-in for the MultiLevelRecyclerView library (not served by any registry): an adapter over the shown rows of a tree.
package com.multilevelview;

import android.support.v7.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

public abstract class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // The very list the caller passes in: MultiLevelRecyclerView inserts and removes rows in it,
    // so a subclass that keeps the same list sees the rows as shown.
    final List<RecyclerViewItem> items;

    @SuppressWarnings("unchecked")
    public MultiLevelAdapter(List<? extends RecyclerViewItem> items) {
        this.items = (List<RecyclerViewItem>) items;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLevel();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
