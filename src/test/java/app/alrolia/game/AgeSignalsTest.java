/*
 * Drives the AgeSignals plugin's requestRange against AgeSignalsService state set through
 * host.act, and checks both the JSON answer and how many access requests were made. The state
 * string sets the declaration, bounds, sharing and access outcome, an errorCode, or the Play
 * Store's condition; prompt asks the plugin to request access when the range is unshared.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import playstore.AgeSignalsService;
import start.AppHost;

/** The age range from the Play Store's age signals service, with and without the access prompt. */
@RunWith(RobolectricTestRunner.class)
public class AgeSignalsTest {
    @Test
    public void declaredRangeWithItsBounds() throws Exception {
        AppHost host = AppHost.launch();
        // Declaration 2 answers tier_b, and the bounds pass through unchanged.
        assertEquals("{\"source\":\"google\",\"lower\":13,\"upper\":15,\"declaration\":\"tier_b\"}",
            range(host, "{declaration:2,lower:13,upper:15}", false));
        // Without bounds, lower answers 0 and upper answers null.
        assertEquals("{\"source\":\"google\",\"lower\":0,\"upper\":null,\"declaration\":\"tier_d\"}",
            range(host, "{declaration:4}", false));
    }

    @Test
    public void unsharedRangePromptsOnceThenReReads() throws Exception {
        AppHost host = AppHost.launch();
        String unshared = "{declaration:1,lower:0,upper:12,shared:false,access:";
        // Without prompt, an unshared range answers not_shared and makes no request.
        assertEquals("{\"unavailable\":true,\"reason\":\"not_shared\"}", range(host, unshared + "1}", false));
        assertEquals(0, AgeSignalsService.accessRequests());
        // With prompt and access 1, one request is made and the range is then read.
        assertEquals("{\"source\":\"google\",\"lower\":0,\"upper\":12,\"declaration\":\"tier_a\"}",
            range(host, unshared + "1}", true));
        assertEquals(1, AgeSignalsService.accessRequests());
        String[] reasons = {"declined", "verification_required", "not_shared"};
        // Access 2 to 4 answer declined, verification_required and not_shared; the count staying
        // at 1 shows that no further request is made.
        for (int access = 2; access <= 4; access++) {
            assertEquals("{\"unavailable\":true,\"reason\":\"" + reasons[access - 2] + "\"}",
                range(host, unshared + access + "}", true));
            assertEquals(1, AgeSignalsService.accessRequests());
        }
    }

    @Test
    public void noActivityGivesNoPrompt() throws Exception {
        AppHost host = AppHost.launch();
        // Clearing the bridge's context leaves no activity to show the prompt, so the answer is
        // no_activity and no request is made.
        ReflectionHelpers.setField(host.bridge, "context", null);
        assertEquals("{\"unavailable\":true,\"reason\":\"no_activity\"}",
            range(host, "{declaration:1,shared:false,access:1}", true));
        assertEquals(0, AgeSignalsService.accessRequests());
    }

    @Test
    public void failuresCarryTheirErrorCode() throws Exception {
        AppHost host = AppHost.launch();
        // errorCode -1 answers not_available, and any other code answers error.
        assertEquals("{\"unavailable\":true,\"reason\":\"not_available\",\"errorCode\":-1}",
            range(host, "{errorCode:-1}", false));
        assertEquals("{\"unavailable\":true,\"reason\":\"error\",\"errorCode\":-3}", range(host, "{errorCode:-3}", false));
        // An outdated Play Store answers -6 and a missing one -2, even when a declaration is set.
        assertEquals("{\"unavailable\":true,\"reason\":\"error\",\"errorCode\":-6}",
            range(host, "{playStore:outdated,declaration:2}", false));
        assertEquals("{\"unavailable\":true,\"reason\":\"error\",\"errorCode\":-2}",
            range(AppHost.launch(), "{playStore:missing,declaration:2}", false));
    }

    /**
     * Sets the service state tagged for the ageSignals host, then returns requestRange's answer as
     * a JSON string.
     */
    private static String range(AppHost host, String state, boolean prompt) throws Exception {
        host.act(new JSONObject(state).put("host", "ageSignals"));
        return host.call("AgeSignals", "requestRange", new JSONObject().put("prompt", prompt)).data.toString();
    }
}
