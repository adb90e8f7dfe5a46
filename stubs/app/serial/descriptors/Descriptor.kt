// Stand-ins for kotlinx.serialization's SerialDescriptor and StructureKind (repackaged): a described
// type's kind and its elements' names.
package app.serial.descriptors

interface Descriptor {
    fun kind(): Any

    fun elementName(index: Int): String
}

/**
 * Only LIST here; kotlinx.serialization's StructureKind also has CLASS, MAP and OBJECT.
 */
enum class StructureKinds { LIST }
