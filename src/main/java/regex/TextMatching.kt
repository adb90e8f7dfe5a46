package regex

/**
 * Literal text matching at a position.
 */
object TextMatching {
    /** Whether [text] holds [literal] at [position]. */
    @JvmStatic
    fun matchesAt(position: Int, text: String, literal: String, ignoreCase: Boolean): Boolean =
        text.regionMatches(position, literal, 0, literal.length, ignoreCase)
}
