// Stand-in for RxHttp's coroutine API (package rxhttp): a deferred call answer, its parsing and error mapping.
package rxhttp

import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

interface Await<T> {
    suspend fun await(): T

    /** Awaits, hands a success to [onSuccess] and returns the outcome. */
    suspend fun awaitResult(onSuccess: (T) -> Unit): Result<T> = rxhttp.awaitResult(this, onSuccess)
}

suspend fun <T> awaitResult(await: Await<T>, onSuccess: (T) -> Unit): Result<T> =
    runCatching { await.await() }.onSuccess(onSuccess)

/** Sends [call] off the main thread and parses its body as [type]; String gets the body text as it is. */
@Suppress("UNCHECKED_CAST")
fun <T> toClass(call: RxHttp, type: Type): Await<T> = object : Await<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        // This blocking execute keeps running if the coroutine is cancelled, whereas RxHttp's
        // await cancels the OkHttp call along with the coroutine.
        call.execute().use {
            if (!it.isSuccessful) throw IOException("HTTP ${it.code} ${it.request.url}")
            val body = it.body!!.string()
            if (type == String::class.java) body as T else Gson().fromJson<T>(body, type) ?: throw IOException("empty body")
        }
    }
}

/** Answers [map]'s value instead of throwing when the call fails. */
fun <T> Await<T>.onErrorReturn(map: (Throwable) -> T): Await<T> = object : Await<T> {
    override suspend fun await(): T = try {
        this@onErrorReturn.await()
    } catch (e: Exception) {
        map(e)
    }
}
