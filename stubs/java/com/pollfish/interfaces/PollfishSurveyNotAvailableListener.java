/*
 * Stand-in for Pollfish's PollfishSurveyNotAvailableListener: told that no survey is available (always, here).
 */
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {

    void onPollfishSurveyNotAvailable();
}
