/*
 * Kotlin function object that dismisses whichever dialog invokes it.
 */
package app.browser.fragment

import android.content.DialogInterface

internal object DialogDismissListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
