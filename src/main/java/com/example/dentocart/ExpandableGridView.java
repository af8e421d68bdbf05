/*
 * A GridView that measures itself tall enough to show all its rows at once instead of scrolling
 * internally, which suits placement inside a scrolling parent.
 */
package com.example.dentocart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandableGridView extends GridView {
    public ExpandableGridView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }
    public ExpandableGridView(Context context)
    {
        super(context);
    }
    public ExpandableGridView(Context context,AttributeSet attrs, int defStyle)
    {
        super(context,attrs,defStyle);
    }
    /**
     * A MeasureSpec keeps its mode in the top two bits, so shifting Integer.MAX_VALUE right by two
     * gives the largest size that still fits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
    {
        // Measure with a near-unbounded height so every row is laid out
        super.onMeasure(widthMeasureSpec,View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST));
    }

}
