// Stand-in for kotlinx.coroutines' Mutex under an obfuscated name.
package lock

typealias MutexLock = kotlinx.coroutines.sync.Mutex
