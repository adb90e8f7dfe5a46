// Stand-in for the role of ActionMenuView's item click listener, whose click TaskDispatcher handles in
// onMenuItemSelected.
package widget

/**
 * Declares no method, unlike ActionMenuView.OnMenuItemClickListener, whose onMenuItemClick returns
 * a boolean.
 */
interface MenuItemClickListener
