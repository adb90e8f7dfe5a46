// Stand-ins for the Capacitor Filesystem plugin's file library (obfuscated e8): chunked-read options
// (a0_2: encoding c, null for base64, and chunk size d), the save mode (c0_2), a resolved file
// (g0_2: uri s(), and r() when it lies in public storage the media scanner should see) and a local
// one (f0_2: path c, type e), a path not yet resolved (h0_2), the local file types (i0_2), and the
// errors for a directory read as a file (q_2) and content that cannot be opened (t_2).
package e8

import android.net.Uri
import io.ionic.libs.ionfilesystemlib.model.IONFILEUri
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class a0_2(@JvmField val c: String?, @JvmField val d: Int)

enum class c0_2 { WRITE, APPEND }

open class g0_2(private val uri: Uri, private val inPublicStorage: Boolean) : IONFILEUri() {
    fun s() = uri

    fun r() = inPublicStorage
}

class f0_2(@JvmField val c: String, @JvmField val e: i0_2, inPublicStorage: Boolean) :
    g0_2(Uri.fromFile(File(c)), inPublicStorage)

class h0_2(@JvmField val path: String) : IONFILEUri()

enum class i0_2 { FILE, DIRECTORY }

class q_2 : IOException("The path is a directory")

class t_2(message: String?) : FileNotFoundException(message)
