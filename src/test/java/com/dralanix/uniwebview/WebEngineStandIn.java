// Stand-in for the Android System WebView's engine, which Robolectric does not have: loading a page
// records it in the history and calls the client as a load does (an asset that is not there fails);
// scripts run in Rhino, with the page's JavaScript interfaces, and their value comes back as JSON.
package com.dralanix.uniwebview;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class WebEngineStandIn extends ShadowWebView {
    private static final String ASSETS = "file:///android_asset/";

    /**
     * The real WebView behind this shadow: it is the view passed to every WebViewClient callback,
     * and its Context supplies the assets.
     */
    @RealObject private WebView view;

    /**
     * Interface objects by name; adding a name again replaces the earlier object. Only scripts run
     * through evaluateJavascript see them.
     */
    private final Map<String, Object> interfaces = new HashMap<>();

    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        load(url);
    }

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // A null base URL loads as about:blank, so load always gets a non-null URL for its
        // startsWith check and the history.
        load(baseUrl == null ? "about:blank" : baseUrl);
    }

    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        // Context.enter binds a Rhino context to this thread; the finally's Context.exit pairs
        // with it even when the script throws.
        Context cx = Context.enter();
        String value;
        try {
            // Level -1 makes Rhino interpret the script rather than compile it to classes.
            cx.setOptimizationLevel(-1);
            // Each call builds a new scope, so globals a script sets are gone for the next one;
            // only the interfaces carry over.
            Scriptable scope = cx.initStandardObjects();
            // window is the global scope itself, so window.Bridge and Bridge reach the same
            // interface.
            ScriptableObject.putProperty(scope, "window", scope);
            for (Map.Entry<String, Object> e : interfaces.entrySet()) {
                ScriptableObject.putProperty(scope, e.getKey(), Context.javaToJS(e.getValue(), scope));
            }
            // The script's last value is stringified to JSON; undefined or a function gives no
            // String and becomes "null", while 1+1 gives "2" and a string comes back quoted.
            Object result = NativeJSON.stringify(cx, scope, cx.evaluateString(scope, script, "page", 1, null), null, null);
            value = result instanceof String ? (String) result : "null";
        } catch (RhinoException e) {
            // As in a WebView, a script error stays in the page; the callback gets null.
            value = "null";
        } finally {
            Context.exit();
        }
        if (callback != null) {
            String answer = value;
            // Posting to the main looper means the callback runs only after this call returns and
            // the looper runs, as with a real WebView.
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(answer));
        }
    }

    private void load(String url) {
        // The history entry is added at once, while the client callbacks wait for the main looper.
        pushEntryToHistory(url);
        new Handler(Looper.getMainLooper()).post(() -> {
            // The client is read when the posted task runs, not when the load started; with none
            // set, the load makes no callbacks.
            WebViewClient client = getWebViewClient();
            if (client == null) {
                return;
            }
            client.onPageStarted(view, url, null);
            // Only asset URLs are checked; any other URL loads without error. A missing asset's
            // error comes between onPageStarted and onPageFinished, so onPageFinished is called
            // even then.
            if (url.startsWith(ASSETS) && !assetExists(url.substring(ASSETS.length()))) {
                client.onReceivedError(view, request(url), error("net::ERR_FILE_NOT_FOUND"));
            }
            client.onPageFinished(view, url);
        });
    }

    private boolean assetExists(String path) {
        try {
            // Opening and closing the stream is the existence check; any IOException counts as
            // missing.
            view.getContext().getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A main-frame GET with no redirect, gesture or headers; getRequestHeaders returns a new empty
     * map on each call.
     */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static WebResourceError error(String description) {
        return new WebResourceError() {
            // The code is ERROR_FILE_NOT_FOUND whatever the description.
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return description; }
        };
    }
}
