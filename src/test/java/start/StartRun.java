/*
 * Drives the app through one AppHost: it launches the app, prints a startup summary, then runs
 * each JSON line of the script in order and prints the host's started intents and answers after
 * every step. Each line is picked by its key: call, listen, a host relaunch, or, failing those,
 * the whole object goes to act. All state lives in the host, and a relaunch replaces it for every
 * later step.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.WindowInsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.alrolia.game.R;

/**
 * Runs the script named by the start.script property inside Robolectric, printing one line per
 * answer, rejection and event. Started by {@link Start}; no test suite runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void run() throws Exception {
        AppHost host = AppHost.launch();
        host.settle(100);
        NotificationChannel channel = host.activity.getSystemService(NotificationManager.class)
            .getNotificationChannel(host.activity.getString(R.string.notification_channel_id));
        System.out.println("started " + host.activity.getClass().getSimpleName()
            + " plugins=" + host.pluginNames()
            + " channel=" + (channel == null ? null : channel.getId() + "/" + channel.getImportance())
            + " orientation=" + host.activity.getRequestedOrientation()
            + " barsVisible=" + host.activity.getWindow().getDecorView().getRootWindowInsets()
                .isVisible(WindowInsets.Type.statusBars())
            + " insets=" + host.activity.lastInsetsJson);
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("start.script")));
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            JSONObject step = new JSONObject(line);
            System.out.println("> " + line);
            if (step.has("call")) {
                // Splits at the first dot only, so "Foo.bar.baz" gives plugin Foo and method
                // bar.baz. A value with no dot leaves no second element, and reading target[1]
                // throws.
                String[] target = step.getString("call").split("\\.", 2);
                host.call(target[0], target[1], step.optJSONObject("options"));
            } else if (step.has("listen")) {
                String[] target = step.getString("listen").split("\\.", 2);
                host.listen(target[0], target[1]);
            } else if (step.optString("host").equals("relaunch")) {
                // Later steps, the final settle and the last print all use the new host.
                host = AppHost.launch();
            } else {
                host.act(step);
            }
            print(host);
        }
        // A last settle and print catch answers that come after the final step.
        host.settle(100);
        print(host);
    }

    private static void print(AppHost host) {
        for (Intent intent : host.startedIntents()) {
            System.out.println("intent " + intent.toUri(0));
        }
        for (AppHost.Answer answer : host.drain()) {
            System.out.println(answer);
        }
    }
}
