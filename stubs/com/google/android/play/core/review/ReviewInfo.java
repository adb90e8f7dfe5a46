// Stand-in for Play In-App Review 2: the handle of one granted review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
