package sticker.pack

/**
 * The "stickers/<id>" route: the stickers of one pack.
 */
class PackStickers(
    val identifier: String
) : ParseResult(), UriRoute {
}
