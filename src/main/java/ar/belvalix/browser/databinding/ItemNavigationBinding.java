/*
 * Wraps the item_navigation layout's image and name views together with its ShapeLinearLayout
 * root. inflate creates the view and passes it to bind. bind looks up the two children by id and
 * throws a NullPointerException naming the first one it cannot find.
 */
package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeLinearLayout;
import com.reddui.pick.browser.R;

/**
 * Binds one cell of the site grid: an icon and a name under a ShapeLinearLayout root.
 */
public final class ItemNavigationBinding implements ViewBinding {
    @NonNull
    public final ShapeLinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView name;

    /**
     * Keeps the given views unchecked; only bind verifies that they exist.
     */
    public ItemNavigationBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView image,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.image = image;
        this.name = name;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNavigationBinding bind(@NonNull View rootView) {
        // The id being searched; after a break it identifies the absent child for the message
        // below.
        int id;
        // Lookups run in order image, name; the first missing one is named.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The click listener casts the clicked root to ShapeLinearLayout, so the root must be
            // one; any other type throws ClassCastException here already.
            return new ItemNavigationBinding((ShapeLinearLayout) rootView, image, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root gets no LayoutParams from its layout_ attributes
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.item_navigation, parent, false);
        // The root is added here rather than by the inflater, so the value passed to bind is the
        // cell's own root and not parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
