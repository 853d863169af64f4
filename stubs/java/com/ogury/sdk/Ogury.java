/*
 * Stand-in for the Ogury SDK: start starts nothing.
 */
package com.ogury.sdk;

public class Ogury {

    public static void start(OguryConfiguration configuration) {
    }
}
