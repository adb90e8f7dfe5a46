// Stand-in for Crashlytics' file store: the folder its files live in.
package persistence

import java.io.File

class CrashFileStore(@JvmField val rootDir: File)
