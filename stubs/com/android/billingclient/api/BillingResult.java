// Stand-in for Play Billing's BillingResult (no store here).
package com.android.billingclient.api;

/**
 * Carries only a response code, with no debug message.
 */
public class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
