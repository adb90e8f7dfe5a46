// Stand-in for Play services' LifecycleFragment replay step (kind 1): a callback added after the
// fragment was created gets onCreate with the state saved under its tag.
package app.util

import android.os.Bundle
import app.games.internal.MultiHolder
import com.google.android.gms.common.api.internal.LifecycleCallback

class DeferredCallback(
    private val holder: MultiHolder,
    private val callback: LifecycleCallback,
    private val tag: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Replays only onCreate; Play services also replays the later lifecycle steps the fragment
        // has reached.
        if (holder.count > 0) callback.onCreate((holder.extras as Bundle?)?.getBundle(tag))
    }
}
