/*
 * Immutable holder filled once by its constructor. AuthManager keeps one as signInHandle, and
 * isAuthenticated receives one back from callers.
 */
package app.games.internal;

import android.app.Application;

import apiclient.ApiClientHelper;

/**
 * What a manager signs in with: the application, its activity helper and the auth source.
 */
public final class AuthStateCache {
  public final Application application;
  public final ApiClientHelper apiClientHelper;
  public final AuthSource source;
  public final int version;

  public AuthStateCache(Application application, ApiClientHelper apiClientHelper, AuthSource source, int version) {
    this.application = application;
    this.apiClientHelper = apiClientHelper;
    this.source = source;
    this.version = version;
  }
}
