// Stand-in for AppCompat's cascading popup as TaskDispatcher uses it: its hover handler and the menus it
// shows, each with its MenuBuilder.
package menu

import android.os.Handler
import androidx.appcompat.view.menu.MenuBuilder

class CascadingPopup(@JvmField val handler: Handler) {
    @JvmField
    val showingMenus = ArrayList<MenuInfo>()
}

class MenuInfo(@JvmField val menu: MenuBuilder)
