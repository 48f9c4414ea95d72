// Stand-in for AppLovin MAX's MaxReward (no ad SDK here).
package com.applovin.mediation;

public interface MaxReward {
}
