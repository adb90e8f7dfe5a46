// Stand-in for AppCompat's ToolbarActionBar menu clicker: a Toolbar's item click goes to the action
// bar's window callback as an options-menu selection (feature id 0).
package actionbar

import android.view.MenuItem
import android.view.Window
import androidx.appcompat.widget.Toolbar

class ToolbarMenuClickListener(@JvmField val actionBar: ActionBar) : Toolbar.OnMenuItemClickListener {
    /** The part of the toolbar action bar the clicker reads. */
    class ActionBar(@JvmField val windowCallback: Window.Callback)

    override fun onMenuItemClick(item: MenuItem): Boolean = actionBar.windowCallback.onMenuItemSelected(0, item)
}
