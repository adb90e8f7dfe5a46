// Stand-in for an obfuscated Kotlin standard library type: ArrayDeque.
package h8

typealias g_2<E> = kotlin.collections.ArrayDeque<E>
