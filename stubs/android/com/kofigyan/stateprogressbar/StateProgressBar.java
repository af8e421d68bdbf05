// Stand-in for the StateProgressBar library (not served by any registry): numbered state circles joined by a line, each with its description below.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class StateProgressBar extends View {

    private String[] descriptions = new String[0];
    // The first state is the one reached; the rest are still to come.
    private final int currentState = 1;
    private final float radius;
    private final float textSize;
    private final Paint done = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint number = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only the fixed sizes and colours below style this bar: the XML attributes StateProgressBar
     * reads for colours, sizes and states are ignored.
     */
    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 12 * density;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        done.setColor(Color.rgb(21, 101, 192));
        done.setStrokeWidth(3 * density);
        todo.setColor(Color.LTGRAY);
        todo.setStrokeWidth(3 * density);
        number.setTextSize(textSize);
        number.setTextAlign(Paint.Align.CENTER);
        label.setColor(Color.DKGRAY);
        label.setTextSize(textSize);
        label.setTextAlign(Paint.Align.CENTER);
    }

    public void setStateDescriptionData(String[] data) {
        descriptions = data == null ? new String[0] : data.clone();
        requestLayout();
        invalidate();
    }

    private int maxLines() {
        int lines = 0;
        for (String d : descriptions) {
            lines = Math.max(lines, d == null ? 0 : d.split("\n").length);
        }
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float lineHeight = label.getFontSpacing();
        int height = (int) (2 * radius + radius / 2 + maxLines() * lineHeight) + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The state count comes from the descriptions here; StateProgressBar takes it from its max
        // state number instead.
        int n = descriptions.length;
        if (n == 0) {
            return;
        }
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) n;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i + 1 < n; i++) {
            float x1 = getPaddingLeft() + cellWidth * (i + 0.5f);
            canvas.drawLine(x1, cy, x1 + cellWidth, cy, i + 1 < currentState ? done : todo);
        }
        Paint.FontMetrics fm = number.getFontMetrics();
        for (int i = 0; i < n; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            canvas.drawCircle(cx, cy, radius, i < currentState ? done : todo);
            number.setColor(i < currentState ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (fm.ascent + fm.descent) / 2, number);
            if (descriptions[i] != null) {
                float y = cy + radius + radius / 2 - label.ascent();
                for (String line : descriptions[i].split("\n")) {
                    canvas.drawText(line.trim(), cx, y, label);
                    y += label.getFontSpacing();
                }
            }
        }
    }
}
