// Stand-in for the ad aggregator's IFullVideoProxyListener (its SDK is not here).
package com.oo.sdk.proxy.listener;

public interface IFullVideoProxyListener {
    void onAdShow();

    void onAdClick();

    void onAdReward();

    void onAdClickSkip();

    void onAdClose();
}
