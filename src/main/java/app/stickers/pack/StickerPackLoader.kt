/*
 * Acts as one adapter class whose integer kind picks which callback or helper an instance serves,
 * with target holding the object that role works on. Its sticker-pack methods treat target as a
 * root directory: installPack stages a pack's assets and pack.json, then swaps them in;
 * isPackUpToDate re-encodes the pack and compares bytes and asset hashes; loadPack parses
 * pack.json back into a StickerPack. The remaining methods pass Play services task results, binder
 * calls, JavaScript dialog answers, billing connection events and flow collection on to their
 * target, and one kind keeps a Long deque of nested scopes. Callers must build an instance with
 * the constructor that matches the role they then call, because each method casts target without
 * checking kind.
 */
package app.stickers.pack

import android.app.Activity
import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.util.Log
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.widget.EditText
import app.alrolia.game.storepurchases.StorePurchasesPlugin
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.u_2
import com.google.android.gms.games.internal.v2.appshortcuts.PlayGamesAppShortcutsActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonParser
import k7.ForwardingCollector
import kotlinx.coroutines.CancellableContinuation
import r7.m_2
import sticker.pack.AssetRef
import sticker.pack.JsonUtil
import sticker.pack.ManifestException
import sticker.pack.PackResult
import sticker.pack.StickerPack
import sticker.pack.StickerPackParser
import sticker.pack.StorageException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class StickerPackLoader : OnCompleteListener<Any?>, OnSuccessListener<Any?>, f9.c_2<Any?>, m_2<Any?>, RemoteCall<Any?, Any?>, BillingClientStateListener {
  /** Selects which behaviour this instance provides; [target] holds the object that behaviour works on. */
  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  /**
   * Kinds 7 and 19 create their own container, kind 5 leaves target null, and any other kind goes
   * to the else branch.
   */
  constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      5 -> {}
      // access-ordered map
      7 -> target = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
      // Stack of Long scope markers read by currentScope, ensureComplete and expectScope; 16 is
      // only the initial capacity.
      19 -> target = ArrayDeque<Long>(16)
      else -> target = Task<Any?>()
    }
  }

  /**
   * Generic form where the caller supplies a target that fits kind, for example a root File for
   * the pack methods or a CountDownLatch for the default branch of onComplete.
   */
  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  /**
   * The StoreBytesData becomes target for the block store branch of accept, which writes it into
   * the outgoing parcel.
   */
  constructor(client: v4.b_2, data: StoreBytesData) {
    this.kind = 14
    this.target = data
  }

  /**
   * The completion handler is registered on job as soon as the instance is built, and this
   * instance is passed along to it.
   */
  constructor(job: n1.h, flow: a5.OnCompletionFlow<*>) {
    this.kind = 18
    this.target = flow
    job.invokeOnCompletion(y5.CompletionHandler(this, 1))
  }

  constructor(value: Boolean) {
    this.kind = 8
    this.target = AtomicBoolean(value)
  }

  constructor(text: EditText) {
    this.kind = 11
    this.target = g6.m_2(text)
  }

  /**
   * Kind 0 launches the intent that a successful task yields, or logs and finishes the activity;
   * kind 3 hands the task outcome to a coroutine; any other kind only counts down a latch and
   * ignores the outcome.
   */
  override fun onComplete(task: Task<Any?>) {
    when (kind) {
      0 -> {
        val activity: Activity = target as PlayGamesAppShortcutsActivity
        if (!task.isSuccessful) {
          Log.e("PGShortcutsActivity", "Failed to access intent.", task.exception)
          activity.finish()
        } else {
          activity.startActivityForResult(task.result as Intent, 1005000000)
        }
      }
      // The error is checked first; with no error, a set canceled flag calls cancel(null) instead
      // of resuming with the result.
      3 -> {
        @Suppress("UNCHECKED_CAST")
        val continuation = target as CancellableContinuation<Any?>
        val error = task.exception
        if (error == null) {
          if (task.canceled) {
            continuation.cancel(null)
          } else {
            continuation.resumeWith(Result.success(task.result))
          }
        } else {
          continuation.resumeWith(Result.failure(error))
        }
      }
      else -> (target as CountDownLatch).countDown()
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun accept(client: Any?, source: Any?) {
    when (kind) {
      10 -> {
        val serviceClient = client as s3.ServiceClient
        val completion = source as TaskCompletionSource<Any?>
        val service = serviceClient.getService() as s3.ServiceProxy
        val telemetry = target as u_2?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        if (telemetry == null) {
          // A 0 marks a null value, and a 1 comes before the written object.
          parcel.writeInt(0)
        } else {
          parcel.writeInt(1)
          telemetry.writeToParcel(parcel, 0)
        }
        try {
          // A one-way call: no reply is read and completion is resolved as soon as the call is
          // sent.
          service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
          // Recycled in finally so the pooled parcel is returned even if transact throws;
          // completion is then set only when the call did not throw.
          parcel.recycle()
        }
        completion.setResult(null)
      }
      else -> {
        val blockStoreClient = client as v4.g_2
        val completion = source as TaskCompletionSource<Any?>
        // Completion is handed to the callback binder here instead of being set directly by this
        // method.
        val callback: IInterface = v4.k_2(0, completion)
        val service = blockStoreClient.getService() as v4.h
        val data = target as StoreBytesData
        val parcel = service.obtainAndWriteInterfaceToken()
        parcel.writeStrongBinder(callback.asBinder())
        v4.e_2.b(parcel, data)
        service.transactAndReadExceptionReturnVoid(10, parcel)
      }
    }
  }

  /**
   * Serializes value with the settings held in target; an IOException is swallowed, and whatever
   * was written before it is returned.
   */
  fun encodeToString(value: Any?): String {
    val writer = StringWriter()
    try {
      val settings = target as v6.WriterSettings
      val jsonWriter = v6.JsonValueWriter(writer, settings.serializeNulls, settings.htmlSafe, settings.indent, settings.lenient)
      jsonWriter.value(value)
      jsonWriter.end()
      jsonWriter.out.flush()
    } catch (_: IOException) {
    }
    return writer.toString()
  }

  /**
   * Kind 16 answers an alert or confirm dialog and ignores value; other kinds answer a prompt and
   * pass value as the entered text only when confirmed.
   */
  fun resolveJsDialog(value: String?, confirmed: Boolean) {
    when (kind) {
      16 -> {
        val result = target as JsResult
        if (confirmed) {
          result.confirm()
        } else {
          result.cancel()
        }
      }
      else -> {
        val result = target as JsPromptResult
        if (confirmed) {
          result.confirm(value)
        } else {
          result.cancel()
        }
      }
    }
  }

  override fun onSuccess(result: Any?) {
    (target as a5.v).k.a.p()
  }

  /**
   * Returns true only when the saved pack.json equals a fresh encoding byte for byte and the
   * SHA-256 hex of every asset file matches the pack's digest; a missing file, read failure or
   * encoding error yields false rather than an exception.
   */
  fun isPackUpToDate(pack: StickerPack): Boolean {
    val dir = File(target as File, pack.identifier)
    return try {
      val saved = File(dir, PACK_JSON).readBytes()
      // This byte comparison depends on encodePackJson producing the same bytes for the same pack,
      // so changing its keys or their order makes every installed pack look stale.
      if (!saved.contentEquals(encodePackJson(pack))) {
        return false
      }
      pack.assets().all { asset ->
        val assetBytes = File(dir, asset.fileName).readBytes()
        JsonUtil.sha256Hex(assetBytes) == asset.sha256
      }
    } catch (_: Exception) {
      false
    }
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun g(collector: f9.FlowCollector<Any?>) {
    (target as a5.OnCompletionFlow<Any?>).g(ForwardingCollector(collector, 1))
  }

  @Throws(StorageException::class)
  fun installPack(pack: StickerPack, fetchAsset: (AssetRef) -> ByteArray) {
    val root = target as File
    val workDir = File(root, pack.identifier)
    val stagingDir = File(root, "${pack.identifier}.partial")
    val backupDir = File(root, "${pack.identifier}.previous")
    try {
      if (!root.isDirectory && !root.mkdirs()) {
        throw StorageException("storage")
      }
      // Leftovers from an earlier interrupted install are cleared so mkdir, which fails on an
      // existing directory, can succeed and the later rename to .previous has a free target.
      stagingDir.deleteRecursively()
      backupDir.deleteRecursively()
      if (!stagingDir.mkdir()) {
        throw StorageException("storage")
      }
      for (asset in pack.assets()) {
        writeFileSync(File(stagingDir, asset.fileName), fetchAsset(asset))
      }
      writeFileSync(File(stagingDir, PACK_JSON), encodePackJson(pack))
      if (workDir.exists() && !workDir.renameTo(backupDir)) {
        throw StorageException("storage")
      }
      if (!stagingDir.renameTo(workDir)) {
        // If the swap fails, the old directory is moved back from .previous so the pack stays in
        // its earlier state.
        backupDir.renameTo(workDir)
        throw StorageException("storage")
      }
      backupDir.deleteRecursively()
    } catch (error: StorageException) {
      stagingDir.deleteRecursively()
      throw error
    } catch (_: Exception) {
      stagingDir.deleteRecursively()
      throw StorageException("storage")
    }
  }

  /**
   * Creates a new instance through the no-argument constructor in target; a failure inside that
   * constructor is rethrown with its own cause rather than the reflection wrapper.
   */
  override fun i(): Any? {
    val constructor = target as Constructor<*>
    try {
      return constructor.newInstance()
    } catch (e: InstantiationException) {
      throw RuntimeException("Failed to invoke $constructor with no args", e)
    } catch (e: InvocationTargetException) {
      throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
    } catch (e: IllegalAccessException) {
      throw AssertionError(e)
    }
  }

  /**
   * Returns null if the identifier fails validation, pack.json cannot be read, the text is not
   * exactly one JSON value, the schema differs, or the parsed pack names another identifier; only
   * ManifestException is turned into null during parsing.
   */
  fun loadPack(identifier: String): StickerPack? {
    // The identifier becomes a directory name, so it is checked before any file access.
    if (!StickerPackParser.isValidIdentifier(identifier)) {
      return null
    }
    val json = try {
      File(File(target as File, identifier), PACK_JSON).readBytes()
    } catch (_: Exception) {
      return null
    }
    val value = try {
      val text = String(json, Charsets.UTF_8)
      val parser = JsonParser(text)
      parser.skipWhitespace()
      val parsed = parser.parseValue(0)
      parser.skipWhitespace()
      // Trailing content makes the file invalid: for the text {}x, parsing stops at position 2
      // while the length is 3.
      if (parser.position != text.length) {
        throw ManifestException("text after the value at " + parser.position)
      }
      parsed
    } catch (_: ManifestException) {
      return null
    }
    val map = value as? Map<*, *>
    // Only manifests that carry the schema value written by encodePackJson are accepted.
    if (map?.get("schema") == "hype-rivals.sticker-pack.v1") {
      val result = StickerPackParser.parseManifest(value) as? PackResult
      if (result != null) {
        val pack = result.pack
        // A pack.json whose identifier disagrees with its directory name is rejected.
        if (pack.identifier == identifier) {
          return pack
        }
      }
    }
    return null
  }

  @Throws(IOException::class)
  fun ensureComplete() {
    val stack = target as ArrayDeque<*>
    if (!stack.isEmpty()) {
      throw IOException("data item not completed, stackSize: " + stack.size + " scope: " + currentScope())
    }
  }

  @Throws(IOException::class)
  fun expectScope(expected: Long) {
    var scope = currentScope()
    if (scope != expected) {
      if (scope != -1L) {
        if (scope != -2L) {
          return
        }
        scope = -2L
      }
      throw IOException("expected non-string scope or scope $expected but found $scope")
    }
  }

  /**
   * An empty stack reads as scope 0; otherwise the head element of the deque is returned.
   */
  fun currentScope(): Long {
    val stack = target as ArrayDeque<*>
    if (stack.isEmpty()) {
      return 0L
    }
    return stack.peek() as Long
  }

  /**
   * Every waiting callback is drained and told billing is not ready, with no result to report.
   */
  override fun onBillingServiceDisconnected() {
    for (callback in (target as StorePurchasesPlugin).drainWaiting()) {
      callback.invoke(false, null)
    }
  }

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    // Only response code 0, the Play Billing OK code, counts as ready, but every drained callback
    // still receives the result so it can inspect failures.
    val ready = billingResult.responseCode == 0
    for (callback in (target as StorePurchasesPlugin).drainWaiting()) {
      callback.invoke(ready, billingResult)
    }
  }

  companion object {
    private const val PACK_JSON = "pack.json"

    @JvmStatic
    @Throws(ManifestException::class)
    fun encodePackJson(pack: StickerPack): ByteArray {
      // linkedMapOf keeps keys in insertion order, so the key order of the document does not vary
      // for the same pack, which the byte comparison in isPackUpToDate needs.
      val document = linkedMapOf<String, Any?>(
        "schema" to "hype-rivals.sticker-pack.v1",
        "identifier" to pack.identifier,
        "name" to pack.name,
        "publisher" to pack.publisher,
        "version" to pack.version,
        "animated" to pack.animated,
        "trayUrl" to pack.tray.url,
        "stickers" to pack.stickers.map { sticker ->
          mapOf(
            "url" to sticker.image.url,
            "emojis" to sticker.emojis,
            "text" to sticker.text,
          )
        },
        "publisherWebsite" to pack.publisherWebsite,
        "privacyPolicyWebsite" to pack.privacyPolicyWebsite,
        "licenseAgreementWebsite" to pack.licenseAgreementWebsite,
        "androidPlayStoreLink" to pack.androidPlayStoreLink,
        "iosAppStoreLink" to pack.iosAppStoreLink,
      )
      val builder = StringBuilder()
      JsonUtil.writeJson(builder, document)
      return builder.toString().toByteArray(Charsets.UTF_8)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeFileSync(file: File, bytes: ByteArray) {
      FileOutputStream(file).use { output ->
        output.write(bytes)
        output.fd.sync()
      }
    }
  }
}
