package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.reddui.pick.browser.R;

/**
 * Binds the full-screen "clearing tabs" layout. No child is read by the code, so only the
 * FrameLayout root is kept, and bind has no lookups (hence no missingId block: nothing can be
 * missing).
 */
public final class FragmentClearBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public FragmentClearBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClearBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // rootView must be a FrameLayout, or this cast throws ClassCastException.
        return new FragmentClearBinding((FrameLayout) rootView);
    }

    @NonNull
    public static FragmentClearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.fragment_clear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
