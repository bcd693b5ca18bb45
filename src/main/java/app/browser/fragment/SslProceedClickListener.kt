/*
 * Dialog click callback that tells the WebView's SSL error handler to proceed; a null handler does
 * nothing.
 */
package app.browser.fragment

import android.content.DialogInterface
import android.webkit.SslErrorHandler

internal class SslProceedClickListener(
    private val sslHandler: SslErrorHandler?
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        sslHandler?.proceed()
    }
}
