// Stand-in for the MultiLevelRecyclerView library (not served by any registry): a RecyclerView that opens and closes tree rows.
package com.multilevelview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

public class MultiLevelRecyclerView extends RecyclerView {

    private boolean toggleItemOnClick = true;
    private boolean accordion;

    public MultiLevelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (toggleItemOnClick) {
                    View row = findChildViewUnder(e.getX(), e.getY());
                    if (row != null) {
                        toggleItemsGroup(getChildAdapterPosition(row));
                    }
                }
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                taps.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setToggleItemOnClick(boolean toggleItemOnClick) {
        this.toggleItemOnClick = toggleItemOnClick;
    }

    public void setAccordion(boolean accordion) {
        this.accordion = accordion;
    }

    /** Shows the children of the item at position right below it, or hides them if shown. */
    public void toggleItemsGroup(int position) {
        if (!(getAdapter() instanceof MultiLevelAdapter)) {
            return;
        }
        MultiLevelAdapter adapter = (MultiLevelAdapter) getAdapter();
        List<RecyclerViewItem> items = adapter.items;
        if (position < 0 || position >= items.size()) {
            return;
        }
        RecyclerViewItem item = items.get(position);
        if (!item.hasChildren()) {
            return;
        }
        if (item.isExpanded()) {
            collapse(adapter, position);
        } else {
            if (accordion) {
                // Close every other open item of the same level first.
                for (int i = 0; i < items.size(); i++) {
                    RecyclerViewItem other = items.get(i);
                    if (other != item && other.isExpanded() && other.getLevel() == item.getLevel()) {
                        collapse(adapter, i);
                    }
                }
                position = items.indexOf(item);
            }
            List<RecyclerViewItem> children = item.getChildren();
            items.addAll(position + 1, children);
            item.setExpanded(true);
            adapter.notifyItemRangeInserted(position + 1, children.size());
        }
        renumber(items);
    }

    // Removes every shown descendant of the item at position: the rows after it with a deeper level.
    private void collapse(MultiLevelAdapter adapter, int position) {
        List<RecyclerViewItem> items = adapter.items;
        RecyclerViewItem item = items.get(position);
        int count = 0;
        while (position + 1 < items.size() && items.get(position + 1).getLevel() > item.getLevel()) {
            RecyclerViewItem hidden = items.remove(position + 1);
            hidden.setExpanded(false);
            hidden.setPosition(-1);
            count++;
        }
        item.setExpanded(false);
        if (count > 0) {
            adapter.notifyItemRangeRemoved(position + 1, count);
        }
    }

    private static void renumber(List<RecyclerViewItem> items) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(i);
        }
    }
}
