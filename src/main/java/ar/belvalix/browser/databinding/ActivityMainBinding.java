/*
 * Gives typed access to the views of the activity_main layout. inflate builds the view tree, and
 * bind checks that the required child is present before wrapping the root. The binding holds only
 * the root ConstraintLayout, which getRoot returns to the host.
 */
package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.reddui.pick.browser.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityMainBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to one shared error path, with id still
        // holding the ID that was not found.
        missingId: {
            id = R.id.fragments;
            // The fragment container is looked up only to confirm it exists; the binding does not
            // keep it.
            FragmentContainerView fragments = ViewBindings.findChildViewById(rootView, id);
            if (fragments == null) {
                break missingId;
            }

            // The cast assumes the root view is a ConstraintLayout; any other type throws
            // ClassCastException.
            return new ActivityMainBinding((ConstraintLayout) rootView);
        }
        // Resolves the numeric ID to its resource name, so the message shows a name in the form
        // package:id/name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false here, the parent still supplies layout params while the adding is done by
        // hand below. Passing attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
