/*
 * Plays the activity manager for Robolectric tests. Activities the app starts are built with
 * ActivityController and kept in stack in start order, and the clock runs in small steps with the
 * main looper idled after each. pump drains started intents and finished activities one at a time
 * until neither is left, so starts made from callbacks are handled in order. onScreen sees each
 * activity right after setup, and after() resets statics so tests stay independent.
 */
package host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.ad.InterstitialAdLoader
import app.ad.NativeAdFetcher
import app.ad.NativeTabs
import app.lifecycle.ActivityTracker
import app.lifecycle.ForegroundDispatcher
import com.google.firebase.analytics.FirebaseAnalytics
import dialog.VpnDialog
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import vpn.ConnectState
import vpn.VpnManager

/**
 * Plays the system's part for the app under Robolectric: starts the activities the app asks for
 * (pausing and stopping the one below), destroys the ones that finish and resumes the one under
 * them, and lets the clock run. Intents for other apps are kept in [external]. Use it as a rule.
 */
class AppHost : ExternalResource() {
    val app = RuntimeEnvironment.getApplication()
    val stack = mutableListOf<ActivityController<out Activity>>()
    val external = mutableListOf<Intent>()
    /**
     * Called with each activity right after setup and before launch returns it; StartApp uses it
     * to note new screens.
     */
    var onScreen: (Activity) -> Unit = {}
    /** True between background() and foreground(): a finished activity then brings none back. */
    var inBackground = false

    init {
        // Animations move with the clock, one frame each 16 ms, as on a device.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /**
     * Throws when the stack is empty.
     */
    val top: Activity get() = stack.last().get()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        val activity = startActivity(cls, intent)
        pump()
        return activity
    }

    /** Lets the clock run for ms, handling starts and finishes as they come. */
    fun advance(ms: Long, step: Long = 50) {
        // Work is cut into steps of at most step ms so starts and finishes are handled between
        // them; for example, ms 120 with step 50 idles 50, 50 and 20 ms, pumping after each.
        var left = ms
        pump()
        while (left > 0) {
            val d = minOf(step, left)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(d))
            left -= d
            pump()
        }
    }

    fun pump() {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity
            if (intent != null) {
                val name = intent.component?.className
                // An implicit intent with no component, or a class name that fails to load or is
                // not an Activity, is kept as external.
                val cls = name?.let { runCatching { Class.forName(it) }.getOrNull() }
                if (cls != null && Activity::class.java.isAssignableFrom(cls)) {
                    @Suppress("UNCHECKED_CAST")
                    startActivity(cls as Class<Activity>, intent)
                } else {
                    external += intent
                }
                // Idling after each start or finish runs whatever it posted before the next item
                // is checked.
                shadowOf(Looper.getMainLooper()).idle()
                continue
            }
            // The topmost finishing activity goes first, one per pass.
            val finishing = stack.lastOrNull { it.get().isFinishing }
            if (finishing != null) {
                val wasTop = finishing === stack.last()
                // As on a device, the one below comes back before the finished one stops.
                finishing.pause()
                stack.remove(finishing)
                // Only a finishing top brings the one below back; one finishing beneath another
                // leaves the top as it is.
                if (wasTop && !inBackground) stack.lastOrNull()?.restart()?.resume()
                finishing.stop().destroy()
                shadowOf(Looper.getMainLooper()).idle()
                continue
            }
            break
        }
    }

    /** Every activity goes to the background (stopped), as on the home button. */
    fun background() {
        stack.lastOrNull()?.pause()?.stop()
        inBackground = true
        pump()
    }

    fun foreground() {
        inBackground = false
        stack.lastOrNull()?.restart()?.resume()
        pump()
    }

    fun back() {
        top.onBackPressed()
        pump()
    }

    private fun <T : Activity> startActivity(cls: Class<T>, intent: Intent): T {
        // A finishing top is not paused again, since pump will tear it down.
        val below = stack.lastOrNull()?.takeIf { !it.get().isFinishing }
        below?.pause()
        val controller = Robolectric.buildActivity(cls, intent)
        // Reports task root only when the stack is empty or every activity in it is finishing.
        shadowOf(controller.get()).setIsTaskRoot(stack.none { !it.get().isFinishing })
        controller.setup()
        stack += controller
        // The one below is stopped only after the new one is set up, the order a device uses.
        below?.stop()
        onScreen(controller.get())
        return controller.get()
    }

    /** Statics outlive a test while the Application is new for each: leave them clean. */
    override fun after() {
        // Activities left open would keep collecting the VPN state into later tests.
        stack.asReversed().forEach { runCatching { it.destroy() } }
        ActivityTracker.activities.clear()
        ForegroundDispatcher.listeners.clear()
        // Private static fields of ForegroundDispatcher are written through reflection, back to
        // zero and false.
        listOf("startedCount" to 0, "launched" to false, "changingConfigurations" to false).forEach { (field, value) ->
            ForegroundDispatcher::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        }
        listOf(InterstitialAdLoader, NativeAdFetcher).forEach { it.cache.clear(); it.currentLoad = null }
        listOf(NativeTabs.HomeTab, NativeTabs.ListTab).forEach { it.loadTime = 0 }
        VpnDialog::class.java.getDeclaredField("isShowing").apply { isAccessible = true }.set(null, false)
        VpnManager.viewHelper = null
        VpnManager.connectionJob = null
        VpnManager.disconnectJob = null
        // Every test therefore starts with the VPN state Connected.
        VpnManager.setState(ConnectState.Connected)
        FirebaseAnalytics.getInstance(app).clear()
    }
}
