package app.games.internal;

/**
 * Provides a task that tracks the {@link AuthState} of the Play Games Services client.
 */
public interface AuthStateProvider {
  /**
   * Returns the task that gives access to the current {@link AuthState} of the Play Games Services
   * client.
   */
  l5.q_2 getAuthStateTask();
}
