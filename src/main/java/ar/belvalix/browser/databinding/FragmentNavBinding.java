package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.belvalix.browser.ad.OriginAdView;
import ar.belvalix.browser.view.ClipProgressBar;

import com.reddui.pick.browser.R;

/**
 * Binds the start page of a tab: search box, VPN button, site grid, native ad and bottom bar under
 * a ConstraintLayout root. The web page container (webContainer) is checked for presence but not
 * stored, because the code reaches it through its id as a child-fragment container.
 */
public final class FragmentNavBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout action;

    @NonNull
    public final OriginAdView adView;

    @NonNull
    public final ImageView animView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final View bgView;

    @NonNull
    public final TextView clear;

    @NonNull
    public final View forbid1;

    @NonNull
    public final View forbid2;

    @NonNull
    public final ImageView goahead;

    @NonNull
    public final RecyclerView guides;

    @NonNull
    public final ImageView iconDelete;

    @NonNull
    public final ImageView iconSearch;

    @NonNull
    public final ClipProgressBar progress;

    @NonNull
    public final EditText search;

    @NonNull
    public final LinearLayout searchContainer;

    @NonNull
    public final TextView setting;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView tabCount;

    @NonNull
    public final FrameLayout tabs;

    public FragmentNavBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout action,
            @NonNull OriginAdView adView, @NonNull ImageView animView, @NonNull ImageView back,
            @NonNull View bgView, @NonNull TextView clear, @NonNull View forbid1,
            @NonNull View forbid2, @NonNull ImageView goahead, @NonNull RecyclerView guides,
            @NonNull ImageView iconDelete, @NonNull ImageView iconSearch,
            @NonNull ClipProgressBar progress, @NonNull EditText search,
            @NonNull LinearLayout searchContainer, @NonNull TextView setting,
            @NonNull TextView statusText, @NonNull TextView tabCount, @NonNull FrameLayout tabs) {
        this.rootView = rootView;
        this.action = action;
        this.adView = adView;
        this.animView = animView;
        this.back = back;
        this.bgView = bgView;
        this.clear = clear;
        this.forbid1 = forbid1;
        this.forbid2 = forbid2;
        this.goahead = goahead;
        this.guides = guides;
        this.iconDelete = iconDelete;
        this.iconSearch = iconSearch;
        this.progress = progress;
        this.search = search;
        this.searchContainer = searchContainer;
        this.setting = setting;
        this.statusText = statusText;
        this.tabCount = tabCount;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNavBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, then webContainer. The first null breaks out with its id,
        // which the exception names.
        missingId: {
            id = R.id.action;
            FrameLayout action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.ad_view;
            OriginAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.anim_view;
            ImageView animView = ViewBindings.findChildViewById(rootView, id);
            if (animView == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bg_view;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.clear;
            TextView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.forbid1;
            View forbid1 = ViewBindings.findChildViewById(rootView, id);
            if (forbid1 == null) {
                break missingId;
            }

            id = R.id.forbid2;
            View forbid2 = ViewBindings.findChildViewById(rootView, id);
            if (forbid2 == null) {
                break missingId;
            }

            id = R.id.goahead;
            ImageView goahead = ViewBindings.findChildViewById(rootView, id);
            if (goahead == null) {
                break missingId;
            }

            id = R.id.guides;
            RecyclerView guides = ViewBindings.findChildViewById(rootView, id);
            if (guides == null) {
                break missingId;
            }

            id = R.id.icon_delete;
            ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
            if (iconDelete == null) {
                break missingId;
            }

            id = R.id.icon_search;
            ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
            if (iconSearch == null) {
                break missingId;
            }

            id = R.id.progress;
            ClipProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.search;
            EditText search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.search_container;
            LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.setting;
            TextView setting = ViewBindings.findChildViewById(rootView, id);
            if (setting == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tab_count;
            TextView tabCount = ViewBindings.findChildViewById(rootView, id);
            if (tabCount == null) {
                break missingId;
            }

            id = R.id.tabs;
            FrameLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // Required though not stored: NavigationFragment adds its WebFragment to this
            // container by id.
            id = R.id.webContainer;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentNavBinding((ConstraintLayout) rootView, action, adView, animView,
                    back, bgView, clear, forbid1, forbid2, goahead, guides, iconDelete,
                    iconSearch, progress, search, searchContainer, setting, statusText, tabCount,
                    tabs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; it must be non-null when attachToParent is
        // true, since the view is added to it by hand.
        View root = inflater.inflate(R.layout.fragment_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
