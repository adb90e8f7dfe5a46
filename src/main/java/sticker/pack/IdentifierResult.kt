package sticker.pack

/**
 * ParseResult variant holding just an identifier.
 */
class IdentifierResult(val identifier: String) : ParseResult(), UriRoute {
}
