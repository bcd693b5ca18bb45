/*
 * Reads a String from MMKV, passing a nullable String default on to decodeString.
 */
package storage

import com.tencent.mmkv.MMKV

object MmkvDecodeString : (MMKV, String, Any?) -> Any?{
    override fun invoke(mmkv: MMKV, key: String, defaultValue: Any?): Any? {
        return mmkv.decodeString(key, defaultValue as String?)
    }
}
