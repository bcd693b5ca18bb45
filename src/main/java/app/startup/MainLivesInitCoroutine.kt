package app.startup

import ar.belvalix.browser.activity.MainActivity
import app.browser.fragment.NavigationFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun mainLivesInitCoroutine(activity: MainActivity) {
    activity.viewModel.effectFlow.collectLatest { targetFragment ->
        val viewModel = activity.viewModel
        viewModel.tabCount -= 1
        // the setter runs a second time with the decremented value
        viewModel.tabCount = viewModel.tabCount

        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()

        val existingNavigationFragments = (
            activity.supportFragmentManager.let { fragmentManager ->
                fragmentManager.fragments.filterIsInstance<NavigationFragment>()
            }
        )

        val targetIndex = existingNavigationFragments.indexOf(targetFragment)
        // Nothing is hidden, shown or removed when the target is not among the current navigation
        // fragments.
        if (targetIndex < 0 || targetIndex >= existingNavigationFragments.size) return@collectLatest

        // Removing the fragment held in currentTab moves currentTab to a neighbour: index 1 when the
        // target is first, otherwise index 0. That neighbour is shown and every other fragment,
        // including the target, is hidden.
        if (targetFragment == viewModel.currentTab) {
            existingNavigationFragments.forEachIndexed { anchorIndex, anchorFragment ->
                val isFirst = anchorIndex == 0

                if (targetIndex == 0) {
                    if (anchorIndex == 1) {
                        viewModel.currentTab = anchorFragment

                        fragmentTransaction.show(anchorFragment)
                        return@forEachIndexed
                    }
                } else {
                    if (isFirst) {
                        viewModel.currentTab = anchorFragment

                        fragmentTransaction.show(anchorFragment)
                        return@forEachIndexed
                    }
                }
                fragmentTransaction.hide(anchorFragment)
            }
        }

        fragmentTransaction.remove(targetFragment)
        // A commit that allows state loss does not throw when the activity state is already saved.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
