// Stand-in for the ad aggregator's PlacementIdUtil (its SDK is not here): reads a platform's
// placement ids from the app's assets/placements.json.
package com.oo.sdk.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlacementIdUtil {
    public static Map<String, Object> getPlacements(Context context, String platform) {
        Map<String, Object> placements = new HashMap<>();
        try (InputStream in = context.getAssets().open("placements.json")) {
            JSONObject ids = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject(platform);
            for (Iterator<String> keys = ids.keys(); keys.hasNext(); ) {
                String key = keys.next();
                placements.put(key, ids.get(key));
            }
        } catch (Exception e) {
            LogUtils.d("no placements for " + platform + ": " + e);
        }
        return placements;
    }
}
