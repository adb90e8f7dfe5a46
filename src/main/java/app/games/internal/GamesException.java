package app.games.internal;

/**
 * Unchecked exception thrown by {@link Preconditions}.
 */
public class GamesException extends RuntimeException {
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
