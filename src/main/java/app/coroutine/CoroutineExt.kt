/*
 * Builds and starts LifecycleAwareJob coroutines from a scope. launch merges the added context
 * into the scope's context, creates the job with that context, and starts it through launchSafety.
 * launchSafety starts the body with default start and the job itself as receiver, so block runs
 * with the job as its CoroutineScope.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(InternalCoroutinesApi::class)
internal fun <T> LifecycleAwareJob<T>.launchSafety(block: suspend CoroutineScope.() -> T) {
    start(CoroutineStart.DEFAULT, this) {
        // Block starts only after this one-millisecond suspension, never inline inside the start
        // call.
        delay(1)
        block()
    }
}

/**
 * Starts block in a LifecycleAwareJob that is a child of this scope, with context added.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): LifecycleAwareJob<T> = LifecycleAwareJob<T>(newCoroutineContext(context)).apply { launchSafety(block) }

/**
 * Same as launch with an empty added context, so the job runs in this scope's own context.
 */
fun <T> CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> T): LifecycleAwareJob<T> =
    launch(block = block)
