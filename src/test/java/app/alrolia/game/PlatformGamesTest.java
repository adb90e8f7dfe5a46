/*
 * Tests the PlatformGames calls against PlayGamesService and BlockStoreService, whose outcomes the
 * tests set per call type: ok, wait, a numeric error code, or declined, where wait holds the call
 * until release. call answers at once; hold posts a call that a service keeps pending and waits
 * until the plugin's threads are idle; after advances the clock and collects that call's answer.
 * Every test starts with Play Games initialized for a valid id, current Play services and a
 * signed-in player. resetProcess clears all static state before and after each test.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import apiclient.ApiClientHelper;
import app.games.internal.AuthManager;
import app.games.internal.AuthManagerFactory;
import app.games.internal.AuthSession;
import app.games.internal.AuthState;
import app.games.internal.GamesException;
import gamesrequests.GamesRequest;
import gamestats.GameStatsDuration;
import gmsservice.BlockStoreService;
import gmsservice.PlayGamesService;
import platformsupport.TasksKt;
import playgames.GamesApiClient;
import playgames.PlayGamesState;
import start.AppHost;
import com.google.android.gms.tasks.Task;

/** The PlatformGames calls the page makes, with Play Games on unless a test says otherwise. */
@RunWith(RobolectricTestRunner.class)
public class PlatformGamesTest {
    private AppHost host;

    @Before
    public void startWithPlayGames() throws Exception {
        // Clears any state left in this process by an earlier test class.
        resetProcess();
        host = AppHost.launch();
        // Version 99000000 counts as current, while version 1 does not.
        AppHost.installPlayServices(99_000_000);
        AppHost.startWithAppId("123456789012");
        PlayGamesService.set(new JSONObject("{signedIn:true,recallSessionId:'s1',"
            + "achievements:{CgkIexampleEAIQAQ:0,CgkIexampleEAIQAg:1}}"));
    }

    @After
    public void resetProcess() {
        PlayGamesState.initialized = false;
        GamesException.initialized = false;
        AuthManagerFactory.instance.set(null);
        AuthSession.instance.set(null);
        ApiClientHelper.instanceRef.set(null);
        PlayGamesService.reset();
        BlockStoreService.reset();
    }

    /**
     * Runs a call to completion and returns its data.
     */
    private JSONObject call(String method, String options) throws Exception {
        return host.call("PlatformGames", method, new JSONObject(options)).data;
    }

    /** Sends a call that one of the services holds, once it holds it and the plugin's threads are idle. */
    private String hold(String method, String options) throws Exception {
        // Counts the calls already held, so the wait below can spot the new one.
        int held = PlayGamesService.held() + BlockStoreService.held();
        String callbackId = host.post("PlatformGames", method, new JSONObject(options));
        // Waits up to 200 steps of 10 ms for the held count to grow.
        for (int i = 0; i < 200 && PlayGamesService.held() + BlockStoreService.held() == held; i++) {
            host.settle(10);
        }
        // Queues a marker task on the bridge thread and on the background executor, and waits up
        // to 2 s for each one to run it.
        for (Executor thread : new Executor[] {host.bridge::execute, TasksKt.getBackgroundExecutor()}) {
            CountDownLatch idle = new CountDownLatch(1);
            thread.execute(idle::countDown);
            idle.await(2, TimeUnit.SECONDS);
        }
        return callbackId;
    }

    /** The answer to a sent call once the clock has moved on by millis, or null. */
    private JSONObject after(String callbackId, long millis) {
        // Moves the clock first, so any timeouts due within millis fire.
        host.advance(millis);
        // Then polls up to 100 times, 10 ms apart; drained answers to other calls are dropped.
        for (int i = 0; i < 100; i++) {
            for (AppHost.Answer answer : host.drain()) {
                if (answer.callbackId.equals(callbackId)) {
                    return answer.data;
                }
            }
            host.settle(10);
        }
        // Null means no answer has arrived yet.
        return null;
    }

