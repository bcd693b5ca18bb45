/*
 * Cancel callback for the SSL dialog: it cancels the error handler so the load stops, and a null
 * handler is ignored.
 */
package app.browser.fragment

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslCancelListener(
    private val errorHandler: SslErrorHandler?,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        errorHandler?.cancel()
    }

}
