/*
 * A coroutine that runs one suspend block and passes its outcome to queued callbacks. On normal
 * completion, success callbacks and then complete callbacks get the value. On exceptional
 * completion, cancel actions run and then complete callbacks get null. Error callbacks receive
 * non-cancellation exceptions that reach handleJobException. Each list is drained once, in
 * insertion order.
 */
package app.coroutine

import androidx.lifecycle.Lifecycle
import ar.belvalix.browser.ext.doOnDestroy
import java.util.LinkedList
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * The two true flags make the job a child of the parent context's job and active from creation;
 * adding PrintingExceptionHandler replaces any handler already in the parent context.
 */
@OptIn(InternalCoroutinesApi::class)
class LifecycleAwareJob<T>(parentContext: CoroutineContext) :
    AbstractCoroutine<T>(parentContext + PrintingExceptionHandler(), true, true) {
    class PrintingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * handleJobException sends each exception here first, through the context's handler.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    private val onErrorCallbacks = LinkedList<(Throwable) -> Unit>()
    private val cancelActions = LinkedList<() -> Unit>()
    private val onSuccessCallbacks = LinkedList<(T) -> Unit>()
    private val onCompleteCallbacks = LinkedList<(T?) -> Unit>()

    /**
     * Returning true marks the exception as handled here; it is printed first, and error callbacks
     * run only for exceptions other than cancellation.
     */
    override fun handleJobException(e: Throwable): Boolean {
        handleCoroutineException(context, e)
        if (e !is CancellationException) {
            // The size is read before draining, so a callback added during the loop is not run.
            // pollFirst removes each entry, so each callback runs at most once: with three queued,
            // exactly those three run.
            val size = onErrorCallbacks.size
            for (x in 0 until size) {
                onErrorCallbacks.pollFirst()?.invoke(e)
            }
        }
        return true
    }

    /**
     * Returns this job for chaining; with a null lifecycle the callback stays queued until an
     * error drains it.
     */
    fun addOnErrorCallback(lifecycle: Lifecycle?, callback: (Throwable) -> Unit) = apply {
        // The lambda given to doOnDestroy removes only the first equal entry, so a callback added
        // twice keeps one copy.
        lifecycle?.doOnDestroy { onErrorCallbacks.remove(callback) }
        onErrorCallbacks.add(callback)
    }

    /**
     * Called on exceptional completion; complete callbacks get null because there is no result.
     */
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        val cancelActionsSize = cancelActions.size
        for (i in 0 until cancelActionsSize) {
            cancelActions.pollFirst()?.invoke()
        }

        val onCompleteCallbacksSize = onCompleteCallbacks.size
        for (i in 0 until onCompleteCallbacksSize) {
            onCompleteCallbacks.pollFirst()?.invoke(null)
        }
    }

    fun addOnSuccessCallback(lifecycle: Lifecycle?, callback: (T) -> Unit) = apply {
        lifecycle?.doOnDestroy { onSuccessCallbacks.remove(callback) }
        onSuccessCallbacks.add(callback)
    }

    /**
     * Each list is emptied as it runs, so a callback added after completion never receives this
     * value.
     */
    override fun onCompleted(value: T) {
        val onSuccessCallbacksSize = onSuccessCallbacks.size
        for (i in 0 until onSuccessCallbacksSize) {
            onSuccessCallbacks.pollFirst()?.invoke(value)
        }

        val onCompleteCallbacksSize = onCompleteCallbacks.size
        for (i in 0 until onCompleteCallbacksSize) {
            onCompleteCallbacks.pollFirst()?.invoke(value)
        }
    }
}
