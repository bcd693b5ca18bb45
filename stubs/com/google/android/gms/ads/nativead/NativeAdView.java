/*
 * Impressions are judged only from attachment and the view's own visibility, and only the
 * call-to-action view reports clicks, unlike the SDK's view, which tracks what is on screen and
 * clicks on its asset views.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the native ad container: once it holds an ad and is on screen it reports one
 * impression, and a tap on its call-to-action view reports a click.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View headlineView;
    private View iconView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (isAttachedToWindow() && getVisibility() == VISIBLE) {
            ad.reportImpression();
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null && getVisibility() == VISIBLE) {
            nativeAd.reportImpression();
        }
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
        view.setOnClickListener(v -> {
            if (nativeAd != null) nativeAd.reportClick();
        });
    }
}
