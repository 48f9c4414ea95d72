// Stand-in for Pangle's TTAdSdk entry point (no ad SDK here).
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
