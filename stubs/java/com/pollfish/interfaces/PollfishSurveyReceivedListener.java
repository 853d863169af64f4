/*
 * Stand-in for Pollfish's PollfishSurveyReceivedListener: never called, as no survey is ever received.
 */
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishSurveyReceivedListener {

    void onPollfishSurveyReceived(SurveyInfo surveyInfo);
}
