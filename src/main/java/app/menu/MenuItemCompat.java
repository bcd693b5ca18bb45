package app.menu;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

/**
 * Helpers for setting text attributes on a {@link SupportMenuItem}.
 */
public final class MenuItemCompat {

    /**
     * Sets a short description to be used in place of the item's title string.
     *
     * @param description short description to be used in place of a title string
     */
    @NonNull
    public static MenuItem setContentDescription(@NonNull SupportMenuItem menuItem, @Nullable CharSequence description) {
        // Returns what the item's own setter returns, so calls can be chained.
        return menuItem.setContentDescription(description);
    }

    /**
     * Sets the text to be shown in the item's tooltip pop-up.
     *
     * @param tooltipText tooltip text to be used in a tooltip pop-up
     */
    @NonNull
    public static MenuItem setTooltipText(@NonNull SupportMenuItem menuItem, @Nullable CharSequence tooltipText) {
        // Returns what the item's own setter returns, so calls can be chained.
        return menuItem.setTooltipText(tooltipText);
    }
}
