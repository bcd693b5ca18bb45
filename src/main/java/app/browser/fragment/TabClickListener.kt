/*
 * Forwards a tab row click to the adapter's onItemClick callback with the tab's fragment and
 * index, and does nothing when that callback is unset.
 */
package app.browser.fragment

import android.view.View
import app.tab.TabModel
import app.view.DebouncedClickListener

class TabClickListener (private val adapter:TabsFragment.TabAdapter ,private  val model: TabModel,private val index:Int) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        adapter.onItemClick?.invoke(model.fragment,index)

    }

}
