/*
 * Callback that destroys the view's current native ad, if it has one.
 */
package app.ad

import ar.belvalix.browser.ad.BaseAdView

/**
 * 销毁广告
 */
class DestroyAdLambda(private val view: BaseAdView) : () -> Unit {
    override fun invoke() {
        view.nativeAd?.destroy()
    }
}
