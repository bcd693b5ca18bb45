/*
 * Builds and shows an AlertDialog around the custom builder's view once the caller has configured
 * it.
 */
package util

import androidx.appcompat.app.AlertDialog
import dialog.AlertDialogBuilder

/**
 * Lets block set up the builder's views and buttons, then shows the dialog and hands it to the
 * builder, which is what makes the buttons act.
 */
fun AlertDialogBuilder.show(block: AlertDialogBuilder.() -> Unit): AlertDialogBuilder = apply {
    block()
    alertDialog = AlertDialog.Builder(context).setView(binding.root).create().also { it.show() }
}
