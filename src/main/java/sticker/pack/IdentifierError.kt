package sticker.pack

/**
 * ParseResult variant that reports an identifier instead of a field path.
 */
class IdentifierError(
    val identifier: String
) : ParseResult(), UriRoute {
}
