/*
 * Holds a tab's optional thumbnail and its NavigationFragment, with hand-written destructuring,
 * toString, equals and hashCode. url is always the empty string, so equality effectively depends
 * on thumb and fragment.
 */
package app.tab

import android.graphics.Bitmap
import app.browser.fragment.NavigationFragment

class TabModel(
    val thumb: Bitmap?,
    val fragment: NavigationFragment,
) {
    val url: String = ""

    operator fun component1() = thumb

    operator fun component2() = fragment

    override fun toString(): String {
        return "TabModel(thumb=$thumb, fragment=$fragment, url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabModel) return false
        if (thumb != other.thumb) return false
        if (fragment != other.fragment) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        // A null thumb contributes 0 to the 31-multiplier hash.
        var result = thumb?.hashCode() ?: 0
        result = 31 * result + fragment.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }
}
