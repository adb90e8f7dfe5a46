/*
 * Receives the referrer client's setup outcome for a Capacitor plugin call. Each callback ends in
 * a call to InstallReferrerPlugin.answer, which gets the client and the shared delivered flag
 * along with the referrer data.
 */
package callbacks;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.getcapacitor.PluginCall;

import app.alrolia.game.installreferrer.InstallReferrerPlugin;
import kotlin.jvm.internal.Ref;

/**
 * Answers getReferrer once the referrer service is set up: with the referrer details (times in ms) when it
 * is, with nothing and available false when setup fails, the read throws or the service disconnects.
 */
public final class ReferrerListener implements InstallReferrerStateListener {
    private final InstallReferrerClient client;
    private final InstallReferrerPlugin plugin;
    private final PluginCall call;
    private final Ref.BooleanRef delivered;

    public ReferrerListener(InstallReferrerClient client, InstallReferrerPlugin plugin, PluginCall call,
                            Ref.BooleanRef delivered) {
        this.client = client;
        this.plugin = plugin;
        this.call = call;
        this.delivered = delivered;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // Only an OK response reads the details; any other code goes straight to the
                // not-available answer.
                ReferrerDetails details = client.getInstallReferrer();
                // The service reports seconds, multiplied here by 1000 into milliseconds. Example:
                // 1,700,000 seconds becomes 1,700,000,000 ms.
                InstallReferrerPlugin.answer(plugin, call, client, delivered, details.getInstallReferrer(),
                    details.getReferrerClickTimestampSeconds() * 1000, details.getInstallBeginTimestampSeconds() * 1000,
                    true);
                // Returning here keeps the success path from also sending the not-available answer
                // below.
                return;
            } catch (Exception e) {
                // Answered below as not available.
            }
        }
        // Reached for a non-OK code, or when the read or the answer call above throws.
        InstallReferrerPlugin.answer(plugin, call, client, delivered, null, null, null, false);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A disconnect sends the not-available answer too, whether or not setup has already
        // answered. delivered is passed along, as in every answer call.
        InstallReferrerPlugin.answer(plugin, call, client, delivered, null, null, null, false);
    }
}
