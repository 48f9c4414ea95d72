// Stand-in for Play Core's ReviewInfo (no Play Store here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
