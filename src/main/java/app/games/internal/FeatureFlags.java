/*
 * Keeps two mutable boolean flags, both false until set, on one shared instance.
 */
package app.games.internal;

public final class FeatureFlags {
  public static final FeatureFlags INSTANCE = new FeatureFlags();

  public boolean loggingEnabled;

  public boolean cacheEnabled;
}
