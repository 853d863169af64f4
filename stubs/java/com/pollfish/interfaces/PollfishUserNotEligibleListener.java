/*
 * Stand-in for Pollfish's PollfishUserNotEligibleListener: never called, as no survey is ever offered.
 */
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {

    void onUserNotEligible();
}
