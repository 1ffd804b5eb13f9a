package config

import com.google.gson.Gson

class SdkConfig {
    private val serializer = Serializer()

    fun serializer() = serializer
}

/** Writes the SDK's requests as JSON. */
class Serializer {
    val gson = Gson()
}
