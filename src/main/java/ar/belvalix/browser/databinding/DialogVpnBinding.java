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

import com.reddui.pick.browser.R;

/**
 * Binds the VPN offer dialog: a confirm button and a skip text. The FrameLayout root carries the
 * id root_layout, so rootLayout is the root itself.
 */
public final class DialogVpnBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView skipText;

    public DialogVpnBinding(@NonNull FrameLayout rootView, @NonNull TextView confirmButton,
            @NonNull FrameLayout rootLayout, @NonNull TextView skipText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.rootLayout = rootLayout;
        this.skipText = skipText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVpnBinding bind(@NonNull View rootView) {
        int id;
        // The root is not searched for: it is rootLayout. Only its children are looked up.
        missingId: {
            id = R.id.confirm_button;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // The root view has the id root_layout, so it is rootLayout itself.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = R.id.skip_text;
            TextView skipText = ViewBindings.findChildViewById(rootView, id);
            if (skipText == null) {
                break missingId;
            }

            return new DialogVpnBinding((FrameLayout) rootView, confirmButton, rootLayout,
                    skipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogVpnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVpnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.dialog_vpn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
