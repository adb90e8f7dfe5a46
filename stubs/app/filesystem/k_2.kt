// Stand-in for the Capacitor Filesystem plugin's file controller (obfuscated app.filesystem.k_2): a
// resolves paths (relative ones under the app's files folder), d opens content through the content
// resolver (its l), h reads a file's text and i writes one; each answers its value or a g8.g_2
// failure.
package app.filesystem

import android.content.ContentResolver
import android.content.Context
import com.google.android.gms.internal.auth.x0_2
import e8.c0_2
import e8.f0_2
import e8.g0_2
import e8.h0_2
import e8.i0_2
import e8.t_2
import java.io.File

class k_2(context: Context) {
    @JvmField
    val a = Resolver(context.filesDir)

    @JvmField
    val d = n1.h(context.contentResolver)

    fun h(file: g0_2, encoding: String?, continuation: k8.e_2<*>): Any? = try {
        val stream = (d.l as ContentResolver).openInputStream(file.s()) ?: throw t_2(file.s().toString())
        v5.b_2.encode(stream.use { it.readBytes() }, encoding)
    } catch (e: Exception) {
        x0_2.g(e)
    }

    fun i(file: g0_2, options: e2.n_2.Options, continuation: k8.e_2<*>): Any? = try {
        val mode = if (options.c == c0_2.APPEND) "wa" else "w"
        val stream = (d.l as ContentResolver).openOutputStream(file.s(), mode) ?: throw t_2(file.s().toString())
        stream.use { it.write(options.data.toByteArray()) }
        file.s()
    } catch (e: Exception) {
        x0_2.g(e)
    }

    class Resolver(private val root: File) {
        fun t(request: h0_2, continuation: k8.e_2<*>): Any? {
            val file = File(request.path).takeIf { it.isAbsolute } ?: File(root, request.path)
            return f0_2(file.path, if (file.isDirectory) i0_2.DIRECTORY else i0_2.FILE, false)
        }
    }
}
