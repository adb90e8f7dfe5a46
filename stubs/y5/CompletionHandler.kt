// Stand-in for an obfuscated kotlinx-coroutines internal (y5): a completion handler for target; kind selects
// what it does.
package y5

class CompletionHandler(@JvmField val target: Any?, @JvmField val kind: Int)
