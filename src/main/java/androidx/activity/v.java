/*
 * Produces a value on each invoke(), chosen by kind: an input method leak cleaner checked by
 * reflection, a bounded random integer, a filesystem call scope, or an array of descriptors. The
 * object caches nothing and computes the result again on every call.
 */
package androidx.activity;

import android.view.inputmethod.InputMethodManager;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;

import descriptors.Descriptor;

import kotlin.jvm.functions.Function0;

import random.RandomSource;

import serializers.EmptyArrays;
import serializers.SerializerModule;

import java.util.ArrayList;
import java.util.Collection;

public final class v implements Function0<Object> {
    /**
     * 0, 1 and 2 have their own branches, and any other value reaches the descriptor branch.
     */
    public final int kind;

    public v(int kind) {
        this.kind = kind;
    }

    /**
     * Sets kind 3, which reaches the default descriptor branch. The module argument is not stored.
     */
    public v(SerializerModule module) {
        this.kind = 3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    InputMethodLeakCleaner cleaner;
                    try {
                        // All three fields must exist. If any is missing, the shared
                        // InputMethodLeakCleaner.failedInitialization is returned instead of a new
                        // instance.
                        InputMethodManager.class.getDeclaredField("mServedView").setAccessible(true);
                        InputMethodManager.class.getDeclaredField("mNextServedView").setAccessible(true);
                        InputMethodManager.class.getDeclaredField("mH").setAccessible(true);
                        cleaner = new InputMethodLeakCleaner();
                    } catch (NoSuchFieldException unused) {
                        cleaner = InputMethodLeakCleaner.failedInitialization;
                    }
                    return cleaner;
                }
            case 1:
                {
                    // nextInt(2147418112) yields 0 to 2147418111. Adding 65536 gives a value from
                    // 65536 up to 2147483647, the int maximum, without overflow.
                    return RandomSource.holder.get().nextInt(2147418112) + 65536;
                }
            case 2:
                return FilesystemPlugin.callScope();
            default:
                {
                    // The list is created empty and nothing is added to it, so it always becomes
                    // null and the method returns EmptyArrays.descriptors.
                    Collection list = new ArrayList<>(0);
                    if (list.isEmpty()) {
                        list = null;
                    }
                    Descriptor[] descriptors;
                    if (list != null) {
                        descriptors = (Descriptor[]) list.toArray(new Descriptor[0]);
                        if (descriptors != null) {
                            return descriptors;
                        }
                    }
                    return EmptyArrays.descriptors;
                }
        }
    }
}
