// Stand-in for Capacitor's Filesystem plugin (@capacitor/filesystem), which this build does not carry:
// d() builds the scope its calls run in.
package com.capacitorjs.plugins.filesystem;

import com.getcapacitor.Plugin;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public class FilesystemPlugin extends Plugin {
    public static CoroutineScope d() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }
}
