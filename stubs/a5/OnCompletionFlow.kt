// Stand-in for an obfuscated kotlinx-coroutines internal (a5): onCompletion, a flow that collects
// upstream and then runs action (collector, cause, continuation) with the failure it ended with, if
// any. StickerPackLoader's kind 18 collects one.
package a5

import com.google.android.gms.internal.auth.x0_2

class OnCompletionFlow<T>(upstream: f9.c_2<T>, private val action: (Any?, Any?, Any?) -> Any?) : n1.h(upstream) {
    override fun g(collector: f9.FlowCollector<Any?>, continuation: k8.e_2<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        val resume = continuation as k8.e_2<Any?>
        val outcome = (l as n1.h).g(collector, object : k8.e_2<Any?> {
            override fun f(result: Any?) = resume.f(finish(collector, result, resume))
        })
        return if (outcome === l8.a_2.COROUTINE_SUSPENDED) outcome else finish(collector, outcome, resume)
    }

    private fun finish(collector: f9.FlowCollector<Any?>, outcome: Any?, continuation: k8.e_2<Any?>): Any? {
        val done = try {
            // The action gets the plain collector even after a failure, whereas kotlinx's
            // onCompletion gives it one that throws on emit.
            action(collector, g8.h.a(outcome), continuation)
        } catch (e: Throwable) {
            x0_2.g(e)
        }
        return if (g8.h.a(outcome) != null) outcome else done
    }
}
