// Stand-in for Play services' DynamiteModule version policies: a source of module versions, the
// strategy that chooses between the local and remote one, its selection (-1 local, 1 remote, 0 none),
// and the version lookups.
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
    /** Play services serves remote modules; this machine has no module loader, so there is none. */
    @JvmStatic
    fun remoteVersion(context: Context, name: String, forceStaging: Boolean): Int = 0

    /** The MODULE_VERSION of the module's descriptor class bundled with the app, 0 without one. */
    @JvmStatic
    fun localVersion(context: Context, name: String): Int = try {
        Class.forName("com.google.android.gms.dynamite.descriptors.$name.ModuleDescriptor", false, context.classLoader)
            .getDeclaredField("MODULE_VERSION").getInt(null)
    } catch (e: ReflectiveOperationException) {
        0
    }
}
