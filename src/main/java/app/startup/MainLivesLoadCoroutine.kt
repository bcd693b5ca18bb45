/*
 * Suspends while collecting eventFlow and passes each emitted fragment to the activity's
 * attachFragment.
 */
package app.startup

import ar.belvalix.browser.activity.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun mainLivesLoadCoroutine(activity: MainActivity) {
    activity.viewModel.eventFlow.collectLatest { fragment ->
        activity.attachFragment(fragment)
    }
}
