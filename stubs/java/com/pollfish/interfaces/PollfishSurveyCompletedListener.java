/*
 * Stand-in for Pollfish's PollfishSurveyCompletedListener: never called, as no survey is ever shown.
 */
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishSurveyCompletedListener {

    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
