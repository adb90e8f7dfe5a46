// Stand-ins for the Filesystem library's chunked-read steps (obfuscated c8), as compiled code invokes
// them: z_2 reads a local file in chunks into the collector it is given, g_2 emits each chunk into
// flow, h ends a content read (the stream is closed by the read itself, so nothing is left to do).
package c8

import android.net.Uri
import java.io.FileInputStream

class z_2(private val path: String, private val options: e8.a0_2, completion: k8.e_2<*>?, private val kind: Int) :
    (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(collector: Any?, continuation: Any?): Any? = FileInputStream(path).use {
        v5.b_2.k(it, options, 8192, g_2(collector as f9.FlowCollector<Any?>, null, 0), continuation as k8.e_2<*>)
    }
}

class g_2(private val flow: f9.FlowCollector<Any?>, completion: k8.e_2<*>?, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(chunk: Any?, continuation: Any?): Any? = flow.emit(chunk, continuation as k8.e_2<*>)
}

class h(private val opener: n1.h, private val uri: Uri, completion: k8.e_2<*>?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(collector: Any?, cause: Any?, continuation: Any?): Any? = g8.m_2.a
}
