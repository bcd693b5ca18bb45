/*
 * Wraps the item_tab layout so that a tab row's container, close image and thumbnail are reachable
 * as fields. inflate builds the view tree and calls bind. bind finds the three children by id in
 * field order, casts the root to FrameLayout and returns the binding. If a child cannot be found,
 * bind throws a NullPointerException naming the first missing one.
 */
package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.reddui.pick.browser.R;

/**
 * Binds one row of the tab list: the framed container (selected for the current tab), the
 * thumbnail and the close image, under a FrameLayout root.
 */
public final class ItemTabBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final ImageView thumb;

    /**
     * Only assigns the views; bind is where their presence is checked.
     */
    public ItemTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull ImageView delete, @NonNull ImageView thumb) {
        this.rootView = rootView;
        this.container = container;
        this.delete = delete;
        this.thumb = thumb;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabBinding bind(@NonNull View rootView) {
        // Reset before each lookup, so a break leaves the failing child's id, e.g. R.id.delete
        // when the close image is missing.
        int id;
        // Lookups run in order container, delete, thumb; the first missing one is named.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.thumb;
            ImageView thumb = ViewBindings.findChildViewById(rootView, id);
            if (thumb == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new ItemTabBinding((FrameLayout) rootView, container, delete, thumb);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
        // An inflate without a parent leaves the row without LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.item_tab, parent, false);
        // parent is used above only for LayoutParams; adding the row here keeps the inflated row
        // as the root handed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
