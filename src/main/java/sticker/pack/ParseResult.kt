package sticker.pack

/**
 * What the parser gives: a PackResult, or a FieldError naming the first invalid field.
 */
abstract class ParseResult
