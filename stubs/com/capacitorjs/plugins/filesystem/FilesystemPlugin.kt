// Stand-in for the Capacitor Filesystem plugin (@capacitor/filesystem), reached here under a member
// its published class lacks: controller, the file library's controller, made on load.
package com.capacitorjs.plugins.filesystem

import app.filesystem.k_2
import com.getcapacitor.Plugin

open class FilesystemPlugin : Plugin() {
    lateinit var controller: k_2

    override fun load() {
        controller = k_2(context)
    }
}
