/*
 * Reads a Long from MMKV, and the default must be a non-null Long or the cast throws.
 */
package storage

import com.tencent.mmkv.MMKV

object MmkvDecodeLong : (MMKV, String, Any?) -> Any?{
    override fun invoke(mmkv: MMKV, key: String, defaultValue: Any?): Any? {
        return mmkv.decodeLong(key, defaultValue as Long)
    }
}
