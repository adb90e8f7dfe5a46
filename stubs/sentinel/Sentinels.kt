// Stand-in for kotlinx.coroutines' NULL symbol: what a state holder stores in place of null.
package sentinel

object Sentinels {
    @JvmField
    val NULL = Any()
}
