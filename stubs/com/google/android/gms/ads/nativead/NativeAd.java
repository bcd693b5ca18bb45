/*
 * Texts come from the ad-unit id and the icon is a fixed colour. destroy only sets a flag, and
 * that flag stops further impression and click reports.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for a loaded native ad: plain texts made from its ad-unit id and a solid icon. It tells
 * its loader's AdListener of the impression and clicks that a NativeAdView reports.
 */
public final class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** The ad's icon image. */
    public static final class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private final String adUnitId;
    private final AdListener listener;
    private final Image icon = new Image(new ColorDrawable(Color.rgb(0xF5, 0x9E, 0x0B)));
    private boolean destroyed;
    private boolean impressionReported;

    public NativeAd(Context context, String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Test ad " + adUnitId.substring(adUnitId.indexOf('/') + 1);
    }

    public String getBody() {
        return "A stand-in native ad for " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    void reportImpression() {
        if (!impressionReported && !destroyed && listener != null) {
            impressionReported = true;
            listener.onAdImpression();
        }
    }

    void reportClick() {
        if (!destroyed && listener != null) {
            listener.onAdClicked();
        }
    }
}
