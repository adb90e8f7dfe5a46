/*
 * Holds the process's Play Games sign-in state and drives it through steps submitted to a
 * GamesClient. updateAuthState moves the state to AUTHENTICATING and stores a fresh completion
 * source in pendingTask. The step's success or failure reaches settle, which sets the final state,
 * completes that source and runs every call queued in the meantime. run gates each API call on the
 * state, failing it with SIGN_IN_REQUIRED unless signed in. signIn and isAuthenticated turn state
 * tasks into AuthResult tasks.
 */
package app.games.internal;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.GamesApiOptions;
import com.google.android.gms.common.api.GoogleApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import apiclient.ApiClientHelper;
import gamescalls.GamesCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

/**
 * Keeps the Play Games sign-in state of the process and runs the calls that wait for it.
 *
 * <p>Each state update asks the service for a sign-in step, unless one is already running; calls
 * made meanwhile are queued and run (or failed with SIGN_IN_REQUIRED) once it ends.
 */
public final class AuthManager {

  /**
   * Listeners run on the thread that completes the task, so settle and the queued calls run
   * without switching threads.
   */
  private static final Executor DIRECT = Runnable::run;

  public final Application application;

  public final ApiClientHelper apiClientHelper;

  /** Handed back to {@link #isAuthenticated} by callers; the state lives in this manager. */
  public final AuthStateCache signInHandle;

  public final AtomicReference<AuthState> authState = new AtomicReference<>(AuthState.UNINITIALIZED);

  public final AtomicReference<GamesClient> client;

  /** The source of the running or last sign-in step; null before the first. */
  public final AtomicReference<TaskCompletionSource<AuthState>> pendingTask = new AtomicReference<>();

  /**
   * Each get builds a new ApiCallExecutor bound to this manager.
   */
  public final Supplier<AuthStateProvider> authProvider = () -> new ApiCallExecutor(this);

  /** The source of the last explicit sign-in step; a sign-in asked for while it runs shares it. */
  private volatile TaskCompletionSource<AuthState> explicitSource;

  private final Object lock = new Object();

  /** Calls made while a sign-in step runs. */
  private final List<PendingCall> queued = new ArrayList<>();

  public AuthManager(Application application, ApiClientHelper apiClientHelper, AuthStateCache authStateCache) {
    this.application = application;
    this.apiClientHelper = apiClientHelper;
    this.signInHandle = authStateCache;
    this.client = new AtomicReference<>(
        new GamesClient(application, null, GamesClient.GAMES_API, new GamesApiOptions(), GoogleApi.Settings.DEFAULT_SETTINGS, 0));
  }

  /** The auth state task of the executor's manager. */
  public static Task execute(ApiCallExecutor executor) {
    return executor.getAuthStateTask();
  }

  /** Whether a player is signed in, after a silent check. */
  public static Task<AuthResult> isAuthenticated(AuthStateCache handle, AuthStateProvider provider) {
    // The handle is not consulted; the answer comes only from the provider's state task.
    return toResult(provider.getAuthStateTask());
  }

  /**
   * Runs the explicit sign-in of the manager the call holds; a failed step fails the task. Asked
   * for while a check runs, it follows that check unless the check signed the player in.
   */
  public static Task<AuthResult> signIn(GamesCall call) {
    AuthManager manager = (AuthManager) call.target;
    // Comparing pendingTask before and after the update shows whether this call started a new
    // step. If it is unchanged, a step was already running and updateAuthState returned early.
    TaskCompletionSource<AuthState> running = manager.pendingTask.get();
    manager.updateAuthState(SignInMode.EXPLICIT.ordinal());
    TaskCompletionSource<AuthState> step = manager.pendingTask.get();
    // A new step, or one started by an earlier explicit sign-in, can be awaited directly. Only a
    // running step of another mode needs the chaining below.
    if (step != running || step == manager.explicitSource) {
      manager.explicitSource = step;
      return toResult(step.getTask());
    }
    // Example: an automatic check is running. If it ends AUTHENTICATED, explicit succeeds with
    // that state. If it ends otherwise or fails, next starts an explicit step and passes that
    // step's outcome on.
    TaskCompletionSource<AuthState> explicit = new TaskCompletionSource<>();
    Runnable next = () -> {
      manager.updateAuthState(SignInMode.EXPLICIT.ordinal());
      TaskCompletionSource<AuthState> after = manager.pendingTask.get();
      manager.explicitSource = after;
      // trySet calls ignore any completion after the first, so explicit takes the outcome of the
      // step started here.
      after.getTask().addOnSuccessListener(DIRECT, explicit::trySetResult);
      after.getTask().addOnFailureListener(DIRECT, explicit::trySetException);
    };
    step.getTask().addOnSuccessListener(DIRECT, (AuthState state) -> {
      if (state == AuthState.AUTHENTICATED) {
        explicit.trySetResult(state);
      } else {
        next.run();
      }
    });
    step.getTask().addOnFailureListener(DIRECT, error -> next.run());
    return toResult(explicit.getTask());
  }

