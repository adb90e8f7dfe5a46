/*
 * Packs several unrelated helpers into one class. The constructor fixes kind and fills the untyped
 * fields values, count and extras, and each method casts those fields to what its role stores
 * without checking kind. The roles are a sign-in resolution listener that reports to an
 * AuthManager, a tag-keyed registry of LifecycleCallbacks that fans out save and restore, an
 * ImageView drawable and tint helper, a JSON path renderer, and a growable key/value array frozen
 * into a FrozenMap. Calling a method meant for another kind usually fails at its first cast.
 */
package app.games.internal

import android.os.Bundle
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.core.view.ViewCompat
import app.checks.EntryChecks
import app.collect.DuplicateEntry
import app.collect.FrozenMap
import app.collection.CompactMap
import app.games.auth.SignInResolution
import app.records.StringRecord
import app.res.Styleables
import app.serial.descriptors.Descriptor
import app.serial.descriptors.StructureKinds
import app.serial.json.PathSentinel
import app.sizing.Capacity
import app.util.DeferredCallback
import app.widget.DrawableHelper
import app.widget.DrawableTint
import app.widget.TintManager
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.Arrays
import java.util.Collections

class MultiHolder : OnCompleteListener<Any?> {

    /**
     * What [values], [count] and [extras] hold depends on [kind]:
     *
     * 0 -> games sign-in resolution listener (manager, task source, step)
     * 1 -> lifecycle callbacks by tag, state flag and saved bundle
     * 4 -> image view whose drawable gets tinted
     * 5 -> JSON path of descriptors and their element indices
     * 6 -> flat key/value array and the number of entries
     */

