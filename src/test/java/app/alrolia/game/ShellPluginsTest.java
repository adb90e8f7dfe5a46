/*
 * Drives the page's shell plugin calls through a launched AppHost and checks their answers: the
 * splash hide and its timed fallback, Browser open and close, the Attribution answers and the
 * conversion value bounds, and SystemCamera's check for a handler. Each test launches its own
 * host. The splash test counts fallback hides from the plugin's logged warnings through ShadowLog.
 * The Browser and camera tests turn on Robolectric's activity check, so an intent with no
 * installed handler fails to start instead of passing silently.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import start.AppHost;

/** The splash, Browser, Attribution and SystemCamera calls the page makes. */
@RunWith(RobolectricTestRunner.class)
public class ShellPluginsTest {
    @Test
    public void splashHideGoesToTheSplashPluginAndTheFallbackHidesOnlyAnUnaskedSplashAfterTenSeconds() {
        // This host asks for the hide, so 10 s later no fallback warning has been logged; an
        // explicit hide leaves nothing for the fallback to do.
        AppHost host = AppHost.launch();
        assertTrue(host.call("AlroLiaSplash", "hide", null).success);
        host.advance(10_000);
        assertEquals(0, fallbackHides());

        // This host never asks. At 9,900 ms there is still no warning, and the extra 100 ms
        // (10,000 in all) brings exactly one. ShadowLog keeps the whole test's log, so the count
        // of 1 also shows that the first host never logged.
        AppHost unasked = AppHost.launch();
        unasked.advance(9_900);
        assertEquals(0, fallbackHides());
        unasked.advance(100);
        assertEquals(1, fallbackHides());
        // The fallback only takes the splash down; the activity keeps running.
        assertFalse(unasked.activity.isFinishing());
    }

    /** How often the splash plugin's fallback has taken the splash down, as its warning tells. */
    private static long fallbackHides() {
        // Counts matching lines across everything logged under the tag in this test, so the number
        // only grows.
        return ShadowLog.getLogsForTag("AlroLiaSplash").stream().filter(log -> log.msg.contains("never asked")).count();
    }

    @Test
    public void browserOpensCustomTabAndCloses() throws Exception {
        AppHost host = AppHost.launch();
        // The https VIEW handler is installed before the activity check is turned on, so
        // Browser.open has something to resolve to.
        AppHost.installHandler("com.example.browser", Intent.ACTION_VIEW, "https", true);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(host.call("Browser", "open", new JSONObject().put("url", "https://example.com/help")).success);
        List<Intent> started = host.startedIntents();
        // The last started intent carries the URL unchanged.
        assertEquals("https://example.com/help", started.get(started.size() - 1).getDataString());
        assertTrue(host.call("Browser", "close", null).success);
        // An empty url is refused (success false), not opened.
        assertFalse(host.call("Browser", "open", new JSONObject().put("url", "")).success);
    }

    @Test
    public void attributionAnswersAndChecksTheConversionValue() throws Exception {
        AppHost host = AppHost.launch();
        // adServicesToken answers with a null token, and both tracking calls answer
        // "not_applicable".
        assertTrue(host.call("Attribution", "adServicesToken", null).data.isNull("token"));
        assertEquals("not_applicable", host.call("Attribution", "requestTracking", null).data.getString("status"));
        assertEquals("not_applicable", host.call("Attribution", "trackingStatus", null).data.getString("status"));
        // A fine value of 63 is accepted but reports nothing updated through no API. 64 and a
        // missing fine value are both refused with invalid_arguments, so 63 is the highest value
        // that passes.
        AppHost.Answer valid = host.call("Attribution", "updateConversionValue", new JSONObject().put("fine", 63));
        assertEquals("{\"updated\":false,\"api\":\"none\"}", valid.data.toString());
        for (JSONObject options : new JSONObject[] {new JSONObject().put("fine", 64), new JSONObject()}) {
            AppHost.Answer rejected = host.call("Attribution", "updateConversionValue", options);
            assertFalse(rejected.success);
            assertEquals("invalid_arguments", rejected.data.getString("code"));
        }
    }

    @Test
    public void cameraOpensOnlyWhenACameraAppIsThere() {
        AppHost host = AppHost.launch();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // optBoolean defaults to true here, so a missing key fails the assertion; it passes only
        // on an explicit opened:false.
        assertFalse(host.call("SystemCamera", "open", null).data.optBoolean("opened", true));
        // Once a still-image camera handler exists, the same call answers opened:true.
        AppHost.installHandler("com.example.camera", MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, null, true);
        assertTrue(host.call("SystemCamera", "open", null).data.optBoolean("opened"));
    }
}
