/*
 * Stand-in for Braintree's drop-in result: the payment method type and nonce that a drop-in
 * screen answers with. Only tests make one (see DropInActivity.testResult).
 */
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class DropInResult implements Parcelable {

    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    private final PaymentMethodType paymentMethodType;
    private final PaymentMethodNonce paymentMethodNonce;

    public DropInResult(PaymentMethodType paymentMethodType, PaymentMethodNonce paymentMethodNonce) {
        this.paymentMethodType = paymentMethodType;
        this.paymentMethodNonce = paymentMethodNonce;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the type's name and the nonce string are parcelled; Braintree's result also carries
        // device data, which this stub does not keep.
        dest.writeString(paymentMethodType.name());
        dest.writeString(paymentMethodNonce.getNonce());
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult(PaymentMethodType.valueOf(in.readString()), new PaymentMethodNonce(in.readString()));
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
