/*
 * Cancel-click handler that reads the builder's dialog only when clicked; with none set it does
 * nothing, otherwise it dismisses and then calls back.
 */
package dialog

import android.content.DialogInterface
import android.view.View
import app.view.DebouncedClickListener

class CancelClickListener(val builder: AlertDialogBuilder, val callback: ((dialog: DialogInterface) -> Unit)?) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        val dialog = builder.alertDialog ?: return
        dialog.dismiss()
        callback?.invoke(dialog)
    }
}
