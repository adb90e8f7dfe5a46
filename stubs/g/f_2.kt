// Stand-in for an obfuscated AndroidX type: AppCompat's AlertController.CheckedItemAdapter.
package g

import android.content.Context
import android.widget.ArrayAdapter

class f_2(context: Context, resource: Int, textViewId: Int, objects: Array<CharSequence>?) :
    ArrayAdapter<CharSequence>(context, resource, textViewId, objects!!)
