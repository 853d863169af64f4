/*
 * Stand-in for the Pollfish survey SDK: no survey is ever available. initWith calls the
 * not-available listener on the main thread, isPollfishPresent is false and show has nothing to
 * show. The other listeners are taken and never called.
 */
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

public class PollFish {

    public static void initWith(Activity activity, ParamsBuilder params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (params.surveyNotAvailableListener != null) {
                params.surveyNotAvailableListener.onPollfishSurveyNotAvailable();
            }
        });
    }

    public static boolean isPollfishPresent() {
        return false;
    }

    public static void show() {
    }

    public static class ParamsBuilder {

        private PollfishSurveyNotAvailableListener surveyNotAvailableListener;

        /**
         * The API key and the offer wall, reward and release modes set below are ignored here,
         * while the Pollfish builder keeps them for the SDK to use.
         */
        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder offerWallMode(boolean offerWallMode) {
            return this;
        }

        public ParamsBuilder rewardMode(boolean rewardMode) {
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            surveyNotAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishReceivedSurveyListener(PollfishSurveyReceivedListener listener) {
            return this;
        }

        public ParamsBuilder pollfishCompletedSurveyListener(PollfishSurveyCompletedListener listener) {
            return this;
        }

        public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener listener) {
            return this;
        }

        public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
            return this;
        }

        public ParamsBuilder pollfishUserRejectedSurveyListener(PollfishUserRejectedSurveyListener listener) {
            return this;
        }

        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
