/*
 * Stand-in for Pollfish's SurveyInfo: the details of a survey. No survey is ever received, so
 * nothing implements it.
 */
package com.pollfish.classes;

public interface SurveyInfo {

    int getSurveyCPA();

    String getSurveyClass();

    /** The survey's length of interview, in minutes. */
    int getSurveyLOI();

    int getSurveyIR();

    String getRewardName();

    int getRewardValue();
}
