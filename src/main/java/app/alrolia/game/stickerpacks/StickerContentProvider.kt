/*
 * Serves sticker packs read from a pack directory to other apps through a content provider. Each
 * entry point first passes the URI to matchUri, which checks the authority and path shape and
 * turns the URI into a route. It then gets a loader from UriRoute to read packs by identifier.
 * query turns the loaded packs into MatrixCursor rows, openAssetFile opens one listed pack file
 * read-only after checking its path, and getType maps each route to a MIME type. Writes are not
 * supported.
 */
package app.alrolia.game.stickerpacks

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import sticker.pack.IdentifierAndName
import sticker.pack.MetadataList
import sticker.pack.PackMetadata
import sticker.pack.PackStickers
import sticker.pack.StickerPack
import sticker.pack.StickerPackParser
import sticker.pack.UriRoute
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Exposes sticker packs through a content provider.
 */
class StickerContentProvider() : ContentProvider() {

    companion object {
        /**
         * Maps a URI under this provider's authority to its route; null when the URI
         * matches none of the known paths.
         */
        fun matchUri(context: Context, uri: Uri): UriRoute? {
            // URIs for any other authority get no route, so every entry point treats them as
            // unknown.
            if (uri.authority != UriRoute.authority(context)) return null
            val segments = uri.pathSegments
            return when {
                segments.size == 1 && segments[0] == "metadata" -> MetadataList
                segments.size == 2 && segments[0] == "metadata"
                    && StickerPackParser.isValidIdentifier(segments[1]) ->
                    PackMetadata(segments[1])
                segments.size == 2 && segments[0] == "stickers"
                    && StickerPackParser.isValidIdentifier(segments[1]) ->
                    PackStickers(segments[1])
                segments.size == 3 && segments[0] == "stickers_asset"
                    && StickerPackParser.isValidIdentifier(segments[1])
                    // Only a plain asset file name is accepted and names containing ".." are
                    // rejected. The openAssetFile canonical check stays as the backstop.
                    && StickerPackParser.ASSET_NAME_PATTERN.matches(segments[2])
                    && !segments[2].contains("..") ->
                    IdentifierAndName(segments[1], segments[2])
                else -> null
            }
        }

        /**
         * Each row's values must follow the order of UriRoute.PACK_COLUMNS. Null links become
         * empty strings and the animated flag becomes 1 or 0, and an empty list still gives a
         * cursor with columns and no rows.
         */
        fun packsToCursor(packs: List<StickerPack>): MatrixCursor {
            val cursor = MatrixCursor(UriRoute.PACK_COLUMNS)
            for (pack in packs) {
                cursor.addRow(
                    arrayOf<Any?>(
                        pack.identifier,
                        pack.name,
                        pack.publisher,
                        pack.trayImage.fileName,
                        pack.androidPlayStoreLink ?: "",
                        pack.iosAppStoreLink ?: "",
                        "",
                        pack.publisherWebsite ?: "",
                        pack.privacyPolicyWebsite ?: "",
                        pack.licenseAgreementWebsite ?: "",
                        pack.imageDataVersion,
                        0,
                        if (pack.animatedStickerPack) 1 else 0,
                    ),
                )
            }
            return cursor
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        // With no attached context there is nothing to load from, so the query returns no cursor.
        val ctx = context ?: return null
        val loader = UriRoute.loader(ctx)
        val cursor = when (val route = matchUri(ctx, uri)) {
            is MetadataList -> {
                // Pack directory names in sorted order; only valid identifiers are loaded.
                val identifiers = (loader.target as File).list().orEmpty().sorted()
                // Entries that are not valid identifiers, such as stray files, are skipped, and
                // packs the loader cannot read (null) are dropped instead of failing the whole
                // list.
                packsToCursor(identifiers.filter { StickerPackParser.isValidIdentifier(it) }
                    .mapNotNull { loader.loadPack(it) })
            }
            is PackMetadata -> packsToCursor(listOfNotNull(loader.loadPack(route.identifier)))
            is PackStickers -> {
                // An unknown or unreadable pack gives an empty sticker cursor rather than an
                // error.
                val pack = loader.loadPack(route.identifier)
                val cursor = MatrixCursor(UriRoute.STICKER_COLUMNS)
                if (pack != null) {
                    for (sticker in pack.stickers) {
                        // Emojis are joined into one column, so ["a", "b"] becomes "a,b", and a
                        // missing accessibility text becomes "".
                        cursor.addRow(
                            arrayOf(
                                sticker.imageFile.fileName,
                                sticker.emojis.joinToString(","),
                                sticker.accessibilityText ?: "",
                            ),
                        )
                    }
                }
                cursor
            }
            // Asset URIs match a route but are served only by openAssetFile, so query rejects them
            // like unknown URIs.
            null -> throw IllegalArgumentException("Unknown URI: $uri")
            is IdentifierAndName -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        // Lets callers observing this URI get change notifications on the returned cursor.
        cursor.setNotificationUri(ctx.contentResolver, uri)
        return cursor
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        // Any write or read-write mode is refused with null.
        if (mode != "r") return null
        val ctx = context ?: return null
        // Non-asset and unknown URIs give null here, while getType throws for them.
        val asset = matchUri(ctx, uri) as? IdentifierAndName ?: return null
        // The asset must be listed by its pack, be a regular file, and resolve directly
        // inside the pack's directory.
        val file = run {
            val loader = UriRoute.loader(ctx)
            // Repeats matchUri's name check so this method does not depend on how the route was
            // built.
            if (!StickerPackParser.ASSET_NAME_PATTERN.matches(asset.name) || asset.name.contains("..")) return null
            val pack = loader.loadPack(asset.identifier) ?: return null
            // The name must appear among the pack's own assets, not just exist on disk.
            if (pack.assets().none { it.fileName == asset.name }) return null
            try {
                val root = File(loader.target as File, asset.identifier)
                val candidate = File(root, asset.name)
                // Comparing canonical paths rejects names that resolve, through links or
                // otherwise, to anywhere but directly inside the pack directory.
                if (!candidate.isFile ||
                    candidate.canonicalFile.parentFile != root.canonicalFile
                ) return null
                candidate
            } catch (e: IOException) {
                return null
            }
        }
        return try {
            // Offset 0 and an unknown length expose the whole file.
            AssetFileDescriptor(
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                0,
                AssetFileDescriptor.UNKNOWN_LENGTH,
            )
        } catch (e: FileNotFoundException) {
            // A file removed after the checks gives null rather than an exception.
            null
        }
    }

    override fun getType(uri: Uri): String? {
        val ctx = context ?: return null
        // Unlike openAssetFile, an unmatched URI here is an error.
        val route = matchUri(ctx, uri) ?: throw IllegalArgumentException("Unknown URI: $uri")
        val loader = UriRoute.loader(ctx)
        val authority = UriRoute.authority(ctx)
        val type = when (route) {
            is MetadataList -> "vnd.android.cursor.dir/vnd.$authority.metadata"
            is PackMetadata -> "vnd.android.cursor.item/vnd.$authority.metadata"
            is PackStickers -> "vnd.android.cursor.dir/vnd.$authority.stickers"
            is IdentifierAndName -> {
                // The tray image is a PNG, sticker images are WebP.
                val pack = loader.loadPack(route.identifier)
                when {
                    pack == null -> null
                    // The tray name is checked first, so a name used both as tray and as a sticker
                    // reports image/png.
                    pack.trayImage.fileName == route.name -> "image/png"
                    pack.stickers.any { it.imageFile.fileName == route.name } -> "image/webp"
                    else -> null
                }
            }
        }
        // An asset name that the pack does not list, or a pack that fails to load, ends here as an
        // unknown URI.
        return type ?: throw IllegalArgumentException("Unknown URI: $uri")
    }

    /**
     * Nothing is set up at creation, since each call fetches its own loader from the context.
     */
    override fun onCreate(): Boolean = true

    /**
     * insert, delete and update all throw, so the provider is read-only.
     */
    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not supported")
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        throw UnsupportedOperationException("Not supported")
    }
}
