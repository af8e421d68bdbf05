// Stand-in for the LikeButton library (not served by any registry): a heart that a tap switches between liked and not liked.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View {

    /**
     * No isLiked() reads this back, unlike LikeButton.
     */
    private boolean liked;
    private OnLikeListener onLikeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();

    /**
     * The heart is always drawn and sized in code below: the icon type and drawable attributes
     * LikeButton reads are ignored.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // A tap flips the state; a listener set from outside with setOnClickListener replaces this.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips with no animation, where LikeButton plays one on a like.
                liked = !liked;
                invalidate();
                if (onLikeListener != null) {
                    if (liked) {
                        onLikeListener.liked(LikeButton.this);
                    } else {
                        onLikeListener.unLiked(LikeButton.this);
                    }
                }
            }
        });
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h) * 0.8f;
        float left = getPaddingLeft() + (w - s) / 2;
        float top = getPaddingTop() + (h - s) / 2;

        heart.reset();
        heart.moveTo(left + s / 2, top + s * 0.95f);
        heart.cubicTo(left - s * 0.1f, top + s * 0.5f, left + s * 0.05f, top - s * 0.05f, left + s / 2, top + s * 0.25f);
        heart.cubicTo(left + s * 0.95f, top - s * 0.05f, left + s * 1.1f, top + s * 0.5f, left + s / 2, top + s * 0.95f);
        heart.close();

        if (liked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(229, 57, 53));
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, s / 14));
            paint.setColor(Color.GRAY);
        }
        canvas.drawPath(heart, paint);
    }
}
