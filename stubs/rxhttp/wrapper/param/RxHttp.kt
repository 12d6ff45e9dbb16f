// Stand-in for RxHttp's request builder (rxhttp.wrapper.param.RxHttp) over OkHttp and Gson:
// GET with query parameters, form posts (multipart once a part is added, with upload progress) and JSON posts.
package rxhttp.wrapper.param

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import rxhttp.Await

class RxHttp private constructor(private val method: String, private val url: String) {
    private val params = LinkedHashMap<String, Any>()
    private val parts = ArrayList<MultipartBody.Part>()
    private var progress: ((Int) -> Unit)? = null

    /** A null value is left out. */
    fun add(key: String, value: Any?) = apply { if (value != null) params[key] = value }

    /** Adds the file at [uri] as a multipart field. */
    fun addPart(context: Context, key: String, uri: Uri) = apply {
        val resolver = context.contentResolver
        val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
        val type = (resolver.getType(uri) ?: "application/octet-stream").toMediaType()
        parts += MultipartBody.Part.createFormData(key, uri.lastPathSegment ?: key, bytes.toRequestBody(type))
    }

    /** Reports the upload's percentage to [listener] in [scope] while the body is sent. */
    fun upload(scope: CoroutineScope, listener: (Int) -> Unit) = apply { progress = { p -> scope.launch { listener(p) } } }

    inline fun <reified T> toClass(): Await<T> = rxhttp.toClass(this, object : TypeToken<T>() {}.type)

    suspend fun awaitString(): String = toClass<String>().await()

    fun execute(): Response = client.newCall(request()).execute()

    private fun request(): Request {
        val builder = Request.Builder()
        if (method == "GET") {
            val u = url.toHttpUrl().newBuilder()
            params.forEach { (k, v) -> u.addQueryParameter(k, v.toString()) }
            return builder.url(u.build()).build()
        }
        val body = when {
            method == "JSON" -> Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
            parts.isEmpty() -> FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v.toString()) } }.build()
            else -> MultipartBody.Builder().setType(MultipartBody.FORM)
                .apply { params.forEach { (k, v) -> addFormDataPart(k, v.toString()) }; parts.forEach { addPart(it) } }.build()
        }
        return builder.url(url).post(progress?.let { Counting(body, it) } ?: body).build()
    }

    private class Counting(private val body: RequestBody, private val listener: (Int) -> Unit) : RequestBody() {
        override fun contentType() = body.contentType()
        override fun contentLength() = body.contentLength()
        override fun writeTo(sink: BufferedSink) {
            val buffer = Buffer().also { body.writeTo(it) }
            val total = buffer.size.coerceAtLeast(1)
            var sent = 0L
            while (!buffer.exhausted()) {
                val n = minOf(8192L, buffer.size)
                sink.write(buffer, n)
                sent += n
                listener((sent * 100 / total).toInt())
            }
        }
    }

    companion object {
        private val client = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()

        fun get(url: String) = RxHttp("GET", url)
        fun postForm(url: String) = RxHttp("POST", url)
        fun postJson(url: String) = RxHttp("JSON", url)
    }
}
