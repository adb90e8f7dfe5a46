// Stand-in for an obfuscated Filesystem library check (j6.t1_2): r accepts chunked-read options with
// a known encoding (null for base64) and a positive chunk size.
package j6

import java.nio.charset.Charset

object t1_2 {
    @JvmStatic
    fun r(encoding: String?, chunkSize: Int) {
        require(chunkSize > 0) { "chunkSize must be positive" }
        if (encoding != null) Charset.forName(encoding)
    }
}
