package app.games.internal;

import calls.ApiCall;

/**
 * A pending call in flight to the Google Play Games Services API
 */
public final class PendingCall {
  /**
   * Pairs the call with the source whose task the caller of execute holds.
   */
  public final ApiCall apiCall;
  public final l5.i_2 completionSource;

  public PendingCall(ApiCall apiCall, l5.i_2 completionSource) {
    this.apiCall = apiCall;
    this.completionSource = completionSource;
  }
}
