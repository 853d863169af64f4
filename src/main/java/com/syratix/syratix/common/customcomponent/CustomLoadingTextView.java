/*
 * Text view that, while being constructed, replaces its text with the loading string, starts a
 * blink animation and applies the BRANDON_BLACK font.
 */
package com.syratix.syratix.common.customcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;

public class CustomLoadingTextView extends TextView {
    private Animation animation;

    /**
     * Both constructors run loadAnimation, so the same setup applies whichever one inflation
     * picks.
     */
    public CustomLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimation();
    }

    public CustomLoadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAnimation();
    }

    private void loadAnimation(){
        // This runs after super has applied the layout attributes, so any text set in XML is
        // overwritten.
        setText(getResources().getString(R.string.txt_loading));
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.blink_animation);
        startAnimation(animation);
        FontManager.overrideFonts(getContext(), this, SyratixConstants.BRANDON_BLACK);
    }

}
