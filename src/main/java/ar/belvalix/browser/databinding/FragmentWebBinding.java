/*
 * Gives typed access to the fragment_web layout: a WebView and a ClipProgressBar inside a
 * FrameLayout. bind finds the two children, reuses the root as webContainer and builds the
 * binding. If a child is absent it throws a NullPointerException with that child's resource name.
 * Both inflate methods end in bind, so the same checks run however the view is made.
 */
package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.belvalix.browser.view.ClipProgressBar;

import com.reddui.pick.browser.R;

/**
 * Binds the web page layout: a WebView and its progress bar. The FrameLayout root carries the id
 * web_container, so webContainer is the root itself.
 */
public final class FragmentWebBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ClipProgressBar progressBar;

    /**
     * Always the same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final FrameLayout webContainer;

    @NonNull
    public final WebView webView;

    public FragmentWebBinding(@NonNull FrameLayout rootView, @NonNull ClipProgressBar progressBar,
            @NonNull FrameLayout webContainer, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webContainer = webContainer;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; the throw below reads it to name the missing
        // view, e.g. web_view when only the WebView is absent.
        int id;
        // The root is not searched for: it is webContainer. Only its children are looked up.
        missingId: {
            id = R.id.progress_bar;
            ClipProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root view has the id web_container, so it is the container itself.
            FrameLayout webContainer = (FrameLayout) rootView;

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new FragmentWebBinding((FrameLayout) rootView, progressBar, webContainer,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.fragment_web, parent, false);
        // Attaching after inflating detached keeps root as the layout's FrameLayout. Inflating
        // with attach set to true would return the parent instead, and the casts in bind would
        // then apply to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
