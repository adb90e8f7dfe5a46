package app.games.internal;

import com.google.android.gms.tasks.Task;

/**
 * Provides a task that tracks the {@link AuthState} of the Play Games Services client.
 */
public interface AuthStateProvider {
  /**
   * Returns the task that gives access to the current {@link AuthState} of the Play Games Services
   * client.
   */
  Task getAuthStateTask();
}
