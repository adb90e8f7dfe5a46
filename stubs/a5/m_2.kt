// Stand-in for an obfuscated kotlinx-coroutines internal (a5): a flow StickerPackLoader's kind 18 collects.
package a5

interface m_2<T> : f9.c_2<T>
