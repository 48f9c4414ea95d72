// Stand-in for AppLovin MAX's MaxError (no ad SDK here).
package com.applovin.mediation;

public interface MaxError {
}
