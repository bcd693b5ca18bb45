/*
 * Gives typed access to the dialog_alert layout: a message TextView plus cancel and confirm
 * ShapeButtons inside a FrameLayout root. inflate creates the tree, and bind checks the three
 * children in the order cancel, confirm, message. On the first one missing it throws a
 * NullPointerException with that view's resource name. The public fields hand those views to the
 * host.
 */
package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeButton;
import com.reddui.pick.browser.R;

public final class DialogAlertBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShapeButton cancel;

    @NonNull
    public final ShapeButton confirm;

    @NonNull
    public final TextView message;

    public DialogAlertBinding(@NonNull FrameLayout rootView, @NonNull ShapeButton cancel,
            @NonNull ShapeButton confirm, @NonNull TextView message) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.message = message;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAlertBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before testing, so a break leaves the ID of the missing view
        // for the error path. For example, a layout without confirm fails after cancel and never
        // looks up message.
        missingId: {
            id = R.id.cancel;
            ShapeButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            ShapeButton confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // Reached only when all three children exist. The root must be a FrameLayout for the
            // cast to succeed.
            return new DialogAlertBinding((FrameLayout) rootView, cancel, confirm, message);
        }
        // Builds the message from the resource name of the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the result is detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params during inflation. The manual addView
        // below means attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
