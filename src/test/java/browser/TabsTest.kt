/*
 * Covers the tab list panel and the clear-all flow of the main screen. Tabs are
 * NavigationFragments kept in creation order, while the list shows them newest first, so row 0 is
 * the last tab. newTab emits the view model's event directly and clearAll confirms the clear
 * dialog. The clear tests then step the clock through the interstitial wait and end with the same
 * checks: one fresh visible tab and a single success toast.
 */
package browser

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ad.InterstitialAdLoader
import app.browser.fragment.ClearFragment
import app.browser.fragment.TabsFragment
import app.coroutine.launch
import ar.belvalix.browser.activity.MainActivity
import ar.belvalix.browser.databinding.FragmentTabsBinding
import com.google.android.gms.ads.AdActivity
import com.reddui.pick.browser.R
import host.AppHost
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.AppContextHolder

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TabsTest {
    @get:Rule
    val host = AppHost()

    /**
     * Null while the list panel is closed, which is how the tests see that it was dismissed.
     */
    private val MainActivity.list get() = supportFragmentManager.fragments.filterIsInstance<TabsFragment>().singleOrNull()
    /**
     * Only rows the RecyclerView has laid out have a holder; any other row gives null and fails
     * the cast, so the list must be open and the clock advanced first.
     */
    private fun MainActivity.row(i: Int) = (list!!.getBinding<FragmentTabsBinding>().list
        .findViewHolderForAdapterPosition(i) as TabsFragment.TabAdapter.TabViewHolder).binding

    private fun MainActivity.newTab() {
        // The call runs in the activity's lifecycle scope; the 100 ms advance lets the new tab be
        // added and shown.
        lifecycleScope.launch { viewModel.emitEvent() }
        host.advance(100)
    }

    @Test
    fun tabsList() {
        val main = host.openMain()
        val first = main.tabs.single()
        first.nav.tabs.performClick()
        host.advance(100)
        assertEquals(View.GONE, main.row(0).delete.visibility)
        main.list!!.getBinding<FragmentTabsBinding>().add.performClick()
        host.advance(100)
        assertNull(main.list)
        val second = main.tabs.last()
        assertTrue(first.isHidden && second.isVisible)
        assertEquals("2", first.nav.tabCount.text.toString())

        second.nav.tabs.performClick()
        host.advance(100)
        assertTrue(main.row(0).container.isSelected && !main.row(1).container.isSelected)
        assertNotNull(main.row(1).thumb.drawable)
        assertEquals(View.VISIBLE, main.row(1).delete.visibility)
        main.row(1).root.performClick()
        host.advance(100)
        assertNull(main.list)
        assertTrue(first.isVisible && second.isHidden)
        assertSame(first, main.viewModel.currentTab)

        first.onClick(first.nav.tabs)
        host.advance(100)
        main.row(0).delete.performClick()
        host.advance(100)
        assertEquals(listOf(first), main.tabs)
        assertEquals("1", first.nav.tabCount.text.toString())
        host.back()
        assertNull(main.list)
        assertFalse(main.isFinishing)
    }

    @Test
    fun closingCurrentOrAnotherTab() {
        val main = host.openMain()
        repeat(3) { main.newTab() }
        val (a, b, _, d) = main.tabs
        a.onClick(a.nav.tabs)
        host.advance(100)
        // Listed newest first: d c b a; d is shown.
        main.row(1).delete.performClick()
        host.advance(500)
        assertEquals(listOf(a, b, d), main.tabs)
        assertTrue(d.isVisible)
        // Row 0 is now d, the shown tab; after it goes, the oldest remaining tab a is shown and
        // made current, not its neighbour b.
        main.row(0).delete.performClick()
        host.advance(500)
        assertTrue(a.isVisible && b.isHidden)
        assertSame(a, main.viewModel.currentTab)
        // With the list still open, row 1 is now a, the current tab; deleting it shows b, and the
        // last row loses its delete button.
        main.row(1).delete.performClick()
        host.advance(500)
        assertEquals(listOf(b), main.tabs)
        assertTrue(b.isVisible)
        assertEquals(View.GONE, main.row(0).delete.visibility)
        assertEquals("1", b.nav.tabCount.text.toString())
    }

    private fun MainActivity.clearAll() {
        tabs.last().nav.clear.performClick()
        host.advance(100)
        // The confirm button is looked up in the latest dialog Robolectric recorded, which is the
        // clear confirmation just opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        host.advance(100)
    }

    private fun MainActivity.assertCleared(old: List<Any>) {
        assertTrue(supportFragmentManager.fragments.none { it is ClearFragment })
        assertFalse(tabs.single() in old)
        assertTrue(tabs.single().isVisible)
        assertEquals("1", tabs.single().nav.tabCount.text.toString())
        assertEquals(getString(R.string.clear_success), ShadowToast.getTextOfLatestToast())
        // A count of 1 shows the success toast is the only toast raised in the test.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun clearAll() {
        val main = host.openMain()
        main.newTab()
        val old = main.tabs
        main.clearAll()
        // While the ClearFragment is up, back must not finish the activity.
        assertNotNull(main.supportFragmentManager.fragments.single { it is ClearFragment })
        host.back()
        assertFalse(main.isFinishing)
        // Within 2.5 s the interstitial is on top, and only finishing it lets the clear complete.
        host.advance(2500)
        assertTrue(host.top is AdActivity)
        host.top.finish()
        host.advance(100)
        main.assertCleared(old)
    }

    @Test
    fun clearWithoutAnAdAnswer() {
        val main = host.openMain()
        // Emptying the cache and parking a load that never completes leaves no ad to show.
        InterstitialAdLoader.cache.clear()
        InterstitialAdLoader.currentLoad = AppContextHolder.app.launch { awaitCancellation() }
        val old = main.tabs
        main.clearAll()
        // At 15 s the tabs are still untouched; 700 ms later the clear has finished and no ad
        // activity has taken the top.
        host.advance(15000)
        assertEquals(old, main.tabs)
        host.advance(700)
        assertSame(main, host.top)
        main.assertCleared(old)
    }

    @Test
    fun clearAdOutlastingTheWait() {
        val main = host.openMain()
        val old = main.tabs
        main.clearAll()
        // The ad is up within 2.6 s and stays past 14 s more; closing it then still completes the
        // clear.
        host.advance(2600)
        host.advance(14000)
        host.top.finish()
        host.advance(100)
        main.assertCleared(old)
    }
}
