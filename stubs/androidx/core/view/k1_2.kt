// Stand-in for an obfuscated AndroidX runnable (merged lambdas; kind 10 is CascadingMenuPopup's delayed
// hover): closes the menu shown after the hovered one, then opens the hovered item's submenu.
package androidx.core.view

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import menu.MenuInfo

class k1_2(owner: Any?, private val next: MenuInfo?, private val item: MenuItem, private val menu: MenuBuilder, kind: Int, flag: Boolean) :
    Runnable {
    override fun run() {
        // Unlike AppCompat's CascadingMenuPopup, no close-immediately flag is raised around this
        // close.
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) menu.performItemAction(item, 4)
    }
}
