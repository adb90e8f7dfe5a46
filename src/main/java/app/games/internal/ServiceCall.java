/*
 * Serves as a Continuation and also holds a text builder or a matcher for its other kinds. then
 * ignores the incoming task and the kind: it always casts client to GoogleApi and target to a
 * built call, and returns the task of that read. The text constructor delegates to an AuthSource.
 * The matcher constructor goes through the three-argument constructor with kind 3 before storing
 * the matcher.
 */
package app.games.internal;

import com.google.android.gms.common.api.internal.BuiltTaskApiCall;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * A call made for a Play Games client. Kind 1 is a continuation: whatever the task it follows
 * gave, it reads the built call ({@code target}) through the client. Kind 2 carries a sign-in step
 * ({@code target}) to the service. Kind 3 is a regex match: {@code matcher} is its Matcher, whose
 * groups regex.MatcherGroupList lists. Kind 0 builds the toString of {@code target}, as
 * {@link AuthSource} does: {@code Name{field=value, ...}}.
 */
public final class ServiceCall implements Continuation<Object, Task<Object>> {
  public final int kind;
  public final Object client;
  public final Object target;
  public Object matcher;
  private final AuthSource text;

  public ServiceCall(int kind, Object client, Object target) {
    this.kind = kind;
    this.client = client;
    this.target = target;
    this.text = null;
  }

  public ServiceCall(Object instance) {
    this.kind = 0;
    this.client = null;
    this.target = instance;
    this.text = new AuthSource(instance);
  }

  public ServiceCall add(Object value, String name) {
    // Requires the object-taking constructor, because text is null for the other constructors.
    text.add(value, name);
    return this;
  }

  @Override
  public String toString() {
    // Instances not built for text print in Object's default form.
    return text == null ? super.toString() : text.toString();
  }

  public ServiceCall(java.util.regex.Matcher matcher) {
    this(3, null, null);
    this.matcher = matcher;
  }

  @Override
  public Task<Object> then(Task<Object> task) {
    return ((GoogleApi) client).doRead((BuiltTaskApiCall) target);
  }
}
