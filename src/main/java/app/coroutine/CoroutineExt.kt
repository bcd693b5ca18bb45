package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.delay

@OptIn(InternalCoroutinesApi::class)
internal fun <T> LifecycleAwareJob<T>.launchSafety(block: suspend CoroutineScope.() -> T) {
    // The job is its own receiver, so block's result reaches its callbacks.
    start(CoroutineStart.DEFAULT, this) {
        // Waits at least 1 ms, so block never starts immediately.
        delay(1)
        block()
    }
}
