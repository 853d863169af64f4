/*
 * Stand-in for Ogury's OguryError: why no ad loaded (always "no ad" here).
 */
package com.ogury.core;

public class OguryError extends Exception {

    public OguryError(String message) {
        super(message);
    }
}
