// Stand-in for kotlinx-coroutines' CoroutineScope under an obfuscated name (c9.v).
package c9

typealias v = kotlinx.coroutines.CoroutineScope
