/*
 * Shared helpers for the browser tests. They open the main screen past its start dialog, reach a
 * tab's bindings and web view, and play page loads and link taps through Robolectric's shadow
 * WebView so the app's clients react as if the engine had. Each helper ends with AppHost.advance,
 * so posted work and animations have run before the caller asserts.
 */
package browser

import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.browser.fragment.NavigationFragment
import ar.belvalix.browser.activity.MainActivity
import ar.belvalix.browser.databinding.FragmentNavBinding
import ar.belvalix.browser.databinding.FragmentWebBinding
import com.google.firebase.analytics.FirebaseAnalytics
import host.AppHost
import org.robolectric.Shadows.shadowOf

/** The main screen with the VPN dialog (shown at start while the VPN is off) skipped. */
internal fun AppHost.openMain(): MainActivity {
    val main = launch(MainActivity::class.java)
    (main.supportFragmentManager.findFragmentByTag("vpn") as DialogFragment).dismiss()
    advance(100)
    return main
}

internal val MainActivity.tabs get() = supportFragmentManager.fragments.filterIsInstance<NavigationFragment>()
internal val NavigationFragment.nav get() = getBinding<FragmentNavBinding>()
internal val NavigationFragment.webView: WebView get() = getWebFragment()!!.getBinding<FragmentWebBinding>().webView
internal val NavigationFragment.loaded: String? get() = webView.url

/** Opens address in the tab and lets the engine report it loaded. */
internal fun AppHost.openPage(tab: NavigationFragment, address: String) {
    tab.loadUrl(address, true)
    advance(100)
    // The load counts as finished only once progress 100 reaches the chrome client; the history
    // entry is pushed after that, so the view's history holds the address.
    shadowOf(tab.webView).webChromeClient.onProgressChanged(tab.webView, 100)
    advance(200)
    shadowOf(tab.webView).pushEntryToHistory(address)
}

/** A tap on a link in the page: the app's client keeps it in the view, the engine records it. */
internal fun AppHost.follow(tab: NavigationFragment, link: String) {
    shadowOf(tab.webView).webViewClient.shouldOverrideUrlLoading(tab.webView, link)
    shadowOf(tab.webView).pushEntryToHistory(link)
    advance(50)
}

internal fun AppHost.params(event: String): Bundle? =
    FirebaseAnalytics.getInstance(app).events.lastOrNull { it.name == event }?.params
