/*
 * Applies main-activity LiveData changes to the fragment stack, with kind selecting the reaction.
 * Kind 0 swaps every NavigationFragment for a new one and resets the tab count to 1. Any other
 * kind adds a ClearFragment or a TabsFragment over the content area, depending on the TabState
 * value. Each branch builds one transaction and commits it allowing state loss.
 */
package app.startup;

import app.browser.fragment.BindingFragment;
import app.browser.fragment.ClearFragment;
import app.browser.fragment.NavigationFragment;
import app.browser.fragment.TabsFragment;
import app.tab.TabState;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import ar.belvalix.browser.activity.MainActivity;

import com.reddui.pick.browser.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import util.AppContextHolder;

public final class BrowserObserver implements Observer {
    public final int kind;
    public final MainActivity activity;

    @Override
    public final void onChanged(Object value) {
        FragmentManager fragmentManager;
        FragmentTransaction transaction;
        switch (kind) {
            case 0:
                fragmentManager = activity.getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                try {
                    // All NavigationFragment instances are removed, not only the first, before the
                    // single new one is added.
                    Iterable fragments = fragmentManager.getFragments();
                    Iterator fragmentIterator = fragments.iterator();
                    ArrayList navigationFragments = new ArrayList();
                    while (fragmentIterator.hasNext()) {
                        Object element = fragmentIterator.next();
                        if (element instanceof NavigationFragment) {
                            navigationFragments.add(element);
                        }
                    }
                    Iterator navigationIterator = navigationFragments.iterator();
                    while (navigationIterator.hasNext()) {
                        Object element = navigationIterator.next();
                        transaction.remove((NavigationFragment) element);
                    }
                    transaction.add(R.id.fragments, new NavigationFragment());
                    activity.getViewModel().setTabCount(1);
                } catch (Throwable ex) {
                    AppContextHolder.reportError(ex);
                }
                // Commits even after the activity has saved its state; such a change may be lost
                // if the activity is restored.
                transaction.commitAllowingStateLoss();
                return;

            default:
                BindingFragment fragment;
                TabState state = (TabState) value;
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                // Placeholder and Loaded are compared by equality; any other state throws
                // NoWhenBranchMatchedException.
                if (Objects.equals(state, TabState.Placeholder.INSTANCE)) {
                    fragment = new ClearFragment();
                } else if (Objects.equals(state, TabState.Loaded.INSTANCE)) {
                    fragment = new TabsFragment();
                } else throw new NoWhenBranchMatchedException();
                // The fragment is added rather than replacing anything, so it stacks on top of
                // whatever already fills the content area.
                fragmentTransaction.add(android.R.id.content, fragment);
                fragmentTransaction.commitAllowingStateLoss();
                return;
        }
    }

    public BrowserObserver(MainActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }
}
