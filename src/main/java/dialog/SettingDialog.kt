/*
 * Shows a full-width settings sheet anchored to the bottom of the screen, in which each of six
 * rows runs one action and then closes the sheet. onViewCreated registers one click handler on
 * every row, and that handler compares the clicked view with each binding field. New tab calls
 * emitEvent on the view model shared with the host activity. Share and copy use the link passed in
 * the arguments, rate opens the store listing, and terms and privacy open the policy screen with a
 * type flag.
 */
package dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.view.setDebouncedClickListener
import app.vpn.model.VpnViewModel
import ar.belvalix.browser.activity.PolicyActivity
import ar.belvalix.browser.databinding.DialogSettingBinding
import com.reddui.pick.browser.R
import kotlinx.coroutines.launch
import tracking.Analytics
import util.appContext

class SettingDialog : DialogFragment(), View.OnClickListener {
    /**
     * One lazy instance serves as the view returned from onCreateView and as the reference onClick
     * compares against.
     */
    val binding by lazy { DialogSettingBinding.inflate(layoutInflater) }
    /**
     * Scoped to the host activity, so the event from the new tab row reaches the activity's
     * instance rather than one private to this dialog.
     */
    val viewModel by activityViewModels<VpnViewModel>()

    /**
     * Null when there are no arguments or no "link" key; share and copy then only log.
     */
    val link by lazy {
        arguments?.getString("link")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is built, which is when the style must already be set.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // dialog is null when the fragment is not shown as a dialog, and then all window tweaks
        // are skipped.
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            // The platform rejects requestFeature once content is set, and here the content has
            // not been set yet.
            window.requestFeature(Window.FEATURE_NO_TITLE)
            // Without clearing the decor padding, MATCH_PARENT would still leave side margins.
            window.decorView.setPadding(0, 0, 0, 0)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.windowAnimations = R.style.DialogBottomStyle
            layoutParams.gravity = Gravity.BOTTOM
            window.attributes = layoutParams
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.newTab.setDebouncedClickListener(this)
        binding.share.setDebouncedClickListener(this)
        binding.copy.setDebouncedClickListener(this)
        binding.rate.setDebouncedClickListener(this)
        binding.terms.setDebouncedClickListener(this)
        binding.privacy.setDebouncedClickListener(this)
    }

    /**
     * Every branch falls through to dismiss(), so any click closes the sheet.
     */
    override fun onClick(v: View?) {
        if (v == binding.newTab) {
            val bundle = bundleOf("bro" to "setting")
            Analytics.logEvent("acv_ed", " \u53c2\u6570:", bundle, "msg", "RedTracking", "acv_ed", bundle)
            viewLifecycleOwner.lifecycleScope.launch { viewModel.emitEvent() }
        } else if (v == binding.share) {
            val bundle = bundleOf()
            Analytics.logEvent("xmo_ed", " \u53c2\u6570:", bundle, "msg", "RedTracking", "xmo_ed", bundle)
            link?.let {
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, it)
                    type = "text/plain"
                    // Needed because the activity is started from the application context rather
                    // than from an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                appContext.startActivity(intent)
            }
        } else if (v == binding.copy) {
            val bundle = bundleOf()
            Analytics.logEvent("qws_ed", " \u53c2\u6570:", bundle, "msg", "RedTracking", "qws_ed", bundle)
            link?.let {
                // The safe cast yields null instead of throwing, and the clip is then not set.
                val cm = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clipData = ClipData.newPlainText("Label", it)
                cm?.setPrimaryClip(clipData)
                Toast.makeText(appContext, getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
            }
        } else if (v == binding.rate) {
            try {
                // If the Play Store app is absent, startActivity throws, and the catch shows a
                // message instead of crashing.
                val uri = Uri.parse("market://details?id=" + appContext.packageName)
                val marketIntent = Intent(Intent.ACTION_VIEW, uri)
                marketIntent.setPackage("com.android.vending") // play store app in device
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appContext.startActivity(marketIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(appContext, "Your device does not support google play store.", Toast.LENGTH_SHORT).show()
            }
        } else if (v == binding.terms) {
            val bundle = bundleOf("policyType" to 1)
            // Started from the fragment, so no new-task flag is needed; policyType 1 selects terms
            // and 0 selects privacy.
            val intent = Intent(context, PolicyActivity::class.java).apply {
                putExtras(bundle)
            }
            startActivity(intent)
        } else if (v == binding.privacy) {
            val bundle = bundleOf("policyType" to 0)
            val intent = Intent(context, PolicyActivity::class.java).apply {
                putExtras(bundle)
            }
            startActivity(intent)
        }
        dismiss()
    }
}
