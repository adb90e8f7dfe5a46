// Stand-in for an obfuscated kotlinx-coroutines internal (f9): flowOn (f), which collects a flow on
// a dispatcher; the collector's continuation resumes once it ends.
package f9

import com.google.android.gms.internal.auth.x0_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor

object y_2 {
    @JvmStatic
    fun f(flow: n1.h, dispatcher: CoroutineDispatcher): n1.h = n1.h { collector: Any?, continuation: Any? ->
        dispatcher.asExecutor().execute {
            @Suppress("UNCHECKED_CAST")
            val resume = continuation as k8.e_2<Any?>
            // The whole collection, the collector's emit included, runs on the dispatcher here;
            // kotlinx-coroutines' flowOn moves only the upstream there.
            val outcome = try {
                @Suppress("UNCHECKED_CAST")
                flow.g(collector as FlowCollector<Any?>, resume)
            } catch (e: Throwable) {
                x0_2.g(e)
            }
            if (outcome !== l8.a_2.COROUTINE_SUSPENDED) resume.f(outcome)
        }
        l8.a_2.COROUTINE_SUSPENDED
    }
}
