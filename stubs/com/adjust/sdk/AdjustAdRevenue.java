// Stand-in for Adjust's AdjustAdRevenue (no attribution service here): holds what it is given.
package com.adjust.sdk;

/**
 * Only stores the values it is given; toString joins them with spaces and labels.
 */
public class AdjustAdRevenue {
    private final String mSource;
    private double mRevenue;
    private String mCurrency;
    private String mNetwork;
    private String mUnit;
    private String mPlacement;

    public AdjustAdRevenue(String source) {
        mSource = source;
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    public void setAdRevenueNetwork(String network) {
        mNetwork = network;
    }

    public void setAdRevenueUnit(String unit) {
        mUnit = unit;
    }

    public void setAdRevenuePlacement(String placement) {
        mPlacement = placement;
    }

    @Override
    public String toString() {
        return mSource + " " + mRevenue + " " + mCurrency + " network=" + mNetwork + " unit=" + mUnit + " placement=" + mPlacement;
    }
}
