/*
 * Stand-in for Braintree's drop-in payment screen: no payment form and no payment. It finishes at
 * once with RESULT_CANCELED (unpaid). Only tests set testResult; while it is set, the
 * screen answers RESULT_OK with that result instead. The app's own code never sets it.
 */
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DropInActivity extends Activity {

    public static final String EXTRA_ERROR = "com.braintreepayments.api.dropin.EXTRA_ERROR";

    /** Set by tests only: the result to answer with; null (the default) answers cancelled. */
    public static DropInResult testResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (testResult == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, testResult));
        }
        finish();
    }
}
