/*
 * Property delegate that stores a value in the default MMKV under the property's own name, through
 * the given decoder and encoder functions.
 */
package storage

import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

class MmkvProperty<T>(
    private val decoder: (MMKV, String, Any?) -> Any?,
    private val encoder: (MMKV, String, Any?) -> Any?,
    private val defaultValue: T,
    private val mode: Int
) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: PropertyOwner, property: KProperty<*>): T {
        // Mode 0 passes null to the decoder and applies the default afterwards if the result is
        // null. Any other mode passes the default into the decoder itself.
        return when (mode) {
            0 -> decoder.invoke(
                MmkvDelegates.mmkv,
                property.name,
                null
            ) ?: defaultValue

            else -> decoder.invoke(MmkvDelegates.mmkv, property.name, defaultValue)
        } as T
    }

    /**
     * Writes straight through with no caching, so every read goes back to MMKV.
     */
    operator fun setValue(thisRef: PropertyOwner, property: KProperty<*>, value: T) {
        encoder.invoke(MmkvDelegates.mmkv, property.name, value)
    }
}
