package ar.belvalix.browser.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import app.startup.BackPressListener
import app.startup.BindingActivity
import ar.belvalix.browser.databinding.ActivityPolicyBinding
import com.reddui.pick.browser.R

/** Shows the terms (policyType 1) or the privacy policy (any other type). */
class PolicyActivity : BindingActivity<ActivityPolicyBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, root: ViewGroup?) =
        ActivityPolicyBinding.inflate(inflater, root, false)

    override fun onViewReady() {
        val terms = intent.getIntExtra("policyType", 0) == 1
        bindingMode.title.setText(if (terms) R.string.terms_title else R.string.privacy_title)
        bindingMode.content.setText(if (terms) R.string.terms_content else R.string.privacy_content)
        bindingMode.back.setOnClickListener(BackPressListener(this))
    }
}
