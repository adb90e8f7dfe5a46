// Stand-in for an obfuscated AndroidX type: AppCompat's AlertController.AlertParams, what an
// AlertDialog.Builder collects: context (a), inflater (b), icon (c), title (d), custom title (e), key
// listener (f), list adapter (g), item click listener (h), single choice (i) and checked item (j).
package g;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class e_2 {
    public final Context a;
    public final LayoutInflater b;
    public Drawable c;
    public CharSequence d;
    public View e;
    public DialogInterface.OnKeyListener f;
    public ListAdapter g;
    public DialogInterface.OnClickListener h;
    public boolean i;
    public int j = -1;

    public e_2(Context context) {
        this.a = context;
        this.b = LayoutInflater.from(context);
    }
}
