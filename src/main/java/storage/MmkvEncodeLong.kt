/*
 * Writes a Long to MMKV, and any other value type fails the cast.
 */
package storage

import com.tencent.mmkv.MMKV

object MmkvEncodeLong : (MMKV, String, Any?) -> Any?{
    override fun invoke(mmkv: MMKV, key: String, value: Any?): Any? {
        return mmkv.encode(key, value as Long)
    }
}
