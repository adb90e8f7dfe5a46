/*
 * Drives the WebAuth plugin end to end through AppHost, with a fresh host in each test. Each test
 * posts start, cancel or startTelegram as the page would, then plays the platform's part by
 * pausing, resuming, moving the app's clock and delivering links with view. A pending start stays
 * open until a matching link comes back, and a second start made meanwhile is refused. Leaving and
 * returning without a link ends the start as cancelled once the app's clock moves on. Answers are
 * looked up through drain, so each lookup consumes everything recorded up to then.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.AppHost;

/** Web sign-in: the browser or Telegram round trip, ended by a VIEW intent to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebAuthTest {
    private static final String CROSS_APP = "https://oauth.telegram.org/crossapp?bot_id=123456";
    private static final String CALLBACK = "https://app123456-login.tg.dev/";

    /**
     * Builds the start options: the page to open and the scheme whose link ends the sign-in.
     */
    private static JSONObject signIn(String url, String scheme) throws Exception {
        return new JSONObject().put("url", url).put("callbackScheme", scheme);
    }

    private static JSONObject telegram() throws Exception {
        return new JSONObject().put("crossAppUrl", CROSS_APP).put("callbackUrl", CALLBACK);
    }

    /** The answer to the call with this id among those recorded so far, or null. */
    private static AppHost.Answer answerTo(AppHost host, String callbackId) {
        // drain empties the host's record, so answers to other calls are discarded here, and a
        // second lookup for the same id finds nothing.
        for (AppHost.Answer answer : host.drain()) {
            if (answer.callbackId.equals(callbackId)) {
                return answer;
            }
        }
        return null;
    }

    @Test
    public void signInOpensTheBrowserAndTheCallbackResolvesIt() throws Exception {
        AppHost host = AppHost.launch();
        // Posted without waiting, because the answer only comes once the callback link is
        // delivered further down.
        String id = host.post("WebAuth", "start", signIn("https://example.com/login", "ExampleApp"));
        // Lets idle record the VIEW intent the plugin started for the browser.
        host.settle(100);
        List<Intent> started = host.startedIntents();
        assertEquals("https://example.com/login", started.get(started.size() - 1).getDataString());
        // A second start while the first is pending gets in_progress, and the first one stays
        // open.
        assertEquals("in_progress",
            host.call("WebAuth", "start", signIn("https://example.com/other", "ExampleApp")).data.getString("code"));
        // Pausing and stopping MainActivity stands for the user leaving for the browser.
        host.act(new JSONObject().put("host", "pause"));
        // The link uses the scheme in lower case, and view is true only when MainActivity's
        // filters take it.
        assertTrue(host.view("exampleapp://auth?code=1"));
        host.act(new JSONObject().put("host", "resume"));
        AppHost.Answer answer = answerTo(host, id);
        assertTrue(answer.success);
        assertEquals("exampleapp://auth?code=1", answer.data.getString("url"));
    }

    @Test
    public void badArgumentsAreRejectedAndComingBackWithoutACallbackCancels() throws Exception {
        AppHost host = AppHost.launch();
        // A plain http page is refused.
        assertEquals("invalid_arguments",
            host.call("WebAuth", "start", signIn("http://example.com/login", "ExampleApp")).data.getString("code"));
        // https is refused as a callback scheme.
        assertEquals("invalid_arguments",
            host.call("WebAuth", "start", signIn("https://example.com/login", "https")).data.getString("code"));

        String left = host.post("WebAuth", "start", signIn("https://example.com/login", "ExampleApp"));
        host.act(new JSONObject().put("host", "pause"));
        host.act(new JSONObject().put("host", "resume"));
        // Right after the resume there is still no answer: the cancellation waits on the app's
        // clock.
        assertNull(answerTo(host, left));
        // 400 ms on the app's clock is enough for the pending start to end as cancelled.
        host.advance(400);
        assertEquals("cancelled", answerTo(host, left).data.getString("code"));

        String cancelled = host.post("WebAuth", "start", signIn("https://example.com/login", "ExampleApp"));
        // cancel answers with cancelled=true while a start is pending.
        assertTrue(host.call("WebAuth", "cancel", null).data.getBoolean("cancelled"));
        host.settle(50);
        // After the cancel, view reports that no activity of the app takes this link.
        assertFalse(host.view("exampleapp://other?code=1"));
        assertEquals("cancelled", answerTo(host, cancelled).data.getString("code"));
    }

    @Test
    public void telegramOpensTheFetchedLinkAndItsAppLinkResolves() throws Exception {
        AppHost host = AppHost.launch();
        AppHost.telegram(true);
        String id = host.post("WebAuth", "startTelegram", telegram());
        List<Intent> started = host.startedIntents();
        // The link is opened only after the endpoint answers, so this polls up to 100 rounds of 50
        // ms for the first started intent.
        for (int wait = 0; wait < 100 && started.isEmpty(); wait++) {
            host.settle(50);
            started = host.startedIntents();
        }
        assertEquals("tg://oauth?bot_id=123456", started.get(started.size() - 1).getDataString());
        // The callback is an https app link, and the answer carries the whole link, query
        // included.
        assertTrue(host.view(CALLBACK + "?code=abc"));
        assertEquals(CALLBACK + "?code=abc", answerTo(host, id).data.getString("url"));

        // With the endpoint failing, startTelegram answers with code unavailable.
        AppHost.telegram(false);
        AppHost.Answer failed = host.call("WebAuth", "startTelegram", telegram());
        assertEquals("unavailable", failed.data.getString("code"));
    }
}
