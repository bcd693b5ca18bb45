/*
 * Unlike the SDK's activity, which renders the ad itself, this stub shows only a text view and
 * takes its ad from InterstitialAd.showing.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Stand-in for the activity a full-screen ad shows in: a plain screen naming the ad. A tap counts
 * as a click; finishing it dismisses the ad.
 */
public class AdActivity extends Activity {
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = InterstitialAd.showing;
        TextView view = new TextView(this);
        view.setText(ad == null ? "Ad" : "Test ad\n" + ad.getAdUnitId());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x30, 0x30, 0x60));
        view.setOnClickListener(v -> {
            if (ad != null && ad.getFullScreenContentCallback() != null) {
                ad.getFullScreenContentCallback().onAdClicked();
            }
        });
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && isFinishing()) {
            if (InterstitialAd.showing == ad) InterstitialAd.showing = null;
            if (ad.getFullScreenContentCallback() != null) {
                ad.getFullScreenContentCallback().onAdDismissedFullScreenContent();
            }
        }
    }
}
