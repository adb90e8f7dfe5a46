/*
 * Runs one of five suspend blocks, chosen by caseId, as a resumable state machine. d copies the
 * captured receiver, source and target into a fresh instance bound to a completion. invoke calls d
 * and then starts the copy through h, which keeps its resume point in label and its live state in
 * value across suspensions. Case 0 resolves an IONFILEUri through the controller, rejects
 * directories and emits the file's content into a FlowCollector, using a case 1 instance to stream
 * content Uris. Cases 2 and 3 run a controller read or write and settle the PluginCall, and case 4
 * sends an HTTPS GET and passes parsed JSON or an error message to callbacks.
 */
package app.filesystem

import android.content.ContentResolver
import android.media.MediaScannerConnection
import android.net.Uri
import app.filesystem.k_2
import c8.z_2
import com.capacitorjs.plugins.filesystem.FilesystemPlugin
import com.capacitorjs.plugins.filesystem.WriteFileResult
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.gms.internal.auth.x0_2
import io.ionic.libs.ionfilesystemlib.model.IONFILEUri
import e2.l_2
import e8.a0_2
import e8.c0_2
import e8.f0_2
import e8.g0_2
import e8.h0_2
import e8.i0_2
import e8.q_2
import e8.t_2
import f9.y_2
import g8.m_2
import j6.t1_2
import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStreamReader
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Field use depends on caseId. For case 4, receiver is the fetcher, value starts as the header
 * map, and source and target are the success and failure callbacks. For cases 0 to 3, value holds
 * the argument given to d and, between suspensions, whatever the block must keep.
 */
class PluginSuspendLambda : m8.h, (Any?, Any?) -> Any? {
    /**
     * Starts as the argument passed to d. It is then overwritten with what must survive a
     * suspension (collector, stream or file), and set to null where nothing is needed after
     * resuming.
     */
    @JvmField
    var value: Any? = null
    /**
     * Resume point for h. It is 0 on first entry and is set before each suspending call, so the
     * next h call jumps to the matching branch. Any value without a branch throws
     * IllegalStateException.
     */
    @JvmField
    var label: Int = 0
    @JvmField
    val receiver: Any?
    @JvmField
    val source: Any?
    @JvmField
    val target: Any?

    // Selects which of the suspend blocks this instance runs
    @JvmField
    val caseId: Int

    /**
     * Gives each start its own label and value by building a new instance with the same captured
     * fields, caseId and the given completion. Cases 0 to 3 store the argument in the copy's
     * value. Case 4 ignores the argument and passes this.value, the header map, on instead.
     */
    override fun d(value: Any?, completion: k8.e_2<*>): k8.e_2<*> {
        return when (this.caseId) {
            0 -> {
                PluginSuspendLambda(receiver as a0_2, source as k_2, target as IONFILEUri, completion, 0).apply {
                    this.value = value
                }
            }
            1 -> {
                // Case 1 uses the four-argument constructor, which sets caseId 1 itself and takes
                // its arguments in source, target, receiver order.
                PluginSuspendLambda(source as n1.h, target as Uri, receiver as a0_2, completion).apply {
                    this.value = value
                }
            }
            2 -> {
                PluginSuspendLambda(receiver as FilesystemPlugin, source as l_2, target as PluginCall, completion, 2).apply {
                    this.value = value
                }
            }
            3 -> {
                PluginSuspendLambda(receiver as FilesystemPlugin, source as e2.n_2, target as PluginCall, completion, 3).apply {
                    this.value = value
                }
            }
            else -> {
                PluginSuspendLambda(receiver as n7.d_2, this.value as Map<*, *>, source as (Any?, Any?) -> Any?, target as (Any?, Any?) -> Any?, completion)
            }
        }
    }

    /**
     * Used for cases 0, 2 and 3. The arguments are stored without checks; h casts them later
     * according to caseId.
     */
    constructor(receiver: Any?, source: Any?, target: Any?, completion: k8.e_2<*>?, caseId: Int) : super(2, completion as k8.e_2<Any?>?) {
        this.caseId = caseId
        this.receiver = receiver
        this.source = source
        this.target = target
    }

