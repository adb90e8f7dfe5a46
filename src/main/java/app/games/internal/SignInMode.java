/*
 * Defines three sign-in modes, with ordinals in declaration order.
 */
package app.games.internal;

public enum SignInMode {
  AUTOMATIC,
  AUTOMATIC_PENDING_EXPLICIT,
  EXPLICIT
}
