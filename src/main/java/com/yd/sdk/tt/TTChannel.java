/*
 * Holds the activity passed to the constructor and returns that same reference from getContext for
 * the object's whole life.
 */
package com.yd.sdk.tt;

import android.app.Activity;

/**
 * Hands the host activity to the Pangle ad wrappers.
 */
public class TTChannel {
    private final Activity mActivity;

    public TTChannel(Activity activity) {
        this.mActivity = activity;
    }

    public Activity getContext() {
        return mActivity;
    }
}
