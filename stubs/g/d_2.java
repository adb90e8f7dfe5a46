// Stand-in for an obfuscated AndroidX type: the list click listener AppCompat's AlertParams installs: it
// tells the builder's listener which item was clicked, and closes the dialog unless it is single choice.
package g;

import android.view.View;
import android.widget.AdapterView;

public final class d_2 implements AdapterView.OnItemClickListener {
    private final e_2 params;
    private final h.Controller controller;

    public d_2(e_2 params, h.Controller controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.h.onClick(controller.dialog, position);
        if (!params.i) {
            controller.dialog.dismiss();
        }
    }
}
