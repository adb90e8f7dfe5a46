// Stand-in for AppCompat's AlertController.CheckedItemAdapter.
package alertdialog

import android.content.Context
import android.widget.ArrayAdapter

/**
 * hasStableIds stays false here, whereas AppCompat's CheckedItemAdapter returns true.
 */
class CheckedItemAdapter(context: Context, resource: Int, textViewId: Int, objects: Array<CharSequence>?) :
    ArrayAdapter<CharSequence>(context, resource, textViewId, objects!!)
