/*
 * Holds one sticker; imageFile and accessibilityText are read-only aliases of image and text.
 */
package sticker.pack

/**
 * One sticker of a pack: its image, one to three emojis and an optional accessibility text.
 */
class Sticker(
    val image: AssetRef,
    val emojis: List<String>,
    val text: String?,
) {
    val imageFile: AssetRef get() = image
    val accessibilityText: String? get() = text
}
