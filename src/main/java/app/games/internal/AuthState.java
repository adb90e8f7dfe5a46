package app.games.internal;

/**
 * Authentication state of the Play Games Services client.
 */
public enum AuthState {
  /**
   * execute answers this state with DEVELOPER_ERROR without queueing.
   */
  UNINITIALIZED,

  AUTHENTICATING,

  AUTHENTICATED,

  /**
   * execute answers this state with SIGN_IN_REQUIRED without queueing.
   */
  AUTHENTICATION_FAILED;

  AuthState() {
  }
}
