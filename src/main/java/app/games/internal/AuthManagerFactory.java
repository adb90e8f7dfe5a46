/*
 * Lazily builds one shared AuthManager per process and caches it in a static atomic reference. The
 * package name becomes a PackageKey. That key feeds an AuthSource, which with the ApiClientHelper
 * feeds an AuthStateCache and then the manager.
 */
package app.games.internal;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import apiclient.ApiClientHelper;

public abstract class AuthManagerFactory {

  public static final AtomicReference<AuthManager> instance = new AtomicReference<>();

  /**
   * Racing callers may each build a manager. Every caller still returns the instance that won the
   * compare-and-set, and later calls take the cached one without rebuilding.
   */
  public static AuthManager getInstance(Application application) {
    AuthManager manager = instance.get();
    if (manager != null) {
      return manager;
    }

    PackageKey authority = new PackageKey(application.getPackageName());

    final ApiClientHelper apiClientHelper;
    apiClientHelper = ApiClientHelper.getInstance(application);

    AuthSource source = new AuthSource(0, application, authority);
    AuthStateCache authStateCache = new AuthStateCache(application, apiClientHelper, source, 1);
    AuthManager fromRequest = new AuthManager(application, apiClientHelper, authStateCache);
    // Only the first instance to be published is used.
    while (!instance.compareAndSet(null, fromRequest) && instance.get() == null) {}

    AuthManager current = instance.get();
    com.google.android.gms.common.internal.Preconditions.checkNotNull(current);
    return current;
  }
}
