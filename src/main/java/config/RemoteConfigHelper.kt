/*
 * Returns the default FirebaseRemoteConfig instance for callers that read remote values.
 */
package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigHelper {
    fun getInstance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
