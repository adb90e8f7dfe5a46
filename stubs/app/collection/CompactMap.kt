// Stand-in for an array-backed map under a repackaged name (AndroidX's ArrayMap): callbacks by tag,
// kept in Android's ArrayMap.
package app.collection

import android.util.ArrayMap

class CompactMap(capacity: Int) : MutableMap<String, Any?> by ArrayMap(capacity)
