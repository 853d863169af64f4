package com.syratix.syratix.common.customcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The
 * <code>CustomScrollView</code>
 * scroll view which can detect the scroll event.
 */
public class CustomScrollView extends ScrollView {

    /*
     * Reports a scroll only when it is mainly vertical.
     */
    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // The distances are deltas since the previous scroll event; a tie, e.g. 5 and 5, does
            // not count as vertical.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

    private GestureDetector mGestureDetector;

    /*
     * Initialize view and data.
     */
    public CustomScrollView(Context context, AttributeSet attr) {
        super(context, attr);
        mGestureDetector = new GestureDetector(context, new ScrollGestureListener());
        // Zero length turns off the fading edge drawn at the scroll ends.
        setFadingEdgeLength(0);
    }

    /**
     * Intercepts the touch event only when the scroll view would intercept it
     * and the gesture is a mainly vertical scroll.
     * @param ev - the motion event.
     * @return
     *   <code>true</code> = intercept the event
     *   <code>false</code> = let the child handle the event
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super runs first so ScrollView keeps tracking the gesture; because && short-circuits,
        // the detector only sees events that super would intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }
}
