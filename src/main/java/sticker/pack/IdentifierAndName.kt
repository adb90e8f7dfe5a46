package sticker.pack

/**
 * The "stickers_asset/<id>/<name>" route: one asset file, by its pack's identifier and its file name.
 */
class IdentifierAndName(
    val identifier: String,
    val name: String,
) : ParseResult(), UriRoute {
}
