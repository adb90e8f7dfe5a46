// Stand-ins for AppCompat's DrawableUtils, TintInfo and ResourceManagerInternal tinting (repackaged;
// the AppCompat members are package-private): the drawable state fix, the tint mode attribute, and
// applying a tint to a drawable for a view state.
package app.widget

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.appcompat.widget.DrawableUtils
import androidx.appcompat.widget.TintInfo

typealias DrawableTint = TintInfo

object DrawableHelper {
    /** A ColorStateListDrawable on API 29 and 30 shows its state only after a state change. */
    @JvmStatic
    fun fixDrawable(drawable: Drawable) {
        if (Build.VERSION.SDK_INT in 29..30 && drawable.javaClass.name == "android.graphics.drawable.ColorStateListDrawable") {
            val state = drawable.state
            drawable.state = if (state.isEmpty()) intArrayOf(android.R.attr.state_checked) else IntArray(0)
            drawable.state = state
        }
    }

    @JvmStatic
    fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? = DrawableUtils.parseTintMode(value, defaultMode)
}

object TintManager {
    /**
     * AppCompat first mutates the drawable, refreshes a stateful LayerDrawable and invalidates it
     * on API 23 or lower; this stub only sets or clears the color filter.
     */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, tint: DrawableTint, state: IntArray) {
        if (!tint.mHasTintList && !tint.mHasTintMode) {
            drawable.clearColorFilter()
            return
        }
        val color = (if (tint.mHasTintList) tint.mTintList else null)?.getColorForState(state, Color.TRANSPARENT)
        val mode = (if (tint.mHasTintMode) tint.mTintMode else null) ?: PorterDuff.Mode.SRC_IN
        drawable.colorFilter = color?.let { PorterDuffColorFilter(it, mode) }
    }
}
