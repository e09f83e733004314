/*
 * Chrome callbacks for the ad player's web view. Its only state is the player reference, through
 * which it reads the destroyed flag and swaps the spareWebView field, so each player holds at most
 * one popup view at a time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.meltavan.sdk.fullscreen.AdPlayerWebView;

/**
 * Chrome client for the ad player:
 * - `onCreateWindow`: a user-initiated new window opens in a spare [WebView] held by the player,
 *   replacing (and destroying) any previous one.
 * - `onJsAlert` / `onJsConfirm` / `onJsPrompt` / `onJsBeforeUnload`: no JS dialog is ever shown;
 *   alert and beforeunload are confirmed, confirm and prompt are cancelled, and the suppression of
 *   alert/confirm/prompt is logged.
 * - `getDefaultVideoPoster()`: a 1x1 blank bitmap.
 */
public final class AdPlayerChromeClient extends WebChromeClient {
    public final AdPlayerWebView fullscreenPlayer;

    public AdPlayerChromeClient(AdPlayerWebView fullscreenPlayer) {
        this.fullscreenPlayer = fullscreenPlayer;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // A new bitmap's pixels start at zero, which is fully transparent, so videos show nothing
        // in place of the WebView's default poster before playback.
        Bitmap createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return createBitmap;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning false for script-initiated windows, or once the player is destroyed, tells
        // WebView the request was not handled, so no window opens.
        if (isUserGesture && !this.fullscreenPlayer.destroyed) {
            Object obj = resultMsg.obj;
            // Any message object other than a WebViewTransport is treated as absent, and the
            // request is declined.
            if (!(obj instanceof WebView.WebViewTransport)) {
                obj = null;
            }
            WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) obj;
            if (webViewTransport != null) {
                WebView webView = this.fullscreenPlayer.spareWebView;
                // The field is cleared before the old popup is destroyed, so it never points at a
                // destroyed view.
                if (webView != null) {
                    this.fullscreenPlayer.spareWebView = null;
                    webView.destroy();
                }
                WebView webView2 = new WebView(view.getContext());
                this.fullscreenPlayer.spareWebView = webView2;
                webView2.setWebViewClient(new PopupWebViewClient(this.fullscreenPlayer));
                webViewTransport.setWebView(webView2);
                // setWebView must come before sendToTarget, because the message hands the
                // transport back to the requesting view, which then loads the new window into the
                // attached WebView.
                resultMsg.sendToTarget();
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        VelocityLogger.logDefault$default(VelocityLogger.INSTANCE, "AdPlayerWebView", "JS alert suppressed: " + message, 87, null, 8);
        // Returning true claims the dialog, but the result must still be confirmed or cancelled,
        // or the page's script stays blocked on it.
        if (result != null) {
            result.confirm();
        }
        return true;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        // Confirming lets the page unload go ahead without asking the user.
        if (result != null) {
            result.confirm();
        }
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        VelocityLogger.logDefault$default(VelocityLogger.INSTANCE, "AdPlayerWebView", "JS confirm suppressed: " + message, 87, null, 8);
        if (result != null) {
            // Cancelling makes the page's confirm() evaluate to false.
            result.cancel();
        }
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        VelocityLogger.logDefault$default(VelocityLogger.INSTANCE, "AdPlayerWebView", "JS prompt suppressed: " + message, 87, null, 8);
        if (result != null) {
            // Cancelling makes prompt() return null to the page, and defaultValue is ignored.
            result.cancel();
        }
        return true;
    }
}
