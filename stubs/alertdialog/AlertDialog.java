// Stand-in for AppCompat's AlertDialog. controller is its AlertController, with the fields a builder
// fills.
package alertdialog;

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

public class AlertDialog extends AppCompatDialog {
    public final Controller controller = new Controller();

    public AlertDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
    }

    /** The dialog theme: themeResId when it is a resource id, else the context theme's alertDialogTheme. */
    public static int resolveDialogTheme(Context context, int themeResId) {
        if (((themeResId >>> 24) & 0xff) >= 1) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    /** The dialog's parts: title, icon, custom title, list and list layouts. */
    public final class Controller {
        public final AlertDialog dialog = AlertDialog.this;
        public CharSequence title;
        public ListView listView;
        public Drawable icon;
        public ImageView iconView;
        public TextView titleView;
        public View customTitleView;
        public ListAdapter adapter;
        public int checkedItem = -1;
        /**
         * These layouts are fixed here, whereas AppCompat's AlertController reads them from the
         * dialog theme's AlertDialog attributes.
         */
        public int listLayout = R.layout.abc_select_dialog_material;
        public int singleChoiceItemLayout = R.layout.select_dialog_singlechoice_material;
        public int listItemLayout = R.layout.select_dialog_item_material;
    }
}
