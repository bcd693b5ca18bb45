/*
 * Inflates the subclass's view binding through createBinding, stores it in mBinding and returns
 * its root view, then calls setUp once the view is created, so subclasses configure their views
 * only after the binding exists.
 */
package app.browser.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<T : ViewBinding> : Fragment() {
  /**
   * Unset until onCreateView runs; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var mBinding: T

  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val binding = createBinding(inflater, container)
    this.mBinding = binding
    return binding.root
  }

  /**
   * The binding as the type the caller names; a wrong type fails with ClassCastException.
   */
  @Suppress("UNCHECKED_CAST")
  fun <B : ViewBinding> getBinding(): B = mBinding as B

  abstract fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): T

  abstract fun setUp()

  final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUp()
  }
}
