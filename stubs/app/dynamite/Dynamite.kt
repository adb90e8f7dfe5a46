// Stand-in for Play services' DynamiteModule version policies: the versions source, the strategy
// choosing between local and remote (selection -1 local, 1 remote, 0 none), and the lookups.
package app.dynamite

import android.content.Context

interface VersionSource {
    fun resolveVersion(context: Context, name: String, forceStaging: Boolean): Int

    fun getLocalVersion(context: Context, name: String): Int
}

interface LoadStrategy {
    fun chooseVersion(context: Context, library: String, provider: VersionSource): VersionSelection
}

class VersionSelection {
    @JvmField var localVersion = 0
    @JvmField var remoteVersion = 0
    @JvmField var selection = 0
}

object ModuleVersions {
    /** Play services serves remote modules; this machine has none. */
    @JvmStatic
    fun remoteVersion(context: Context, name: String, forceStaging: Boolean) = 0

    /** MODULE_VERSION of the module descriptor bundled with the app, 0 without one. */
    @JvmStatic
    fun localVersion(context: Context, name: String) = try {
        // Unlike DynamiteModule, the descriptor's MODULE_ID is not compared with name, so a
        // mismatched descriptor's version still counts.
        Class.forName("com.google.android.gms.dynamite.descriptors.$name.ModuleDescriptor", false, context.classLoader)
            .getDeclaredField("MODULE_VERSION").getInt(null)
    } catch (e: ReflectiveOperationException) {
        0
    }
}
