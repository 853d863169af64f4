/*
 * Small working replacement for the Leonids particle library: oneShot bursts copies of a drawable
 * out of the centre of a view, drawn on an overlay over the activity. Each particle flies in a
 * random direction at a speed in the speed range (dp per millisecond) with a scale in the scale
 * range, fades out over the last fade-out time, and the overlay is removed after the time to live.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax, scaleMin = 1, scaleMax = 1;
    private long fadeOut;
    private TimeInterpolator fadeInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setScaleRange(float scaleMin, float scaleMax) {
        this.scaleMin = scaleMin;
        this.scaleMax = scaleMax;
        return this;
    }

    public ParticleSystem setFadeOut(long fadeOut, TimeInterpolator interpolator) {
        this.fadeOut = fadeOut;
        this.fadeInterpolator = interpolator;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        // The overlay is added to the window's decor view, so it also covers system bar areas,
        // while Leonids by default attaches its particle view to the activity's content view
        // (android.R.id.content).
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final Drawable drawable = ContextCompat.getDrawable(activity, drawableRes).mutate();
        float density = activity.getResources().getDisplayMetrics().density;
        int[] at = new int[2], decorAt = new int[2];
        emitter.getLocationInWindow(at);
        decor.getLocationInWindow(decorAt);
        final float x0 = at[0] - decorAt[0] + emitter.getWidth() / 2f;
        final float y0 = at[1] - decorAt[1] + emitter.getHeight() / 2f;
        final int count = Math.min(numParticles, maxParticles);
        // Per particle: speed along x and y (px per ms) and half its drawn width and height.
        final float[] vx = new float[count], vy = new float[count], halfW = new float[count], halfH = new float[count];
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (16 * density);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (16 * density);
        for (int i = 0; i < count; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
            float scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
            vx[i] = (float) Math.cos(angle) * speed;
            vy[i] = (float) Math.sin(angle) * speed;
            halfW[i] = width * scale / 2;
            halfH[i] = height * scale / 2;
        }
        final float[] elapsed = {0};
        final View overlay = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                float t = elapsed[0];
                float fadeStart = timeToLive - fadeOut;
                float fade = t <= fadeStart ? 0 : fadeInterpolator.getInterpolation((t - fadeStart) / fadeOut);
                drawable.setAlpha((int) (255 * (1 - fade)));
                for (int i = 0; i < count; i++) {
                    float x = x0 + vx[i] * t, y = y0 + vy[i] * t;
                    drawable.setBounds((int) (x - halfW[i]), (int) (y - halfH[i]), (int) (x + halfW[i]), (int) (y + halfH[i]));
                    drawable.draw(canvas);
                }
            }
        };
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive).setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            elapsed[0] = (Float) animation.getAnimatedValue();
            overlay.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(overlay);
            }
        });
        animator.start();
    }
}
