// Stand-in for the Capacitor Filesystem plugin's error text (obfuscated y9.b_2): m names the method
// and what failed.
package y9

object b_2 {
    @JvmStatic
    fun m(methodName: String?, error: Throwable): String = "$methodName failed: ${error.message ?: error}"
}
