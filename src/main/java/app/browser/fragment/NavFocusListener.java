/*
 * Marks the search container as selected while the listened-to view has focus and clears it when
 * focus leaves, so its styling follows focus.
 */
package app.browser.fragment;

import android.view.View;

public final class NavFocusListener implements View.OnFocusChangeListener {

    public final NavigationFragment fragment;

    public NavFocusListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        fragment.getMBinding().searchContainer.setSelected(hasFocus);
    }
}
