// Stand-in for the ScrollableNumberPicker library (not served by any registry): a horizontal "- value +" picker.
package com.michaelmuenzer.android.scrollablennumberpicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScrollableNumberPicker extends LinearLayout {

    private int value;
    private int minValue;
    private int updateInterval = 100;
    private ScrollableNumberPickerListener listener;
    private final TextView valueText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable repeater;

    public ScrollableNumberPicker(Context context, AttributeSet attrs) {
        // The XML attributes ScrollableNumberPicker reads, such as its orientation, value, limits
        // and step size, are ignored; this picker is always horizontal.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueText.setMinEms(2);

        addView(stepButton(context, "\u2212", -1));
        addView(valueText);
        addView(stepButton(context, "+", 1));
        showValue();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(value, minValue);
        showValue();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (value < minValue) {
            value = minValue;
            showValue();
        }
    }

    public void setOnLongPressUpdateInterval(int intervalMillis) {
        updateInterval = intervalMillis;
    }

    public void setListener(ScrollableNumberPickerListener listener) {
        this.listener = listener;
    }

    private void step(int delta) {
        // Each press moves by exactly 1 with no upper bound, while ScrollableNumberPicker also has
        // setMaxValue and setStepSize.
        int next = value + delta;
        if (next < minValue) {
            return;
        }
        value = next;
        showValue();
        if (listener != null) {
            listener.onNumberPicked(value);
        }
    }

    private void showValue() {
        valueText.setText(String.valueOf(value));
    }

    private TextView stepButton(Context context, String sign, final int delta) {
        TextView button = new TextView(context);
        button.setText(sign);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(delta);
            }
        });
        // Holding the button steps again every update interval until it is let go.
        button.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                stopRepeating();
                repeater = new Runnable() {
                    @Override
                    public void run() {
                        step(delta);
                        handler.postDelayed(this, updateInterval);
                    }
                };
                repeater.run();
                return true;
            }
        });
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    stopRepeating();
                }
                return false;
            }
        });
        return button;
    }

    private void stopRepeating() {
        if (repeater != null) {
            handler.removeCallbacks(repeater);
            repeater = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRepeating();
        super.onDetachedFromWindow();
    }
}
