/*
 * Gives typed access to the activity_policy layout's back image, content text and title. inflate
 * builds the view tree from the layout and hands the root to bind. bind looks up each child by ID
 * in a fixed order and stops at the first one missing. The resulting object keeps the root
 * ShapeLinearLayout and the three children as final fields for the host.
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

public final class ActivityPolicyBinding implements ViewBinding {
    @NonNull
    public final ShapeLinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView title;

    public ActivityPolicyBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView back,
            @NonNull TextView content, @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.content = content;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPolicyBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that was missing. For
        // example, if back is present and content is absent, the message cites content and title
        // is never checked.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ShapeLinearLayout, or the cast throws ClassCastException.
            return new ActivityPolicyBinding((ShapeLinearLayout) rootView, back, content, title);
        }
        // Turns the failing ID into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a tree that is not attached to anything; the caller adds getRoot to a parent
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params here. Attaching happens in the next step, so
        // bind always receives the layout's own root. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
