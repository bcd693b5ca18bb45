/*
 * Exercises the tab's settings sheet and the policy pages. The local tap helper opens the sheet
 * from the tab's setting button, clicks the item picked by its receiver lambda and asserts the
 * sheet is gone, so every item must dismiss it. Intents for other apps land in host.external,
 * policy pages become the new top activity, and toasts and the clipboard are read back from
 * Robolectric shadows.
 */
package browser

import android.content.ClipboardManager
import android.content.Intent
import ar.belvalix.browser.activity.PolicyActivity
import com.reddui.pick.browser.R
import dialog.SettingDialog
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    @get:Rule
    val host = AppHost()

    @Test
    fun settingsSheet() {
        val main = host.openMain()
        val tab = main.tabs.single()
        fun tap(item: SettingDialog.() -> android.view.View) {
            tab.onClick(tab.nav.setting)
            host.advance(100)
            val sheet = tab.childFragmentManager.findFragmentByTag("setting") as SettingDialog
            sheet.item().performClick()
            host.advance(100)
            assertNull(tab.childFragmentManager.findFragmentByTag("setting"))
        }
        // The share text must be the store listing link built from the running package name.
        val store = "https://play.google.com/store/apps/details?id=" + main.packageName
        tap { binding.share }
        assertEquals(Intent.ACTION_SEND, host.external.last().action)
        assertEquals(store, host.external.last().getStringExtra(Intent.EXTRA_TEXT))
        // Copy takes the tab's loaded address, so a page is opened first.
        host.openPage(tab, "https://example.com/")
        tap { binding.copy }
        val clip = main.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("https://example.com/", clip.getItemAt(0).text)
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast())

        tap { binding.rate }
        assertEquals("market://details?id=" + main.packageName, host.external.last().dataString)
        assertEquals("com.android.vending", host.external.last().`package`)
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, which drives the toast branch; checking is turned off again so that
        // later intents resolve.
        shadowOf(main.application).checkActivities(true)
        tap { binding.rate }
        assertEquals("Your device does not support google play store.", ShadowToast.getTextOfLatestToast())
        shadowOf(main.application).checkActivities(false)

        // Terms must open with policyType 1 and privacy with 0. Each page is then finished and the
        // clock advanced, so AppHost pops it and resumes the main activity before the next tap.
        listOf(1 to { d: SettingDialog -> d.binding.terms }, 0 to { d: SettingDialog -> d.binding.privacy }).forEach { (type, item) ->
            tap { item(this) }
            assertEquals(type, (host.top as PolicyActivity).intent.getIntExtra("policyType", -1))
            host.top.finish()
            host.advance(100)
        }
        // A tab opened from the sheet comes after the first and is shown while the first is
        // hidden, all within the main activity.
        tap { binding.newTab }
        assertEquals(2, main.tabs.size)
        assertTrue(main.tabs.last().isVisible && tab.isHidden)
        assertSame(main, host.top)
    }

    @Test
    fun policyPages() {
        mapOf(1 to (R.string.terms_title to R.string.terms_content), 0 to (R.string.privacy_title to R.string.privacy_content))
            .forEach { (type, texts) ->
                val intent = Intent(host.app, PolicyActivity::class.java).putExtra("policyType", type)
                val policy = host.launch(PolicyActivity::class.java, intent)
                assertEquals(policy.getString(texts.first), policy.bindingMode.title.text.toString())
                assertEquals(policy.getString(texts.second), policy.bindingMode.content.text.toString())
                // The back button must finish the page; pump then lets AppHost pause, stop and
                // destroy it.
                policy.bindingMode.back.performClick()
                host.pump()
                assertTrue(policy.isDestroyed)
            }
    }
}
