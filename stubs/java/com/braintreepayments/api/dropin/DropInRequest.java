/*
 * Stand-in for Braintree's drop-in request: getIntent starts the stand-in DropInActivity, which
 * answers cancelled, so nothing is ever paid. As no payment form opens, the client token and the
 * vault flag are not kept.
 */
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {

    public DropInRequest clientToken(String clientToken) {
        return this;
    }

    public DropInRequest vaultManager(boolean vaultManager) {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class);
    }
}
