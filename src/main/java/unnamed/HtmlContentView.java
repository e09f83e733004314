/*
 * Builds a WebView, sets its options and immediately loads the given HTML string into it, exposing
 * the result through the public webView field.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a WebView pre-populated with HTML content.
 *
 * <p>The WebView is created with the application context. JavaScript, file access and
 * content access are disabled.
 */
public final class HtmlContentView {

    public WebView webView;

    public HtmlContentView(@NotNull Context context, @NotNull String html) {
        // The passed Context is used only to reach its application context, so the WebView is
        // never constructed with the caller's own Context.
        WebView view = new WebView(context.getApplicationContext());
        WebSettings settings = view.getSettings();
        // ---- Security-sensitive settings ----
        settings.setJavaScriptEnabled(false);
        // Remote images are still loaded and DOM storage is enabled, while caching follows the
        // default policy and media playback waits for a user gesture.
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The HTML is loaded under the "about:blank" base URL.
        view.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);
        this.webView = view;
    }
}
