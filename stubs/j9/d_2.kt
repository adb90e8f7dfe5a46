// Stand-in for kotlinx-coroutines' Dispatchers under an obfuscated name (j9.d_2): m is IO.
package j9

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object d_2 {
    @JvmField
    val m: CoroutineDispatcher = Dispatchers.IO
}
