/*
 * Reports Google Analytics screen views through the Tracker from the app's AppController, using
 * one shared instance. It holds the Application, or the Activity when the Application was null at
 * construction, and resolves the Application before each hit.
 */
package com.syratix.syratix.common.Util;

import android.app.Activity;
import android.app.Application;

import com.syratix.syratix.app.AppController;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsUtil {

    private static final String TAG = "a";
    private static AnalyticsUtil analyticsUtil;
    private Activity mActivity;
    private Application mApplication;

    public AnalyticsUtil(Activity activity) {
        this.mApplication = activity.getApplication();
        // The activity is kept only so the application can be fetched again later, when it had
        // none yet.
        this.mActivity = mApplication == null ? activity : null;
    }

    /**
     * Only the first activity's application is kept; later calls return that same instance and ignore
     * their argument.
     */
    public static AnalyticsUtil getInstance(Activity mActivity) {
        if(analyticsUtil == null){
            analyticsUtil = new AnalyticsUtil(mActivity);
        }
        return analyticsUtil;
    }

    public void startTrackingScreen(String screenName) {
        if (mApplication == null) {
            mApplication = mActivity.getApplication();
            mActivity = null;
        }
        // Throws ClassCastException unless the application is an AppController.
        Tracker mTracker = ((AppController) mApplication).getTracker();
        mTracker.setScreenName(screenName);
        mTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }
}
