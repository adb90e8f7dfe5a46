// Stand-in for obfuscated kotlinx-coroutines internals merged under one name (n1.h): a Job, where
// invokeOnCompletion registers a completion handler, and a holder of l: a flow's block (SafeFlow; g
// collects it) or a content resolver.
package n1

import com.google.android.gms.internal.auth.x0_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

open class h(@JvmField val l: Any?) : f9.c_2<Any?> {
    @JvmField
    val handlers = ArrayList<Any>()

    fun invokeOnCompletion(handler: Any) {
        // Only records the handler; nothing in this class calls it, while a kotlinx-coroutines Job
        // calls its handlers when the job completes.
        handlers.add(handler)
    }

    /** Collects as compiled code does: answers l8.a_2.COROUTINE_SUSPENDED or the outcome. */
    @Suppress("UNCHECKED_CAST")
    open fun g(collector: f9.FlowCollector<Any?>, continuation: k8.e_2<*>): Any? =
        (l as (Any?, Any?) -> Any?)(collector, continuation)

    override suspend fun g(collector: f9.FlowCollector<Any?>) = suspendCoroutineUninterceptedOrReturn<Unit> { resume ->
        val outcome = g(collector, object : k8.e_2<Any?> {
            override fun f(result: Any?) {
                resume.resumeWith(if (result is g8.g_2) Result.failure(result.a) else Result.success(Unit))
            }
        })
        if (outcome === l8.a_2.COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else x0_2.n(outcome)
    }
}
