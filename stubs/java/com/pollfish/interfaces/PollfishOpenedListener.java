/*
 * Stand-in for Pollfish's PollfishOpenedListener: never called, as no survey is ever shown.
 */
package com.pollfish.interfaces;

public interface PollfishOpenedListener {

    void onPollfishOpened();
}
