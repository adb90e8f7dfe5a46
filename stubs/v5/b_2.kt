// Stand-in for an obfuscated Filesystem library helper (v5.b_2): k reads a stream in chunks of the
// options' size and hands each, encoded, to progress; the collectors here take each chunk at once,
// so the next read follows. encode gives bytes as text in an encoding, or base64 when it is null.
package v5

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset

object b_2 {
    @JvmStatic
    fun k(stream: InputStream, options: e8.a0_2, bufferSize: Int, progress: (Any?, Any?) -> Any?, continuation: k8.e_2<*>): Any? {
        val chunk = ByteArrayOutputStream()
        val buffer = ByteArray(bufferSize)
        while (true) {
            val read = stream.read(buffer, 0, minOf(bufferSize, options.d - chunk.size()))
            if (read < 0) break
            chunk.write(buffer, 0, read)
            if (chunk.size() == options.d) {
                progress(encode(chunk.toByteArray(), options.c), continuation)
                chunk.reset()
            }
        }
        if (chunk.size() > 0) progress(encode(chunk.toByteArray(), options.c), continuation)
        return g8.m_2.a
    }

    @JvmStatic
    fun encode(bytes: ByteArray, encoding: String?): String =
        if (encoding == null) Base64.encodeToString(bytes, Base64.NO_WRAP) else String(bytes, Charset.forName(encoding))
}
