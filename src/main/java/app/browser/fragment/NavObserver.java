/*
 * Reacts to LiveData changes for a navigation fragment, choosing behaviour by kind: kind 0
 * refreshes the navigation buttons and ignores the value, and any other kind shows the value as
 * the tab count.
 */
package app.browser.fragment;

import androidx.lifecycle.Observer;

public final class NavObserver implements Observer {

    public final NavigationFragment fragment;
    public final int kind;

    public NavObserver(NavigationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                fragment.updateNavButtons();
                return;
            default:
                // The value must be an Integer; String.valueOf(Object) is chosen here, so a null
                // count shows as the text null.
                Integer count = (Integer) value;
                fragment.getMBinding().tabCount.setText(String.valueOf(count));
                return;
        }
    }
}
