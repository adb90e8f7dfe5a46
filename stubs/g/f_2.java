// Stand-in for an obfuscated AndroidX type: AppCompat's AlertController.CheckedItemAdapter.
package g;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class f_2 extends ArrayAdapter<CharSequence> {
    public f_2(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
