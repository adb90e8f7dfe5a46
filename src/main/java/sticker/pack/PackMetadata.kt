package sticker.pack

/**
 * The "metadata/<id>" route: the metadata of one pack.
 */
class PackMetadata(val identifier: String) : ParseResult(), UriRoute {
}
