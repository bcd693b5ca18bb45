/*
 * Adds a one-shot observer that runs a callback at ON_DESTROY.
 */
package ar.belvalix.browser.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Runs action once when this lifecycle reaches ON_DESTROY.
 */
fun Lifecycle.doOnDestroy(action: () -> Unit) {
    addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer is removed first, so it receives no further events even if action
                // throws.
                source.lifecycle.removeObserver(this)
                action()
            }
        }
    })
}
