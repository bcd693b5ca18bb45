/*
 * Checks the browser tab under Robolectric: the search box, how typed text becomes an address or a
 * search, the site grid, page loading and link handling, SSL prompts, and back and forward
 * behaviour. Each test opens the main activity with one tab and advances the clock so that posted
 * work runs. tab.loaded gives the last address the tab loaded, and host.params gives the
 * parameters logged with an event.
 */
package browser

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import com.reddui.pick.browser.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrowsingTest {
    @get:Rule
    val host = AppHost()

    @Test
    fun searchBox() {
        val main = host.openMain()
        val tab = main.tabs.single()
        val box = tab.nav.search
        // Searching with an empty box only shows a toast and creates no web page.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(main.getString(R.string.search_is_empty), ShadowToast.getTextOfLatestToast())
        assertNull(tab.getWebFragment())

        box.setText("hello world")
        // Any text swaps the search icon for the delete icon.
        assertEquals(View.GONE, tab.nav.iconSearch.visibility)
        assertEquals(View.VISIBLE, tab.nav.iconDelete.visibility)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.advance(100)
        // The query goes to the search URL with spaces turned into plus signs, and the typed text
        // is logged under bro.
        assertEquals("https://www.google.com/search?q=hello+world", tab.loaded)
        assertEquals("hello world", host.params("wa_ed")!!.getString("bro"))

        // Delete empties the box, drops the web page and brings the search icon back.
        tab.nav.iconDelete.performClick()
        host.advance(100)
        assertEquals("", box.text.toString())
        assertNull(tab.getWebFragment())
        assertEquals(View.VISIBLE, tab.nav.iconSearch.visibility)
        assertEquals(View.GONE, tab.nav.iconDelete.visibility)
    }

    @Test
    fun addressPatterns() {
        val tab = host.openMain().tabs.single()
        val google = "https://www.google.com/search?q="
        // Text with a dot and no spaces loads as typed, keeping its scheme, port, path and query.
        // A word without a dot, text containing a space, or a host starting with a hyphen becomes
        // a search, with + encoded as %2B so that it is not read as a space.
        mapOf(
            "example.com" to "example.com",
            "https://www.wikipedia.org" to "https://www.wikipedia.org",
            "http://m.example.co.uk:8080/index.html" to "http://m.example.co.uk:8080/index.html",
            "example.com?q=1&x=" to "example.com?q=1&x=",
            "example.com/" to "example.com/",
            "localhost" to google + "localhost",
            "a.b c" to google + "a.b+c",
            "c++ tutorial" to google + "c%2B%2B+tutorial",
            "-a.com" to google + "-a.com",
        ).forEach { (input, url) ->
            tab.loadUrl(input, true)
            host.advance(50)
            // The input is the assertion message, so a failure names the pattern that broke.
            assertEquals(input, url, tab.loaded)
        }
    }

    @Test
    fun siteGrid() {
        val tab = host.openMain().tabs.single()
        val sites = listOf(
            "facebook" to "https://www.facebook.com", "google" to "https://www.google.com",
            "youtube" to "https://www.youtube.com", "twitter" to "https://twitter.com",
            "instagram" to "https://www.instagram.com", "amazon" to "https://www.amazon.com",
            "gmail" to "https://mail.google.com", "yahoo" to "https://www.yahoo.com",
        )
        // There is one grid child per site, in this order; each click loads that site's address
        // and logs its name.
        assertEquals(sites.size, tab.nav.guides.childCount)
        sites.forEachIndexed { i, (name, url) ->
            tab.nav.guides.getChildAt(i).performClick()
            host.advance(50)
            assertEquals(url, tab.loaded)
            assertEquals(name, host.params("ws_ed")!!.getString("bro"))
        }
    }

    @Test
    fun webPage() {
        val main = host.openMain()
        val tab = main.tabs.single()
        tab.loadUrl("example.com", true)
        host.advance(100)
        val page = tab.getWebFragment()!!
        val client = shadowOf(tab.webView).webViewClient
        // Mixed content is never allowed on the tab's web view.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, tab.webView.settings.mixedContentMode)
        // While loading, the page stays hidden behind the start page; 60 % progress only moves the
        // bar.
        assertTrue(page.isHidden)
        assertEquals(View.VISIBLE, tab.nav.progress.visibility)
        shadowOf(tab.webView).webChromeClient.onProgressChanged(tab.webView, 60)
        host.advance(200)
        assertEquals(60, tab.nav.progress.progress)
        assertTrue(page.isHidden)
        // The finishing view reports 100 % progress. With it, the page is shown, the bar hides and
        // the finish event carries bro.
        client.onPageFinished(object : WebView(main) { override fun getProgress() = 100 }, "example.com")
        host.advance(100)
        assertFalse(page.isHidden)
        assertEquals(View.GONE, tab.nav.progress.visibility)
        assertTrue(host.params("bnm_ed")!!.containsKey("bro"))

        // An https link is taken over and loaded in the same tab.
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, "https://example.com/a"))
        assertEquals("https://example.com/a", tab.loaded)
        val mail = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:a@example.com"))
        // Once an app is registered for mailto, that link opens outside the browser and the tab
        // keeps its address.
        shadowOf(main.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail"; name = "mail.Compose" }
        })
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, "mailto:a@example.com"))
        host.advance(50)
        assertEquals(mail.data, host.external.single().data)
        assertEquals("https://example.com/a", tab.loaded)

        var answers = ""
        val handler = object : SslErrorHandler() {
            override fun proceed() { answers += "proceed " }
            override fun cancel() { answers += "cancel" }
        }
        // Each SSL error opens a dialog. Confirm calls proceed and cancel calls cancel, and either
        // button closes the dialog, so the record reads proceed then cancel.
        listOf(R.id.confirm, R.id.cancel).forEach {
            client.onReceivedSslError(tab.webView, handler, null)
            ShadowDialog.getLatestDialog().findViewById<View>(it).performClick()
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        assertEquals("proceed cancel", answers)
    }

    @Test
    fun backAndForwardButtons() {
        val tab = host.openMain().tabs.single()
        val (back, forward) = tab.nav.back to tab.nav.goahead
        // A button counts as grey when it is not clickable and carries a tint.
        fun grey(v: ImageView) = !v.isClickable && ImageViewCompat.getImageTintList(v) != null
        assertTrue(grey(back) && grey(forward))
        // Opening a page enables back. Back hides the page and returns to the start page, which
        // enables forward, and forward shows the page again.
        host.openPage(tab, "example.com")
        assertTrue(!grey(back) && grey(forward))
        back.performClick()
        host.advance(100)
        assertTrue(tab.getWebFragment()!!.isHidden)
        assertTrue(grey(back) && !grey(forward))
        forward.performClick()
        host.advance(100)
        assertFalse(tab.getWebFragment()!!.isHidden)
        assertTrue(!grey(back) && grey(forward))

        // After a followed link, back and forward first move through the web view's history, so
        // both buttons stay enabled in the middle.
        host.follow(tab, "https://example.com/a")
        tab.onClick(back)
        assertEquals("example.com", tab.loaded)
        assertTrue(!grey(back) && !grey(forward))
        tab.onClick(forward)
        assertEquals("https://example.com/a", tab.loaded)
    }

    @Test
    fun backOrder() {
        val main = host.openMain()
        val tab = main.tabs.single()
        host.openPage(tab, "example.com")
        host.follow(tab, "https://example.com/a")
        // Back first steps through the page history, then hides the page, then finishes the
        // activity.
        host.back()
        assertEquals("example.com", tab.loaded)
        host.back()
        host.advance(100)
        assertTrue(tab.getWebFragment()!!.isHidden)
        host.back()
        assertTrue(main.isFinishing)
    }

    @Test
    fun hiddenNewTabPageIsDiscarded() {
        val main = host.openMain()
        val tab = main.tabs.single()
        // The page never finishes loading, so it is still hidden. Back discards it instead of
        // keeping it for forward, and the activity stays open.
        tab.loadUrl("example.com", true)
        host.advance(100)
        host.back()
        host.advance(100)
        assertNull(tab.getWebFragment())
        assertFalse(main.isFinishing)
        assertFalse(tab.nav.goahead.isClickable)
    }
}
