/*
 * Stand-in for Braintree's payment method types (a few common ones).
 */
package com.braintreepayments.api.dropin.utils;

public enum PaymentMethodType {
    AMEX, DISCOVER, MASTERCARD, VISA, PAYPAL
}
