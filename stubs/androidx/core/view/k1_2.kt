// Stand-in for an obfuscated AndroidX runnable (merged lambdas; kind 10 is CascadingMenuPopup's delayed
// hover): closes the menu showing after the hovered one, then opens the hovered item's submenu.
package androidx.core.view

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import menu.MenuInfo

class k1_2(
    @JvmField val owner: Any?,
    @JvmField val next: MenuInfo?,
    @JvmField val item: MenuItem,
    @JvmField val menu: MenuBuilder,
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
) : Runnable {
    override fun run() {
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, 4)
        }
    }
}
