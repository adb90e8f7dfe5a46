// Stand-in for AppCompat's text view helper, bound to its view.
package textview

import android.widget.TextView

class TextViewHelper(@JvmField val view: TextView)
