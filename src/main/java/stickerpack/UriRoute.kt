package stickerpack

/** The provider's routes; declared in sticker.pack, where the route classes are. */
typealias UriRoute = sticker.pack.UriRoute

typealias MetadataList = sticker.pack.MetadataList
