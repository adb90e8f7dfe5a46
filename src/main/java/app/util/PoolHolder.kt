/*
 * Holds one of several unrelated structures, chosen by constructor. Each constructor records a
 * kind number and fills storage and size to match: a fixed-capacity object pool used by release
 * and acquire, a char buffer used by append, ensureCapacity, recycle and toString, dialog
 * parameters that buildDialog turns into an AlertDialog, a byte array, or a list. Every method
 * casts storage to the type it needs without checking kind, so calling it on a holder whose
 * storage has another type fails the cast.
 */
package app.util

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListView
import alertdialog.AlertDialog
import alertdialog.AlertParams
import alertdialog.CheckedItemAdapter
import alertdialog.ItemClickListener
import java.util.Collections
import serializers.CharArrayPool

class PoolHolder {
    /**
     * Set once per constructor: 0 for the list, 1 for the object pool, 2 for the dialog and 3 for
     * the bytes. The byte constructor uses its size argument as kind. Only toString reads kind,
     * and there 5 means a char buffer.
     */
    @JvmField
    val kind: Int
    @JvmField
    var storage: Any? = null
    /**
     * Counts the used slots of the pool or the chars in the buffer. For the dialog holder it holds
     * the resolved theme id, and the byte constructor sets it to 128 for kind 4.
     */
    @JvmField
    var size: Int = 0

    /**
     * Stores the caller's size as given, without checking it against bytes.size.
     */
    constructor(bytes: ByteArray, size: Int) {
        this.kind = 3
        this.storage = bytes
        this.size = size
    }

    constructor(context: Context) {
        this.kind = 2
        // The resolved value is used for the theme wrapper and also kept in size, which
        // buildDialog passes to AlertDialog.
        val resId = AlertDialog.resolveDialogTheme(context, 0)
        // The wrapper's theme comes from resolving resId a second time, not from resId directly.
        this.storage = AlertParams(ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, resId)))
        this.size = resId
    }

    /**
     * The byte argument is ignored and size becomes kind. A size of 4 gives an empty ArrayList
     * with size 128, and 5 leaves storage null with size 0. Any other value gives a one-element
     * list holding null, with size 1.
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
     * Puts instance on top of the pool after scanning the used slots for the same reference, and
     * throws if that reference is found. Returns false when every slot is used: with maxPoolSize 2
     * and size 2, the instance is not stored.
     */
    fun release(instance: Any?): Boolean {
        val pool = this.storage as Array<Any?>
        val size = this.size
        for (i in 0 until size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < pool.size) {
            pool[size] = instance
            this.size = this.size + 1
            return true
        }
        return false
    }

    /**
     * Creates the dialog on the builder's context with the theme id kept in size. It copies the
     * title or custom title view, the icon, the list settings and the key listener from the
     * AlertParams.
     */
    fun buildDialog(): AlertDialog {
        val builder = this.storage as AlertParams
        val dialog = AlertDialog(builder.context, this.size)
        val view = builder.customTitleView
        val controller = dialog.controller;
        // When builder.customTitleView is set, builder.title and builder.icon are never applied.
        if (view != null) {
            controller.customTitleView = view
        } else {
            val charSequence = builder.title
            if (charSequence != null) {
                controller.title = charSequence
                val titleView = controller.titleView
                // The title text is pushed to controller.titleView only when that view already exists.
                if (titleView != null) {
                    titleView.text = charSequence
                }
            }
            val icon = builder.icon
            if (icon != null) {
                controller.icon = icon
                val iconView = controller.iconView
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                    controller.iconView.setImageDrawable(icon)
                }
            }
        }
        // A ListView is inflated from controller.listLayout only when the builder has an adapter.
        // The item layout is chosen by isSingleChoice.
        if (builder.adapter != null) {
            val recycleListView = builder.inflater.inflate(controller.listLayout, null) as ListView
            val layout =
                if (builder.isSingleChoice) controller.singleChoiceItemLayout
                else controller.listItemLayout
            val spinnerAdapter = builder.adapter
            controller.adapter = spinnerAdapter ?: CheckedItemAdapter(builder.context, layout, android.R.id.text1, null)
            controller.checkedItem = builder.checkedItem
            // Item clicks are wired only when an onClickListener exists. ItemClickListener gets
            // both the builder and the controller.
            if (builder.onClickListener != null) {
                recycleListView.onItemClickListener = ItemClickListener(builder, controller)
            }
            if (builder.isSingleChoice) {
                recycleListView.choiceMode = ListView.CHOICE_MODE_SINGLE
            }
            controller.listView = recycleListView
        }
        // Cancelling by back or by an outside touch is always enabled, and the cancel and dismiss
        // listeners are always cleared, whatever the builder holds.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        val onKeyListener = builder.onKeyListener
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener)
        }
        return dialog
    }

    /**
     * Returns the most recently released instance and clears its slot, so the pool keeps no
     * reference to it. Returns null when the pool is empty. For example, after releasing a and
     * then b, acquire returns b, then a, then null.
     */
    fun acquire(): Any? {
        val pool = this.storage as Array<Any?>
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

    /**
     * Empty text returns before any growth. Otherwise the chars are copied in at offset size and
     * size advances by the text length.
     */
    fun append(text: String) {
        val strLen = text.length
        if (strLen == 0) return
        ensureCapacity(size, strLen)
        (this.storage as CharArray).let { text.toCharArray(it, size, 0, text.length) }
        this.size += strLen
    }

    /**
     * Hands this buffer to the shared CharArrayPool under the pool's lock. For example, with
     * charsTotal 1000 and a 128-char buffer, the buffer is added if 1128 is below
     * MAX_CHARS_IN_POOL.
     */
    fun recycle() {
        val buffer = this.storage as CharArray
        val pool = CharArrayPool.instance
        val capacity = buffer.size
        synchronized(pool) {
            val poolSize = pool.charsTotal
            val limit = CharArrayPool.MAX_CHARS_IN_POOL
            // The buffer is kept only while the pooled total stays below MAX_CHARS_IN_POOL. Otherwise
            // it is dropped.
            if (capacity + poolSize < limit) {
                pool.charsTotal = poolSize + capacity
                pool.arrays.addLast(buffer)
            }
        }
    }

    /**
     * Grows when capacity is at most the required length, to the larger of twice currentLength and
     * the required length. For example, with length 10, 5 more chars and capacity 12, the required
     * 15 is below 20, so a 20-char copy replaces storage. With length 0 and 5 chars, the copy is
     * exactly 5 chars long.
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
     * Only kind 5 renders the first size chars of the buffer; every other kind uses Any.toString.
     */
    override fun toString(): String = when (this.kind) {
        5 -> String(storage as CharArray, 0, size)
        else -> super.toString()
    }

    /**
     * Creates an empty pool with maxPoolSize slots and size 0. A zero or negative maxPoolSize
     * throws IllegalArgumentException before storage is set.
     */
    constructor(maxPoolSize: Int) {
        this.kind = 1
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        this.storage = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Wraps the given list as it is. size stays 0 and is not derived from the list.
     */
    constructor(list: ArrayList<*>) {
        this.kind = 0
        this.size = 0
        this.storage = list
    }
}
