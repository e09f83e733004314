/*
 * Client of the popup window a player page opens on a user gesture: the popup never shows a page;
 * the first URL it navigates to goes to the player's external-navigation callback.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.meltavan.sdk.fullscreen.AdPlayerWebView

class PopupWebViewClient(val player: AdPlayerWebView) : WebViewClient() {
    private var handedOff = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        handOff(view, request.url?.toString())
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        handOff(view, url)
    }

    private fun handOff(view: WebView, url: String?) {
        if (handedOff || url.isNullOrBlank() || url == "about:blank") return
        handedOff = true
        view.stopLoading()
        player.onCompanionExternalNavigation?.invoke(url)
    }
}
