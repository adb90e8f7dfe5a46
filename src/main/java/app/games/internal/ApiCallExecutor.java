package app.games.internal;

import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import calls.ApiCall;
import runnables.ApiCallRunnable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

/** Utility for executing Google Play Games API calls. */
public final class ApiCallExecutor implements AuthStateProvider {

  public final AuthManager manager;

  public ApiCallExecutor(AuthManager manager) {
    this.manager = manager;
  }

  /**
   * Executes a Google Play Games API call.
   *
   * <p>If the current authentication state is {@link AuthState#AUTHENTICATED}, the call is made
   * right away. If it is {@link AuthState#AUTHENTICATION_FAILED} or {@link
   * AuthState#UNINITIALIZED}, the result is a task failed with an {@link ApiException}. Otherwise
   * the call is handed to the manager together with a completion source for its result.
   */
  public Task execute(PendingResultFactory factory) {
    ApiCall call = new ApiCall(factory, 1);

    // The state is read once. A change made after this read does not affect how this call is
    // routed.
    var currentAuthState = manager.authState.get();
    String message = "Executing API call with authentication state: " + currentAuthState;
    String tag = Preconditions.tag("GamesApiManager");
    if (Log.isLoggable(Preconditions.logConfig.tag, Log.VERBOSE)) {
      Log.v(tag, message);
    }

    // Known end states are answered without queueing the call.
    if (currentAuthState == AuthState.AUTHENTICATED) {
      // The factory's task is returned as is, and the call is never queued.
      return factory.createPendingResult(manager.client.get());
    } else if (currentAuthState == AuthState.AUTHENTICATION_FAILED) {
      // Do not enqueue request because we already know it will have an error status
      return Tasks.forException(
          new ApiException(
              new Status(
                  CommonStatusCodes.SIGN_IN_REQUIRED,
                  /*statusMessage=*/ null,
                  /*pendingIntent=*/ null,
                  /*connectionResult=*/ null)));
    } else if (currentAuthState == AuthState.UNINITIALIZED) {
      // Do not enqueue request because we already know it will have an error status
      return Tasks.forException(
          new ApiException(
              new Status(
                  CommonStatusCodes.DEVELOPER_ERROR,
                  /*statusMessage=*/ null,
                  /*pendingIntent=*/ null,
                  /*connectionResult=*/ null)));
    }

    // The caller receives this source's task, so it stays pending until the holder of pendingCall
    // completes it.
    var completionSource = new TaskCompletionSource();
    var pendingCall = new PendingCall(call, completionSource);

    var runOrQueue = new ApiCallRunnable(3, manager, pendingCall);

    // Run directly on the main thread, otherwise hand off to the executor
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runOrQueue.run();
    } else {
      TaskExecutors.MAIN_THREAD.execute(runOrQueue);
    }

    return completionSource.getTask();
  }

  @Override
  public Task getAuthStateTask() {
    // Asks for a state update before reading pendingTask, so the task is built from whichever
    // source is current afterwards.
    manager.updateAuthState(1);

    TaskCompletionSource currentTaskSource = this.manager.pendingTask.get();
    return AuthManager.createAuthStateTask(this.manager.authState, currentTaskSource);
  }
}
