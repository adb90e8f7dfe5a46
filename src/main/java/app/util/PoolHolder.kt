package app.util

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter
import android.widget.ListView
import java.util.Collections

/**
 * One holder reused in several roles. kind records which constructor ran, and each method casts
 * storage to the type that role stores.
 */
class PoolHolder {
    @JvmField
    val kind: Int
    @JvmField
    var storage: Any? = null
    @JvmField
    var size: Int = 0

    constructor(bytes: ByteArray, size: Int) {
        this.kind = 3
        this.storage = bytes
        this.size = size
    }

    constructor(context: Context) {
        this.kind = 2
        // The resolved value is used for the theme wrapper and also kept in size, which
        // buildDialog passes to g.h.
        var resId = g.h.e(context, 0)
        this.storage = g.e_2(ContextThemeWrapper(context, g.h.e(context, resId)))
        this.size = resId
    }

    /**
     * The byte argument is unused and kind takes the value of size. Kind 5 sets neither storage
     * nor size, so size stays 0.
     */
    constructor(byte: Byte, size: Int) {
        this.kind = size
        when (size) {
            4 -> {
                this.storage = ArrayList<Any?>()
                this.size = 128
            }
            5 -> {
                // no extra fields — only `this.kind = size`
            }
            else -> {
                this.size = 1
                this.storage = Collections.singletonList<Any?>(null)
            }
        }
    }

    /**
     * Throws if the instance is already pooled. Returns false and keeps nothing once every slot is
     * taken.
     */
    fun release(instance: Any?): Boolean {
        var pool = this.storage as Array<Any?>
        val size = this.size
        for (i in 0 until size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        val sz = this.size
        if (sz < pool.size) {
            pool[sz] = instance
            this.size = this.size + 1
            return true
        }
        return false
    }

    fun buildDialog(): g.h {
        val builder = this.storage as g.e_2
        val dialog = g.h(builder.a, this.size)
        val view = builder.e
        val params = dialog.p;
        // When builder.e is set, builder.d and builder.c are never applied.
        if (view != null) {
            params.n = view
        } else {
            val charSequence = builder.d
            if (charSequence != null) {
                params.d = charSequence
                val titleView = params.l
                // The title text is pushed to params.l only when that view already exists.
                if (titleView != null) {
                    titleView.text = charSequence
                }
            }
            val icon = builder.c
            if (icon != null) {
                params.j = icon
                val iconView = params.k
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                    params.k.setImageDrawable(icon)
                }
            }
        }
        if (builder.g != null) {
            val recycleListView = builder.b.inflate(params.r, null) as ListView
            val layout =
                if (builder.i) params.s
                else params.t
            val spinnerAdapter = builder.g
            params.o = spinnerAdapter as ListAdapter? ?: g.f_2(builder.a, layout, android.R.id.text1, null)
            params.p = builder.j
            if (builder.h != null) {
                recycleListView.onItemClickListener = g.d_2(builder, params)
            }
            if (builder.i) {
                recycleListView.choiceMode = ListView.CHOICE_MODE_SINGLE
            }
            params.e = recycleListView
        }
        // Every dialog built here is cancelable, including by a touch outside, and starts with no
        // cancel or dismiss listener.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        val onKeyListener = builder.f
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener)
        }
        return dialog
    }

    /**
     * Pops last in, first out, and nulls the slot so the pool keeps no reference. Returns null
     * when empty.
     */
    fun acquire(): Any? {
        var pool = this.storage as Array<Any?>
        val size = this.size
        var instance: Any? = null
        if (size > 0) {
            val lastPooledIndex = size - 1
            instance = pool[lastPooledIndex]
            pool[lastPooledIndex] = null
            this.size = this.size - 1
        }
        return instance
    }

    fun append(text: String) {
        val strLen = text.length
        if (strLen == 0) return
        ensureCapacity(size, strLen)
        (this.storage as CharArray).let { text.toCharArray(it, size, 0, text.length) }
        this.size += strLen
    }

    fun recycle() {
        val buffer = this.storage as CharArray
        val pool = s9.b_2.c
        val capacity = buffer.size
        synchronized(pool) {
            val poolSize = pool.a
            val limit = s9.a_2.a
            // The buffer is kept only while the pooled total stays below s9.a_2.a. Otherwise it is
            // dropped.
            if (capacity + poolSize < limit) {
                pool.a = poolSize + capacity
                (pool.b as h8.g_2<CharArray>).addLast(buffer)
            }
        }
    }

    /**
     * Grows when capacity merely equals the need, to the larger of twice currentLength and the
     * need. For example, capacity 16, length 10 and 6 more gives 20.
     */
    fun ensureCapacity(currentLength: Int, additionalLength: Int) {
        val requiredLength = currentLength + additionalLength
        val buffer = this.storage as CharArray
        val capacity = buffer.size
        if (capacity <= requiredLength) {
            val newCapacity = currentLength * 2
            this.storage = buffer.copyOf(if (requiredLength < newCapacity) newCapacity else requiredLength)
        }
    }

    /**
     * Only kind 5 prints its chars, and only the first size of them.
     */
    override fun toString(): String = when (this.kind) {
        5 -> String(storage as CharArray, 0, size)
        else -> super.toString()
    }

    constructor(maxPoolSize: Int) {
        this.kind = 1
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        this.storage = arrayOfNulls<Any>(maxPoolSize)
    }

    constructor(list: ArrayList<*>) {
        this.kind = 0
        this.size = 0
        this.storage = list
    }
}