    /**
     * The opener goes to source, the uri to target and the options to receiver, which matches the
     * casts in case 1 of h.
     */
    constructor(opener: n1.h, uri: Uri, options: a0_2, completion: k8.e_2<*>?) : super(2, completion as k8.e_2<Any?>?) {
        this.caseId = 1
        this.source = opener
        this.target = uri
        this.receiver = options
    }

    /**
     * The headers are kept in value until d hands them to the new instance.
     */
    constructor(fetcher: n7.d_2, headers: Map<*, *>, onSuccess: (Any?, Any?) -> Any?, onFailure: (Any?, Any?) -> Any?, completion: k8.e_2<*>?) : super(2, completion as k8.e_2<Any?>?) {
        this.caseId = 4
        this.receiver = fetcher
        this.value = headers
        this.source = onSuccess
        this.target = onFailure
    }

    /**
     * obj is the block's argument: a FlowCollector for cases 0 and 1, a g0_2 for cases 2 and 3,
     * and a CoroutineScope for case 4. obj2 is the completion. The instance from d is started by
     * calling h with m_2.a, and its return value, possibly the suspension marker, is passed back.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val completion = obj2
        val value = obj
        return when (this.caseId) {
            0 -> {
                val invokeSuspend = (this.d(value as f9.FlowCollector<*>, completion as k8.e_2<*>) as PluginSuspendLambda).h(m_2.a)
                invokeSuspend
            }
            1 -> {
                val invokeSuspend = (this.d(value as f9.FlowCollector<*>, completion as k8.e_2<*>) as PluginSuspendLambda).h(m_2.a)
                invokeSuspend
            }
            2 -> {
                val invokeSuspend = (this.d(value as g0_2, completion as k8.e_2<*>) as PluginSuspendLambda).h(m_2.a)
                invokeSuspend
            }
            3 -> {
                val invokeSuspend = (this.d(value as g0_2, completion as k8.e_2<*>) as PluginSuspendLambda).h(m_2.a)
                invokeSuspend
            }
            else -> {
                val invokeSuspend = (this.d(value as CoroutineScope, completion as k8.e_2<*>) as PluginSuspendLambda).h(m_2.a)
                invokeSuspend
            }
        }
    }

    /**
     * Runs the block for caseId from the point stored in label. Each path returns either the
     * suspension marker, after saving state and advancing label, or m_2.a when the block finishes.
     * Exceptions that are not caught escape to the caller.
     */
    override fun h(result: Any?): Any? {
        val suspended: Any? = l8.a_2.COROUTINE_SUSPENDED
        val unit = m_2.a
        when (caseId) {
            0 -> {
                val controller = this.source as k_2
                val options = this.receiver as a0_2
                val collector: f9.FlowCollector<Any?>
                var fileResult: Any?
                when (label) {
                    0 -> {
                        x0_2.n(result)
                        collector = this.value as f9.FlowCollector<Any?>
                        t1_2.r(options.c, options.d)
                        val resolver = controller.a
                        val request = this.target as IONFILEUri
                        // A request that is already a g0_2 is used as is. An h0_2 is first
                        // resolved through controller.a, which may suspend. Any other IONFILEUri
                        // subtype throws NoWhenBranchMatchedException.
                        if (request is g0_2) {
                            fileResult = request
                        } else {
                            if (request !is h0_2) throw NoWhenBranchMatchedException()
                            this.value = collector
                            // The collector is saved in value and label is set to 1 before the
                            // call, so a resumed h reloads the collector from value in branch 1.
                            this.label = 1
                            val resolved = resolver.t(request, this)
                            if (resolved === suspended) return suspended
                            fileResult = resolved
                        }
                    }
                    1 -> {
                        collector = this.value as f9.FlowCollector<Any?>
                        x0_2.n(result)
                        // On resume, the resolver's outcome is read from field k of the result
                        // passed in.
                        fileResult = (result as g8.h<*>).k
                    }
                    2 -> {
                        // Label 2 is set only just before the final collect, so resuming here only
                        // ends the block.
                        x0_2.n(result)
                        return unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A resolver failure is kept; a directory is turned into a failure
                val resolveError = g8.h.a(fileResult)
                if (resolveError != null) {
                    fileResult = x0_2.g(resolveError)
                } else {
                    fileResult = fileResult as g0_2
                    if (fileResult is f0_2 && fileResult.e == i0_2.DIRECTORY) {
                        fileResult = x0_2.g(q_2())
                    }
                }
                // By this point fileResult is either a failure, which is thrown here, or a g0_2
                // that is not a directory.
                val error = g8.h.a(fileResult)
                if (error != null) {
                    throw error
                }
                val file = fileResult as g0_2
                // For an f0_2, the content is built from its field c with the options through z_2.
                // Any other g0_2 is read from its s() uri by a case 1 instance of this class, with
                // c8.h over the same opener and uri attached through a5.OnCompletionFlow.
                val content = if (file is f0_2) {
                    y_2.f(n1.h(z_2(file.c, options, null, 0)), j9.d_2.m)
                } else {
                    val opener = controller.d
                    val uri = file.s()
                    val uriFlow = y_2.f(n1.h(PluginSuspendLambda(opener, uri, options, null)), j9.d_2.m)
                    a5.OnCompletionFlow(uriFlow, c8.h(opener, uri, null))
                }
                // value is cleared and label is set to 2 before collecting, so resuming after the
                // collect reaches the branch that only returns m_2.a.
                this.value = null
                this.label = 2
                if (collector is f9.a0_2) {
                    throw collector.k
                }
                // Emits the content into the collector and passes the suspension marker back if
                // the collect suspends.
                if (content.g(collector, this) === suspended) return suspended
                return unit
            }
            1 -> {
                val stream: Closeable
                when (label) {
                    0 -> {
                        x0_2.n(result)
                        val flow = this.value as f9.FlowCollector<Any?>
                        // When openInputStream returns null, the block throws t_2 and emits
                        // nothing.
                        val inputStream = ((this.source as n1.h).l as ContentResolver).openInputStream(this.target as Uri)
                            ?: throw t_2(null)
                        stream = inputStream
                        val options = this.receiver as a0_2
                        try {
                            val progress = c8.g_2(flow, null, 0)
                            // The stream is saved in value before the copy may suspend, so branch
                            // 1 can still hand it to x0_2.b after resuming.
                            this.value = stream
                            this.label = 1
                            if (v5.b_2.k(inputStream, options, 8192, progress, this) === suspended) return suspended
                        } catch (th: Throwable) {
                            x0_2.b(stream, th)
                            throw th
                        }
                    }
                    1 -> {
                        stream = this.value as Closeable
                        try {
                            x0_2.n(result)
                        } catch (th: Throwable) {
                            x0_2.b(stream, th)
                            throw th
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Both success paths end here, passing the stream to x0_2.b with null. This is the
                // same call the failure paths use.
                x0_2.b(stream, null)
                return unit
            }
            2 -> {
                val plugin = this.target as PluginCall
                val data: Any?
                when (label) {
                    0 -> {
                        x0_2.n(result)
                        val file = this.value as g0_2
                        val controller = (this.receiver as FilesystemPlugin).controller
                        val options = (this.source as l_2).b
                        // After the file has been taken out, value is not needed again, so it is
                        // cleared before the read may suspend.
                        this.value = null
                        this.label = 1
                        // Reads with the options from the l_2 source. A suspending read resumes in
                        // branch 1, which takes the outcome from field k of the resumed result.
                        data = controller.h(file, options, this)
                        if (data === suspended) return suspended
                    }
                    1 -> {
                        x0_2.n(result)
                        data = (result as g8.h<*>).k
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // A result that is not a g8.g_2 is cast to String and sent back as the data
                // property of a JSObject through c4.h.j.
                if (data !is g8.g_2) {
                    val read = data as String
                    val js = JSObject()
                    js.putOpt("data", read)
                    c4.h.j(plugin, js, 2)
                }
                // Whenever g8.h.a yields a throwable for the result, c4.h.i receives the call and
                // an error built from its methodName and that throwable.
                val throwable = g8.h.a(data)
                if (throwable != null) {
                    c4.h.i(plugin, y9.b_2.m(plugin.methodName, throwable))
                }
                return unit
            }
            3 -> {
                val filesystemCallback = this.target as PluginCall
                val options = (this.source as e2.n_2).b
                val plugin = this.receiver as FilesystemPlugin
                // Read from value on every entry, which is why branch 0 stores the file back into
                // value before suspending.
                val file = this.value as g0_2
                val data: Any?
                when (label) {
                    0 -> {
                        x0_2.n(result)
                        val controller = plugin.controller
                        this.value = file
                        this.label = 1
                        // Writes through the plugin's controller with the options taken from the
                        // e2.n_2 source. If it suspends, branch 1 takes the outcome from field k
                        // of the resumed result.
                        data = controller.i(file, options, this)
                        if (data === suspended) return suspended
                    }
                    1 -> {
                        x0_2.n(result)
                        data = (result as g8.h<*>).k
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                if (data !is g8.g_2) {
                    val fileInfo = data as Uri
                    // When file.r() is true and the returned uri has a path, that path goes to
                    // MediaScannerConnection.scanFile with the plugin's context before the call is
                    // resolved.
                    if (file.r()) {
                        val path = fileInfo.path
                        if (path != null) {
                            MediaScannerConnection.scanFile(plugin.context, arrayOf(path), null, null)
                        }
                    }
                    val mode = options.c
                    // APPEND mode resolves with no data. Other modes resolve with the
                    // WriteFileResult of the uri.
                    c4.h.j(filesystemCallback, if (mode != c0_2.APPEND) WriteFileResult.of(fileInfo) else null, 2)
                }
                // Rejects the call in the same way as case 2 when g8.h.a yields a throwable for
                // the write result.
                val throwable = g8.h.a(data)
                if (throwable != null) {
                    c4.h.i(filesystemCallback, y9.b_2.m(filesystemCallback.methodName, throwable))
                }
                return unit
            }
            else -> {
                val onFailure = this.target as (Any?, Any?) -> Any?
                val error: Exception = when (label) {
                    0 -> {
                        x0_2.n(result)
                        try {
                            // The URL comes from n7.d_2.a on the fetcher. A connection that is not
                            // HTTPS fails the cast with ClassCastException, which the catch below
                            // turns into an onFailure message.
                            val urlConnection = n7.d_2.a(this.receiver as n7.d_2).openConnection() as HttpsURLConnection
                            urlConnection.setRequestMethod("GET")
                            urlConnection.setRequestProperty("Accept", "application/json")
                            // Headers from the map are set after Accept, so an Accept entry in the
                            // map replaces the default. A key or value that is not a String fails
                            // its cast and takes the error path.
                            for (entry in (this.value as Map<*, *>).entries) {
                                val key = entry.key as String
                                val headerValue = entry.value as String
                                urlConnection.setRequestProperty(key, headerValue)
                            }
                            val responseCode = urlConnection.getResponseCode()
                            // Only status 200 counts as success. For example, a 404 sends "Bad
                            // response code: 404" to onFailure.
                            if (responseCode == 200) {
                                val inputStream = urlConnection.getInputStream()
                                val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                                val sb = StringBuilder()
                                // The lines are concatenated with their line breaks dropped before
                                // parsing.
                                while (true) {
                                    val line = bufferedReader.readLine()
                                    if (line == null) {
                                        break
                                    }
                                    sb.append(line)
                                }
                                bufferedReader.close()
                                inputStream.close()
                                // A body that is not a JSON object makes JSONObject throw a
                                // JSONException. That is an Exception, so it is caught below and
                                // reported through onFailure.
                                val jsonObject = JSONObject(sb.toString())
                                val onSuccess = this.source as (Any?, Any?) -> Any?
                                this.label = 1
                                if (onSuccess.invoke(jsonObject, this) === suspended) return suspended
                                return unit
                            }
                            val response = "Bad response code: $responseCode"
                            this.label = 2
                            onFailure.invoke(response, this)
                            if (unit === suspended) return suspended
                            return unit
                        } catch (e: Exception) {
                            e
                        }
                    }
                    // Resuming after onSuccess or after the bad-code onFailure: if the result
                    // carries an Exception, it is reported through onFailure like a request error.
                    1, 2 -> {
                        try {
                            x0_2.n(result)
                            return unit
                        } catch (e: Exception) {
                            e
                        }
                    }
                    // Label 3 is set only before the final onFailure call, so a failure arriving
                    // here is not reported again.
                    3 -> {
                        x0_2.n(result)
                        return unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Falls back to toString() when the exception has no message, so onFailure always
                // gets a non-null string.
                val msg = error.message ?: error.toString()
                this.label = 3
                onFailure.invoke(msg, this)
                if (unit === suspended) return suspended
                return unit
            }
        }
    }
}
