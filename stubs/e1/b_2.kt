// Stand-in for a Firebase Sessions settings-fetch step under an obfuscated name (e1.b_2): the suspend
// block that takes the fetched settings JSON, invoked as compiled code does (value, continuation).
package e1

typealias b_2 = t8.p_2<Any?, Any?, Any?>
