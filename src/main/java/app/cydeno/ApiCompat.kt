/*
 * Thin wrappers over platform members: the activity's back-invoked dispatcher, a Bundle lookup
 * typed to ParcelableState, an accessibility node's unique id and text-selectable flag, and
 * back-callback registration.
 */
package app.cydeno

import android.app.Activity
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import app.state.ParcelableState

object ApiCompat {
  fun backDispatcherOf(activity: Activity): OnBackInvokedDispatcher = activity.onBackInvokedDispatcher
  fun bundleGetTyped(bundle: Bundle, key: String): Any? = bundle.getParcelable(key, ParcelableState::class.java)
  fun nodeId(node: AccessibilityNodeInfo): String? = node.uniqueId
  fun isTextSelectable(node: AccessibilityNodeInfo): Boolean = node.isTextSelectable
  /**
   * Dispatcher and callback arrive as Any and are cast here, so a value of another type throws
   * ClassCastException; registration always uses PRIORITY_DEFAULT.
   */
  fun registerBackCallback(dispatcher: Any, callback: Any) =
    (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback as OnBackInvokedCallback)
  fun unregisterBackCallback(dispatcher: Any, callback: Any) =
    (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
}
