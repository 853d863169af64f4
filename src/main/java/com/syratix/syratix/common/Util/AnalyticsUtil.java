package com.syratix.syratix.common.Util;

import android.app.Activity;

import com.syratix.syratix.app.AppController;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsUtil {

    private static final String TAG = "a";
    private static AnalyticsUtil analyticsUtil;
    private Activity mActivity;

    public AnalyticsUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Only the first activity passed is kept; later calls return that same instance and ignore
     * their argument.
     */
    public static AnalyticsUtil getInstance(Activity mActivity) {
        if(analyticsUtil == null){
            analyticsUtil = new AnalyticsUtil(mActivity);
        }
        return analyticsUtil;
    }

    public void startTrackingScreen(String screenName) {
        // The activity's application must be an AppController, or this cast throws.
        Tracker mTracker = ((AppController) mActivity.getApplication()).getTracker();
        mTracker.setScreenName(screenName);
        mTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }
}
