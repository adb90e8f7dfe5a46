/*
 * Immutable flag set once, true only for the AUTHENTICATED state in AuthManager's conversion.
 */
package app.games.internal;

/**
 * Whether a sign-in check or the explicit sign-in left a player signed in.
 */
public final class AuthResult {
  public final boolean authenticated;

  public AuthResult(boolean authenticated) {
    this.authenticated = authenticated;
  }
}
