/*
 * Decodes JSON with one shared Gson into a runtime Type, such as a TypeToken's.
 */
package json

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonHelper {
    private val gson = Gson()

    /** Decodes json into the given type; throws on malformed json. */
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
