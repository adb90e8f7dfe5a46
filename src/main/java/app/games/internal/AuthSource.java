/*
 * The first constructor only stores its three values and leaves the builder null, so toString
 * falls back to Object's form. The second constructor starts the text with the instance's simple
 * class name and a brace.
 */
package app.games.internal;

import android.app.Application;

/**
 * Two roles under one name: the source an {@link AuthStateCache} signs in for (kind, application,
 * package), and the builder of an object's toString, {@code Name{field=value, ...}}.
 */
public final class AuthSource {
  public final int kind;
  public final Application application;
  public final PackageKey packageKey;
  private final StringBuilder text;
  private String separator = "";

  public AuthSource(int kind, Application application, PackageKey packageKey) {
    this.kind = kind;
    this.application = application;
    this.packageKey = packageKey;
    this.text = null;
  }

  public AuthSource(Object instance) {
    this.kind = 0;
    this.application = null;
    this.packageKey = null;
    this.text = new StringBuilder(instance.getClass().getSimpleName()).append('{');
  }

  /**
   * Requires the text-building constructor, because the builder is null otherwise. The separator
   * is empty before the first field and ", " after it.
   */
  public AuthSource add(Object value, String name) {
    text.append(separator).append(name).append('=').append(value);
    separator = ", ";
    return this;
  }

  @Override
  public String toString() {
    // Example: class Foo with add(1, "a") then add(2, "b") prints Foo{a=1, b=2}.
    return text == null ? super.toString() : text + "}";
  }
}
