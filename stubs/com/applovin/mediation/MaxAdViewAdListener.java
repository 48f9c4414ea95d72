// Stand-in for AppLovin MAX's MaxAdViewAdListener (no ad SDK here).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
