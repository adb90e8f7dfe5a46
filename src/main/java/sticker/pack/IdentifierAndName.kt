package sticker.pack

/**
 * ParseResult variant carrying an identifier together with its display name.
 */
class IdentifierAndName(
    val identifier: String,
    val name: String,
) : ParseResult(), UriRoute {
}
