// Stand-in for obfuscated library helpers: kotlin's Result checks (n, g) and closeFinally (b), and
// androidx.core's TypefaceCompatUtil.mmap (l).
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class x0_2 {
    private x0_2() {
    }

    /** Throws the failure a raw coroutine result holds. */
    public static void n(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** A raw coroutine result holding error. */
    public static Object g(Throwable error) {
        return ResultKt.createFailure(error);
    }

    public static void b(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Maps the file at uri into memory; null when it cannot be opened. */
    public static MappedByteBuffer l(Context context, Uri uri) {
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (file == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(file.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
