/*
 * Stand-in for Ogury's consent manager: no prompt is shown. ask answers onComplete with REFUSAL
 * on the main thread, and TcfV2 reports no vendor or purpose accepted (no consent to ads).
 */
package com.ogury.cm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OguryChoiceManager {

    /** The consent answers; the stand-in only ever gives REFUSAL. */
    public enum Answer {
        REFUSAL
    }

    public static void ask(Context context, OguryConsentListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(Answer.REFUSAL));
    }

    public static class TcfV2 {

        public static boolean isAccepted(int vendorId) {
            return false;
        }

        public static boolean isPurposeAccepted(int purpose) {
            return false;
        }
    }
}
