// Stand-in for AppCompat's menu item hover listener, and for the role of ActionMenuView's item click
// listener, whose click TaskDispatcher handles in onMenuItemSelected.
package widget

typealias MenuHoverListener = androidx.appcompat.widget.MenuItemHoverListener

interface MenuItemClickListener
