/*
 * Stand-in for Pollfish's PollfishUserRejectedSurveyListener: never called, as no survey is ever shown.
 */
package com.pollfish.interfaces;

public interface PollfishUserRejectedSurveyListener {

    void onUserRejectedSurvey();
}
