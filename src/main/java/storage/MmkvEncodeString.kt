/*
 * Writes a non-null String to MMKV, and null or any other type fails the cast.
 */
package storage

import com.tencent.mmkv.MMKV

object MmkvEncodeString : (MMKV, String, Any?) -> Any?{
    override fun invoke(mmkv: MMKV, key: String, value: Any?): Any? {
        return mmkv.encode(key, value as String)
    }
}