  /** Once the state is settled, the finished step's task; before any step, the state now. */
  public static Task<AuthState> createAuthStateTask(AtomicReference<AuthState> authState, TaskCompletionSource<AuthState> source) {
    // A non-null source is returned as it is, whether or not it has completed.
    if (source != null) {
      return source.getTask();
    }
    // With no step yet, an already-completed task carries the current state.
    TaskCompletionSource<AuthState> settled = new TaskCompletionSource<>();
    settled.trySetResult(authState.get());
    return settled.getTask();
  }

  /**
   * Asks the service for a sign-in step of the given {@link SignInMode} ordinal, unless one is
   * running.
   */
  public void updateAuthState(int mode) {
    TaskCompletionSource<AuthState> source = new TaskCompletionSource<>();
    synchronized (lock) {
      // A running step absorbs this request: no new step and no new source are created, so
      // pendingTask still points at the running one.
      if (authState.get() == AuthState.AUTHENTICATING) {
        return;
      }
      authState.set(AuthState.AUTHENTICATING);
      // Stored under the lock together with the state, so a caller that sees AUTHENTICATING also
      // finds this step's source.
      pendingTask.set(source);
    }
    Task step;
    // A throw from submitWrite becomes a failed task. The failure path then still settles, and the
    // state never stays AUTHENTICATING.
    try {
      step = client.get().submitWrite(new SignInStepResult(mode, null), true);
    } catch (RuntimeException e) {
      step = Tasks.forException(e);
    }
    // Only a Boolean TRUE counts as signed in. Any other result, including null, becomes
    // AUTHENTICATION_FAILED.
    step.addOnSuccessListener(DIRECT, result -> settle(source, Boolean.TRUE.equals(result) ? AuthState.AUTHENTICATED : AuthState.AUTHENTICATION_FAILED, null));
    step.addOnFailureListener(DIRECT, error -> settle(source, AuthState.AUTHENTICATION_FAILED, error));
  }

  /** A sign-in step's resolution ended: its result goes to the service as the next step. */
  public void reportResult(TaskCompletionSource<Object> source, SignInStepResult step) {
    // No lock or state check here. The state stays as it is until this next step settles.
    Task next = client.get().submitWrite(step, true);
    next.addOnSuccessListener(DIRECT, result -> settle(source, Boolean.TRUE.equals(result) ? AuthState.AUTHENTICATED : AuthState.AUTHENTICATION_FAILED, null));
    next.addOnFailureListener(DIRECT, error -> settle(source, AuthState.AUTHENTICATION_FAILED, error));
  }

  /** A sign-in step's resolution failed or was cancelled: the player stays signed out. */
  public void reportFailure(TaskCompletionSource<Object> source, int signInType, Intent resolution, boolean resolvable, boolean failed) {
    // Only the source and the failed state are used; the other arguments are ignored.
    settle(source, AuthState.AUTHENTICATION_FAILED, null);
  }

  /** Runs the call now, or queues it while a sign-in step runs. */
  public void runOrQueue(PendingCall call) {
    // The check and the add share the lock with settle. A call therefore cannot be queued after
    // settle has drained the queue for the step it waited on.
    synchronized (lock) {
      if (authState.get() == AuthState.AUTHENTICATING) {
        queued.add(call);
        return;
      }
    }
    // Runs outside the lock, because run starts service work and its listeners may complete on
    // this thread.
    run(call);
  }

  private void settle(TaskCompletionSource<? super AuthState> source, AuthState state, Exception error) {
    List<PendingCall> due;
    // The state is set and the queue drained in one locked block. Calls arriving after that see
    // the new state and run at once.
    synchronized (lock) {
      authState.set(state);
      due = new ArrayList<>(queued);
      queued.clear();
    }
    // The source completes after the state is set, so its listeners already read the final state.
    if (source != null && error == null) {
      source.trySetResult(state);
    } else if (source != null) {
      source.trySetException(error);
    }
    // Queued calls run in arrival order, outside the lock.
    for (PendingCall call : due) {
      run(call);
    }
  }

  private void run(PendingCall call) {
    TaskCompletionSource source = call.completionSource;
    // Every state other than AUTHENTICATED fails the call, including UNINITIALIZED when no sign-in
    // has run.
    if (authState.get() != AuthState.AUTHENTICATED) {
      source.trySetException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, null, null, null)));
      return;
    }
    Task task;
    try {
      // A throwing factory fails only this call's source, instead of escaping into settle's loop.
      task = call.apiCall.factory.createPendingResult(client.get());
    } catch (RuntimeException e) {
      source.trySetException(e);
      return;
    }
    task.addOnSuccessListener(DIRECT, source::trySetResult);
    task.addOnFailureListener(DIRECT, source::trySetException);
  }

  private static Task<AuthResult> toResult(Task<AuthState> task) {
    TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
    // Any state other than AUTHENTICATED, such as AUTHENTICATION_FAILED, gives authenticated
    // false. Only a failed task fails the result.
    task.addOnSuccessListener(DIRECT, (AuthState state) -> result.trySetResult(new AuthResult(state == AuthState.AUTHENTICATED)));
    task.addOnFailureListener(DIRECT, result::trySetException);
    return result.getTask();
  }
}