    @Test
    public void placeholderIdAnswersNeutralValuesAndFixedAnswersStay() throws Exception {
        // Undoes the @Before setup, so Play Games is off.
        resetProcess();
        String[][] neutral = {
            {"status", "{}", "{\"ready\":false,\"signedIn\":false,\"onPc\":false}"},
            {"signIn", "{}", "{\"signedIn\":false,\"status\":\"unavailable\",\"errorCode\":null,\"coveredMs\":0}"},
            {"setProgress", "{arena:3}", "{}"},
            {"recordStats", "{events:[{eventId:'e1',name:'match_end'}]}", "{\"recorded\":[],\"rejected\":[]}"},
            {"reconcileAchievements", "{unlocked:['first_win']}", "{\"reconciled\":[]}"},
            {"recallSession", "{profileless:true}", "{\"recallSessionId\":null}"},
            {"restoreProofs", "{profileless:true}", "{\"recallSessionId\":null,\"blockstoreKey\":null}"},
            {"activate", "{}", "{\"activated\":true}"},
            {"gameCenterProof", "{}", "{\"proof\":null}"},
            {"setAccessPoint", "{}", "{}"},
            {"showChallenges", "{}", "{}"},
            {"startFriendlyActivity", "{}", "{\"started\":false}"},
            {"submitScores", "{}", "{\"submitted\":[]}"},
        };
        // Each method answers its neutral value, and the method name appears in the failure
        // message.
        for (String[] expected : neutral) {
            assertEquals(expected[0], expected[2], call(expected[0], expected[1]).toString());
        }
        // Nothing reached the service.
        assertTrue(PlayGamesService.events.isEmpty());
    }

    @Test
    public void statusAsksSilentlyOnlyWhenReady() throws Exception {
        // The HPE_EXPERIENCE feature makes onPc true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .setSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE", true);
        assertEquals("{\"ready\":true,\"signedIn\":true,\"onPc\":true}", call("status", "{}").toString());
        AppHost.installPlayServices(1);
        // With old Play services, status answers not ready without asking the service, so nothing
        // is held.
        PlayGamesService.silent = "wait";
        assertEquals("{\"ready\":false,\"signedIn\":false,\"onPc\":true}", call("status", "{}").toString());
        assertEquals(0, PlayGamesService.held());
        AppHost.installPlayServices(99_000_000);
        // With current services again, status asks silently and the service holds the check.
        String pending = hold("status", "{}");
        // After 3 s the held check answers ready but not signed in.
        assertEquals("{\"ready\":true,\"signedIn\":false,\"onPc\":true}", after(pending, 3000).toString());
    }

    @Test
    public void signInAnswersEachOutcomeWithTheCoveredTime() throws Exception {
        // The player is signed out, so signIn asks the service.
        PlayGamesService.signedIn = false;
        // A declined prompt answers not_signed_in, while a numeric outcome answers failed with
        // that code.
        PlayGamesService.signIn = "declined";
        assertEquals("not_signed_in", call("signIn", "{}").getString("status"));
        PlayGamesService.signIn = 4;
        JSONObject failed = call("signIn", "{}");
        assertEquals("failed", failed.getString("status"));
        assertEquals(4, failed.getInt("errorCode"));

        PlayGamesService.signIn = "wait";
        String pending = hold("signIn", "{}");
        // coveredMs reports the 4500 ms the clock advanced between pause and resume.
        host.act(new JSONObject("{host:'pause'}"));
        host.advance(4500);
        host.act(new JSONObject("{host:'resume'}"));
        PlayGamesService.set(new JSONObject("{signIn:'ok',release:true}"));
        assertEquals("{\"signedIn\":true,\"status\":\"signed_in\",\"errorCode\":null,\"coveredMs\":4500}",
            after(pending, 0).toString());

        PlayGamesService.signedIn = false;
        PlayGamesService.signIn = "wait";
        // By 300000 ms a sign-in that is still waiting has answered timeout.
        assertEquals("timeout", after(hold("signIn", "{}"), 300_000).getString("status"));
    }

