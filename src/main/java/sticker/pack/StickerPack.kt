/*
 * Holds a parsed pack; the alias properties expose its fields under other names, and assets lists
 * every image the pack refers to, tray first.
 */
package sticker.pack

/**
 * A validated sticker pack, as StickerPackParser builds it. The links are null when absent.
 */
class StickerPack(
    val identifier: String,
    val name: String,
    val publisher: String,
    val version: String,
    val animated: Boolean,
    val tray: AssetRef,
    val stickers: List<Sticker>,
    val publisherWebsite: String?,
    val privacyPolicyWebsite: String?,
    val licenseAgreementWebsite: String?,
    val androidPlayStoreLink: String?,
    val iosAppStoreLink: String?,
) {
    /** The names the provider reads; they are the fields above. */
    val trayImage: AssetRef get() = tray
    val animatedStickerPack: Boolean get() = animated
    val imageDataVersion: String get() = version

    /** The tray image first, then every sticker image in order. */
    fun assets(): List<AssetRef> = listOf(tray) + stickers.map { it.image }

    /**
     * Property form of assets(), which builds a new list on every read; for example, a tray and 3
     * stickers give 4 refs.
     */
    val assets: List<AssetRef> get() = assets()
}
