/*
 * Immutable value holding a session identifier, with equality and hashing based on sessionId
 * alone.
 */
package session

data class SessionDetails(val sessionId: String) {
}
