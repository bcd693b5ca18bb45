/*
 * Callback that ignores its argument and launches showWhenResume with showNow true in the owner's
 * lifecycle scope, so the ad is shown only once the owner is resumed.
 */
package app.ad

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ar.belvalix.browser.ad.BaseAdView

/**
 * 页面进入 resumed 状态时展示广告。
 */
class AdViewResumeHandler(
    private val view: BaseAdView,
    private val owner: LifecycleOwner,
    private val adState: NativeTabs
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        owner.lifecycleScope.launchWhenResumed {
            showWhenResume(adState, view, true, owner)
        }
    }
}
