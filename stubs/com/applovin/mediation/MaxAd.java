// Stand-in for AppLovin MAX's MaxAd (no ad SDK here): the members AdActivity reads.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getNetworkName();

    String getAdUnitId();

    String getPlacement();
}
