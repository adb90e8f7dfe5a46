// Stand-in for an obfuscated AndroidX type: AppCompat's AlertDialog. p is its AlertController, whose
// type has no name in the files: Controller here, with the fields a builder fills.
package g;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatDialog;

public class h extends AppCompatDialog {
    public final Controller p = new Controller();

    public h(Context context, int themeResId) {
        super(context, e(context, themeResId));
    }

    /** The dialog theme: themeResId when it is a resource id, else the context theme's alertDialogTheme. */
    public static int e(Context context, int themeResId) {
        if (((themeResId >>> 24) & 0xff) >= 1) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    /** The dialog's parts: title (d, l), icon (j, k), custom title (n), list (e, o, p) and list layouts. */
    public final class Controller {
        public final h dialog = h.this;
        public CharSequence d;
        public ListView e;
        public Drawable j;
        public ImageView k;
        public TextView l;
        public View n;
        public ListAdapter o;
        public int p = -1;
        public int r = R.layout.abc_select_dialog_material;
        public int s = R.layout.select_dialog_singlechoice_material;
        public int t = R.layout.select_dialog_item_material;
    }
}
