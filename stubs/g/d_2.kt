// Stand-in for an obfuscated AndroidX type: the list click listener of AppCompat's AlertParams: it tells
// the builder's listener the item clicked, and closes the dialog unless it is single choice.
package g

import android.view.View
import android.widget.AdapterView

class d_2(private val params: e_2, private val controller: h.Controller) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        params.h!!.onClick(controller.dialog, position)
        if (!params.i) controller.dialog.dismiss()
    }
}
