/*
 * Checks small public helpers of the app one at a time against a Robolectric application from
 * AppHost. Most tests call a helper and compare what it returns with literal values. Others hand
 * it recording objects, such as a Canvas subclass, dynamic proxies of the SQLite interfaces or a
 * Parcel round trip, so the test sees exactly which calls the helper makes and in what order.
 */
package misc

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcel
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.internal.view.SupportMenuItem
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.DatabaseAccessorFunction
import androidx.room.ObjectDatabaseFunction
import androidx.room.PairDatabaseFunction
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.auth.AuthorizationRequest
import app.auth.CodeVerifierValidator
import app.coroutine.launch
import app.receiver.ResultReceiverParcel
import app.task.ActionRunnable
import app.task.Controller
import app.task.FloatActionRunnable
import app.task.IntArrays
import app.task.StringActionRunnable
import app.view.DebouncedClickListener
import com.reddui.pick.browser.R
import dialog.AlertDialogBuilder
import host.AppHost
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reduce.ProductHolder
import shape.drawable.BorderDrawable
import util.show

@RunWith(RobolectricTestRunner::class)
class PublicCallsTest {
    @get:Rule
    val host = AppHost()

    @Test
    fun authorizationRequest() {
        // 300 requests give enough spread to check the verifier stays within 43 to 128 characters
        // and varies, with more than 20 distinct lengths.
        val lengths = (1..300).map {
            val r = AuthorizationRequest(listOf("email", "openid"))
            assertEquals(setOf("email", "openid"), r.scopes)
            assertTrue(r.codeVerifier.matches(Regex("[A-Za-z0-9._~-]+")))
            r.codeVerifier.length
        }
        assertTrue(lengths.min() >= 43 && lengths.max() <= 128 && lengths.toSet().size > 20)
        assertEquals(setOf("openid"), AuthorizationRequest(null).scopes)
        assertNotEquals(AuthorizationRequest(null).state, AuthorizationRequest(null).state)
        // The valid sample is 7 characters six times plus one, 43 in all, the shortest accepted;
        // 42 and 129 fail on length and the trailing '+' on the character set.
        assertTrue(CodeVerifierValidator.isValid("aZ9-._~".repeat(6) + "x"))
        listOf("a".repeat(42), "a".repeat(129), "a".repeat(50) + "+").forEach { assertFalse(it, CodeVerifierValidator.isValid(it)) }
    }

    @Test
    fun controllerJobsActByKind() {
        val c = Controller()
        // Kind 0 starts the controller and kind 3 stops it; for float jobs kinds 0, 1 and 7, and
        // for string jobs 0, 1 and 2, choose the field written.
        ActionRunnable(c, 0).run()
        assertTrue(c.isStarted)
        ActionRunnable(c, 3).run()
        assertFalse(c.isStarted)
        // it + 0.5f gives each value a distinct number, so the assertion's order shows which kind
        // set which field.
        listOf(0, 1, 7).forEach { FloatActionRunnable(c, it + 0.5f, it).run() }
        assertEquals(listOf(0.5f, 1.5f, 7.5f), listOf(c.volume, c.speed, c.position))
        listOf(0, 1, 2).forEach { StringActionRunnable(c, "s$it", it).run() }
        assertEquals(listOf("s0", "s1", "s2"), listOf(c.title, c.name, c.url))
    }

    @Test
    fun intArrays() {
        assertEquals(listOf(true, false), listOf(IntArrays.matches(3, 3), IntArrays.matches(3, 4)))
        assertEquals(4, IntArrays.decrement(5))
        assertArrayEquals(intArrayOf(1, 2, 3), IntArrays.firstOfSequence(3))
        // Zero makes both matches and decrement throw NullPointerException, and
        // firstOfSequence(11) goes out of bounds; the test holds these outcomes as they are.
        assertThrows(NullPointerException::class.java) { IntArrays.matches(0, 0) }
        assertThrows(NullPointerException::class.java) { IntArrays.decrement(0) }
        assertThrows(IndexOutOfBoundsException::class.java) { IntArrays.firstOfSequence(11) }
    }