    val kind    : Int
    /**
     * For kind 6, count is the number of pairs, so values uses slots 0 to 2*count-1. For kind 1 it
     * stays 0 until restoreState sets it to 1. For kind 5 it is the index of the last path
     * element.
     */
    var count   : Int
    var extras  : Any?
    var values  : Any?

    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        this.count = 0
        this.values = null
        this.extras = null
    }

    constructor(authManager: AuthManager, source: TaskCompletionSource<Any?>, signInType: Int) {
        this.kind = 0
        this.values = authManager
        this.count = signInType
        this.extras = source
    }

    constructor() {
        this.kind = 1
        this.values = Collections.synchronizedMap(CompactMap(0))
        this.count = 0
        this.extras = null
    }

    constructor(view: ImageView) {
        this.kind = 4
        this.values = view
        this.count = 0
        this.extras = null
    }

    /**
     * Two slots per entry: expectedSize 3 gives 6 slots, room for three pairs before addEntry
     * grows the array.
     */
    constructor(expectedSize: Int) {
        this.kind = 6
        this.values = arrayOfNulls<Any?>(2 * expectedSize)
        this.count = 0
        this.extras = null
    }

    /**
     * A failed task and a resolution that was not resolved both end in the same reportFailure call
     * for this source and sign-in type. Only a resolved result reaches reportResult, with its
     * intent wrapped in a ResolutionResult inside a SignInStepResult. The warning is logged only
     * when WARN is loggable for the configured tag.
     */
    override fun onComplete(task: Task<Any?>) {
        val authManager     = values as AuthManager
        val source          = extras as TaskCompletionSource<Any?>?
        val signInType      = count

        if (!task.isSuccessful()) {
            val error = task.getException()
            Preconditions.checkNotNull(error)
            val tag = Preconditions.tag("GamesApiManager")

            if (Log.isLoggable(Preconditions.logConfig.tag, Log.WARN))
                Log.w(tag, "Resolution failed", error)

            authManager.reportFailure(source, signInType, null, false, true)
            return
        }

        // A successful task must hold a SignInResolution; any other result type throws
        // ClassCastException.
        val resolution = task.getResult() as SignInResolution

        if (resolution.resolved) {
            Preconditions.logDebug("GamesApiManager", "Resolution successful")

            val intent  = resolution.intent
            val result  = ResolutionResult(intent)

            authManager.reportResult(source, SignInStepResult(signInType, result))
        }

        else {
            Preconditions.logDebug("GamesApiManager", "Resolution attempt was canceled")
            authManager.reportFailure(source, signInType, null, false, true)
        }
    }

    /**
     * The drawable is fixed first and is tinted only when extras holds a DrawableTint. The view's
     * current drawableState is passed so that state-dependent tint colours resolve for the present
     * state.
     */
    fun applyDrawableTint() {
        val imageView   = values as ImageView
        val drawable    = imageView.drawable

        if (drawable != null) DrawableHelper.fixDrawable(drawable)

        if (drawable != null)
        (extras as DrawableTint?)?.let {
        TintManager.tintDrawable(drawable, it, imageView.drawableState) }
    }

    fun build(): StringRecord {
        check("".isEmpty())
        { "Missing required properties:" + "" }

        return StringRecord(
            values as String?,
            extras as Long?,
            count)
    }

    /**
     * extras is checked both before and after FrozenMap.create, which receives this holder, so a
     * DuplicateEntry present at either point is thrown instead of returning the map.
     */
    fun buildOrThrow(): FrozenMap? {
        if ((extras as DuplicateEntry?) != null) throw (extras as DuplicateEntry).exception()

        val elements = FrozenMap.create(count, values as Array<Any?>, this)

        if ((extras as DuplicateEntry?) != null) throw (extras as DuplicateEntry).exception()

        return elements
    }

    /**
     * The range 0..count includes count, so count must be the index of the last element. List
     * descriptors add [index] unless the index is -1, other descriptors add .name for a
     * non-negative index, and any other element except PathSentinel.value becomes ['key'].
     * Example: a list descriptor with index 2, then a class descriptor with index 0 whose element
     * 0 is named x, with count 1, gives $[2].x.
     */
    fun toJsonPath(): String
    {
        val builder = StringBuilder("$")

        for (i in 0..count)
        {
            val element = (values as Array<Any?>)[i]

            if (element is Descriptor)
            {
                if (element.kind() == StructureKinds.LIST)
                {
                    if ((extras as IntArray)[i] != -1)
                    {
                        builder.append("[")
                        builder.append((extras as IntArray)[i])
                        builder.append("]")
                    }
                }

                else
                if ((extras as IntArray)[i] >= 0)
                {
                    builder.append(".")
                    builder.append(element.elementName((extras as IntArray)[i]))
                }
            }

            else if (element !== PathSentinel.value)
            {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }

        return builder.toString()
    }

    /**
     * The attribute values are also stored on the view for attribute inspection. The resource at
     * index 1 is loaded only when the view has no drawable yet. Index 2 sets the tint list and
     * index 3 the tint mode, each only when present. recycle runs in finally, so the typed array
     * is released even if loading throws.
     */
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val imageView       = values as ImageView
        val context         = imageView.context
        val styleable       = Styleables.imageView
        val attributes      = TintTypedArray.obtainStyledAttributes(context, attrs, styleable, defStyleAttr, 0)
        val typedArray      = attributes.wrappedTypeArray

        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.context, styleable, attrs,
            attributes.wrappedTypeArray, defStyleAttr, 0)

        try {
            var drawable = imageView.drawable

            if (drawable == null) {
                val id = typedArray.getResourceId(1, -1)
                if (id != -1) {
                    drawable = AppCompatResources.getDrawable(imageView.context, id)
                    if (drawable != null)
                        imageView.setImageDrawable(drawable)
                }
            }

            if (drawable != null)
                DrawableHelper.fixDrawable(drawable)

            if (typedArray.hasValue(2)) {
                imageView.imageTintList = attributes.getColorStateList(2)
            }

            if (typedArray.hasValue(3)) {
                imageView.imageTintMode = DrawableHelper.parseTintMode(typedArray.getInt(3, -1), null)
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Growth happens before the null check. With count 3 and 6 slots, minCapacity is 8, so
     * Capacity.expand(6, 8) sizes the copy. Keys go to even slots, values to the next odd slot,
     * and count rises only after both are stored.
     */
    fun addEntry(key: Any?, value: Any?) {
        var minCapacity = (count + 1) * 2

        if (minCapacity > (values as Array<Any?>).size)
            values = Arrays.copyOf(values as Array<Any?>, Capacity.expand((values as Array<Any?>).size, minCapacity))

        EntryChecks.checkEntryNotNull(key, value)

        val index = count * 2

        (values as Array<Any?>)[index] = key
        (values as Array<Any?>)[index + 1] = value
        count++
    }

    /**
     * Growing once for the whole collection lets the addEntry calls below skip reallocation. A
     * null collection skips the growth and then throws NullPointerException at entries!!.
     */
    fun addAllEntries(entries: Collection<Map.Entry<Any?, Any?>>?) {
        if (entries != null) {
            val minCapacity = (count + entries.size) * 2

            if (minCapacity > (values as Array<Any?>).size) {
                values = Arrays.copyOf(
                    values as Array<Any?>,
                    Capacity.expand((values as Array<Any?>).size, minCapacity))
            }
        }

        entries!!.forEach { addEntry(it.key, it.value) }
    }

    /**
     * A tag that is already present throws IllegalArgumentException and leaves the map unchanged.
     * Once restoreState has set count above 0, the new callback is also posted to the main looper
     * through a DeferredCallback instead of being run here.
     */
    fun addLifecycleCallback(tag: String, callback: LifecycleCallback) {
        if ((values as MutableMap<String, Any?>).containsKey(tag)) {
            throw IllegalArgumentException(
                "LifecycleCallback with tag " + tag + " already added to this fragment."
            )
        }

        (values as MutableMap<String, Any?>).put(tag, callback)

        if (count > 0) {
            MainHandler(Looper.getMainLooper(), 5)
                .post(DeferredCallback(this, callback, tag, 1))
        }
    }

    /**
     * count and extras are set before any callback runs, so later addLifecycleCallback calls take
     * the deferred path. Each callback gets the sub-bundle saved under its tag, or null when there
     * is no saved state or no entry for that tag.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        count = 1
        extras = savedInstanceState

        for ((key, value) in (values as Map<String, Any?>)) {
            (value as LifecycleCallback).onCreate(savedInstanceState?.getBundle(key))
        }
    }

    /**
     * Each callback writes into a fresh Bundle stored under its tag, the same key restoreState
     * reads back; a null outState saves nothing.
     */
    fun saveState(outState: Bundle?) {
        outState?.let {
            for ((key, value) in (values as Map<String, Any?>)) {
                val bundle = Bundle()
                (value as LifecycleCallback).onSaveInstanceState(bundle)
                outState.putBundle(key, bundle)
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> super.toString()
            1 -> super.toString()
            // Only kind 5 renders itself, as its JSON path; every other kind uses Object.toString.
            5 -> toJsonPath()
            6 -> super.toString()
            else -> super.toString()
        }
    }
}
