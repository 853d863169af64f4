/*
 * Stand-in for Firebase Performance Monitoring: nothing is measured, instrument hands the
 * connection back as it came.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
