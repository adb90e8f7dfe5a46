// Stand-in for an AutoValue value class (repackaged) that a builder fills: a string, a long and an
// int, compared by value.
package app.records

data class StringRecord(val value: String?, val longValue: Long?, val intValue: Int)
