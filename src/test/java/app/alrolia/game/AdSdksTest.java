/*
 * Exercises the AdSdks plugin through a launched AppHost: configure answers which SDKs came up,
 * logEvent answers whether an event was logged, and each SDK's takeRecorded list shows the calls
 * it received. takeRecorded drains that list, so the tests call it first to discard launch-time
 * calls and then read only what the calls under test added. The second test also checks that a bad
 * Meta client token leaves only TikTok on, that invalid events are refused, and that disabling
 * stops logging.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import com.tiktok.TikTokBusinessSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import start.AppHost;

/** The ad SDKs' configure and logEvent calls, through the bridge to the SDKs' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdSdksTest {
    /**
     * Builds configure options: the enabled flag, Meta's appId and clientToken, and TikTok's
     * appId; only the flag and the token vary between calls.
     */
    private static JSONObject settings(boolean enabled, String metaToken) throws Exception {
        return new JSONObject().put("enabled", enabled)
            .put("meta", new JSONObject().put("appId", "123456789012345").put("clientToken", metaToken))
            .put("tiktok", new JSONObject().put("appId", "7000000000000000001"));
    }

    /**
     * Calls logEvent and reads its logged flag, which is false when the answer lacks it.
     */
    private static boolean logged(AppHost host, JSONObject event) {
        return host.call("AdSdks", "logEvent", event).data.optBoolean("logged");
    }

    @Test
    public void configuresBothSdksLogsTheGameEventsAndSwitchesOffAndOn() throws Exception {
        AppHost host = AppHost.launch();
        FacebookSdk.takeRecorded();
        TikTokBusinessSdk.takeRecorded();
        // With enabled false, both SDKs answer off.
        assertEquals("{\"meta\":false,\"tiktok\":false}",
            host.call("AdSdks", "configure", new JSONObject().put("enabled", false)).data.toString());
        assertEquals("{\"meta\":true,\"tiktok\":true}",
            host.call("AdSdks", "configure", settings(true, "a1b2c3d4e5f6")).data.toString());
        assertTrue(logged(host, new JSONObject().put("name", "registration")));
        assertTrue(logged(host, new JSONObject().put("name", "ranked_3")));
        assertTrue(logged(host, new JSONObject().put("name", "purchase").put("value", 4.99).put("currency", "USD")));
        // Meta receives its standard event names: registration, a level carrying its name, and a
        // purchase as logPurchase with amount and currency.
        List<String> meta = FacebookSdk.takeRecorded();
        assertTrue(meta.containsAll(List.of("sdkInitialize", "logEvent fb_mobile_complete_registration",
            "logEvent fb_mobile_level_achieved {fb_level=ranked_3}", "logPurchase 4.99 USD")));

        // Switching off and then on again must not initialize TikTok a second time or repeat
        // InstallApp; only LaunchAPP counts each enabling, hence 2 against 1.
        host.call("AdSdks", "configure", settings(false, "a1b2c3d4e5f6"));
        assertEquals("{\"meta\":true,\"tiktok\":true}",
            host.call("AdSdks", "configure", settings(true, "a1b2c3d4e5f6")).data.toString());
        List<String> tiktok = TikTokBusinessSdk.takeRecorded();
        assertEquals(1, tiktok.stream().filter(line -> line.startsWith("initializeSdk appId=app.alrolia.game ")).count());
        assertEquals(1, Collections.frequency(tiktok, "trackTTEvent InstallApp"));
        assertEquals(2, Collections.frequency(tiktok, "trackTTEvent LaunchAPP"));
        assertTrue(tiktok.containsAll(List.of("trackTTEvent Registration {}", "trackTTEvent AchieveLevel {level=ranked_3}",
            "trackTTEvent Purchase {value=4.99, currency=USD}")));
        // The off switch comes before the on switch, so disabling and re-enabling both go through
        // setSdkGlobalSwitch.
        assertTrue(tiktok.indexOf("setSdkGlobalSwitch false") < tiktok.indexOf("setSdkGlobalSwitch true"));
    }

    @Test
    public void badTokenLeavesMetaOffAndOnlyValidEventsOfAnEnabledAppAreLogged() throws Exception {
        AppHost host = AppHost.launch();
        // A token containing a space and '!' leaves Meta off, while TikTok, whose settings are
        // valid, starts.
        assertEquals("{\"meta\":false,\"tiktok\":true}",
            host.call("AdSdks", "configure", settings(true, "bad token!")).data.toString());
        FacebookSdk.takeRecorded();
        TikTokBusinessSdk.takeRecorded();
        // A code TikTok has no constant for (and Java no currency) still goes to TikTok as a plain event.
        assertTrue(logged(host, new JSONObject().put("name", "purchase").put("value", 2).put("currency", "XYZ")));
        // Each logged event is followed by a flush, and the integer value 2 arrives as 2.0.
        assertEquals(List.of("trackTTEvent Purchase {value=2.0, currency=XYZ}", "flush"), TikTokBusinessSdk.takeRecorded());
        // A zero value, a lowercase currency and a name outside the known events are all refused.
        assertFalse(logged(host, new JSONObject().put("name", "purchase").put("value", 0).put("currency", "USD")));
        assertFalse(logged(host, new JSONObject().put("name", "purchase").put("value", 4.99).put("currency", "usd")));
        assertFalse(logged(host, new JSONObject().put("name", "level_up")));
        host.call("AdSdks", "configure", new JSONObject().put("enabled", false));
        assertFalse(logged(host, new JSONObject().put("name", "registration")));
        // Disabling only flips the global switch; none of the refused events recorded anything.
        assertEquals(List.of("setSdkGlobalSwitch false"), TikTokBusinessSdk.takeRecorded());
        // Meta never started, so it logged nothing at all.
        assertFalse(FacebookSdk.takeRecorded().stream().anyMatch(line -> line.startsWith("log")));
        // The next MainActivity of this process gets a new plugin, which turns TikTok back on.
        assertEquals("{\"meta\":false,\"tiktok\":true}",
            AppHost.launch().call("AdSdks", "configure", settings(true, "bad token!")).data.toString());
        // The new launch's configure turned TikTok's process-wide switch back on.
        assertTrue(TikTokBusinessSdk.globalSwitch());
    }
}
