package app.cydeno

import android.app.Activity
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import app.state.ParcelableState

object ApiCompat {
  fun registryOf(activity: Activity): OnBackInvokedDispatcher = activity.onBackInvokedDispatcher
  fun bundleGetTyped(b: Bundle, k: String): Any? = b.getParcelable(k, ParcelableState::class.java)
  fun nodeId(n: AccessibilityNodeInfo): String? = n.uniqueId
  fun shouldShow(n: AccessibilityNodeInfo): Boolean = n.isTextSelectable
  /**
   * Both arguments are typed Any and cast here, so anything other than the dispatcher and an
   * OnBackInvokedCallback throws ClassCastException.
   */
  fun registerBackCallback(r: Any, cb: Any) =
    (r as OnBackInvokedDispatcher).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, cb as OnBackInvokedCallback)
  fun unregisterBackCallback(r: Any, cb: Any) =
    (r as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(cb as OnBackInvokedCallback)
}
