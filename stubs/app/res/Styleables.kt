// Stand-in for AppCompat's R.styleable under a repackaged name: the image view's attributes (src,
// srcCompat, tint, tintMode).
package app.res

object Styleables {
    @JvmField
    val imageView: IntArray = androidx.appcompat.R.styleable.AppCompatImageView
}
