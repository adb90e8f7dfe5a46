// Stand-in for the Play Age Signals library: the client of the Play Store's age signals service. Its
// connection c is null when the Play Store was missing when the client was made.
package n5;

import android.content.Context;

import playstore.AgeSignalsService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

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
    public static Task<Object> a(int code) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        source.trySetException(new b_2(code));
        return source.getTask();
    }
}
