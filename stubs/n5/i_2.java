// Stand-in for the Play Age Signals library: the client of the Play Store's age signals service. Its
// connection c is null when the Play Store was missing when the client was made.
package n5;

import android.content.Context;

import playstore.AgeSignalsService;

public final class i_2 {
    public final Connection c;

    public i_2(Context context) {
        c = AgeSignalsService.installed() ? new Connection() : null;
    }

    /** Whether the Play Store is recent enough to answer. */
    public boolean b() {
        return AgeSignalsService.current();
    }

    /** A task already failed with the given error code. */
    public static l5.h<Object> a(int code) {
        l5.i_2<Object> source = new l5.i_2<>();
        source.c(new b_2(code));
        return source.a;
    }
}
