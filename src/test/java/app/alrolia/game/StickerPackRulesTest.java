package app.alrolia.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import app.stickers.pack.StickerPackLoader;
import json.JsonParser;
import sticker.pack.FieldError;
import sticker.pack.JsonUtil;
import sticker.pack.ManifestException;
import sticker.pack.PackResult;
import sticker.pack.ParseResult;
import sticker.pack.StickerPack;
import sticker.pack.StickerPackParser;
import sticker.pack.StorageException;

/** The rules the add and the provider rest on: the pack parser, pack.json and the loader's install. */
public class StickerPackRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ParseResult parse(JSONObject pack) {
        return StickerPackParser.INSTANCE.parse(new JsonParser(pack.toString()).readValue(0));
    }

    private static String field(JSONObject pack) {
        ParseResult result = parse(pack);
        return result instanceof FieldError ? ((FieldError) result).getFieldName() : "valid";
    }

    private static JSONObject stickerUrl(int index, String file) throws Exception {
        JSONObject pack = StickerPacksTest.pack("cats");
        JSONObject sticker = pack.getJSONArray("stickers").getJSONObject(index);
        sticker.put("url", sticker.getString("url").replace("cats/s" + (index + 1) + ".webp", file));
        return pack;
    }

    @Test
    public void parserNamesTheFirstInvalidField() throws Exception {
        assertEquals("valid", field(StickerPacksTest.pack("cats")));
        JSONObject two = StickerPacksTest.pack("cats");
        two.getJSONArray("stickers").remove(2);
        assertEquals("stickers", field(two));
        assertEquals("stickers[2].url", field(stickerUrl(2, "dogs/s1.webp")));
        assertEquals("trayUrl", field(StickerPacksTest.pack("cats").put("trayUrl", "https://other.example/tray.png")));
        assertEquals("privacyPolicyWebsite", field(StickerPacksTest.pack("cats").put("privacyPolicyWebsite", "http://x.example")));
    }

    @Test
    public void packJsonIsReadBackAsWritten() {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("text", "quote \" slash \\ bell \u0007 line\n emoji 😀");
        value.put("list", Arrays.asList(true, null, "x"));
        StringBuilder json = new StringBuilder();
        JsonUtil.INSTANCE.writeJson(json, value);
        assertEquals(value, new JsonParser(json.toString()).parseValue(0));

        String sixteen = "[".repeat(16) + "]".repeat(16);
        assertNotNull(new JsonParser(sixteen).parseValue(0));
        assertThrows(ManifestException.class, () -> new JsonParser("[" + sixteen + "]").parseValue(0));
        assertThrows(ManifestException.class, () -> new JsonParser("{\"a\":1,\"a\":2}").parseValue(0));
        assertThrows(ManifestException.class, () -> new JsonParser("tru").parseValue(0));
    }

    @Test
    public void installedPackIsCurrentUntilAnAssetOrFieldChangesAndAFailedInstallKeepsIt() throws Exception {
        File root = folder.getRoot();
        StickerPackLoader loader = new StickerPackLoader(root, 1);
        StickerPack pack = ((PackResult) parse(StickerPacksTest.pack("cats"))).getPack();
        loader.installPack(pack, asset -> ("cats" + asset.getFileName()).getBytes(StandardCharsets.UTF_8));
        assertTrue(loader.isPackUpToDate(pack));
        assertEquals("cats", loader.loadPack("cats").getIdentifier());
        assertFalse(loader.isPackUpToDate(((PackResult) parse(StickerPacksTest.pack("cats").put("name", "Dogs"))).getPack()));
        Files.write(new File(root, "cats/s2.webp").toPath(), new byte[] {1});
        assertFalse(loader.isPackUpToDate(pack));

        StorageException failed = assertThrows(StorageException.class,
            () -> loader.installPack(pack, asset -> sneaky(new StorageException("integrity"))));
        assertEquals("integrity", failed.getReason());
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(new File(root, "cats/s2.webp").toPath()));
        assertEquals("[cats]", Arrays.toString(root.list()));

        // A pack.json moved under another folder name is not that folder's pack.
        assertTrue(new File(root, "cats").renameTo(new File(root, "dogs")));
        assertNull(loader.loadPack("dogs"));
    }

    /** Throws a checked exception from a Kotlin function type, as Kotlin code may. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> byte[] sneaky(Throwable error) throws T {
        throw (T) error;
    }
}
