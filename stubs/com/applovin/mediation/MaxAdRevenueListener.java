// Stand-in for AppLovin MAX's MaxAdRevenueListener (no ad SDK here).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
