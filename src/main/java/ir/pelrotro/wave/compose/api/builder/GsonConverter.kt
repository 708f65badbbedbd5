package ir.pelrotro.wave.compose.api.builder

import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.http.withCharsetIfNeeded
import io.ktor.serialization.ContentConverter
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.reifiedType
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.toByteArray
import java.nio.charset.Charset
import kotlinx.serialization.SerializationException

/**
 * JSON bodies for Ktor through Gson, like Retrofit's converter, so the api models need no
 * generated serializers. An unreadable body throws SerializationException, which
 * KtorBuilder.safeRequest reports as a parse error.
 */
class GsonConverter(private val gson: Gson = Gson()) : ContentConverter {

    override suspend fun serialize(
        contentType: ContentType,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?,
    ): OutgoingContent = TextContent(gson.toJson(value), contentType.withCharsetIfNeeded(charset))

    override suspend fun deserialize(charset: Charset, typeInfo: TypeInfo, content: ByteReadChannel): Any? {
        val text = String(content.toByteArray(), charset)
        return try {
            gson.fromJson<Any?>(text, typeInfo.reifiedType)
        } catch (e: JsonParseException) {
            throw SerializationException(e.message, e)
        }
    }
}
