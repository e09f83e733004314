/*
 * Web view whose content never stays scrolled: each scroll change is first reported to the base
 * class, then the position snaps back to the origin.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * [WebView] that disables scrolling of web content.
 *
 * Every scroll is immediately pulled back to the origin.
 */
public final class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context) {
        super(context);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollTo(0, 0);
    }
}
