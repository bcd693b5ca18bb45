/*
 * Handles the IME search action on the navigation fragment's search field. A non-blank query is
 * logged to analytics and loaded through the fragment, and then the keyboard is hidden and the
 * field loses focus. A blank query shows a short toast instead.
 */
package app.browser.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.BundleKt;

import app.view.ViewExtKt;

import com.reddui.pick.browser.R;

import kotlin.Pair;

import kotlin.text.StringsKt;

import util.AppContextHolder;

import tracking.Analytics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final NavigationFragment fragment;

    public SearchEditorActionListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CharSequence text = fragment.getMBinding().search.getText();
            String query = text != null ? text.toString() : null;
            // Null, empty and whitespace-only text all count as blank.
            if (!(query == null || StringsKt.isBlank(query))) {
                Bundle bundle = BundleKt.bundleOf(new Pair<>("bro", query));
                Analytics.logEvent("wa_ed", " 参数:", bundle, "msg", "RedTracking", "wa_ed", bundle);
                fragment.loadUrl(query, true);
                Activity activity = fragment.requireActivity();
                View focusView = activity.getCurrentFocus();
                // With no focused view the decor view is used, so hideKeyboard always receives a
                // non-null view.
                if (focusView == null) {
                    focusView = activity.getWindow().getDecorView();
                }
                ViewExtKt.hideKeyboard(focusView);
                fragment.getMBinding().search.clearFocus();
            } else {
                String string = fragment.getString(R.string.search_is_empty);
                Context context = AppContextHolder.getContext();
                Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
            }
            // The search action is reported as handled even for a blank query, so the editor does
            // not apply its default handling.
            return true;
        }
        // Other actions return false and are left to the default handling.
        return false;
    }
}
