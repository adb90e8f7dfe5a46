// Stand-in for the Capacitor Filesystem plugin (@capacitor/filesystem), reached here under members
// its published class lacks: controller, the file library's controller, made on load, and callScope(),
// the scope its calls run in.
package com.capacitorjs.plugins.filesystem

import app.filesystem.k_2
import com.getcapacitor.Plugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class FilesystemPlugin : Plugin() {
    lateinit var controller: k_2

    override fun load() {
        controller = k_2(context)
    }

    companion object {
        @JvmStatic
        fun callScope(): CoroutineScope = CoroutineScope(Dispatchers.Main)
    }
}
