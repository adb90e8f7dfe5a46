// Stand-in for an obfuscated AndroidX internal (g6): a helper bound to an EditText.
package g6

import android.widget.EditText

class m_2(@JvmField val a: EditText)
