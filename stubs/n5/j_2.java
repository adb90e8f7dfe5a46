// Stand-in for the Play Age Signals library: a request for access to the age signals, shown over activity a.
package n5;

import android.app.Activity;

public final class j_2 {
    public final Activity a;

    public j_2(Activity a) {
        this.a = a;
    }
}
