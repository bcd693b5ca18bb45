/*
 * Dialog click callback that sets the navigation fragment's view model back to the placeholder tab
 * state, whichever dialog triggers it.
 */
package app.browser.fragment

import android.content.DialogInterface
import app.tab.TabState

internal class ResetStateClickListener(
    private val navFragment: NavigationFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val viewModel = navFragment.viewModel
        viewModel.uiStateLiveData.value = TabState.Placeholder
    }
}
