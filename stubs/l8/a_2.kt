// Stand-in for Kotlin's CoroutineSingletons (obfuscated as l8.a_2): what a suspend call answers while
// it waits.
package l8

enum class a_2 { COROUTINE_SUSPENDED }
