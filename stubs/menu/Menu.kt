// Stand-in for AppCompat's menu types under the names TaskDispatcher uses: MenuBuilder (AuthSource),
// its callback, menu items, and the cascading popup (its hover handler and the menus it shows, each
// with its MenuBuilder).
package menu

import android.os.Handler

typealias AuthSource = androidx.appcompat.view.menu.MenuBuilder

typealias MenuCallback = androidx.appcompat.view.menu.MenuBuilder.Callback

typealias MenuItemModel = android.view.MenuItem

class CascadingPopup(@JvmField val handler: Handler) {
    @JvmField
    val showingMenus = ArrayList<MenuInfo>()
}

class MenuInfo(@JvmField val menu: AuthSource)
