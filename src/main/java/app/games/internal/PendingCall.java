package app.games.internal;

import calls.ApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A pending call in flight to the Google Play Games Services API
 */
public final class PendingCall {
  /**
   * Pairs the call with the source whose task the caller of execute holds.
   */
  public final ApiCall apiCall;
  public final TaskCompletionSource completionSource;

  public PendingCall(ApiCall apiCall, TaskCompletionSource completionSource) {
    this.apiCall = apiCall;
    this.completionSource = completionSource;
  }
}
