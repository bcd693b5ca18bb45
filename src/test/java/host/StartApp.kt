/*
 * Runs the whole start as one test and reports each screen it shows. The loop advances one second
 * at a time, at least 8 and at most 30 times, until the main activity is on top. An ad activity on
 * top is reported after one more second and then finished; any other activity noted through
 * onScreen is reported once. report prints the view tree via dump and, where native graphics apply
 * and the decor view is laid out, writes a PNG.
 */
package host

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import ar.belvalix.browser.activity.MainActivity
import ar.belvalix.browser.activity.StartActivity
import com.google.android.gms.ads.AdActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start command (mvn -B test -Dtest=StartApp): the real App and StartActivity, the clock let
 * run through the start screen and its interstitial (closed after two seconds), then the main
 * screen. Each screen's view tree is printed and, where Robolectric's native graphics exist
 * (x86_64), drawn to target/screens/.
 */
@RunWith(StartApp.Runner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val host = AppHost()

    @Test
    fun start() {
        var shot = 0
        host.onScreen = { shown = it }
        val start = host.launch(StartActivity::class.java)
        host.advance(500)
        report(start, ++shot)
        var seconds = 0
        // Stops after 30 s even if the main screen never shows, so the final assertion reports it.
        // Once the main screen is on top and 8 s have passed, the first test short-circuits and
        // seconds is not counted again.
        while ((host.top !is MainActivity || seconds < 8) && seconds++ < 30) {
            host.advance(1000)
            println("-- ${seconds}s: ${host.stack.map { it.get().javaClass.simpleName + if (it.get().isFinishing) "(finishing)" else "" }}")
            if (host.top is AdActivity) {
                host.advance(1000)
                report(host.top, ++shot)
                println("-- closing the ad")
                host.top.finish()
            } else if (shown != null) {
                report(shown!!, ++shot)
            }
            shown = null
        }
        host.advance(2000)
        report(host.top, ++shot)
        assertTrue("main screen shown", host.top is MainActivity)
    }

    private var shown: Activity? = null

    private fun report(activity: Activity, index: Int) {
        println("== Screen $index: ${activity.javaClass.simpleName}, state ${(activity as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState}")
        dump(activity.window.decorView, 1)
        // drawToBitmap throws on a view not yet laid out, so such screens only get the text dump.
        if (!native || !activity.window.decorView.isLaidOut) return
        // Names follow screen index and class, e.g. 1-StartActivity.png for the first report.
        val out = File("target/screens/$index-${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        out.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   PNG: ${out.path}")
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility == View.GONE) return
        // getResourceEntryName throws for ids not taken from resources, so those views print
        // without a name.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val hidden = if (v.visibility == View.INVISIBLE) " (invisible)" else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text + hidden)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    /** Asks for native graphics only where their library exists (x86_64 Linux). */
    class Runner(klass: Class<*>) : RobolectricTestRunner(klass.also {
        /**
         * The property is set while the class is handed to the Robolectric runner's constructor,
         * before the runner reads it.
         */
        if (native) System.setProperty("robolectric.graphicsMode", "NATIVE")
    })

    companion object {
        // os.arch reads amd64 on x86_64 Linux JVMs; every other architecture keeps the default
        // graphics mode.
        val native = System.getProperty("os.arch") in setOf("amd64", "x86_64")
    }
}
