// Stand-in for Kotlin runtime helpers merged under an obfuscated name (ResultKt, CloseableKt): n
// throws a failed result's exception, g makes a failed result (g8.g_2) of an exception, b closes a
// resource after a block, keeping the block's exception.
package com.google.android.gms.internal.auth

import java.io.Closeable

object x0_2 {
    @JvmStatic
    fun n(result: Any?) {
        if (result is g8.g_2) throw result.a
    }

    @JvmStatic
    fun g(exception: Throwable): Any = g8.g_2(exception)

    @JvmStatic
    fun b(resource: Closeable?, cause: Throwable?) {
        if (resource == null) return
        if (cause == null) {
            resource.close()
        } else {
            try {
                resource.close()
            } catch (e: Throwable) {
                cause.addSuppressed(e)
            }
        }
    }
}
