// Stand-in for AppCompat's AlertController.AlertParams, what an AlertDialog builder collects: context,
// inflater, icon, title, custom title, key listener, list adapter, item click listener, single choice and
// checked item.
package alertdialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ListAdapter

class AlertParams(@JvmField val context: Context) {
    @JvmField val inflater: LayoutInflater = LayoutInflater.from(context)
    @JvmField var icon: Drawable? = null
    @JvmField var title: CharSequence? = null
    @JvmField var customTitleView: View? = null
    @JvmField var onKeyListener: DialogInterface.OnKeyListener? = null
    @JvmField var adapter: ListAdapter? = null
    @JvmField var onClickListener: DialogInterface.OnClickListener? = null
    @JvmField var isSingleChoice = false
    @JvmField var checkedItem = -1
}
