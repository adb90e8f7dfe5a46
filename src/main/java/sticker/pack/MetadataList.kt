package sticker.pack

/**
 * The "metadata" route: every stored pack.
 */
object MetadataList : UriRoute
