/*
 * Native ad frame that inflates its own layout as a child and switches between the ad content and
 * a placeholder holder.
 */
package ar.belvalix.browser.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ar.belvalix.browser.databinding.OriginAdViewBinding
import com.google.android.gms.ads.nativead.NativeAd

class OriginAdView(context: Context, attrs: AttributeSet?) : BaseAdView(context, attrs) {

    private inline val mBinding: OriginAdViewBinding
        get() = bindingLazy.value

    /**
     * Although lazy, the value is read by the init block during construction, so inflation happens
     * there. attachToRoot set to true adds the layout as this view's child.
     */
    private val bindingLazy = lazy {
        OriginAdViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun showAd(ad: NativeAd) {
        mBinding.ad.visibility = VISIBLE
        mBinding.holder.visibility = GONE

        // The asset views were registered in init, so the native ad view knows which child shows
        // each asset when the ad is attached.
        mBinding.ad.setNativeAd(ad)
        mBinding.headline.text = ad.headline
        mBinding.body.text = ad.body
        // A missing icon passes a null drawable, which clears the image.
        mBinding.icon.setImageDrawable(ad.icon?.drawable)
        mBinding.callToAction.text = ad.callToAction
    }

    override fun showPlaceholder() {
        mBinding.ad.visibility = GONE
        mBinding.holder.visibility = VISIBLE
    }

    init {
        mBinding.ad.headlineView = mBinding.headline
        mBinding.ad.iconView = mBinding.icon
        mBinding.ad.bodyView = mBinding.body
        mBinding.ad.callToActionView = mBinding.callToAction
    }
}
