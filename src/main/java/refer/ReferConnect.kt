/*
 * Fetches the install referrer from the Play install referrer service as one suspend call. connect
 * builds a client on the app context and starts a connection with a ReferrerListener that holds
 * both the client and the waiting continuation. The listener's callbacks then resume that
 * continuation at most once, with the details or null, and end the client connection.
 */
package refer

import util.AppContextHolder
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ReferConnect {

    /**
     * Suspends until the listener resumes it. Null means the service was unsupported, unavailable,
     * disconnected or gave another non-OK code. There is no timeout here, so ReferInit wraps the
     * call in withTimeoutOrNull.
     */
    suspend fun connect(): ReferrerDetails? = suspendCancellableCoroutine {
        InstallReferrerClient.newBuilder(AppContextHolder.appContext).build()
            .apply {
                this.startConnection(ReferrerListener(this, it))
            }
    }

    /**
     * Bridges the callback API to the continuation. Every outcome goes through setResult,
     * which also ends the client connection.
     */
    private class ReferrerListener(
        private val client: InstallReferrerClient,
        private val continuation: CancellableContinuation<ReferrerDetails?>
    ) : InstallReferrerStateListener {

        private val TAG = "RedRefer"

        private fun setResult(referrerDetails: ReferrerDetails?) {
            kotlin.runCatching {
                // The guard skips a continuation that was already resumed or cancelled, for
                // example by a later disconnect callback or by the caller's timeout, because a
                // second resume throws.
                if (continuation.isActive) {
                    continuation.resume(referrerDetails)
                }
            }.onFailure { AppContextHolder.logError(it) }
            // This sits in its own runCatching so the connection is still ended when resuming
            // fails.
            kotlin.runCatching {
                client.endConnection()
            }.onFailure { AppContextHolder.logError(it) }
        }

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            // Other response codes, such as a developer or permission error, end it with null too.
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    Log.d(TAG, "referrer success ${client.installReferrer?.installReferrer}")
                    setResult(client.installReferrer)
                }

                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    Log.d(TAG, "referrer fail FEATURE_NOT_SUPPORTED")
                    setResult(null)
                }

                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    Log.d(TAG, "referrer fail SERVICE_UNAVAILABLE")
                    setResult(null)
                }

                else -> setResult(null)
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
            Log.d(TAG, "referrer fail onInstallReferrerServiceDisconnected")
            setResult(null)
        }
    }
}
