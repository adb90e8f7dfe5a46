package session

import auth.AuthListener
import lock.MutexLock

/**
 * subscriber is mutable but part of equals and hashCode, so changing it changes both.
 */
data class Dependency(val mutex: MutexLock, var subscriber: AuthListener? = null)
