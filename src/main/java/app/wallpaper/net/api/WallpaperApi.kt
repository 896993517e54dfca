/*
 * Defines a Retrofit service for posting wallpaper list requests, together with the OkHttp client
 * that rewrites those requests in transit. createApi builds a client with fixed timeouts, then
 * Retrofit on top of it. That client runs CompressingInterceptor first and a body-level logging
 * network interceptor after it. The interceptor only acts on requests whose method matches a
 * looked-up name and whose body declares a UTF-8 charset. For those, it parses the body as JSON,
 * sends a length-prefixed raw-deflate copy, appends a query parameter holding a hex digest of the
 * JSON text, and inflates the response before returning it. addDeviceInfo separately fills a
 * JsonSink with three nested objects of app, system and display values.
 */
package app.wallpaper.net.api

import android.os.Build
import app.camera.home.StringLookup
import app.cache.page.AppContextHolder
import com.google.common.io.CountingInputStream
import app.util3.DateFormatter
import app.device.util.DeviceInfoHelper
import app.system.device.info.DeviceInfo
import app.device.util.LegacyDeviceFacade
import app.wallpaper.util.RequestPayload
import app.wallpaper.util.HashUtils
import app.wallpaper.util.HttpLogger
import app.wallpaper.util.JsonParams
import app.wallpaper.util.JsonSink
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

