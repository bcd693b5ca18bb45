/*
 * Toggles the search bar icons as the query changes. The delete icon shows only while there is
 * text and the search icon only while the field is empty, so exactly one is visible.
 */
package app.browser.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SearchTextWatcher(private val fragment: NavigationFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.mBinding.iconDelete.visibility = if (s.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        fragment.mBinding.iconSearch.visibility =
            if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
