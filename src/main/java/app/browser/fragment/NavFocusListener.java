package app.browser.fragment;

import android.view.View;

import ar.belvalix.browser.databinding.FragmentNavBinding;

public final class NavFocusListener implements View.OnFocusChangeListener {

    public final NavigationFragment fragment;

    public NavFocusListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        // The search container's selected state follows the focus of the view this listener is
        // attached to.
        BindingFragment bindingFragment = this.fragment;
        int INITIAL_STATE = NavigationFragment.INITIAL_STATE;
        ((FragmentNavBinding) bindingFragment.getBinding()).searchContainer.setSelected(b);
    }
}
