/*
 * Gives typed access to the dialog_setting layout, whose ShapeConstraintLayout root holds six
 * ShapeTextView entries: copy, new tab, privacy, rate, share and terms. inflate builds the tree
 * from the layout and passes its root to bind. bind finds each entry by ID in that order and
 * builds the binding only when all six exist. A missing entry stops the checks and raises a
 * NullPointerException carrying that entry's resource name. The host reads the public final fields
 * to reach each entry.
 */
package ar.belvalix.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeConstraintLayout;
import com.bravonor.shape.widget.ShapeTextView;
import com.reddui.pick.browser.R;

public final class DialogSettingBinding implements ViewBinding {
    @NonNull
    public final ShapeConstraintLayout rootView;

    @NonNull
    public final ShapeTextView copy;

    @NonNull
    public final ShapeTextView newTab;

    @NonNull
    public final ShapeTextView privacy;

    @NonNull
    public final ShapeTextView rate;

    @NonNull
    public final ShapeTextView share;

    @NonNull
    public final ShapeTextView terms;

    /**
     * Takes the six entries in the same order in which bind finds them. The arguments are stored
     * as given without any null check here.
     */
    public DialogSettingBinding(@NonNull ShapeConstraintLayout rootView, @NonNull ShapeTextView copy,
            @NonNull ShapeTextView newTab, @NonNull ShapeTextView privacy,
            @NonNull ShapeTextView rate, @NonNull ShapeTextView share,
            @NonNull ShapeTextView terms) {
        this.rootView = rootView;
        this.copy = copy;
        this.newTab = newTab;
        this.privacy = privacy;
        this.rate = rate;
        this.share = share;
        this.terms = terms;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSettingBinding bind(@NonNull View rootView) {
        int id;
        // The lookups share one labeled block, so any of the six failures breaks to the same error
        // path. id holds whichever ID was tried last.
        missingId: {
            id = R.id.copy;
            ShapeTextView copy = ViewBindings.findChildViewById(rootView, id);
            if (copy == null) {
                break missingId;
            }

            // The Java field is newTab while the resource ID is new_tab. Renaming the ID in the
            // layout means changing this reference too.
            id = R.id.new_tab;
            ShapeTextView newTab = ViewBindings.findChildViewById(rootView, id);
            if (newTab == null) {
                break missingId;
            }

            id = R.id.privacy;
            ShapeTextView privacy = ViewBindings.findChildViewById(rootView, id);
            if (privacy == null) {
                break missingId;
            }

            id = R.id.rate;
            ShapeTextView rate = ViewBindings.findChildViewById(rootView, id);
            if (rate == null) {
                break missingId;
            }

            id = R.id.share;
            ShapeTextView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.terms;
            ShapeTextView terms = ViewBindings.findChildViewById(rootView, id);
            if (terms == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The root must be a
            // ShapeConstraintLayout, or the cast throws ClassCastException.
            return new DialogSettingBinding((ShapeConstraintLayout) rootView, copy, newTab,
                    privacy, rate, share, terms);
        }
        // For example, if privacy is missing, copy and newTab were already found, and the message
        // names privacy; rate, share and terms are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree; the caller attaches getRoot where the dialog content is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the root passed to bind as the layout's own root.
        // attachToParent true needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.dialog_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
