/*
 * Holds one checked asset URL, its file name, hash and byte cap.
 */
package sticker.pack

class AssetRef(
    val maxBytes: Int,
    val url: String,
    val fileName: String?,
    val sha256: String,
)
