/*
 * On any error, shows the view's placeholder, but only while it has no native ad.
 */
package app.ad

import ar.belvalix.browser.ad.BaseAdView

/**
 * 处理广告展示错误
 */
class AdViewErrorHandler(
    private val view: BaseAdView
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (view.nativeAd == null) {
            view.showPlaceholder()
        }
    }
}
