package com.example.dentocart.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that measures to the full height of all its rows, so it can sit inside a
 * NestedScrollView, which then does the scrolling.
 */
public class customRecycleviewer extends RecyclerView {
    public customRecycleviewer(Context context) {
        super(context);
    }

    public customRecycleviewer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public customRecycleviewer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // measure with the largest height a MeasureSpec can carry so every row is laid out
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
