package app.browser.fragment;

import androidx.lifecycle.Observer;

import ar.belvalix.browser.databinding.FragmentNavBinding;

public final class NavObserver implements Observer {

    public final NavigationFragment fragment;
    public final int kind;

    public NavObserver(NavigationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // With kind 0, the nav buttons are refreshed whatever the value is. With any other kind,
        // the value is the tab count as an Integer.
        switch (kind) {
            case 0:
                NavigationFragment fragment = this.fragment;
                int INITIAL_STATE = NavigationFragment.INITIAL_STATE;
                fragment.updateNavButtons();
                return;
            default:
                BindingFragment bindingFragment = this.fragment;
                Integer count = (Integer) value;
                int initialState = NavigationFragment.INITIAL_STATE;
                ((FragmentNavBinding) bindingFragment.getBinding()).tabCount.setText(String.valueOf(count));
                return;
        }
    }
}
