package app.games.internal;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.m_2;
import com.google.android.gms.internal.measurement.e5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import apiclient.ApiClientHelper;
import gamescalls.GamesCall;

/**
 * Keeps the Play Games sign-in state of the process and runs the calls that wait for it.
 *
 * <p>Each state update asks the service for a sign-in step, unless one is already running; calls
 * made meanwhile are queued and run (or failed with SIGN_IN_REQUIRED) once it ends.
 */
public final class AuthManager {

  private static final Executor DIRECT = Runnable::run;

  public final Application application;

  public final ApiClientHelper apiClientHelper;

  /** Handed back to {@link #isAuthenticated} by callers; the state lives in this manager. */
  public final AuthStateCache signInHandle;

  public final AtomicReference<AuthState> authState = new AtomicReference<>(AuthState.UNINITIALIZED);

  public final AtomicReference<GamesClient> client;

  /** The source of the running or last sign-in step; null before the first. */
  public final AtomicReference<l5.i_2<AuthState>> pendingTask = new AtomicReference<>();

  public final Supplier<AuthStateProvider> authProvider = () -> new ApiCallExecutor(this);

  /** The source of the last explicit sign-in step; a sign-in asked for while it runs shares it. */
  private volatile l5.i_2<AuthState> explicitSource;

  private final Object lock = new Object();

  /** Calls made while a sign-in step runs. */
  private final List<PendingCall> queued = new ArrayList<>();

  public AuthManager(Application application, ApiClientHelper apiClientHelper, AuthStateCache authStateCache) {
    this.application = application;
    this.apiClientHelper = apiClientHelper;
    this.signInHandle = authStateCache;
    this.client = new AtomicReference<>(
        new GamesClient(application, null, GamesClient.GAMES_API, new h4.r_2(), m_2.c, 0));
  }

  /** The auth state task of the executor's manager. */
  public static l5.q_2 execute(ApiCallExecutor executor) {
    return executor.getAuthStateTask();
  }

  /** Whether a player is signed in, after a silent check. */
  public static l5.q_2<AuthResult> isAuthenticated(AuthStateCache handle, AuthStateProvider provider) {
    return toResult(provider.getAuthStateTask());
  }

  /**
   * Runs the explicit sign-in of the manager the call holds; a failed step fails the task. Asked
   * for while a check runs, it follows that check unless the check signed the player in.
   */
  public static l5.q_2<AuthResult> signIn(GamesCall call) {
    AuthManager manager = (AuthManager) call.target;
    l5.i_2<AuthState> running = manager.pendingTask.get();
    manager.updateAuthState(SignInMode.EXPLICIT.ordinal());
    l5.i_2<AuthState> step = manager.pendingTask.get();
    if (step != running || step == manager.explicitSource) {
      manager.explicitSource = step;
      return toResult(step.a);
    }
    l5.i_2<AuthState> explicit = new l5.i_2<>();
    Runnable next = () -> {
      manager.updateAuthState(SignInMode.EXPLICIT.ordinal());
      l5.i_2<AuthState> after = manager.pendingTask.get();
      manager.explicitSource = after;
      after.a.e(DIRECT, explicit::d);
      after.a.c(DIRECT, explicit::c);
    };
    step.a.e(DIRECT, (AuthState state) -> {
      if (state == AuthState.AUTHENTICATED) {
        explicit.d(state);
      } else {
        next.run();
      }
    });
    step.a.c(DIRECT, error -> next.run());
    return toResult(explicit.a);
  }

  /** Once the state is settled, the finished step's task; before any step, the state now. */
  public static l5.q_2<AuthState> createAuthStateTask(AtomicReference<AuthState> authState, l5.i_2<AuthState> source) {
    if (source != null) {
      return source.a;
    }
    l5.i_2<AuthState> settled = new l5.i_2<>();
    settled.d(authState.get());
    return settled.a;
  }

  /**
   * Asks the service for a sign-in step of the given {@link SignInMode} ordinal, unless one is
   * running.
   */
  public void updateAuthState(int mode) {
    l5.i_2<AuthState> source = new l5.i_2<>();
    synchronized (lock) {
      if (authState.get() == AuthState.AUTHENTICATING) {
        return;
      }
      authState.set(AuthState.AUTHENTICATING);
      pendingTask.set(source);
    }
    l5.h step;
    try {
      step = client.get().submitWrite(new SignInStepResult(mode, null), true);
    } catch (RuntimeException e) {
      step = e5.h(e);
    }
    step.e(DIRECT, result -> settle(source, Boolean.TRUE.equals(result) ? AuthState.AUTHENTICATED : AuthState.AUTHENTICATION_FAILED, null));
    step.c(DIRECT, error -> settle(source, AuthState.AUTHENTICATION_FAILED, error));
  }

  /** A sign-in step's resolution ended: its result goes to the service as the next step. */
  public void reportResult(l5.i_2<Object> source, SignInStepResult step) {
    l5.h next = client.get().submitWrite(step, true);
    next.e(DIRECT, result -> settle(source, Boolean.TRUE.equals(result) ? AuthState.AUTHENTICATED : AuthState.AUTHENTICATION_FAILED, null));
    next.c(DIRECT, error -> settle(source, AuthState.AUTHENTICATION_FAILED, error));
  }

  /** A sign-in step's resolution failed or was cancelled: the player stays signed out. */
  public void reportFailure(l5.i_2<Object> source, int signInType, Intent resolution, boolean resolvable, boolean failed) {
    settle(source, AuthState.AUTHENTICATION_FAILED, null);
  }

  /** Runs the call now, or queues it while a sign-in step runs. */
  public void runOrQueue(PendingCall call) {
    synchronized (lock) {
      if (authState.get() == AuthState.AUTHENTICATING) {
        queued.add(call);
        return;
      }
    }
    run(call);
  }

  private void settle(l5.i_2<? super AuthState> source, AuthState state, Exception error) {
    List<PendingCall> due;
    synchronized (lock) {
      authState.set(state);
      due = new ArrayList<>(queued);
      queued.clear();
    }
    if (source != null && error == null) {
      source.d(state);
    } else if (source != null) {
      source.c(error);
    }
    for (PendingCall call : due) {
      run(call);
    }
  }

  private void run(PendingCall call) {
    l5.i_2 source = call.completionSource;
    if (authState.get() != AuthState.AUTHENTICATED) {
      source.c(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, null, null, null)));
      return;
    }
    l5.h task;
    try {
      task = call.apiCall.factory.createPendingResult(client.get());
    } catch (RuntimeException e) {
      source.c(e);
      return;
    }
    task.e(DIRECT, source::d);
    task.c(DIRECT, source::c);
  }

  private static l5.q_2<AuthResult> toResult(l5.h<AuthState> task) {
    l5.i_2<AuthResult> result = new l5.i_2<>();
    task.e(DIRECT, (AuthState state) -> result.d(new AuthResult(state == AuthState.AUTHENTICATED)));
    task.c(DIRECT, result::c);
    return result.a;
  }
}