interface WallpaperApi
{
    /**
     * Request and response bodies are compressed on the wire by [WallpaperApiHelper.CompressingInterceptor].
     */
    @POST("wallpaper/getWallpaperList")
    fun postWallpaperList(@Body body: RequestBody?): Call<ResponseBody?>?
    companion object WallpaperApiHelper
    {
        // The body is the payload's toString text. If mediaType is null the body has no content
        // type, and CompressingInterceptor then passes the request on without compressing it.
        fun toRequestBody(json: RequestPayload,
                          mediaType: MediaType? = StringLookup.lookupString("").toMediaType()): RequestBody
        {
            return json.toString().toRequestBody(mediaType)
        }

        private fun buildEncodedPair(json: RequestPayload): Pair<String, String>
        {
            // The digest covers the same toString text that deflateRecord compresses, so the query
            // value describes the body as it was before compression.
            val encoded = HashUtils.digestHex(json.toString())
            return StringLookup.lookupString("") to encoded
        }

        // Raw deflate, then prefixed with the 16-bit length of the compressed data
        private fun deflateRecord(json: RequestPayload): RequestBody
        {
            // The charset name comes from a lookup, and Charset.forName throws if that name is
            // unknown or unsupported.
            val buffer =
                json.toString().toByteArray(Charset.forName(StringLookup.lookupString("")))
            val delegatedSink = ByteArrayOutputStream()
            // Passing nowrap=true to Deflater produces raw deflate with no zlib header or
            // checksum, matching Inflater(true) in decodeStream. finish() writes the final block,
            // and the inner use closes the deflater stream before toByteArray reads the buffer, so
            // the compressed bytes are complete.
            var payload = delegatedSink.use {
                DeflaterOutputStream(
                    delegatedSink,
                    Deflater(
                        Deflater.BEST_COMPRESSION,
                        true
                    )
                ).use { outputStream ->
                    outputStream?.let {
                        with(it) {
                            write(buffer)
                            finish()
                            flush()
                        }
                    }
                }
                delegatedSink.toByteArray()
            }
            val highByteStreamUrl = ByteArrayOutputStream()
            payload = highByteStreamUrl.use {
                DataOutputStream(highByteStreamUrl).use { unspecifiedByteStream ->
                    with(unspecifiedByteStream) {
                        // writeShort writes the two low-order bytes big-endian, so a 300-byte
                        // compressed payload is prefixed with 0x01 0x2C before the payload itself.
                        val headerSize = payload.size and 0x0000ffff
                        writeShort(headerSize)
                        write(payload)
                        flush()
                    }
                }
                highByteStreamUrl.toByteArray()
            }
            val requestBody =
                payload.toRequestBody(StringLookup.lookupString("").toMediaType())
            return requestBody
        }

        @Throws(JSONException::class)
        fun addDeviceInfo(stringBuilder: JsonSink)
        {
            // Inside with(JSONObject()) the block's value is the last put's result, and
            // JSONObject.put returns the same object, so sysInfo is the filled JSONObject.
            val sysInfo = with(JSONObject()) {
                put(StringLookup.lookupString(""), AppContextHolder.getAppName())
                put(StringLookup.lookupString(""), AppContextHolder.getChannel())
                put(StringLookup.lookupString(""), AppContextHolder.getBuildType())
                put(StringLookup.lookupString(""), AppContextHolder.getVersionCode())
                put(
                    StringLookup.lookupString(""),
                    StringLookup.lookupString("")
                )
                put(
                    StringLookup.lookupString(""),
                    AppContextHolder.getBuildTime()
                )
                put(
                    StringLookup.lookupString(""),
                    DeviceInfo.count()
                )
                put(
                    StringLookup.lookupString(""),
                    DeviceInfo.label()
                )
            }
            // All keys come from lookups, so the nesting of sysInfo, deviceInfo and featureInfo
            // within stringBuilder depends on what those lookups return.
            stringBuilder.put(StringLookup.lookupString(""), sysInfo)
            val deviceInfo = JSONObject()
            // deviceInfo is inserted with no entries in this method.
            stringBuilder.put(StringLookup.lookupString(""), deviceInfo)
            val featureInfo = JSONObject()
            // The application context feeds the device ID, the status lookup and the display
            // metrics. widthPixels and heightPixels reflect the current display metrics at the
            // time of the call.
            val activity = AppContextHolder.getApplication()
            val displayMetrics = activity.resources.displayMetrics
            with(featureInfo) {
                put(StringLookup.lookupString(""), DeviceInfoHelper.getDeviceId(activity))
                put(
                    StringLookup.lookupString(""), DateFormatter.INSTANCE.format(StringLookup.lookupString(""))
                )
                // rawOffset is the zone's standard offset in milliseconds and excludes daylight
                // saving.
                put(
                    StringLookup.lookupString(""),
                    TimeZone.getDefault().rawOffset
                )
                put(StringLookup.lookupString(""), Locale.getDefault().toString())
                put(StringLookup.lookupString(""), LegacyDeviceFacade.getStatus(activity))
                put(StringLookup.lookupString(""), Build.VERSION.CODENAME)
                put(StringLookup.lookupString(""), Build.VERSION.SDK_INT)
                put(StringLookup.lookupString(""), displayMetrics.widthPixels)
                put(StringLookup.lookupString(""), displayMetrics.heightPixels)
            }
            stringBuilder.put(StringLookup.lookupString(""), featureInfo)
        }

        // Inflates a raw-deflated text body; line breaks are dropped when the lines are joined
        private fun decodeStream(payload: InputStream): ByteArray
        {
            // InputStreamReader decodes with the platform default charset, and the joined text is
            // re-encoded as UTF-8. Lines are joined with an empty separator, so an inflated body
            // of "a\nb" becomes "ab". Closing the reader through use also closes the wrapped
            // response stream.
            val uncompressed = BufferedReader(
                InputStreamReader(
                    InflaterInputStream(
                        CountingInputStream(payload),
                        Inflater(true)
                    )
                )
            ).use { reader ->
                reader.lineSequence().joinToString("")
            }
            return uncompressed.toByteArray(StandardCharsets.UTF_8)
        }

        // The base URL is serviceUrl placed between two looked-up strings. Retrofit's baseUrl
        // throws IllegalArgumentException unless the resulting path ends with '/'.
        fun createApi(serviceUrl: String): WallpaperApi
        {
            val loggingInterceptor = HttpLoggingInterceptor(HttpLogger())
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // The application interceptor runs before the network interceptor, so the logger sees
            // the compressed request and the still-compressed response, before decodeStream
            // inflates it.
            val httpClient = OkHttpClient.Builder()
                .connectTimeout(
                    15L, TimeUnit.SECONDS
                )
                .writeTimeout(
                    20L, TimeUnit.SECONDS
                )
                .readTimeout(
                    20L, TimeUnit.SECONDS
                )
                .addInterceptor(CompressingInterceptor())
                .addNetworkInterceptor(loggingInterceptor)
                .build()
            val retrofit =
                Retrofit.Builder().baseUrl(StringLookup.lookupString("") + serviceUrl + StringLookup.lookupString(""))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(WallpaperApi::class.java)
        }
        class CompressingInterceptor: Interceptor
        {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response
            {
                // The method comparison ignores case. Any request with a different method is
                // passed on exactly as it arrived.
                val originalRequest = chain.request()
                if (!StringLookup.lookupString("").equals(
                        originalRequest.method, ignoreCase = true
                    )
                )
                    return chain.proceed(originalRequest)

                // Body
                val body = originalRequest.body
                if (body == null)
                    return chain.proceed(originalRequest)
                val type = body.contentType()
                if (type == null)
                    return chain.proceed(originalRequest)
                // charset() returns null when the content type has no charset parameter, and
                // contains accepts UTF-8 itself as well as charsets that include it.
                val encoding= type.charset()
                if (encoding == null || !encoding.contains(StandardCharsets.UTF_8))
                    return chain.proceed(originalRequest)

                val buffer = Buffer()
                // The whole body is copied into memory and decoded with its declared charset
                // before parsing.
                body.writeTo(buffer)
                val encodeString = buffer.readString(encoding)
                buffer.close()
                // A body that is not a single JSON object makes the JSONObject constructor throw
                // JSONException out of intercept.
                val original = JsonParams(JSONObject(encodeString))


                // Compressed body and url
                val compressed = deflateRecord(original)
                val httpUrl = originalRequest.url
                val newHttpUrlBuilder = httpUrl.newBuilder()
                val encodedPair = buildEncodedPair(original)
                newHttpUrlBuilder.addQueryParameter(encodedPair.first, encodedPair.second)
                // post(compressed) replaces the body, so the new request carries the prefixed
                // deflate bytes to the same URL plus the digest parameter.
                val newRequest =
                    originalRequest.newBuilder().url(newHttpUrlBuilder.build()).post(compressed)
                        .build()

                // Response
                val response = chain.proceed(newRequest)
                val responseBody = response.body
                // Every response to a rewritten request is inflated, whatever its status code.
                // When the response has no body, newUncompressedContent is null and the rebuilt
                // response carries no body either.
                val responseBodyInputStream = responseBody?.byteStream()
                val newUncompressedContent =
                    responseBodyInputStream?.let { payload ->
                        decodeStream(payload).let { uncompressed ->
                            uncompressed.toResponseBody(
                                StringLookup.lookupString("").toMediaType()
                            )
                        }
                    }
                return response.newBuilder().body(newUncompressedContent).build()
            }
        }
    }
}
