/*
 * Base activity that lazily inflates a view binding against the window's decor view and sets its
 * root as content before onViewReady runs.
 */
package app.startup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BindingActivity<T : ViewBinding> : AppCompatActivity() {

    val binding by lazy {
        inflateBinding(layoutInflater, window.decorView as ViewGroup)
    }

    val bindingMode: T
        get() = binding

    abstract fun inflateBinding(inflater: LayoutInflater, root: ViewGroup?): T

    abstract fun onViewReady()

    /**
     * Final, so subclasses hook in only through onViewReady, which runs after the content is set.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindingMode.root)
        onViewReady()
    }
}
