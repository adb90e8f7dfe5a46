// Stand-in for the list click listener of AppCompat's AlertParams: it tells the builder's listener the
// item clicked, and closes the dialog unless it is single choice.
package alertdialog

import android.view.View
import android.widget.AdapterView

class ItemClickListener(private val params: AlertParams, private val controller: AlertDialog.Controller) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        params.onClickListener!!.onClick(controller.dialog, position)
        if (!params.isSingleChoice) controller.dialog.dismiss()
    }
}
