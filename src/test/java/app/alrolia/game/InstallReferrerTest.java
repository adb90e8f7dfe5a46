/*
 * Tests the InstallReferrer plugin: getReferrer reads the Play Store referrer service state set
 * through host.act, getApkStamp reads the stamp of the running APK, and ApkStamp.read parses a
 * stamp directly from an APK file that AppHost.apk builds.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import stamp.ApkStamp;
import start.AppHost;

/** The install referrer through the Play Store's service, and the stamp in the running APK. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    @Test
    public void referrerFromThePlayStoreInMilliseconds() throws Exception {
        AppHost host = AppHost.launch();
        // Seconds come back as milliseconds, so 100 s becomes 100000 ms.
        host.act(new JSONObject("{host:referrer,referrer:'utm_source=x',clickSeconds:100,installBeginSeconds:200}"));
        assertEquals("{\"referrer\":\"utm_source=x\",\"clickTimeMs\":100000,\"installBeginTimeMs\":200000,\"available\":true}",
            host.call("InstallReferrer", "getReferrer", null).data.toString());
        // An empty referrer answers null for all three values, while available stays true.
        host.act(new JSONObject("{host:referrer,referrer:''}"));
        assertEquals("{\"referrer\":null,\"clickTimeMs\":null,\"installBeginTimeMs\":null,\"available\":true}",
            host.call("InstallReferrer", "getReferrer", null).data.toString());
    }

    @Test
    public void noPlayStoreOrADeadServiceAnswersOnceUnavailable() throws Exception {
        AppHost host = AppHost.launch();
        // A missing Play Store and a disconnected service both answer unavailable.
        for (String state : new String[] {"{installed:false}", "{referrer:'utm_source=x',disconnected:true}"}) {
            // Clears earlier answers so that the count below covers only this round.
            host.drain();
            host.act(new JSONObject(state).put("host", "referrer"));
            assertEquals("{\"referrer\":null,\"clickTimeMs\":null,\"installBeginTimeMs\":null,\"available\":false}",
                host.call("InstallReferrer", "getReferrer", null).data.toString());
            host.settle(100);
            // After 100 ms exactly one answer exists, so the call is never answered twice.
            assertEquals(1, host.drain().size());
        }
    }

    @Test
    public void apkStampOfTheRunningApp() throws Exception {
        AppHost host = AppHost.launch();
        host.act(new JSONObject("{host:apk,stamp:'abc'}"));
        assertEquals("abc", host.call("InstallReferrer", "getApkStamp", null).data.getString("token"));
        host.act(new JSONObject("{host:apk,stamp:null}"));
        // A null stamp answers a JSON null token.
        assertTrue(host.call("InstallReferrer", "getApkStamp", null).data.isNull("token"));
    }

    @Test
    public void stampIsTheSigningBlockPairWithTheStampId() throws Exception {
        // The non-ASCII token comes back intact.
        assertEquals("tok-é", read(AppHost.apk("tok-é", true)));
        assertNull(read(AppHost.apk(null, true)));
        // Without a stamp, read returns null whichever way the boolean argument is set.
        assertNull(read(AppHost.apk(null, false)));
        File notZip = File.createTempFile("plain", ".apk");
        notZip.deleteOnExit();
        // A file of 100 zero bytes is not a zip, and read returns null rather than throwing.
        Files.write(notZip.toPath(), new byte[100]);
        assertNull(read(notZip));
    }

    /**
     * Opens the file read-only and closes it once ApkStamp.read returns.
     */
    private static String read(File file) throws Exception {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            return ApkStamp.read(in);
        }
    }
}
