/*
 * Checks an untyped map describing a sticker pack field by field and builds a StickerPack,
 * stopping at the first invalid field with a FieldError that names it. parse checks the top-level
 * strings and flags, then each sticker entry, then the optional link fields. The tray and sticker
 * URLs go through parseAssetRef, which matches them against the fixed URL pattern and returns an
 * AssetRef carrying the size cap the caller chose. The object keeps no mutable state.
 */
package sticker.pack

import java.io.Serializable

object StickerPackParser {
    /**
     * Group 1 is the slash-separated file path after the fixed prefix, and group 2 is the
     * 64-hex-digit hash that becomes AssetRef.sha256.
     */
    val stickerUrlPattern = Regex(
        "^https://assets\\.example/img/packs/stickers/" +
            "([a-z0-9_.-]+(?:/[a-z0-9_.-]+)*)\\?v=([0-9a-f]{64})$",
    )
    val identifierPattern = Regex("^[a-z0-9_]{1,64}$")
    val shortHashPattern = Regex("^[0-9a-f]{12}$")
    val fileNamePattern = Regex("^[a-z0-9_.-]+\\.(?:webp|png)$")
    /** The asset file names the provider serves. */
    val ASSET_NAME_PATTERN get() = fileNamePattern
    val linkFieldNames = listOf(
        "publisherWebsite",
        "privacyPolicyWebsite",
        "licenseAgreementWebsite",
        "androidPlayStoreLink",
        "iosAppStoreLink",
    )

    fun isValidIdentifier(value: String): Boolean =
        identifierPattern.matches(value)

    /**
     * Returns a FieldError with a path such as stickers[2].emojis for the first failing check,
     * otherwise a PackResult; null or non-map input fails as request.
     */
    fun parse(serializable: Serializable?): ParseResult {
        val pack = serializable as? Map<String, Any>
            ?: return FieldError("request")
        val identifier = pack["identifier"] as? String
        if (identifier == null || !isValidIdentifier(identifier)) return FieldError("identifier")

        val name = pack["name"] as? String
        if (name == null || name.length !in 1..128) return FieldError("name")

        val publisher = pack["publisher"] as? String
        if (publisher == null || publisher.length !in 1..128) return FieldError("publisher")

        val version = pack["version"] as? String
        if (version == null || !shortHashPattern.matches(version)) return FieldError("version")

        val animated = pack["animated"] as? Boolean
            ?: return FieldError("animated")
        val tray = parseAssetRef(pack["trayUrl"], "png", 50 * 1024)
            ?: return FieldError("trayUrl")

        val stickers = pack["stickers"] as? List<*>
        if (stickers == null || stickers.size !in 3..30) return FieldError("stickers")

        // Animated packs get larger caps: 500 KiB per sticker and 255-character text, against 100
        // KiB and 125 for static packs.
        val maxStickerBytes = if (animated) 500 * 1024 else 100 * 1024
        val maxTextLength = if (animated) 255 else 125
        val stickerFileNames = HashSet<String?>()
        val parsedStickers = ArrayList<Sticker>(stickers.size)

        // The return statements inside this inline lambda leave parse itself, so the first bad
        // sticker ends parsing.
        stickers.forEachIndexed { index, rawSticker ->
            val fieldPath = "stickers[$index]"
            val stickerObject = rawSticker as? Map<String, Any>
                ?: return FieldError(fieldPath)
            val url = parseAssetRef(stickerObject["url"], "webp", maxStickerBytes)
            // A repeated file name fails even under a different directory, because only the last
            // path segment is compared.
            if (url == null || !stickerFileNames.add(url.fileName)) {
                return FieldError("$fieldPath.url")
            }

            val emojis = stickerObject["emojis"] as? List<*>
            if (
                emojis == null ||
                emojis.size !in 1..3 ||
                emojis.any { it !is String || it.isEmpty() || it.contains(',') }
            ) {
                return FieldError("$fieldPath.emojis")
            }
            val emojiList = emojis.map { it as String }

            val text = stickerObject["text"]
            if (text != null && (text !is String || text.length > maxTextLength)) {
                return FieldError("$fieldPath.text")
            }
            parsedStickers += Sticker(url, emojiList, text as String?)
        }

        // Link fields are optional; a present one must be an https URL with a non-empty host part.
        val urls = linkFieldNames.map { field ->
            val value = pack[field] ?: return@map null
            // Absent keys map to null, while a present value that is not a string fails with that
            // field's name.
            val url = value as? String ?: return FieldError(field)
            if (!url.startsWith("https://") || url.length > 2048 || url.any { it <= ' ' || it == '\u007f' }) {
                return FieldError(field)
            }
            val authority = url.substring(8).takeWhile { it != '/' && it != '?' && it != '#' }
            if (authority.isEmpty()) return FieldError(field)
            url
        }

        // The list positions follow linkFieldNames, so reordering that list changes which
        // constructor argument each link fills.
        return PackResult(
            StickerPack(
                identifier,
                name,
                publisher,
                version,
                animated,
                tray,
                parsedStickers,
                urls[0],
                urls[1],
                urls[2],
                urls[3],
                urls[4],
            ),
        )
    }

    /** Parses a stored pack.json document the same way as a request. */
    fun parseManifest(serializable: Serializable?): ParseResult = parse(serializable)

    fun parseAssetRef(
        value: Any?,
        extension: String,
        maxBytes: Int,
    ): AssetRef? {
        val url = value as? String ?: return null
        val match = stickerUrlPattern.matchEntire(url) ?: return null
        val filePath = match.groupValues[1]
        // Rejects any double dot, including one inside a name such as a..b.webp, not just parent
        // segments.
        if (".." in filePath) return null
        if (filePath.split('/').any { it == "." }) return null
        // If group 1 captured p1/cat.webp, fileName is cat.webp, which must end with .webp for
        // stickers or .png for the tray.
        val fileName = filePath.substringAfterLast('/')
        if (!fileName.endsWith(".$extension")) return null
        return AssetRef(
            url = url,
            fileName = fileName,
            sha256 = match.groupValues[2],
            maxBytes = maxBytes,
        )
    }
}
