/*
 * A parse result that names the request field that failed validation.
 */
package sticker.pack

class FieldError(
    val fieldName: String
) : ParseResult() {
}
