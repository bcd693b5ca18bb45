/*
 * Holds the shared default MMKV instance and builds the typed MmkvProperty delegates used by
 * AppSettings, with the Boolean codecs nested here.
 */
package storage

import com.tencent.mmkv.MMKV

object MmkvDelegates {

    /**
     * Created on first access of this object. MMKV must already be initialized by then, and every
     * delegate and counter reads and writes through it.
     */
    val mmkv: MMKV = MMKV.defaultMMKV()

    /**
     * The owner argument is unused. Mode 1 passes the default straight into decodeBool.
     */
    fun boolDelegate(owner: PropertyOwner, default: Boolean): MmkvProperty<Boolean> {
        return MmkvProperty(MmkvDecodeBool, MmkvEncodeBool, default, 1)
    }

    /**
     * Mode 0 decodes with a null default and substitutes an empty string when nothing is stored.
     */
    fun stringDelegate(owner: PropertyOwner): MmkvProperty<String> {
        return MmkvProperty(MmkvDecodeString, MmkvEncodeString, "", 0)
    }

    object MmkvDecodeBool : (MMKV, String, Any?) -> Any?{
        override fun invoke(mmkv: MMKV, key: String, defaultValue: Any?): Any? {
            return mmkv.decodeBool(key, defaultValue as Boolean)
        }
    }

    object MmkvEncodeBool : (MMKV, String, Any?) -> Any?{
        override fun invoke(mmkv: MMKV, key: String, value: Any?): Any? {
            return mmkv.encode(key, value as Boolean)
        }
    }
}
