/*
 * Checks what the sticker content provider hands WhatsApp once two packs are installed through the
 * app's own loader: metadata rows, sticker rows and asset files. The packs are installed b first,
 * then a, but the metadata listing returns a then b. Each asset file holds its pack identifier
 * followed by its file name, so the file= part of an answer shows exactly which bytes were opened.
 * Only files a pack lists are served, and only in read mode; unknown packs give empty rows, and
 * unknown paths give type unknown.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.stickers.pack.StickerPackLoader;
import json.JsonParser;
import start.AppHost;
import sticker.pack.PackResult;
import sticker.pack.StickerPackParser;
import sticker.pack.UriRoute;

/** WhatsApp reads the stored packs through the content provider. */
@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    /**
     * Strips the app's vendor prefix from the MIME type, so "vnd.android.cursor.dir/" plus the
     * prefix plus "metadata" reads as "vnd.android.cursor.dir/metadata" in the expected strings.
     */
    private static String read(String path, String mode) {
        return AppHost.readProvider("app.alrolia.game.stickercontentprovider", path, mode)
            .replace("vnd.app.alrolia.game.stickercontentprovider.", "");
    }

    @Test
    public void whatsAppReadsPacksStickersAndListedFilesOnly() throws Exception {
        // The loader comes from the application, so the provider reads the same storage these
        // installs write. Each file's bytes are identifier plus asset name, for example "a_pack" +
        // "s2.webp" gives "a_packs2.webp".
        StickerPackLoader loader = UriRoute.Companion.loader(RuntimeEnvironment.getApplication());
        for (String identifier : new String[] {"b_pack", "a_pack"}) {
            String json = StickerPacksTest.pack(identifier).toString();
            loader.installPack(((PackResult) StickerPackParser.INSTANCE.parse(new JsonParser(json).readValue(0))).getPack(),
                asset -> (identifier + asset.getFileName()).getBytes(StandardCharsets.UTF_8));
        }
        // A file that sits in a_pack's folder but is not listed in its pack.json; the provider
        // refuses it (type unknown, no file).
        Files.write(new File((File) loader.target, "a_pack/extra.webp").toPath(), new byte[] {1});
        // The shared tail of a metadata row; the leading "a" or "b" in the expected strings
        // completes the identifier.
        String row = "_pack|Cats|Studio|tray.png|||||||0123456789ab|0|0]";
        assertEquals("provider metadata type=vnd.android.cursor.dir/metadata rows=[a" + row + "[b" + row, read("metadata", "r"));
        assertEquals("provider metadata/a_pack type=vnd.android.cursor.item/metadata rows=[a" + row, read("metadata/a_pack", "r"));
        // An unknown pack still gets the item type, but no rows.
        assertEquals("provider metadata/c_pack type=vnd.android.cursor.item/metadata rows=", read("metadata/c_pack", "r"));
        assertEquals("provider stickers/a_pack type=vnd.android.cursor.dir/stickers rows="
            + "[s1.webp|😀,🎉|text 1][s2.webp|😀,🎉|text 2][s3.webp|😀,🎉|text 3]", read("stickers/a_pack", "r"));
        assertEquals("provider stickers/c_pack type=vnd.android.cursor.dir/stickers rows=", read("stickers/c_pack", "r"));
        assertEquals("provider stickers_asset/a_pack/tray.png type=image/png file=a_packtray.png",
            read("stickers_asset/a_pack/tray.png", "r"));
        assertEquals("provider stickers_asset/a_pack/s2.webp type=image/webp file=a_packs2.webp",
            read("stickers_asset/a_pack/s2.webp", "r"));
        // In "rw" mode the type is still reported, but no file is opened.
        assertEquals("provider stickers_asset/a_pack/s2.webp type=image/webp file=null", read("stickers_asset/a_pack/s2.webp", "rw"));
        assertEquals("provider stickers_asset/a_pack/extra.webp type=unknown file=null", read("stickers_asset/a_pack/extra.webp", "r"));
        assertEquals("provider stickers_asset/c_pack/s2.webp type=unknown file=null", read("stickers_asset/c_pack/s2.webp", "r"));
        // A path outside metadata, stickers and stickers_asset gives unknown for both type and
        // rows.
        assertEquals("provider packs type=unknown rows=unknown", read("packs", "r"));
    }
}
