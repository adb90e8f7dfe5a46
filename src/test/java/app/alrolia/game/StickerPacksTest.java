/*
 * Exercises the StickerPacks plugin end to end. addToWhatsApp validates a pack manifest, downloads
 * and installs its files with progress events, then asks each enabled WhatsApp app that lacks the
 * pack to enable it, and answers with an outcome. pack() builds a three-sticker manifest whose
 * URLs point at files the host serves. Each URL's v query is the SHA-256 hex of that file's bytes,
 * so the download's integrity check passes unless the served bytes change afterwards. add() posts
 * the call and polls, answering WhatsApp whenever an intent starts, until that call's callback
 * arrives or five seconds pass.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import start.AppHost;
import sticker.pack.JsonUtil;
import sticker.pack.PackResult;

/** The page adds sticker packs to WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class StickerPacksTest {
    /** A pack of three stickers that the asset server serves; each file holds identifier + its text. */
    static JSONObject pack(String identifier) throws Exception {
        // The folder in every URL is the identifier itself; a sticker URL under another pack's
        // folder is rejected by the parser.
        String base = "https://assets.example/img/packs/stickers/" + identifier + "/";
        JSONArray stickers = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            // Four files in all: s1 to s3 plus the tray. Each v value is the hash of the exact
            // bytes serve() just registered.
            stickers.put(new JSONObject().put("url", base + "s" + i + ".webp?v=" + serve(identifier, "s" + i + ".webp"))
                .put("emojis", new JSONArray().put("😀").put("🎉")).put("text", "text " + i));
        }
        // The name is "Cats" whatever the identifier, which is why the provider rows and the
        // enable intent show Cats for every pack.
        return new JSONObject().put("identifier", identifier).put("name", "Cats").put("publisher", "Studio")
            .put("version", "0123456789ab").put("animated", false).put("stickers", stickers)
            .put("trayUrl", base + "tray.png?v=" + serve(identifier, "tray.png"));
    }

    /**
     * Registers identifier + name as UTF-8 under the asset path and returns its hash. A later
     * AppHost.asset call for the same path replaces these bytes; the wrong-hash case relies on
     * that.
     */
    static String serve(String identifier, String name) throws Exception {
        byte[] bytes = (identifier + name).getBytes(StandardCharsets.UTF_8);
        AppHost.asset("img/packs/stickers/" + identifier + "/" + name, bytes);
        return JsonUtil.INSTANCE.sha256Hex(bytes);
    }

    /** Sends addToWhatsApp; WhatsApp (as pkg, or the app it was aimed at) answers if asked. */
    static String add(AppHost host, JSONObject pack, List<Intent> asked, String pkg, String answer) throws Exception {
        // post returns the callback id. Each loop round settles the host for 20 ms before checking
        // again.
        String id = host.post("StickerPacks", "addToWhatsApp", pack);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; host.settle(20)) {
            List<Intent> started = host.startedIntents();
            // Every started intent is collected, so callers can count how many times WhatsApp was
            // asked across several adds.
            asked.addAll(started);
            if (!started.isEmpty()) {
                // WhatsApp answers only in a round where an intent was actually started.
                host.answerWhatsApp(pkg, answer);
            }
            for (AppHost.Answer a : host.drain()) {
                if (a.callbackId.equals(id)) {
                    // The outcome, plus "/reason" when the reason is not null, for example
                    // "failed/integrity" or "invalid/name".
                    return a.data.getString("outcome") + (a.data.isNull("reason") ? "" : "/" + a.data.getString("reason"));
                }
            }
        }
        // A timeout returns null, so the caller's assertEquals fails and shows null.
        return null;
    }

    @Test
    public void statusCountsInstalledAndEnabledWhatsApps() {
        AppHost host = AppHost.launch();
        // With no WhatsApp the status is false, and the w4b app registered with its last flag
        // false still leaves it false; it turns true only once com.whatsapp is registered with
        // both flags true.
        assertFalse(host.call("StickerPacks", "status", null).data.optBoolean("whatsapp"));
        host.whatsApp("com.whatsapp.w4b", true, false);
        assertFalse(host.call("StickerPacks", "status", null).data.optBoolean("whatsapp"));
        host.whatsApp("com.whatsapp", true, true);
        assertTrue(host.call("StickerPacks", "status", null).data.optBoolean("whatsapp"));
    }

    @Test
    public void addToWhatsAppInstallsThePackAndAsksEachAppThatLacksIt() throws Exception {
        AppHost host = AppHost.launch();
        host.whatsApp("com.whatsapp", true, true);
        host.whatsApp("com.whatsapp.w4b", true, true);
        // With this listener, progress events arrive through drain as addListener answers, mixed
        // in with the call answers.
        host.listen("StickerPacks", "addProgress");
        JSONObject pack = pack("cats");
        host.post("StickerPacks", "addToWhatsApp", pack);
        host.settle(300);
        // After 300 ms the first add is still waiting on WhatsApp, so a second add is answered
        // busy at once.
        AppHost.Answer busy = host.call("StickerPacks", "addToWhatsApp", pack);
        assertEquals("{\"outcome\":\"failed\",\"reason\":\"busy\"}", busy.data.toString());
        List<Integer> percents = new ArrayList<>();
        for (AppHost.Answer a : host.drain()) {
            if (a.method.equals("addListener")) {
                percents.add(a.data.getInt("percent"));
            }
        }
        // Four files give a step of 100 / 4 = 25 per file, so the events are 0, 25, 50, 75 and
        // 100.
        assertEquals(Arrays.asList(0, 25, 50, 75, 100), percents);
        File dir = new File((File) PackResult.Companion.loader(host.activity).target, "cats");
        // The pack folder holds pack.json and the four files, and the storage root holds only
        // cats, so no working folders are left behind.
        assertEquals("[pack.json, s1.webp, s2.webp, s3.webp, tray.png]", new TreeSet<>(Arrays.asList(dir.list())).toString());
        assertEquals("[cats]", Arrays.toString(dir.getParentFile().list()));

        // Both lack it: the chooser; the user picks WhatsApp, which adds it.
        Intent chooser = host.startedIntents().get(0);
        // Both apps lack the pack, so a single chooser wraps the enable intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent enable = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK cats app.alrolia.game.stickercontentprovider Cats",
            enable.getAction() + " " + enable.getStringExtra("sticker_pack_id") + " "
                + enable.getStringExtra("sticker_pack_authority") + " " + enable.getStringExtra("sticker_pack_name"));
        host.answerWhatsApp("com.whatsapp", "ok");
        // WhatsApp's "ok" turns into the answer added.
        assertEquals("added", host.drain().get(0).data.getString("outcome"));

        // Only Business lacks it now; the art is current, so nothing is fetched (no progress).
        List<Intent> asked = new ArrayList<>();
        // Only w4b lacks the pack now, so each prompt targets it. cancelled, validation_error and
        // ok map to cancelled, failed/whatsapp_validation and added. The fourth add finds the pack
        // in both apps and asks nothing, so four adds give 3 prompts.
        assertEquals("cancelled", add(host, pack, asked, null, "cancelled"));
        assertEquals("failed/whatsapp_validation", add(host, pack, asked, null, "validation_error"));
        assertEquals("added", add(host, pack, asked, null, "ok"));
        assertEquals("added", add(host, pack, asked, null, "ok"));
        assertEquals(3, asked.size());
        for (Intent intent : asked) {
            assertEquals("com.whatsapp.w4b", intent.getPackage());
        }
        // The files were already current, so no progress events were sent.
        assertTrue(host.drain().isEmpty());
    }

    @Test
    public void addToWhatsAppRefusesInvalidPacksAndFailedDownloads() throws Exception {
        AppHost host = AppHost.launch();
        host.listen("StickerPacks", "addProgress");
        List<Intent> asked = new ArrayList<>();
        // With no WhatsApp the answer is unavailable, and no progress events follow, so nothing
        // was downloaded.
        assertEquals("unavailable", add(host, pack("dogs"), asked, null, "ok"));
        assertTrue(host.drain().isEmpty());
        // An empty object fails first on identifier. An empty name and an emoji containing a comma
        // are each reported by their field path.
        assertEquals("invalid/identifier", add(host, new JSONObject(), asked, null, "ok"));
        assertEquals("invalid/name", add(host, pack("dogs").put("name", ""), asked, null, "ok"));
        JSONObject emojis = pack("dogs");
        emojis.getJSONArray("stickers").getJSONObject(1).put("emojis", new JSONArray().put("a,b"));
        assertEquals("invalid/stickers[1].emojis", add(host, emojis, asked, null, "ok"));

        host.whatsApp("com.whatsapp", true, true);
        JSONObject wrongHash = pack("dogs");
        // Replaces s3's served bytes after pack() has already taken their hash, so the last
        // download fails its integrity check.
        AppHost.asset("img/packs/stickers/dogs/s3.webp", new byte[] {1});
        // Posted directly: WhatsApp is never reached, so add()'s answering loop is not needed.
        host.post("StickerPacks", "addToWhatsApp", wrongHash);
        host.settle(300);
        List<String> seen = new ArrayList<>();
        host.drain().forEach(a -> seen.add(a.data.toString()));
        // The last file's bytes all come, but its hash fails: 100 is never reported.
        assertEquals("[{\"identifier\":\"dogs\",\"percent\":0}, {\"identifier\":\"dogs\",\"percent\":25}, "
            + "{\"identifier\":\"dogs\",\"percent\":50}, {\"identifier\":\"dogs\",\"percent\":75}, "
            + "{\"outcome\":\"failed\",\"reason\":\"integrity\"}]", seen.toString());
        JSONObject missing = pack("dogs");
        JSONObject sticker = missing.getJSONArray("stickers").getJSONObject(2);
        // gone.webp is never served, so the download itself fails.
        sticker.put("url", sticker.getString("url").replace("s3.webp", "gone.webp"));
        assertEquals("failed/download", add(host, missing, asked, null, "ok"));
        // Every failed add left the storage root empty.
        assertEquals(0, ((File) PackResult.Companion.loader(host.activity).target).list().length);
        // None of the failed or refused adds started an intent.
        assertTrue(asked.isEmpty());
    }
}
