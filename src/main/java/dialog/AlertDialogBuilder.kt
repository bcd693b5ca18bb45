/*
 * Inflates the alert layout on first use and wires its confirm and cancel buttons so that a click
 * dismisses the dialog stored in alertDialog, then hands it to an optional callback. setButton and
 * showCancelButton both return the same builder for chaining. Clicks do nothing until the caller
 * assigns alertDialog.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import ar.belvalix.browser.databinding.DialogAlertBinding
import android.view.View
import app.view.DebouncedClickListener

class AlertDialogBuilder(val context: Context) {
    val binding by lazy { DialogAlertBinding.inflate(LayoutInflater.from(context)) }
    var alertDialog: AlertDialog? = null
    var active: Boolean = true

    fun setButton(text: String, callback: ((dialog: DialogInterface) -> Unit)?) = this.apply {
        binding.confirm.text = text
        binding.confirm.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // The dialog is read at click time, so it may be assigned after this listener is
                // attached.
                val dialog = alertDialog ?: return
                dialog.dismiss()
                callback?.invoke(dialog)
            }
        })
    }

    companion object {
        @JvmStatic
        fun showCancelButton(builder: AlertDialogBuilder, callback: ((dialog: DialogInterface) -> Unit)?) = builder.apply {
            binding.cancel.isVisible = true
            binding.cancel.text = "Cancel"
            binding.cancel.setOnClickListener(CancelClickListener(this, callback))
        }
    }
}
