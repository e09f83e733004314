/*
 * Opens a web link for the user: blank, unparseable or non-http(s) URLs are dropped silently, and
 * any other link opens in a Custom Tab that shows the page title. If building or launching the tab
 * throws, the link goes to ClickUrlHandler in EXTERNAL mode.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.safedk.android.utils.Logger

internal object UrlLauncher {

    fun open(context: Context, url: String) {
        if (url.isBlank()) return
        val uri = try { Uri.parse(url) } catch (_: Exception) { return }
        // The scheme is lowercased, so HTTPS passes; a string with no scheme gives null, which is
        // not in the set, so nothing opens.
        if (uri.scheme?.lowercase() !in setOf("https", "http")) return

        try {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
            launchCustomTab(customTabsIntent, context, uri)
        } catch (_: Exception) {
            ClickUrlHandler.openClickUrl(context, url, ClickMode.EXTERNAL)
        }
    }

    @JvmStatic
    fun launchCustomTab(customTabsIntent: CustomTabsIntent, context: Context, uri: Uri?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V")
        // A null uri returns without launching, after the log line above.
        if (uri == null) return
        customTabsIntent.launchUrl(context, uri)
    }
}
