/*
 * Static one-line wrappers over platform and SDK calls: building class loaders, showing an
 * activity over the lock screen, showing a safe-browsing interstitial and disabling a WebView's
 * text classifier.
 */
package androidx.webkit.internal;

import android.app.Activity;
import android.view.textclassifier.TextClassifier;
import android.webkit.SafeBrowsingResponse;
import android.webkit.WebView;

import com.inmobi.ads.rendering.InMobiAdActivity;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class a {
    public static DelegateLastClassLoader b(ClassLoader classLoader, String str) {
        // DelegateLastClassLoader looks in the given dex path before asking the parent loader.
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static InMemoryDexClassLoader c(ByteBuffer[] buffers, ClassLoader classLoader) {
        return new InMemoryDexClassLoader(buffers, classLoader);
    }

    public static void d() {
    }

    public static void e(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void f(SafeBrowsingResponse safeBrowsingResponse) {
        // true lets the interstitial offer the user the option to report the page.
        safeBrowsingResponse.showInterstitial(true);
    }

    public static void g(WebView webView) {
        // NO_OP stops the WebView from classifying selected text.
        webView.setTextClassifier(TextClassifier.NO_OP);
    }

    public static void i(InMobiAdActivity inMobiAdActivity) {
        inMobiAdActivity.setShowWhenLocked(true);
    }
}
