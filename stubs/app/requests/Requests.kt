// Stand-in for a library's request blocks: the suspend lambdas TaskHelper's fetchers run on the IO
// dispatcher (completion is the lambda's continuation, the last int its kind). No file names the
// service they ask, and this machine has none, so each fails with an IOException naming its key.
package app.requests

import app.compat.TaskHelper
import app.model.ItemData
import app.model.RecordData
import app.model.SessionData
import app.model.SourceData
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

abstract class Request internal constructor(@JvmField val key: String) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> = Result.failure(IOException("No service answers $key"))
}

class LocaleRequest(key: String, source: SourceData, completion: Continuation<*>?, kind: Int) : Request(key)

class RecordRequest(key: String, record: RecordData, completion: Continuation<*>?) : Request(key)

class RegionRequest(key: String) : Request(key) {
    constructor(key: String, value: String, helper: TaskHelper, completion: Continuation<*>?, kind: Int) : this(key)

    constructor(key: String, helper: TaskHelper, session: SessionData, completion: Continuation<*>?) : this(key)
}

class TokenRequest(key: String, completion: Continuation<*>?, kind: Int) : Request(key)

class ItemRequest(key: String, item: ItemData, completion: Continuation<*>?, kind: Int) : Request(key)

class CounterRequest(key: String, value: String, completion: Continuation<*>?, kind: Int) : Request(key)

class ProfileRequest(key: String, completion: Continuation<*>?, kind: Int) : Request(key)