    @Test
    public void signInDuringASilentCheckAsksThePlayerOnceTheCheckEnds() throws Exception {
        // A silent check is held while both signIn calls arrive.
        PlayGamesService.set(new JSONObject("{signedIn:false,silent:'wait'}"));
        hold("status", "{}");
        String first = host.post("PlatformGames", "signIn", new JSONObject());
        String second = host.post("PlatformGames", "signIn", new JSONObject());
        PlayGamesService.set(new JSONObject("{silent:'ok',signIn:'wait',release:true}"));
        host.settle(100);
        // Both calls wait for the one explicit sign-in that follows the check.
        assertEquals(1, PlayGamesService.held());
        PlayGamesService.set(new JSONObject("{signIn:'ok',release:true}"));
        host.settle(100);
        List<String> signedIn = new ArrayList<>();
        for (AppHost.Answer answer : host.drain()) {
            if (answer.data.optString("status").equals("signed_in")) {
                signedIn.add(answer.callbackId);
            }
        }
        // Both calls answer signed_in, in the order they were posted.
        assertEquals(List.of(first, second), signedIn);
    }

    @Test
    public void setProgressRecordsOnlyWholeArenasOfASignedInPlayer() throws Exception {
        // Only arena 3 is recorded; the fraction, 0, 100 and the string are dropped, yet every
        // call answers {}.
        for (String options : new String[] {"{arena:3}", "{arena:3.5}", "{arena:0}", "{arena:100}", "{arena:'3'}"}) {
            assertEquals("{}", call("setProgress", options).toString());
        }
        // Lets the background recording run.
        host.settle(100);
        assertEquals(1, PlayGamesService.events.size());
        assertEquals("progressUpdate", PlayGamesService.events.get(0).name);
        assertEquals(3L, PlayGamesService.events.get(0).bundle.getLong("currentProgress"));
        // One upload carries the one event.
        assertEquals(1, PlayGamesService.uploads);
        PlayGamesService.signedIn = false;
        // Once the player is signed out, no further event is recorded.
        call("setProgress", "{arena:4}");
        assertEquals(1, PlayGamesService.events.size());
    }

    @Test
    public void recordStatsSendsValidEventsOnceAndReleasesFailedOnes() throws Exception {
        // 26 properties in one map, enough for r2 to be rejected.
        StringBuilder many = new StringBuilder("{p:1");
        for (int i = 0; i < 25; i++) {
            many.append(",p").append(i).append(":1");
        }
        // The batch covers these rules: a duplicate id is recorded once; an id with a space
        // appears in neither list; r1 to r6 are rejected for a bad name, too many properties, a
        // 1025-character string, a nested object, a negative duration, and a key present in both
        // maps.
        String events = "{events:[{eventId:'a',name:'match_end',properties:{arena:3,won:true},durations:{match:1.25}},"
            + "{eventId:'b',name:'match_end'},{eventId:'b',name:'match_end'},{eventId:'bad id',name:'x'},"
            + "{eventId:'r1',name:'bad name'},{eventId:'r2',name:'e',properties:" + many + "}},"
            + "{eventId:'r3',name:'e',properties:{s:'" + "x".repeat(1025) + "'}},{eventId:'r4',name:'e',properties:{n:{}}},"
            + "{eventId:'r5',name:'e',durations:{d:-1}},{eventId:'r6',name:'e',properties:{k:1},durations:{k:2}}]}";
        assertEquals("{\"recorded\":[\"a\",\"b\"],\"rejected\":[\"r1\",\"r2\",\"r3\",\"r4\",\"r5\",\"r6\"]}",
            call("recordStats", events).toString());
        assertEquals(2, PlayGamesService.events.size());
        assertEquals(1, PlayGamesService.uploads);
        // The duration is stored as a marshalled parcel under its own name, and 1.25 reads back as
        // 1 s and 250000000 ns.
        Parcel parcel = Parcel.obtain();
        byte[] bytes = PlayGamesService.events.get(0).bundle.getByteArray("match");
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        GameStatsDuration duration = GameStatsDuration.CREATOR.createFromParcel(parcel);
        assertEquals(1L, duration.seconds);
        assertEquals(250_000_000, duration.nanos);

        // An id already sent answers recorded without a second event.
        assertEquals("{\"recorded\":[\"a\"],\"rejected\":[]}", call("recordStats", "{events:[{eventId:'a',name:'e'}]}").toString());
        assertEquals(2, PlayGamesService.events.size());

        PlayGamesService.record = 8;
        // A send failing with code 8 records nothing and leaves c sendable.
        assertEquals("{\"recorded\":[],\"rejected\":[]}", call("recordStats", "{events:[{eventId:'c',name:'e'}]}").toString());
        PlayGamesService.record = "wait";
        // A send still held after 10 s answers empty.
        assertEquals("{\"recorded\":[],\"rejected\":[]}", after(hold("recordStats", "{events:[{eventId:'d',name:'e'}]}"), 10_000).toString());
        PlayGamesService.record = "ok";
        // Both ids come back recorded, d first, yet the service gains only one event.
        assertEquals("{\"recorded\":[\"d\",\"c\"],\"rejected\":[]}",
            call("recordStats", "{events:[{eventId:'c',name:'e'},{eventId:'d',name:'e'}]}").toString());
        assertEquals(3, PlayGamesService.events.size());

        // A send that fails after the deadline releases its id, so the next batch sends it.
        PlayGamesService.record = "wait";
        after(hold("recordStats", "{events:[{eventId:'e',name:'e'}]}"), 10_000);
        // The held send now fails with code 8, after its deadline has passed.
        PlayGamesService.set(new JSONObject("{record:8,release:true}"));
        host.settle(100);
        PlayGamesService.record = "ok";
        call("recordStats", "{events:[{eventId:'e',name:'e'}]}");
        // So e is sent again, and a fourth event arrives.
        assertEquals(4, PlayGamesService.events.size());
    }

