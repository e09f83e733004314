/*
 * Opens a web link for the user: blank, unparseable or non-http(s) URLs are dropped silently, and
 * any other link opens in a Custom Tab that shows the page title. If building or launching the tab
 * throws, the link goes to ClickUrlHandler in EXTERNAL mode. Returns whether a link was opened.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

internal object UrlLauncher {

    fun open(context: Context, url: String): Boolean {
        if (url.isBlank()) return false
        val uri = try { Uri.parse(url) } catch (_: Exception) { return false }
        // The scheme is lowercased, so HTTPS passes; a string with no scheme gives null, which is
        // not in the set, so nothing opens.
        if (uri.scheme?.lowercase() !in setOf("https", "http")) return false

        try {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
            launchCustomTab(customTabsIntent, context, uri)
            return true
        } catch (_: Exception) {
            return ClickUrlHandler.openClickUrl(context, url, ClickMode.EXTERNAL)
        }
    }

    @JvmStatic
    fun launchCustomTab(customTabsIntent: CustomTabsIntent, context: Context, uri: Uri?) {
        // A null uri returns without launching.
        if (uri == null) return
        customTabsIntent.launchUrl(context, uri)
    }
}
