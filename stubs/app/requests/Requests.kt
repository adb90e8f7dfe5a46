// Stand-in for a library's request blocks, the suspend lambdas TaskHelper's fetchers run on the IO
// dispatcher (completion is the lambda's continuation, variant the merged class's kind). The service
// they ask is not named in any file and is not on this machine, so each fails with an IOException
// naming its key.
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
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        Result.failure(IOException("No service answers $key"))
}

class LocaleRequest(key: String, val source: SourceData, completion: Continuation<*>?, val variant: Int) : Request(key)

class RecordRequest(key: String, val record: RecordData, completion: Continuation<*>?) : Request(key)

class RegionRequest private constructor(key: String, val value: String?, val helper: TaskHelper, val session: SessionData?, val variant: Int) :
    Request(key) {
    constructor(key: String, value: String, helper: TaskHelper, completion: Continuation<*>?, variant: Int) :
        this(key, value, helper, null as SessionData?, variant)

    constructor(key: String, helper: TaskHelper, session: SessionData, completion: Continuation<*>?) :
        this(key, null, helper, session, 2)
}

class TokenRequest(key: String, completion: Continuation<*>?, val variant: Int) : Request(key)

class ItemRequest(key: String, val item: ItemData, completion: Continuation<*>?, val variant: Int) : Request(key)

class AuthListener(key: String, val value: String, completion: Continuation<*>?, val variant: Int) : Request(key)

class ProfileRequest(key: String, completion: Continuation<*>?, val variant: Int) : Request(key)