    @Test
    public void reconcileAchievementsUnlocksWhatPlayLacks() throws Exception {
        // Keys are trimmed and deduplicated and unknown keys are dropped; only arena_master's id
        // needed an unlock, yet first_win still counts as reconciled.
        assertEquals("{\"reconciled\":[\"first_win\",\"arena_master\"]}",
            call("reconcileAchievements", "{unlocked:['first_win',' arena_master ','first_win','no_such_key']}").toString());
        assertEquals(List.of("CgkIexampleEAIQAg"), PlayGamesService.unlocks);
        PlayGamesService.achievements.put("CgkIexampleEAIQAg", 1);
        // An unlock failing with code 8 leaves arena_master out of the answer.
        PlayGamesService.unlock = 8;
        assertEquals("{\"reconciled\":[\"first_win\"]}",
            call("reconcileAchievements", "{unlocked:['first_win','arena_master']}").toString());
        PlayGamesService.signedIn = false;
        // Signed out, nothing is reconciled.
        assertEquals("{\"reconciled\":[]}", call("reconcileAchievements", "{unlocked:['first_win']}").toString());
    }

    @Test
    public void recallSessionNeedsAPlayerUnlessProfileless() throws Exception {
        // Signed in, the session id comes back.
        assertEquals("s1", call("recallSession", "{}").getString("recallSessionId"));
        PlayGamesService.signedIn = false;
        // The string 'true' is not taken as profileless.
        assertTrue(call("recallSession", "{profileless:'true'}").isNull("recallSessionId"));
        assertEquals("s1", call("recallSession", "{profileless:true}").getString("recallSessionId"));
        PlayGamesService.recall = 8;
        // A failing recall answers null.
        assertTrue(call("recallSession", "{profileless:true}").isNull("recallSessionId"));
        PlayGamesService.recall = "wait";
        // A held recall answers null by 8 s.
        assertTrue(after(hold("recallSession", "{profileless:true}"), 8000).isNull("recallSessionId"));
    }

