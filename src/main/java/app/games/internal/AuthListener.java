/*
 * Registers itself with the application at construction. On each activity start it triggers an
 * automatic sign-in if the session's manager has never begun one. Only the UNINITIALIZED state
 * triggers it, so once a first step has started, later starts do nothing here whatever that step's
 * outcome.
 */
package app.games.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Starts the automatic sign-in of a session when the app's first activity starts.
 */
public final class AuthListener implements Application.ActivityLifecycleCallbacks {
  public final AuthSession session;

  public AuthListener(AuthSession session, Application application) {
    this.session = session;
    application.registerActivityLifecycleCallbacks(this);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    AuthManager manager = session.manager;
    // A null manager means the session has none yet, and the start passes without a sign-in.
    if (manager != null && manager.authState.get() == AuthState.UNINITIALIZED) {
      manager.updateAuthState(SignInMode.AUTOMATIC.ordinal());
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
