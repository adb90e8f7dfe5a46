// Stand-in for kotlinx.serialization's JsonPath Tombstone (repackaged): marks a path slot that holds
// no element.
package app.serial.json

object PathSentinel {
    @JvmField
    val value = Any()
}