    @Test
    public void blockStoreKeepsTheRestoreKeyAndRestoreProofsWaitsWithinItsDeadline() throws Exception {
        BlockStoreService.isEndToEnd = "wait";
        // Spaces and the newline are trimmed from the key, and put answers stored even while the
        // end-to-end check is held.
        assertEquals("{\"stored\":true}", after(hold("blockStorePut", "{key:' k1\\n'}"), 2000).toString());
        // The stored request does not ask for cloud backup.
        assertFalse(BlockStoreService.lastStore.shouldBackupToCloud());
        BlockStoreService.isEndToEnd = "ok";
        assertEquals("{\"key\":\"k1\"}", call("blockStoreGet", "{}").toString());
        // A key with a space inside is refused.
        assertEquals("{\"stored\":false}", call("blockStorePut", "{key:'two words'}").toString());
        BlockStoreService.store = 8;
        // A store failing with code 8 answers stored false.
        assertEquals("{\"stored\":false}", call("blockStorePut", "{key:'k2'}").toString());

        assertEquals("{\"recallSessionId\":\"s1\",\"blockstoreKey\":\"k1\"}", call("restoreProofs", "{}").toString());
        BlockStoreService.retrieve = "wait";
        // With timeoutMs 20, the held retrieve leaves blockstoreKey null by 100 ms, while the
        // recall session still answers.
        assertEquals("{\"recallSessionId\":\"s1\",\"blockstoreKey\":null}", after(hold("restoreProofs", "{timeoutMs:20}"), 100).toString());
        // A non-numeric timeoutMs gives a 1500 ms deadline: there is no answer at 1499 and one at
        // 1500.
        String slow = hold("restoreProofs", "{timeoutMs:'x'}");
        assertNull(after(slow, 1499));
        assertTrue(after(slow, 1).isNull("blockstoreKey"));
        BlockStoreService.retrieve = "ok";

        // Remove clears the stored entries, so get then answers null.
        assertEquals("{}", call("blockStoreRemove", "{}").toString());
        assertTrue(BlockStoreService.entries.isEmpty());
        assertTrue(call("blockStoreGet", "{}").isNull("key"));
    }

    @Test
    public void openExternalOpensOnlyHttpsAddresses() throws Exception {
        // An https address with a host opens a browsable VIEW intent.
        assertTrue(call("openExternal", "{url:'https://example.com/privacy'}").getBoolean("opened"));
        Intent opened = host.startedIntents().get(0);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        // http, an https address without a host, and an empty string are all refused.
        for (String url : new String[] {"http://example.com", "https:///path", ""}) {
            assertFalse(call("openExternal", "{url:'" + url + "'}").getBoolean("opened"));
        }
        assertTrue(host.startedIntents().isEmpty());
    }

    @Test
    public void callsMadeDuringASignInStepWaitForItsOutcome() throws Exception {
        // Drives the auth manager and the API client directly rather than through the plugin.
        AuthManager manager = AuthManagerFactory.getInstance(RuntimeEnvironment.getApplication());
        GamesApiClient games = new GamesApiClient(manager);
        PlayGamesService.silent = "wait";
        // updateAuthState(1) starts a step that the held silent check keeps open.
        manager.updateAuthState(1);
        // A request made now waits for the step's outcome.
        Task<?> loaded = games.execute(new GamesRequest(1));
        PlayGamesService.set(new JSONObject("{silent:'ok',release:true}"));
        host.settle(50);
        assertEquals(AuthState.AUTHENTICATED, manager.authState.get());
        // The request succeeds once the check has authenticated.
        assertTrue(loaded.isSuccessful());

        PlayGamesService.signedIn = false;
        PlayGamesService.silent = "wait";
        manager.updateAuthState(1);
        Task<?> refused = games.execute(new GamesRequest(1));
        PlayGamesService.set(new JSONObject("{silent:'ok',release:true}"));
        host.settle(50);
        assertEquals(AuthState.AUTHENTICATION_FAILED, manager.authState.get());
        // When the check finds no player, the waiting request fails with status code 4.
        assertEquals(4, ((com.google.android.gms.common.api.ApiException) refused.getException()).getStatusCode());
    }
}
