// Stand-in for AppLovin's AppLovinSdkConfiguration (no ad SDK here).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
