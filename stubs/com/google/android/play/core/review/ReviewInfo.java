// Stand-in for Play In-App Review 2: the handle of one granted review flow (app.review.ReviewFlowInfo
// is the one the review service's answer carries).
package com.google.android.play.core.review;

public class ReviewInfo {
    protected ReviewInfo() {
    }
}
