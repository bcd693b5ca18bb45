/*
 * Gives typed access to the activity_start layout, a FrameLayout root holding a ClipProgressBar
 * and a header ImageView. inflate builds the tree and calls bind. bind resolves both children by
 * ID and fails with a NullPointerException naming the first one it cannot find. The fields keep
 * the root and both children for the host.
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

import ar.belvalix.browser.view.ClipProgressBar;

import com.reddui.pick.browser.R;

public final class ActivityStartBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ClipProgressBar progress;

    @NonNull
    public final ImageView progressHeader;

    public ActivityStartBinding(@NonNull FrameLayout rootView, @NonNull ClipProgressBar progress,
            @NonNull ImageView progressHeader) {
        this.rootView = rootView;
        this.progress = progress;
        this.progressHeader = progressHeader;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run progress first, then progress_header. If both are missing, the error names
        // progress only.
        missingId: {
            id = R.id.progress;
            ClipProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_header;
            ImageView progressHeader = ViewBindings.findChildViewById(rootView, id);
            if (progressHeader == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout; another root type throws
            // ClassCastException.
            return new ActivityStartBinding((FrameLayout) rootView, progress, progressHeader);
        }
        // id still holds the ID of the failed lookup, and it is turned into a resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree with no parent layout params applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the root passed to bind is the layout's own
        // root even when a parent is given. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
