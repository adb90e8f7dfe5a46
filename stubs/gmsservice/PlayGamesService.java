// Stand-in for the Play Games service in Play services. GoogleApi hands it every call with
// its method key; it keeps the signed-in player, the explicit sign-in's outcome, achievements and
// their states (0 unlocked, 1 revealed, 2 hidden), the recorded Game Stats events and uploads and a
// Recall session id, set by tests and the start script's playGames host lines, and answers from them.
// Each operation answers by its setting (see Calls): signIn (the explicit sign-in; "declined" leaves
// the player out), silent (the sign-in check), load, unlock, record and recall.
package gmsservice;

import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.internal.BuiltTaskApiCall;
import com.google.android.gms.games.RecallAccess;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import achievementdata.AchievementEntry;
import achievementdata.AchievementList;
import app.games.internal.ServiceCall;
import app.games.internal.SignInMode;
import app.games.internal.SignInStepResult;
import databuffers.DataHolder;
import gamescalls.GamesCall;
import gamesdata.LoadedData;
import gamesrequests.GamesRequest;
import gamestats.GameStatsEvent;
import playgames.UnlockRequest;
import statscalls.StatsCall;
import com.google.android.gms.tasks.Task;

public final class PlayGamesService {
    /** The status code of an unlock for an achievement the game does not have. */
    public static final int ACHIEVEMENT_UNKNOWN = 3001;

    public static boolean signedIn;
    public static Object signIn;
    public static Object silent;
    public static Object load;
    public static Object unlock;
    public static Object record;
    public static Object recall;
    public static String recallSessionId;
    public static final Map<String, Integer> achievements = new LinkedHashMap<>();
    public static final List<String> unlocks = new ArrayList<>();
    public static final List<GameStatsEvent> events = new ArrayList<>();
    public static int uploads;
    private static final Calls calls = new Calls(PlayGamesService.class);

    static {
        reset();
    }

    private PlayGamesService() {
    }

    public static synchronized void reset() {
        signedIn = false;
        signIn = silent = load = unlock = record = recall = "ok";
        recallSessionId = null;
        achievements.clear();
        unlocks.clear();
        events.clear();
        uploads = 0;
        calls.clear();
    }

    /** Answers one call that left the app through GoogleApi. */
    @SuppressWarnings("unchecked")
    public static <T> Task<T> dispatch(BuiltTaskApiCall call) {
        switch (call.methodKey) {
            case 6737: {
                // A sign-in step (GamesClient.submitWrite): the explicit one asks the player.
                SignInStepResult step = (SignInStepResult) ((ServiceCall) call.remoteCall).target;
                boolean explicit = step.signInType == SignInMode.EXPLICIT.ordinal();
                return (Task<T>) calls.answer(() -> explicit && !signedIn ? signIn : silent, () -> {
                    if (explicit && "ok".equals(signIn)) {
                        signedIn = true;
                    }
                    return signedIn;
                });
            }
            case 6742:
                // Recall (RecallClient): answered with or without a player.
                return (Task<T>) calls.answer(() -> recall, () -> new RecallAccess(recallSessionId));
            case GamesRequest.LOAD_ACHIEVEMENTS:
                return (Task<T>) calls.answer(() -> load, () -> {
                    requirePlayer();
                    List<AchievementEntry> rows = new ArrayList<>();
                    // Each row carries only an id and a state, with none of the name, description
                    // or other details Play Games loads with an achievement.
                    achievements.forEach((id, state) -> rows.add(new AchievementEntry(id, state)));
                    return new LoadedData<>(new AchievementList(new DataHolder(rows)));
                });
            case UnlockRequest.UNLOCK:
                return (Task<T>) calls.answer(() -> unlock, () -> {
                    requirePlayer();
                    String id = ((UnlockRequest) call.remoteCall).achievementId;
                    if (!achievements.containsKey(id)) {
                        throw Calls.failure(ACHIEVEMENT_UNKNOWN);
                    }
                    achievements.put(id, 0);
                    unlocks.add(id);
                    return null;
                });
            case StatsCall.RECORD_EVENTS:
                return (Task<T>) calls.answer(() -> record, () -> {
                    requirePlayer();
                    events.addAll((List<GameStatsEvent>) ((StatsCall) call.remoteCall).target);
                    return null;
                });
            case GamesCall.RECORD_PROGRESS:
                return (Task<T>) calls.answer(() -> record, () -> {
                    requirePlayer();
                    events.add((GameStatsEvent) ((GamesCall) call.remoteCall).target);
                    return null;
                });
            case GamesRequest.UPLOAD_STATS:
                return (Task<T>) calls.answer(() -> record, () -> {
                    requirePlayer();
                    uploads++;
                    return null;
                });
            default:
                throw new IllegalArgumentException("no Play Games method " + call.methodKey);
        }
    }

    private static void requirePlayer() throws Exception {
        if (!signedIn) {
            throw Calls.failure(CommonStatusCodes.SIGN_IN_REQUIRED);
        }
    }

    /** Applies a host line's settings (any of the fields above, release, reset) and describes the state. */
    public static String set(JSONObject settings) {
        synchronized (PlayGamesService.class) {
            if (settings.optBoolean("reset")) {
                reset();
            }
            if (settings.has("signedIn")) {
                signedIn = settings.optBoolean("signedIn");
            }
            signIn = Calls.setting(settings, "signIn", signIn);
            silent = Calls.setting(settings, "silent", silent);
            load = Calls.setting(settings, "load", load);
            unlock = Calls.setting(settings, "unlock", unlock);
            record = Calls.setting(settings, "record", record);
            recall = Calls.setting(settings, "recall", recall);
            if (settings.has("recallSessionId")) {
                recallSessionId = settings.isNull("recallSessionId") ? null : settings.optString("recallSessionId");
            }
            JSONObject states = settings.optJSONObject("achievements");
            if (states != null) {
                achievements.clear();
                for (Iterator<String> ids = states.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    achievements.put(id, states.optInt(id));
                }
            }
        }
        if (settings.optBoolean("release")) {
            calls.release();
        }
        return describe();
    }

    /** The calls held until released. */
    public static int held() {
        return calls.heldCount();
    }

    public static synchronized String describe() {
        List<String> recorded = new ArrayList<>();
        for (GameStatsEvent event : events) {
            Map<String, Object> values = new TreeMap<>();
            for (String key : event.bundle.keySet()) {
                Object value = event.bundle.get(key);
                values.put(key, value instanceof byte[] ? ((byte[]) value).length + " bytes" : value);
            }
            recorded.add(event.name + values);
        }
        return "signedIn=" + signedIn + " achievements=" + achievements + " unlocks=" + unlocks
            + " events=" + recorded + " uploads=" + uploads + " held=" + calls.heldCount();
    }
}
