/*
 * Image view that sets a drawable as its background and starts a shake-and-scale animation while
 * still being constructed, from either constructor. The view needs no call from outside to start
 * animating.
 */
package com.syratix.syratix.common.customcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.syratix.syratix.R;

public class CustomLoadingImageView extends ImageView {
    private Animation animation;

    /**
     * Only the XML-inflation constructors exist, so the view cannot be built in code from a
     * Context alone.
     */
    public CustomLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimation();
    }

    public CustomLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAnimation();
    }

    private void loadAnimation(){
        setBackgroundResource(R.drawable.loading_bear);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_scale_animation);
        startAnimation(animation);
    }

}
