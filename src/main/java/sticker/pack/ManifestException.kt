/*
 * An exception whose two constructors both pass only the message string to Exception.
 */
package sticker.pack

class ManifestException : Exception {
    constructor(message: String) : super(message)

    constructor(s: String, i: Int) : super(s)
}
