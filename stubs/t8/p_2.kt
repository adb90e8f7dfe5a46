// Stand-in for Kotlin's Function2 (obfuscated as t8.p_2).
package t8

typealias p_2<P1, P2, R> = (P1, P2) -> R
