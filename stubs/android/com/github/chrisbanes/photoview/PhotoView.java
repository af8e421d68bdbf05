// Stand-in for the PhotoView library (not served by any registry): an ImageView whose image zooms on pinch and double tap and pans when zoomed.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows the image fitted to the view, zoomed by pinch up to 4x, toggled by double tap and panned
 * by drag, always kept against the view's edges; unlike PhotoView, zoom changes jump without
 * animation and a drag does not fling on release.
 */
public class PhotoView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix fit = new Matrix();   // shows the whole image centred in the view
    private final Matrix zoom = new Matrix();  // the user's pinch, double tap and drag on top of that
    private final Matrix shown = new Matrix();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector pinch;
    private final GestureDetector gestures;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float now = currentZoom();
                factor = Math.max(1f / now, Math.min(MAX_ZOOM / now, factor));
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only toggles between the fitted image and 2.5x at the tap, unlike
                // PhotoView, which steps through its medium and maximum scales (1.75x and 3x by
                // default).
                if (currentZoom() > 1.01f) {
                    zoom.reset();
                } else {
                    zoom.setScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = pinch.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        if (currentZoom() > 1.01f && getParent() != null) {
            // While zoomed in, drags pan the image instead of scrolling a parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom == null) {
            return; // called by ImageView's constructor for android:src, before the fields exist
        }
        zoom.reset();
        updateFit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFit();
    }

    private float currentZoom() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateFit() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        fit.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        apply();
    }

    // Keeps the zoomed image from being dragged away from the view's edges, then shows it.
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        shown.set(fit);
        shown.postConcat(zoom);
        bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(bounds);
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        if (bounds.width() <= vw) {
            dx = (vw - bounds.width()) / 2 - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < vw) {
            dx = vw - bounds.right;
        }
        if (bounds.height() <= vh) {
            dy = (vh - bounds.height()) / 2 - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < vh) {
            dy = vh - bounds.bottom;
        }
        zoom.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
    }
}
