// Stand-in for the Play Store's age signals service, which this machine lacks: it answers from the state a
// run or a test sets: whether the Play Store is there and current, the user's declared age range (1-4 with
// bounds), whether the app may read it, the user's answer to the access prompt and an error code.
package playstore;

import org.json.JSONObject;

import com.google.android.play.agesignals.AgeSignalsAccessRequest;
import com.google.android.play.agesignals.AgeSignalsAccessResult;
import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;

public final class AgeSignalsService {
    private static String playStore = "missing";
    private static Integer declaration;
    private static Integer lower;
    private static Integer upper;
    private static boolean shared;
    private static int access;
    private static Integer errorCode;
    private static int accessRequests;

    private AgeSignalsService() {
    }

    /**
     * Sets the whole state: playStore ("current", "outdated" or "missing"), declaration, lower, upper,
     * shared (default true), access (the prompt's answer: 1 share, 2 decline, 3 verification required),
     * errorCode; absent values are none.
     */
    public static synchronized void set(JSONObject state) {
        playStore = state.optString("playStore", "current");
        declaration = state.isNull("declaration") ? null : state.optInt("declaration");
        lower = state.isNull("lower") ? null : state.optInt("lower");
        upper = state.isNull("upper") ? null : state.optInt("upper");
        shared = state.optBoolean("shared", true);
        access = state.optInt("access");
        errorCode = state.isNull("errorCode") ? null : state.optInt("errorCode");
        accessRequests = 0;
    }

    /** How many access prompts were shown since the state was set. */
    public static synchronized int accessRequests() {
        return accessRequests;
    }

    public static synchronized boolean installed() {
        return !"missing".equals(playStore);
    }

    public static synchronized boolean current() {
        return "current".equals(playStore);
    }

    /** The age signals the app may read. */
    public static synchronized AgeSignalsResult check(AgeSignalsRequest request) throws AgeSignalsException {
        if (errorCode != null) {
            throw new AgeSignalsException(errorCode);
        }
        return shared ? new AgeSignalsResult(declaration, lower, upper) : new AgeSignalsResult(null, null, null);
    }

    /** Shows the access prompt; the user's answer 1 lets the app read the age signals from now on. */
    public static synchronized AgeSignalsAccessResult requestAccess(AgeSignalsAccessRequest request) {
        accessRequests++;
        if (access == 1) {
            shared = true;
        }
        return new AgeSignalsAccessResult(access);
    }
}
