/*
 * Parses a Retrofit response body into T with a Moshi adapter, after copying the whole body into a
 * string through a non-consuming peek. That string is the key for a lookup and a removal in
 * JsonErrorInterceptor.cache. A parse failure is recorded through CrashlyticsUtil with the cached
 * value, then rethrown as an APIException.
 */
package retrofit2.converter.moshi

import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.interceptor.JsonErrorInterceptor
import com.briraren.app.core.util.CrashlyticsUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import java.io.IOException
import kotlin.math.min
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import retrofit2.Converter

class SafeMoshiResponseBodyConverter<T>(private val adapter: JsonAdapter<T>) : Converter<ResponseBody, T> {
    companion object {
        private val UTF8_BOM: ByteString = "EFBBBF".decodeHex()
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        // This must run before the source is read, because the peek needs the unread bytes.
        // Despite its name, the key is the full body text.
        val requestURL = value.peekString()
        val source = value.source()
        try {
            if (source.rangeEquals(0, UTF8_BOM)) {
                source.skip(UTF8_BOM.size.toLong())
            }
            val reader: JsonReader = JsonReader.of(source)
            val result = adapter.fromJson(reader)
            // Rejects trailing content, such as a second JSON value after the first.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw JsonDataException("JSON document was not fully consumed.")
            }
            return result
        } catch (e: JsonDataException) {
            val requestedUrlValue: String? = JsonErrorInterceptor.cache[requestURL] as String?
            CrashlyticsUtil.recordException(Exception("Unable to parse json when requesting URL=$requestedUrlValue", e))
            throw APIException.createUnexpectedException(null, e)
        } finally {
            // Runs on both success and failure, so the cache entry is removed either way.
            JsonErrorInterceptor.cache.remove(requestURL)
            value.close()
        }
    }

    /**
     * To get the body of a [ResponseBody] without consuming the socket
     */
    @Throws(IOException::class)
    fun ResponseBody.peekString(): String {
        val peek = this.source().peek()
        val buffer = Buffer()
        // Loads the entire body into the source's buffer without consuming it, so convert can
        // still read it from the start.
        peek.request(Long.MAX_VALUE)
        buffer.write(peek, min(Long.MAX_VALUE, peek.buffer.size))
        return buffer.asResponseBody(this.contentType(), buffer.size).string()
    }
}
