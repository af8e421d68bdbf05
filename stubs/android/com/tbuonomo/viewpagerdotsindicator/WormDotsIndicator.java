// Stand-in for the viewpagerdotsindicator library (not served by any registry): a row of dots, one a page, with a worm on the current one.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WormDotsIndicator extends View {

    private ViewPager pager;
    private PagerAdapter observedAdapter;
    private int count;
    private int current;
    private float offset;
    private final float dot;
    private final float gap;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final DataSetObserver pagesChanged = new DataSetObserver() {
        @Override
        public void onChanged() {
            readPager();
        }
    };

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        // Dot size, gap and colours are fixed here; the dot attributes WormDotsIndicator reads
        // from XML are ignored.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dot = 10 * density;
        gap = 8 * density;
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(1.5f * density);
        dotPaint.setColor(Color.GRAY);
        wormPaint.setColor(Color.rgb(21, 101, 192));
    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                offset = 0;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        readPager();
    }

    private void readPager() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(pagesChanged);
            }
            if (adapter != null) {
                adapter.registerDataSetObserver(pagesChanged);
            }
            observedAdapter = adapter;
        }
        // A pager without an adapter just leaves no dots here, while WormDotsIndicator's
        // setViewPager throws IllegalStateException for it.
        count = adapter == null ? 0 : adapter.getCount();
        current = pager.getCurrentItem();
        offset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * dot + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) dot + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float total = count * dot + (count - 1) * gap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - dot) / 2;
        float inset = dotPaint.getStrokeWidth() / 2;
        for (int i = 0; i < count; i++) {
            // Dots are only painted, so tapping one does not change the page, unlike
            // WormDotsIndicator's clickable dots.
            float x = left + i * (dot + gap);
            canvas.drawCircle(x + dot / 2, top + dot / 2, dot / 2 - inset, dotPaint);
        }
        // The worm stretches towards the next dot during the first half of a swipe and pulls in
        // its tail during the second half.
        float step = dot + gap;
        float start = left + current * step;
        float head = start + dot + step * Math.min(1f, offset * 2);
        float tail = start + step * Math.max(0f, offset * 2 - 1);
        rect.set(tail, top, head, top + dot);
        canvas.drawRoundRect(rect, dot / 2, dot / 2, wormPaint);
    }
}
