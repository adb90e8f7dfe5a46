package app.games.internal;

import android.app.Application;

/**
 * Unchecked exception thrown by {@link Preconditions}.
 */
public class GamesException extends RuntimeException {
  /**
   * Set once the SDK is initialized for this process, with the application it was given.
   */
  public static volatile boolean initialized;

  private static volatile Application application;

  public static void setApplication(Application app) {
    application = app;
  }

  public static Application application() {
    return application;
  }

  public GamesException() {
    super();
  }

  /**
   * This is the form checkNotNull throws with.
   */
  public GamesException(String message) {
    super(message);
  }

  public GamesException(String message, Throwable cause) {
    super(message, cause);
  }

  public GamesException(Throwable cause) {
    super(cause);
  }
}
