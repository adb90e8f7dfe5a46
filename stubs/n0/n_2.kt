// Stand-in for a Firebase Sessions settings-fetch step under an obfuscated name (n0.n_2): the suspend
// block that takes a failure's message, invoked as compiled code does (message, continuation).
package n0

typealias n_2 = t8.p_2<Any?, Any?, Any?>