    @Test
    fun productHolder() {
        // 24 is the product 2*3*4; an empty shape throws and a negative dimension fails at array
        // allocation.
        assertEquals(24, ProductHolder(intArrayOf(2, 3, 4)).floatBuffer.size)
        assertEquals(5, ProductHolder(intArrayOf(5)).productValue)
        assertThrows(UnsupportedOperationException::class.java) { ProductHolder(IntArray(0)) }
        assertThrows(NegativeArraySizeException::class.java) { ProductHolder(intArrayOf(-1, 2)) }
    }

    @Test
    fun menuItemCompat() {
        val item = MenuBuilder(host.app).add("x") as SupportMenuItem
        // Both setters return the same item, so calls can be chained.
        assertSame(item, app.menu.MenuItemCompat.setContentDescription(item, "d"))
        assertSame(item, app.menu.MenuItemCompat.setTooltipText(item, "t"))
        assertEquals(listOf<CharSequence>("d", "t"), listOf(item.contentDescription, item.tooltipText))
    }

    @Test
    fun resultReceiverParcelCopyDeliversToTheOriginal() {
        val got = mutableListOf<String>()
        val original = object : ResultReceiverParcel(Parcel.obtain()) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { got += "$resultCode ${resultData?.getString("k")}" }
        }
        // A result sent to the original directly is not recorded; only the one sent through the
        // copy that CREATOR reads back from position 0 reaches onReceiveResult.
        original.sendResult(1, null)
        val parcel = Parcel.obtain()
        original.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        ResultReceiverParcel.CREATOR.createFromParcel(parcel).sendResult(7, bundleOf("k" to "v"))
        assertEquals(listOf("7 v"), got)
    }

    @Test
    fun borderDrawableDrawsOnlySidesWithColourAndWidth() {
        val lines = mutableListOf<String>()
        val canvas = object : Canvas() {
            override fun drawLine(x0: Float, y0: Float, x1: Float, y1: Float, p: Paint) { lines += "$x0 $y0 $x1 $y1 ${p.color} ${p.strokeWidth}" }
        }
        val border = BorderDrawable().apply {
            // A side draws only when it has both a colour and a width. Right has no width and top
            // no colour, so at first only left and bottom are drawn.
            leftColor = Color.RED; leftWidth = 4; rightColor = Color.RED; topWidth = 2; bottomColor = Color.BLUE; bottomWidth = 6
            setBounds(0, 0, 100, 50)
        }
        border.draw(canvas)
        // Each line sits half its stroke inside the edge: left at x 4/2 = 2, bottom at y 50 - 6/2
        // = 47, and after the changes right at 100 - 8/2 = 96 and top at 2/2 = 1.
        assertEquals(listOf("2.0 0.0 2.0 50.0 ${Color.RED} 4.0", "0.0 47.0 100.0 47.0 ${Color.BLUE} 6.0"), lines)
        lines.clear()
        border.rightWidth = 8
        border.topColor = Color.GREEN
        border.draw(canvas)
        assertEquals(listOf("2.0 0.0 2.0 50.0 ${Color.RED} 4.0", "96.0 0.0 96.0 50.0 ${Color.RED} 8.0",
            "0.0 1.0 100.0 1.0 ${Color.GREEN} 2.0", "0.0 47.0 100.0 47.0 ${Color.BLUE} 6.0"), lines)
    }

    @Test
    fun roomLambdasMakeTheirDatabaseCalls() {
        val calls = mutableListOf<String>()
        // Each proxy records the method name and arguments, arrays as lists, and returns 1, 2L,
        // true or "s" by return type, null for any other type.
        fun <T> recording(c: Class<T>): T = c.cast(Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, a ->
            calls += m.name + (a?.map { (it as? Array<*>)?.toList() ?: it } ?: "")
            mapOf(Int::class.java to 1, Long::class.java to 2L, Boolean::class.java to true, String::class.java to "s")[m.returnType]
        })
        val db = recording(SupportSQLiteDatabase::class.java)
        // Kinds 3 to 13 call the database and 14 to 17 a compiled statement; the two expected
        // lists below pair each kind with its call and result in order.
        val results = (3..13).map { DatabaseAccessorFunction(it).apply(db) } + (14..17).map { DatabaseAccessorFunction(it).apply(recording(SupportSQLiteStatement::class.java)) }
        PairDatabaseFunction("INSERT INTO t VALUES(?)", arrayOf<Any>(1), 0).apply(db)
        ObjectDatabaseFunction(Locale.US, 0).apply(db)
        ObjectDatabaseFunction("DELETE FROM t", 1).apply(db)
        assertEquals(listOf("getVersion", "isDbLockedByCurrentThread", "isReadOnly", "inTransaction", "getAttachedDbs",
            "getMaximumSize", "isDatabaseIntegrityOk", "getPageSize", "getPath", "yieldIfContendedSafely", "yieldIfContendedSafely",
            "executeUpdateDelete", "simpleQueryForString", "executeInsert", "simpleQueryForLong",
            "execSQL[INSERT INTO t VALUES(?), [1]]", "setLocale[en_US]", "execSQL[DELETE FROM t]"), calls)
        // getAttachedDbs returns a list, which the proxy's map does not cover, so its result is
        // null.
        assertEquals(listOf(1, true, true, true, null, 2L, true, 2L, "s", true, true, 1, "s", 2L, 2L), results)
    }

    @Test
    fun alertDialogButtonsDismissAndCallBack() {
        val ctx = ContextThemeWrapper(host.app, R.style.AppTheme)
        val calls = mutableListOf<String>()
        // The confirm callback of a builder that was never shown is not recorded.
        AlertDialogBuilder(ctx).setButton("OK") { calls += "unshown" }.binding.confirm.performClick()
        val ok = AlertDialogBuilder(ctx).show { setButton("Go") { calls += "ok" } }
        val cancel = AlertDialogBuilder(ctx).show { AlertDialogBuilder.showCancelButton(this) { calls += "cancel" } }
        assertTrue(ok.alertDialog!!.isShowing && cancel.alertDialog!!.isShowing)
        ok.binding.confirm.performClick()
        cancel.binding.cancel.performClick()
        assertFalse(ok.alertDialog!!.isShowing || cancel.alertDialog!!.isShowing)
        assertEquals(listOf("ok", "cancel"), calls)
    }

    @Test
    fun debouncedClickIgnoresASecondClickWithin500ms() {
        var clicks = 0
        val view = View(host.app).apply {
            setOnClickListener(object : DebouncedClickListener() { override fun onDebouncedClick(v: View) { clicks++ } })
        }
        // The listener reads the wall clock.
        view.performClick()
        // The second click, 50 ms after the first, falls inside the 500 ms window and is dropped;
        // the third comes 550 ms after the first and counts.
        Thread.sleep(50)
        view.performClick()
        assertEquals(1, clicks)
        Thread.sleep(500)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun lifecycleAwareJobCallbacks() {
        val got = mutableListOf<String>()
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle() = registry
        }
        val scope = MainScope()
        // Each callback fires only for its outcome, whether it is given a resumed lifecycle or
        // null.
        scope.launch { 5 }.addOnSuccessCallback(owner.lifecycle) { got += "ok $it" }.addOnErrorCallback(null) { got += "error" }
        scope.launch<Int> { error("boom") }.addOnSuccessCallback(null) { got += "ok" }.addOnErrorCallback(owner.lifecycle) { got += "error ${it.message}" }
        // 10 ms of clock lets both jobs finish on the main dispatcher.
        host.advance(10)
        assertEquals(listOf("ok 5", "error boom"), got)
        // A cancelled job calls neither callback, and a callback tied to a lifecycle that reaches
        // DESTROYED before the job ends is never called.
        scope.launch { delay(100); 1 }.addOnSuccessCallback(null) { got += "cancelled ok" }.addOnErrorCallback(null) { got += "cancelled error" }.cancel()
        scope.launch { delay(100); 2 }.addOnSuccessCallback(owner.lifecycle) { got += "after destroy" }
        owner.registry.currentState = Lifecycle.State.DESTROYED
        host.advance(500)
        assertEquals(listOf("ok 5", "error boom"), got)
    }
}
