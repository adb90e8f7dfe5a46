package sticker.pack

/**
 * A failed download or install; reason is "download", "integrity" or "storage".
 */
class StorageException(val reason: String) : Exception(reason)
