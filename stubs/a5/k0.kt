// Stand-in for Kotlin's NoWhenBranchMatchedException under an obfuscated name (a5.k0).
package a5

typealias k0 = NoWhenBranchMatchedException
