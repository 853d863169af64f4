/*
 * setProgress stores a clamped value and invalidates, and onDraw reads that one field to size the
 * arc and write the label. The two paints and the rectangle are made once and reused on every
 * draw; only the rectangle's corners are reset from the current width and height.
 */
package com.syratix.syratix.common.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress of an upload, drawn as an arc that closes into a circle at 100, with the percentage in
 * the middle.
 */
public class CircleProgress extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(DeviceUtils.dp2px(getResources(), 4));
        arcPaint.setColor(Color.rgb(0, 150, 136));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DeviceUtils.sp2px(getResources(), 14));
        textPaint.setColor(Color.BLACK);
    }

    /**
     * Takes a percentage; values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so insetting by half its width keeps it inside
        // the view; a 4dp stroke gives a 2dp inset.
        float inset = arcPaint.getStrokeWidth() / 2;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at the top (-90 degrees) and sweeps clockwise; dividing by 100f keeps the
        // fraction, so 33 gives 118.8 degrees and 25 gives 90.
        canvas.drawArc(arcBounds, -90, 360 * progress / 100f, false, arcPaint);
        // The ascent is negative, so subtracting half of descent plus ascent moves the baseline
        // down and centres the text vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
