// Stand-in for Crashlytics' CommonUtils stream helpers.
package common

import android.util.Log
import java.io.Closeable
import java.io.InputStream

object FileUtils {
    @JvmStatic
    fun streamToString(stream: InputStream): String = stream.bufferedReader().readText()

    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: java.io.IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
