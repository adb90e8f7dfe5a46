/*
 * Pairs an AuthManager with an AuthListener built from this session and the application, with a
 * static slot able to hold one shared session.
 */
package app.games.internal;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

public final class AuthSession {

  public static final AtomicReference<AuthSession> instance = new AtomicReference<>();

  public final AuthManager manager;

  public final AuthListener listener;

  public AuthSession(Application application, AuthManager manager) {
    this.listener = new AuthListener(this, application);
    this.manager = manager;
  }
}
