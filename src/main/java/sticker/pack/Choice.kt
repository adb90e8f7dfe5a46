/*
 * Says whether a pack can be added to WhatsApp and, if so, which target to ask.
 */
package sticker.pack

/**
 * Which WhatsApp still has to be asked to add a pack.
 */
sealed class Choice {
    object Unavailable : Choice()

    object AlreadyAdded : Choice()

    /** Both apps lack the pack; the user picks one through the system chooser. */
    object Chooser : Choice()

    /**
     * The only case that names a single target, by its package name.
     */
    class PackageTarget(val packageName: String) : Choice()
}
