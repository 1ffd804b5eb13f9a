/*
 * Exposes Ably's Gson instance and its byte-to-JSON conversions as static members callable from
 * Java.
 */
package serialization

import com.google.gson.Gson
import com.google.gson.JsonElement
import io.ably.lib.util.Serialisation

/** JSON and msgpack bodies, read through Ably's serialisation. */
object JsonCodec {
    /**
     * The same object as Serialisation.gson, read once when JsonCodec initialises.
     */
    @JvmField
    val gson: Gson = Serialisation.gson

    @JvmStatic
    fun fromJsonBytes(body: ByteArray?, type: Class<*>): Any? = Serialisation.jsonBytesToGson(body, type)

    @JvmStatic
    fun msgpackToJson(body: ByteArray?): JsonElement = Serialisation.msgpackToGson(body)
}
