// Stand-in for Play Games' app shortcut types: a game shortcut (its id, extras and whether it is pinned
// and enabled), and a listener TaskDispatcher holds by default; kind is the merged class's.
package shortcuts

import android.os.PersistableBundle

class GameShortcut(@JvmField val id: String?, @JvmField val extras: PersistableBundle?, @JvmField val pinned: Boolean, @JvmField val enabled: Boolean)

class ShortcutListener(@JvmField val kind: Int)
