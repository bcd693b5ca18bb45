/*
 * Application class that sets up MMKV and the shadowsocks Core. In the main process only, it also
 * sets up ads, analytics, a referrer lookup, foreground tracking and remote config. Through
 * ForegroundDispatcher it is told when the app goes to the background or returns. Each return
 * opens StartActivity, and going to the background finishes an AdActivity on top after a short
 * delay. appVisible mirrors that state.
 */
package ar.belvalix.browser.app

import app.ad.InterstitialTabs
import app.ad.NativeTabs
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.os.bundleOf
import ar.belvalix.browser.activity.MainActivity
import ar.belvalix.browser.activity.StartActivity
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tencent.mmkv.MMKV
import util.AppContextHolder
import app.coroutine.LifecycleAwareJob
import initializer.AppInitializer
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import app.lifecycle.ActivityTracker
import app.lifecycle.ForegroundDispatcher
import app.lifecycle.ForegroundListener
import app.lifecycle.ProcessUtils
import refer.ReferInit
import storage.AppSettings
import tracking.Analytics

class App : Application(), CoroutineScope by MainScope(), ForegroundListener {

    override fun onBackground() {
        appVisible = false
        // The last tracked activity is taken as the one on top. Only an ad activity there is
        // closed, 200 ms later on the main scope.
        val activity = ActivityTracker.activities.lastOrNull()
        if (activity is AdActivity) {
            instance.launch {
                delay(200)
                activity.finish()
            }
        }
    }

    override fun onForeground() {
        val intent = Intent(this, StartActivity::class.java)
            .putExtras(bundleOf())
        // An Application is not an Activity, so NEW_TASK is added here, which starting an activity
        // from a non-activity context needs.
        if (this !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        this.startActivity(intent)
        appVisible = true
    }

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        // Set before the later steps because the referrer job below reads instance.
        instance = this
        Core.init(this, MainActivity::class)

        // Everything below runs only in the main process, and other processes stop after
        // Core.init.
        if (ProcessUtils.isMainProcess(this)) {
            // Written only when empty, so the value stored on the first run is kept afterwards.
            if (AppSettings.firstInstallVersion.isEmpty()) {
                AppSettings.firstInstallVersion = "1.0.3"
            }
            MobileAds.initialize(AppContextHolder.context)
            // Loads the home native ad and the start interstitial early, so they may already be
            // cached when views and StartActivity ask for them.
            NativeTabs.HomeTab.loadAd()
            InterstitialTabs.StartTab.loadAd()
            val countryCode = Locale.getDefault().country
            // With a blank locale country, neither the country nor the first-open event is
            // recorded, and the event below logs whatever country is already stored.
            if (!countryCode.isNullOrBlank()) {
                if (AppSettings.country.isEmpty()) {
                    AppSettings.country = countryCode
                }
                if (AppSettings.isFirstOpen) {
                    AppSettings.isFirstOpen = false
                    val bundle = bundleOf()
                    Analytics.logEvent("lun_ed", " \u53c2\u6570:", bundle, "msg", "RedTracking", "lun_ed", bundle)
                }
            }
            val bundle = bundleOf(
                "bro" to AppSettings.country
            )
            Analytics.logEvent("ay_ed", " \u53c2\u6570:", bundle, "msg", "RedTracking", "ay_ed", bundle)
            registerActivityLifecycleCallbacks(ActivityTracker)
            // Skipped once AppSettings.referrer is true. The flag is not set in this method.
            if (!AppSettings.referrer) {
                // Run the referrer task in the app scope
                val app = instance
                val jobContext = app.newCoroutineContext(app.coroutineContext)
                // The job takes the app's main-scope context, so it runs within that scope.
                val job = LifecycleAwareJob<Any?>(jobContext)
                job.start(CoroutineStart.DEFAULT, job) { ReferInit.init() }
            }
            registerActivityLifecycleCallbacks(ForegroundDispatcher.lifecycleCallbacks)
            ForegroundDispatcher.listeners.add(this)
            AppInitializer.init(this)
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // The completion result is ignored. Fetched values are activated for later reads.
            remoteConfig.fetchAndActivate().addOnCompleteListener { }
        }
    }

    companion object {
        lateinit var instance: App

        /**
         * Starts true and is updated by onBackground and onForeground.
         */
        var appVisible = true
    }
}
