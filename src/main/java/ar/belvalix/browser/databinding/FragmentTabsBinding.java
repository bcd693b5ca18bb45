/*
 * Holds typed references to the views of the fragment_tabs layout, so callers need no
 * findViewById. Both inflate methods inflate the layout and hand its root to bind. bind looks up
 * each child by id, casts the root and builds the binding. A missing child ends in a
 * NullPointerException that names its id. The fields are final and are set once by the
 * constructor.
 */
package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.belvalix.browser.ad.OriginAdView;

import com.reddui.pick.browser.R;

/**
 * Binds the tab list screen: the list, a native ad and the back and add buttons under a
 * LinearLayout root.
 */
public final class FragmentTabsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView add;

    @NonNull
    public final OriginAdView adView;

    @NonNull
    public final TextView back;

    @NonNull
    public final RecyclerView list;

    /**
     * Stores the views as given without checking them; bind is the path that verifies each one
     * exists.
     */
    public FragmentTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
            @NonNull OriginAdView adView, @NonNull TextView back, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.add = add;
        this.adView = adView;
        this.back = back;
        this.list = list;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabsBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names the child that was not
        // found.
        int id;
        // Lookups run in order add, ad_view, back, list; the first missing one is named.
        missingId: {
            id = R.id.add;
            TextView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.ad_view;
            OriginAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentTabsBinding((LinearLayout) rootView, add, adView, back, list);
        }
        // getResourceName gives the full package:type/entry name, so the message ends in id/back
        // when only the back view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no LayoutParams, so the root's layout_ attributes
        // are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.fragment_tabs, parent, false);
        // The layout is always inflated detached, with parent used only to build LayoutParams.
        // Inflating attached would return the parent instead, so attaching is done here and bind
        // always receives the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
