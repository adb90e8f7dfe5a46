// Stand-in for Play In-App Review 2: this machine shows no Play review sheet; the flow is granted
// and completes at once, as Play's does once the user has answered (or was not asked).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                TaskCompletionSource<ReviewInfo> flow = new TaskCompletionSource<>();
                flow.setResult(new ReviewInfo());
                return flow.getTask();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                TaskCompletionSource<Void> flow = new TaskCompletionSource<>();
                flow.setResult(null);
                return flow.getTask();
            }
        };
    }
}
