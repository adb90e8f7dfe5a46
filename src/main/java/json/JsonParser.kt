/*
 * Parses JSON text by hand with one cursor, position, that every method reads and advances over
 * input. readValue dispatches on the current character and recurses for objects and arrays with a
 * depth count, producing LinkedHashMap, ArrayList, String, Double, Boolean or null. The helpers
 * skip whitespace, check and consume single characters, and read strings, digit runs and literal
 * words. Each syntax failure is built by syntaxError with the position at that moment. readValue
 * does not skip leading blanks, so callers must place position on the value first.
 */
package json

import java.io.Serializable
import regex.TextMatching
import sticker.pack.ManifestException

class JsonParser(@JvmField var position: Int, @JvmField val input: String) {
    constructor(input: String) : this(0, input)

    /**
     * Consumes a run of ASCII digits and throws if there are none; for "12a" starting at 0 it
     * stops at position 2.
     */
    fun readDigits() {
        val start = position
        while (position < input.length) {
            if (input[position] !in '0'..'9') {
                break
            }
            position++
        }
        if (position == start) {
            throw syntaxError("a digit")
        }
    }

    /**
     * Consumes exactly c or throws, leaving position on the offending character so the message
     * points at it.
     */
    fun expect(c: Char) {
        if (!nextIs(c)) {
            throw syntaxError("'" + c + "'")
        }
        position++
    }

    /**
     * Only builds the exception; callers throw it.
     */
    fun syntaxError(what: String) =
        ManifestException("expected " + what + " at " + position)

    /**
     * Bounds-checked peek that is false at the end of input, so callers can probe without their
     * own length checks.
     */
    fun nextIs(c: Char) = position < input.length && input[position] == c

    /**
     * Skips only space, tab, newline and carriage return, stopping at the first other character or
     * at the end.
     */
    fun skipWhitespace() {
        while (position < input.length) {
            when (input[position]) {
                ' ', '\t', '\n', '\r' -> position++
                else -> return
            }
        }
    }

    fun readString(): String {
        // Expects position on the opening quote, which this step skips; on return position is just
        // past the closing quote.
        position++
        val data = StringBuilder()
        while (true) {
            if (position >= input.length) {
                throw syntaxError("the end of a string")
            }
            val c = input[position++]
            if (c == '"') {
                // End of the string
                break
            }
            if (c == '\\') {
                if (position >= input.length) {
                    throw syntaxError("an escape")
                }
                val escaped = input[position]
                position++
                when (escaped) {
                    '"', '/', '\\' -> data.append(escaped)
                    'b' -> data.append('\b')
                    'f' -> data.append('\u000C')
                    'n' -> data.append('\n')
                    'r' -> data.append('\r')
                    't' -> data.append('\t')
                    'u' -> {
                        var charCode = 0
                        repeat(4) {
                            if (position >= input.length) {
                                throw syntaxError("four hex digits")
                            }
                            val hexValue = Character.digit(input[position], 16)
                            if (hexValue < 0) {
                                throw syntaxError("four hex digits")
                            }
                            charCode = charCode * 16 + hexValue
                            position++
                        }
                        if (charCode < Char.MIN_VALUE.code || charCode > Char.MAX_VALUE.code) {
                            throw IllegalArgumentException("Invalid Char code: $charCode")
                        }
                        data.append(charCode.toChar())
                    }
                    else -> throw syntaxError("a known escape")
                }
            } else if (c < ' ') {
                // Unescaped control characters are invalid
                throw syntaxError("an escaped control character")
            } else {
                data.append(c)
            }
        }
        return data.toString()
    }

    /**
     * Reads one value; objects and arrays nested deeper than 16 levels are rejected.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod", "MagicNumber")
    fun readValue(depth: Int): Serializable? {
        if (position >= input.length) {
            throw syntaxError("a value")
        }
        return when (val c = input[position]) {
            '{' -> {
                // With a top-level depth of 0, a container met at depth 16 would be the
                // seventeenth level and fails here.
                if (depth + 1 > 16) {
                    throw syntaxError("a shallower nesting")
                }
                position++
                val values = LinkedHashMap<String, Serializable?>()
                skipWhitespace()
                // Handles the empty object up front; afterwards a trailing comma before '}' fails
                // because the loop then demands a key.
                if (nextIs('}')) {
                    position++
                    return values
                }
                while (true) {
                    skipWhitespace()
                    if (!nextIs('"')) {
                        throw syntaxError("a key")
                    }
                    val key = readString()
                    // Duplicate keys are rejected rather than overwritten, and LinkedHashMap keeps
                    // keys in input order.
                    if (key in values) {
                        throw syntaxError("a key not written before")
                    }
                    skipWhitespace()
                    expect(':')
                    skipWhitespace()
                    values[key] = readValue(depth + 1)
                    skipWhitespace()
                    // Any character other than a comma ends the loop; expect then reports it
                    // unless it is the closing brace.
                    if (!nextIs(',')) {
                        break
                    }
                    position++
                }
                expect('}')
                values
            }
            '[' -> {
                if (depth + 1 > 16) {
                    throw syntaxError("a shallower nesting")
                }
                position++
                val items = ArrayList<Serializable?>()
                skipWhitespace()
                if (nextIs(']')) {
                    position++
                    return items
                }
                while (true) {
                    skipWhitespace()
                    // A trailing comma before ']' makes this call fail, since ']' starts no value.
                    items.add(readValue(depth + 1))
                    skipWhitespace()
                    if (!nextIs(',')) {
                        break
                    }
                    position++
                }
                expect(']')
                items
            }
            '"' -> readString()
            't' -> {
                // The first letter only picked the branch; readLiteral checks the whole word, so
                // "tru" fails.
                readLiteral("true", true)
                true
            }
            'f' -> {
                readLiteral("false", false)
                false
            }
            'n' -> {
                readLiteral("null", null)
                null
            }
            '-', in '0'..'9' -> {
                // Follows the JSON number grammar: optional minus, a single 0 or a digit run, then
                // optional fraction and exponent, each needing at least one digit; "-0.5e+3" is
                // consumed whole and yields -500.0.
                val start = position
                if (nextIs('-')) {
                    position++
                }
                // A leading 0 stands alone, so for "012" only "0" is consumed and the cursor stays
                // before "12" for the caller to handle.
                if (nextIs('0')) {
                    position++
                } else {
                    readDigits()
                }
                if (nextIs('.')) {
                    position++
                    readDigits()
                }
                if (nextIs('e') || nextIs('E')) {
                    position++
                    if (nextIs('+') || nextIs('-')) {
                        position++
                    }
                    readDigits()
                }
                input.substring(startIndex = start, endIndex = position).toDouble()
            }
            else -> {
                throw syntaxError("a value")
            }
        }
    }

    /** Reads one value, as readValue does. */
    fun parseValue(depth: Int): Serializable? = readValue(depth)

    /**
     * Requires literal to appear at position, as judged by TextMatching.matchesAt, then moves past
     * it; callers supply the resulting value themselves.
     */
    fun readLiteral(literal: String, literalValue: Boolean?) {
        if (!TextMatching.matchesAt(position, input, literal, false)) {
            throw syntaxError(literal)
        }
        position += literal.length
    }
}
