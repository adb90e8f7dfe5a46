/*
 * Pairs a coroutine Mutex with an optional, replaceable SessionSubscriber that starts as null.
 */
package session

import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: SessionSubscriber? = null)
