/*
 * Provides the views of the origin_ad_view layout as typed fields: a NativeAdView, its headline,
 * body, call-to-action and icon, and a holder text. inflate creates the tree, optionally adds it
 * to a parent and passes its root to bind. bind looks up six children by id and stops at the first
 * absent one, throwing a NullPointerException with its resource name; if all are found it casts
 * the root to FrameLayout. The fields are set once and never reassigned.
 */
package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.reddui.pick.browser.R;

/**
 * Binds the content of OriginAdView: the native ad view with its asset views (headline, body,
 * call to action, icon) and the placeholder shown when there is no ad, under a FrameLayout root.
 */
public final class OriginAdViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * The asset views are looked up from the root rather than from ad, so they need only sit
     * somewhere under the root.
     */
    @NonNull
    public final NativeAdView ad;

    @NonNull
    public final TextView body;

    @NonNull
    public final TextView callToAction;

    @NonNull
    public final TextView headline;

    @NonNull
    public final TextView holder;

    @NonNull
    public final ImageView icon;

    /**
     * Assigns all seven views as given, with no lookups or checks.
     */
    public OriginAdViewBinding(@NonNull FrameLayout rootView, @NonNull NativeAdView ad,
            @NonNull TextView body, @NonNull TextView callToAction, @NonNull TextView headline,
            @NonNull TextView holder, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.ad = ad;
        this.body = body;
        this.callToAction = callToAction;
        this.headline = headline;
        this.holder = holder;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static OriginAdViewBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup; e.g. if headline is absent the block breaks with id
        // equal to R.id.headline, and the message names it.
        int id;
        // Lookups run in field order; the first missing one is named.
        missingId: {
            id = R.id.ad;
            NativeAdView ad = ViewBindings.findChildViewById(rootView, id);
            if (ad == null) {
                break missingId;
            }

            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.call_to_action;
            TextView callToAction = ViewBindings.findChildViewById(rootView, id);
            if (callToAction == null) {
                break missingId;
            }

            id = R.id.headline;
            TextView headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }

            id = R.id.holder;
            TextView holder = ViewBindings.findChildViewById(rootView, id);
            if (holder == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new OriginAdViewBinding((FrameLayout) rootView, ad, body, callToAction,
                    headline, holder, icon);
        }
        // Reached only after a break, since the success path returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OriginAdViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root's layout_ attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OriginAdViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // OriginAdView passes itself with attachToParent true: the content is added to it here.
        // parent must be non-null in that case, since addView is called on it directly.
        View root = inflater.inflate(R.layout.origin_ad_view, parent, false);
        // The content is inflated detached and added here, so that bind gets the FrameLayout root
        // even when a parent is given; inflating attached would hand back the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
