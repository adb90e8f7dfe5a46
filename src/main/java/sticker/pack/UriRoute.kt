/*
 * Declares the provider's route type and, in its companion, what the provider shares: its
 * authority string, a loader rooted at filesDir/sticker_packs, and the column names of its
 * metadata and sticker cursors.
 */
package sticker.pack

import android.content.Context
import app.stickers.pack.StickerPackLoader
import java.io.File

/**
 * A path under the sticker content provider: MetadataList ("metadata"), PackMetadata
 * ("metadata/<id>"), PackStickers ("stickers/<id>") or IdentifierAndName
 * ("stickers_asset/<id>/<name>").
 */
sealed interface UriRoute {
    /**
     * Everything here is static and shared by all routes.
     */
    companion object {
        /** The folder under filesDir holding one directory per installed pack. */
        private const val PACKS_DIR = "sticker_packs"

        /** Any kind the loader's other behaviours do not use; the pack methods never read it. */
        private const val PACKS_KIND = 1

        /** Matches the provider's android:authorities in the manifest. */
        fun authority(context: Context): String = context.packageName + ".stickercontentprovider"

        /**
         * Makes a new StickerPackLoader on every call; the companion caches none.
         */
        fun loader(context: Context): StickerPackLoader =
            StickerPackLoader(File(context.filesDir, PACKS_DIR), PACKS_KIND)

        /** The metadata columns, in the order StickerContentProvider fills them. */
        val PACK_COLUMNS = arrayOf(
            "sticker_pack_identifier",
            "sticker_pack_name",
            "sticker_pack_publisher",
            "sticker_pack_icon",
            "android_play_store_link",
            "ios_app_download_link",
            "sticker_pack_publisher_email",
            "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website",
            "image_data_version",
            "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack",
        )

        /**
         * Column order of each sticker row: file name, emojis, then accessibility text.
         */
        val STICKER_COLUMNS = arrayOf("sticker_file_name", "sticker_emoji", "sticker_accessibility_text")
    }
}
