/*
 * Stand-in for Ogury's configuration: built from the context and asset key, read by nothing.
 */
package com.ogury.sdk;

import android.content.Context;

public class OguryConfiguration {

    public static class Builder {

        public Builder(Context context, String assetKey) {
        }

        public OguryConfiguration build() {
            return new OguryConfiguration();
        }
    }
}
