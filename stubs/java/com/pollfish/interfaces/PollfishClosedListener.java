/*
 * Stand-in for Pollfish's PollfishClosedListener: never called, as no survey is ever shown.
 */
package com.pollfish.interfaces;

public interface PollfishClosedListener {

    void onPollfishClosed();
}
