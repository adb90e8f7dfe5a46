/*
 * Parse result holding a valid sticker pack. Its companion forwards the authority, loader and
 * SHA-256 helpers to UriRoute and JsonUtil, so callers can reach them through PackResult.
 */
package sticker.pack

import android.content.Context
import app.stickers.pack.StickerPackLoader

/**
 * ParseResult variant holding the valid pack.
 */
class PackResult(val pack: StickerPack) : ParseResult() {
    companion object {
        /** The sticker content provider's authority. */
        fun authority(context: Context): String = UriRoute.authority(context)

        fun loader(context: Context): StickerPackLoader = UriRoute.loader(context)

        fun sha256(bytes: ByteArray): String = JsonUtil.sha256Hex(bytes)
    }
}
